/*
 * Drives the storage functions that open a picker: each test calls one, answers it with
 * AirHost.pick as the system would, then checks the request intent, the status events and the
 * files. Reads report JSON with uri, content and isBase64, plus index and length when several
 * documents are chosen; deletes report uri and index; writes report the document URI; binary reads
 * hand their bytes over through documentBA.
 */
package air.JSEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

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
import java.util.Arrays;
import java.util.Collections;

/** The storage functions that go through the system picker. */
@RunWith(RobolectricTestRunner.class)
public class SafPickTest {
	@Rule public AirHost host = new AirHost();
	private FREContext saf;
	private File documents;
	private Uri notes;
	private Uri image;

	@Before
	public void start() throws Exception {
		saf = host.load(new SAFExtension());
		// newFolder creates Documents under the rule's root, the primary volume, so the ids from
		// host.document match these files.
		documents = host.newFolder("Documents");
		Files.write(new File(documents, "notes.txt").toPath(), "hello\nworld".getBytes());
		Files.write(new File(documents, "image.bin").toPath(), new byte[] {1, 2, 3});
		notes = host.document("Documents/notes.txt");
		image = host.document("Documents/image.bin");
	}

	private JSONObject event(int index) throws Exception {
		host.idle();
		String event = host.events.get(index);
		// Drops the code and the space after it and parses the level as JSON; idle() runs first so
		// posted events are in the list.
		return new JSONObject(event.substring(event.indexOf(' ') + 1));
	}

	private String text(String name) throws Exception {
		return new String(Files.readAllBytes(new File(documents, name).toPath()));
	}

	@Test
	public void readsThePickedText() throws Exception {
		host.call(saf, "readDocument", "text/plain", false, true, false, "", false, false, false, false);
		// host.pick returns the request, so its action shows the extension asked for
		// ACTION_OPEN_DOCUMENT.
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, host.pick(notes).getAction());
		JSONObject read = event(0);
		assertEquals("hello\nworld", read.getString("content"));
		assertEquals(notes.toString(), read.getString("uri"));
		assertFalse(read.getBoolean("isBase64"));
	}

	@Test
	public void readsThePickedBytesThroughDocumentBA() throws Exception {
		host.call(saf, "readDocument", "*/*", true, true, false, "", false, false, false, false);
		host.pick(image);
		assertTrue(event(0).getBoolean("isBase64"));
		assertArrayEquals(new byte[] {1, 2, 3}, AirHost.bytes(host.call(saf, "documentBA")));
		// The bytes are handed out once: a second documentBA with nothing pending returns null.
		assertEquals(null, host.call(saf, "documentBA"));
	}

	@Test
	public void readsSeveralPickedFilesInOrder() throws Exception {
		host.call(saf, "readDocument", "text/plain", false, true, false, "", false, false, false, true);
		// several true sets EXTRA_ALLOW_MULTIPLE; the two documents go back as ClipData and give
		// one event each, in pick order, with its index and the total length 2.
		assertTrue(host.pick(notes, image).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
		assertEquals(image.toString(), event(1).getString("uri"));
		assertEquals(1, event(1).getInt("index"));
		assertEquals(2, event(0).getInt("length"));
	}

	@Test
	public void documentBAHandsEachAsyncReadItsOwnBytes() throws Exception {
		Uri[] picked = new Uri[5];
		for (int i = 0; i < picked.length; i++) {
			// File i holds the single byte i, so its content names its place in the pick.
			Files.write(new File(documents, i + ".bin").toPath(), new byte[] {(byte) i});
			picked[i] = host.document("Documents/" + i + ".bin");
		}
		// async and several: each read may finish on its own thread, in any order.
		host.call(saf, "readDocument", "*/*", true, true, false, "", true, false, false, true);
		host.pick(picked);
		// Polls up to 500 times 10 ms, running main-thread posts, until five events have come.
		for (int wait = 0; wait < 500 && host.events.size() < picked.length; wait++) {
			host.idle();
			Thread.sleep(10);
		}
		for (int i = 0; i < picked.length; i++) {
			// Each documentBA call must return the bytes of the read whose event is at that
			// position, checked through the index that event reports.
			assertArrayEquals(new byte[] {(byte) event(i).getInt("index")}, AirHost.bytes(host.call(saf, "documentBA")));
		}
	}

	@Test
	public void persistsAPickedFolder() throws Exception {
		Uri tree = host.tree("Documents");
		host.call(saf, "readDocument", "", false, false, true, "", false, false, true, false);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, host.pick(tree).getAction());
		assertEquals(tree.toString(), event(0).getString("uri"));
		// persist true with a folder pick leaves the tree's grant persisted.
		assertEquals(true, host.call(saf, "isPersistableUri", tree.toString()).getAsBool());
	}

	@Test
	public void readsThroughAnImplicitPick() throws Exception {
		host.call(saf, "readDocument", "text/plain", false, true, false, "", false, true, false, false);
		// implicitPick turns the request into ACTION_PICK; the read works the same.
		assertEquals(Intent.ACTION_PICK, host.pick(notes).getAction());
		assertEquals("hello\nworld", event(0).getString("content"));
	}

	@Test
	public void aCancelledPickDispatchesCancel() throws Exception {
		host.call(saf, "readDocument", "text/plain", false, true, false, "", false, false, false, false);
		host.pick();
		host.idle();
		// A cancel is reported as code CANCEL with an empty level, recorded as "CANCEL ".
		assertEquals(Collections.singletonList("CANCEL "), host.events);
	}

	@Test
	public void writesTheCreatedDocument() throws Exception {
		host.call(saf, "createDocument", "new.txt", "made", false, "text/plain", false, false, "", false);
		// peek rather than get, so the request stays pending for host.pick.
		Intent request = shadowOf(host.activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
		// Creates the document as the system picker would, with the type and title the request
		// carries.
		Uri created = DocumentsContract.createDocument(host.activity.getContentResolver(), host.document("Documents"),
				request.getType(), request.getStringExtra(Intent.EXTRA_TITLE));
		host.pick(created);
		host.idle();
		// The write reports code editDocument with the document URI as level.
		assertEquals(Collections.singletonList("editDocument " + created), host.events);
		assertEquals("made", text("new.txt"));
	}

	@Test
	public void createDocumentWithUnreadableBytesDispatchesAnErrorAndOpensNoPicker() throws Exception {
		// binary true with a String instead of a ByteArray gives one ERROR event, and no picker is
		// started.
		host.call(saf, "createDocument", "new.bin", "not a ByteArray", true, "application/octet-stream", false, false, "", false);
		host.idle();
		assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
		assertEquals(1, host.events.size());
		assertTrue(host.events.get(0).startsWith("ERROR "));
	}

	@Test
	public void rewritesThePickedDocument() throws Exception {
		host.call(saf, "editDocument", "rewritten", false, "text/plain", false, "", false);
		host.pick(notes);
		host.idle();
		assertEquals(Collections.singletonList("editDocument " + notes), host.events);
		assertEquals("rewritten", text("notes.txt"));
	}

	@Test
	public void deletesThePickedDocuments() throws Exception {
		host.call(saf, "deleteDocument", "text/plain", false, "", true);
		host.pick(notes, image);
		assertEquals(notes.toString(), event(0).getString("uri"));
		assertEquals(1, event(1).getInt("index"));
		// Both picked documents are deleted, leaving Documents empty.
		assertEquals(Collections.emptyList(), Arrays.asList(documents.list()));
	}
}
