package air.JSEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.melviZa.threadTF.ThreadTFExtension;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadTFTest {
	@Rule public AirHost host = new AirHost();
	private FREContext threadTF;

	@Before
	public void start() {
		threadTF = host.load(new ThreadTFExtension());
	}

	@Test
	public void highlightsFromAWorkerThread() throws Exception {
		host.call(threadTF, "getThreadTF", "var x = 1;", 7);
		assertEquals("num=7&json=[[],[],[],[],[],[[[0],[3]]],[],[],[],[],[],[[[8],[9]]],[],[]]", host.await("CHANGE"));
	}

	/** Each group, in the order the editor colours them, with the ranges of its matches. */
	@Test
	public void groupsTheMatchesByKind() throws Exception {
		String[] groups = {"public", "function", "if", "try", "import", "this", "void", "namespace", "null", "String",
				"alert", "42", "'s'", "/* c */"};
		StringBuilder text = new StringBuilder();
		for (String word : groups) text.append(word).append(' ');
		host.call(threadTF, "getThreadTF", text.toString(), 1);
		JSONArray json = new JSONArray(host.await("CHANGE").substring("num=1&json=".length()));
		assertEquals(groups.length, json.length());
		int start = 0;
		for (int i = 0; i < groups.length; i++) {
			JSONArray range = json.getJSONArray(i).getJSONArray(0);
			assertEquals(groups[i], 1, json.getJSONArray(i).length());
			assertEquals(groups[i], start, range.getJSONArray(0).getInt(0));
			assertEquals(groups[i], start + groups[i].length(), range.getJSONArray(1).getInt(0));
			start += groups[i].length() + 1;
		}
	}

	@Test
	public void aNewerRequestSilencesTheOlderOne() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 3000; i++) text.append("public var x = \"a\"; // line\n");
		host.call(threadTF, "getThreadTF", text.toString(), 1);
		host.call(threadTF, "getThreadTF", "var y;", 2);
		assertTrue(host.await("CHANGE").startsWith("num=2&"));
		assertEquals(1, host.events.size());
	}
}
