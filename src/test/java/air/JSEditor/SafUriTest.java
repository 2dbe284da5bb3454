package air.JSEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.lordeNia.saf.SAFExtension;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The storage functions that work on documents named by their uri. */
@RunWith(RobolectricTestRunner.class)
public class SafUriTest {
	@Rule public AirHost host = new AirHost();
	private FREContext saf;
	private File documents;
	private String tree;

	@Before
	public void start() throws Exception {
		saf = host.load(new SAFExtension());
		documents = host.newFolder("Documents");
		tree = host.tree("Documents").toString();
	}

	private String call(String name, Object... args) throws Exception {
		return host.call(saf, name, args).getAsString();
	}

	@Test
	public void createsReadsAndRewrites() throws Exception {
		String text = call("createDocumentFromUri", tree, "a.txt", "one", false, "text/plain", false, true, false);
		assertEquals(host.tree("Documents") + "/document/primary%3ADocuments%2Fa.txt", text);
		assertEquals("persisted", true, host.call(saf, "isPersistableUri", text).getAsBool());
		String bytes = call("createDocumentFromUri", tree, "b.bin", new byte[] {4, 5}, true, "application/octet-stream", false, false, false);
		call("createDocumentFromUri", tree, "Sub", "", false, "", true, false, false);
		assertTrue(new File(documents, "Sub").isDirectory());
		assertEquals("one", call("readDocumentFromUri", text, false, false));
		assertArrayEquals(new byte[] {4, 5}, AirHost.bytes(host.call(saf, "readDocumentFromUri", bytes, true, false)));
		host.call(saf, "readDocumentFromUri", text, false, true);
		assertEquals("one", new JSONObject(host.await("readDocument")).getString("content"));
		assertEquals(text, call("editDocumentFromUri", text, "two", false, false));
		assertEquals("two", new String(Files.readAllBytes(new File(documents, "a.txt").toPath())));
	}

	@Test
	public void renamesCopiesMovesAndDeletes() throws Exception {
		new File(documents, "Sub").mkdir();
		new File(documents, "a.txt").createNewFile();
		new File(documents, "b.txt").createNewFile();
		String sub = host.document("Documents/Sub").toString();
		assertEquals(host.document("Documents/c.txt").toString(),
				call("renameDocument", host.document("Documents/a.txt").toString(), "c.txt"));
		assertEquals(host.document("Documents/Sub/c.txt").toString(),
				call("copyDocumentFromUri", host.document("Documents/c.txt").toString(), sub));
		assertEquals(host.document("Documents/Sub/b.txt").toString(), call("moveDocumentFromUri",
				host.document("Documents/b.txt").toString(), host.document("Documents").toString(), sub));
		assertEquals(true, host.call(saf, "deleteDocumentFromUri", host.document("Documents/c.txt").toString()).getAsBool());
		assertArrayEquals(new String[] {"Sub"}, documents.list());
		assertEquals(2, new File(documents, "Sub").list().length);
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void failuresDispatchErrors() throws Exception {
		String missing = host.document("Documents/missing.txt").toString();
		assertEquals(false, host.call(saf, "deleteDocumentFromUri", missing).getAsBool());
		host.call(saf, "copyDocumentFromUri", missing, tree);
		assertNull(host.call(saf, "editDocumentFromUri", missing, "x", false, false));
		File kept = new File(documents, "kept.txt");
		Files.write(kept.toPath(), "kept".getBytes());
		host.call(saf, "editDocumentFromUri", host.document("Documents/kept.txt").toString(), "not a ByteArray", true, false);
		assertEquals("kept", new String(Files.readAllBytes(kept.toPath())));
		host.idle();
		assertEquals(4, host.events.size());
		for (String event : host.events) {
			assertTrue(event, event.startsWith("ERROR "));
			assertFalse(new JSONObject(event.substring(6)).getString("message").isEmpty());
		}
	}
}
