/*
 * Walks the functions of the keyboard, banner, worker, device id and storage extensions in one
 * test, printing each call with its result and then the status events it caused. Small wrappers
 * format the call, invoke it through the host, run main-thread posts and clear the event list.
 * Every storage call that opens a picker is followed by pick(), which answers it, so the reads,
 * writes and deletes it leads to show up in the next printed events.
 */
package air.JSEditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.google.ads.BannerExtension;
import com.lordeNia.keyboard.KeyboardExtension;
import com.lordeNia.keyboard.KeyboardInit;
import com.lordeNia.saf.SAFExtension;
import com.melviZa.imei.DeviceimeiExtension;
import com.melviZa.threadTF.ThreadTFExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start: JSEditor's five extensions loaded by the AIR host as the application does, each function
 * called with sample arguments, every result and status event printed. Run by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Rule public AirHost host = new AirHost();

	private void print(String call, Object result) {
		System.out.println(call + " -> " + result);
		// Events print under the call that caused them and are then cleared, so each call's list
		// starts empty.
		events();
	}

	private void events() {
		host.idle();
		for (String event : host.events) System.out.println("    event " + event);
		host.events.clear();
	}

	private static String describe(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		// Strings are quoted, byte arrays spelled out by element, anything else printed as it is:
		// describe("bannerResize", 60) gives bannerResize(60), and describe("getMimeType", "txt")
		// gives getMimeType("txt").
		for (int i = 0; i < args.length; i++) call.append(i > 0 ? ", " : "").append(args[i] instanceof String ? "\"" + args[i] + "\""
				: args[i] instanceof byte[] ? Arrays.toString((byte[]) args[i]) : args[i]);
		return call.append(')').toString();
	}

	private void call(FREContext context, String name, Object... args) throws Exception {
		print(describe(name, args), host.call(context, name, args));
	}

	/** Calls a function that answers from a worker thread, and waits for that event before printing. */
	private void callAndAwait(String code, FREContext context, String name, Object... args) throws Exception {
		// The result is kept before waiting, so the call returns first and the event it later
		// sends still lists under this call.
		Object result = host.call(context, name, args);
		host.await(code);
		print(describe(name, args), result);
	}

	private void touch(int code) {
		host.touch(code);
		// level and maj are the keyboard's static state, read after the touch has been run on the
		// main thread.
		print("touch key " + code, "level " + KeyboardInit.level + (KeyboardInit.maj ? ", capitals" : ", small letters"));
	}

	private void pick(Uri... chosen) {
		// host.pick consumes the pending request and returns it, so its action shows which picker
		// the extension opened.
		print("picker " + host.pick(chosen).getAction() + " chose", Arrays.toString(chosen));
	}

	private static String list(File root, File folder) {
		StringBuilder files = new StringBuilder();
		for (File file : folder.listFiles()) {
			// Paths are relative to the storage root, as in Documents/notes.txt; a folder's URI
			// ends in a slash, so it prints as Documents/ followed by its own entries.
			files.append("\n    ").append(root.toURI().relativize(file.toURI()).getPath());
			if (file.isDirectory()) files.append(list(root, file));
			else files.append(" (").append(file.length()).append(" bytes)");
		}
		return files.toString();
	}

	@Test
	public void run() throws Exception {
		// The rule's temporary root, registered as the primary volume, so a document id such as
		// primary:Documents/notes.txt names a file under it.
		File storage = host.storage;
		System.out.println("started " + host.activity.getClass().getName());
		FREContext keyboard = host.load(new KeyboardExtension());
		FREContext saf = host.load(new SAFExtension());
		FREContext banner = host.load(new BannerExtension());
		FREContext threadTF = host.load(new ThreadTFExtension());
		FREContext imei = host.load(new DeviceimeiExtension());

		// Per KeyboardTest, "true" opens the letters in capitals and "false" in small letters.
		call(keyboard, "keyboardInit", "true");
		call(keyboard, "keyboardOpen", "en");
		// Per KeyboardTest, 14 turns capitals into small letters, 12 shows the digit row, 10 sets
		// level 3, 15 returns to the letters or toggles their case, and 'Q', 8, 13 and 32 are
		// dispatched as INPUT events.
		touch('Q');
		touch(8);
		touch(14);
		touch('a');
		touch(15);
		touch(12);
		touch('7');
		touch(10);
		touch(12);
		touch(15);
		// Reopening with another language swaps the layout; KeyboardTest expects the fr layout to
		// start with 'A'.
		call(keyboard, "keyboardOpen", "fr");
		touch('A');
		touch(13);
		call(keyboard, "keyboardSize");
		call(keyboard, "keyboardMaj");
		call(keyboard, "keyboardResize");
		call(keyboard, "keyboardActivityLost");
		call(keyboard, "keyboardRestoreContext");
		call(keyboard, "keyboardClose");

		// Ad unit id, top margin 10 as BannerTest checks, and a flag; the LOAD event prints after
		// idle.
		call(banner, "banner", "ca-app-pub-3940256099942544/6300978111", 10, true);
		// Moves the ad view's top margin from 10 to 60.
		call(banner, "bannerResize", 60);
		call(banner, "bannerHide", true);
		call(banner, "bannerHide", false);
		call(banner, "bannerReload");

		// A short script with a line comment and a string literal, passed with the Integer 1.
		String js = "var n = 10; // ten\nfunction f() { return \"s\" + Math.max(n, 2); }";
		// getThreadTF answers through a CHANGE event, so this waits for it before printing.
		callAndAwait("CHANGE", threadTF, "getThreadTF", js, 1);

		call(imei, "getDeviceimei");

		call(saf, "getMimeType", "txt");
		call(saf, "getExtension", "image/png");
		call(saf, "getUriFromPath", "/storage/emulated/0/Documents/notes.txt");
		call(saf, "getPathFromUri", "file:///storage/emulated/0/Documents/notes.txt");

		// Files are written straight to the volume; the document provider then serves them under
		// the ids built by host.document and host.tree.
		File documents = new File(storage, "Documents");
		documents.mkdir();
		Files.write(new File(documents, "notes.txt").toPath(), "hello\nworld".getBytes());
		Files.write(new File(documents, "image.bin").toPath(), new byte[] {1, 2, 3});
		Uri notes = host.document("Documents/notes.txt");
		Uri image = host.document("Documents/image.bin");
		Uri folder = host.tree("Documents");
		// readDocument(type, binary, readContent, persist, initialUri, async, implicitPick, folderPick, several)
		call(saf, "readDocument", "text/plain", false, true, false, "", false, false, false, false);
		// Each readDocument starts a picker and returns; the read and its event happen only once
		// pick answers.
		pick(notes);
		// With binary true the event is marked isBase64 and the bytes are fetched afterwards
		// through documentBA.
		call(saf, "readDocument", "*/*", true, true, false, "", false, false, false, false);
		pick(image);
		print("documentBA()", Arrays.toString(AirHost.bytes(host.call(saf, "documentBA"))));
		// Several types separated by ';' and several true; the two chosen documents go back as
		// ClipData and each gets its own event.
		call(saf, "readDocument", "text/plain;application/octet-stream", false, true, false, "", false, false, false, true);
		pick(notes, image);
		// folderPick and persist: the picker is OPEN_DOCUMENT_TREE and the chosen tree's grant
		// stays persisted.
		call(saf, "readDocument", "", false, false, true, "", false, false, true, false);
		pick(folder);
		// implicitPick makes the request ACTION_PICK instead of ACTION_OPEN_DOCUMENT.
		call(saf, "readDocument", "text/plain", false, true, false, "", false, true, false, false);
		pick(notes);
		call(saf, "readDocument", "text/plain", false, true, false, "", false, false, false, false);
		// No choice means RESULT_CANCELED, which the extension reports as a CANCEL event.
		pick();
		// createDocument(name, content, binary, type, folder, persist, initialUri, async): the picker makes the document
		call(saf, "createDocument", "created.txt", "made by createDocument", false, "text/plain", false, false, "", false);
		// The system picker would make the document; here the provider creates it under Documents
		// with the EXTRA_TITLE the extension set, and peek leaves the request pending for pick.
		Uri created = DocumentsContract.createDocument(host.activity.getContentResolver(), host.document("Documents"), "text/plain",
				shadowOf(host.activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
		pick(created);
		// Read from disk to show what the extension wrote into the created document.
		System.out.println("    created.txt: " + new String(Files.readAllBytes(new File(documents, "created.txt").toPath())));
		// editDocument(content, binary, type, persist, initialUri, async)
		call(saf, "editDocument", "rewritten by editDocument", false, "text/plain", false, "", false);
		// Answering with the same document makes editDocument replace its content.
		pick(created);
		System.out.println("    created.txt: " + new String(Files.readAllBytes(new File(documents, "created.txt").toPath())));
		// deleteDocument(type, folder, initialUri, several)
		call(saf, "deleteDocument", "text/plain", false, "", false);
		// The picked document is deleted, so it no longer appears in the final listing.
		pick(created);

		// createDocumentFromUri(parent, name, content, binary, type, folder, persist, async)
		call(saf, "createDocumentFromUri", folder.toString(), "byUri.txt", "made by uri", false, "text/plain", false, false, false);
		// folder true with empty content makes the subfolder Sub, the target of the copy and the
		// move further down.
		call(saf, "createDocumentFromUri", folder.toString(), "Sub", "", false, "", true, false, false);
		// The document id follows the path, so the new file's URI can be built rather than read
		// from the result.
		String byUri = host.document("Documents/byUri.txt").toString();
		// readDocumentFromUri(uri, binary, async)
		call(saf, "readDocumentFromUri", byUri, false, false);
		// binary true returns a ByteArray at once, read out with AirHost.bytes.
		print("readDocumentFromUri(image.bin, true, false)", Arrays.toString(AirHost.bytes(host.call(saf, "readDocumentFromUri", image.toString(), true, false))));
		// async true: the read is answered by a readDocument event, awaited before printing.
		callAndAwait("readDocument", saf, "readDocumentFromUri", byUri, false, true);
		// editDocumentFromUri(uri, content, binary, async)
		call(saf, "editDocumentFromUri", byUri, "rewritten by uri", false, false);
		call(saf, "renameDocument", byUri, "renamed.txt");
		String renamed = host.document("Documents/renamed.txt").toString();
		call(saf, "copyDocumentFromUri", renamed, host.document("Documents/Sub").toString());
		// Arguments are the source, its current parent and the new parent folder.
		call(saf, "moveDocumentFromUri", notes.toString(), host.document("Documents").toString(), host.document("Documents/Sub").toString());
		call(saf, "deleteDocumentFromUri", image.toString());
		// A second delete of the same, now missing, document shows what a failing delete returns.
		call(saf, "deleteDocumentFromUri", image.toString());

		call(saf, "documentExist", renamed);
		// image.bin was just deleted, so this asks about a missing document.
		call(saf, "documentExist", image.toString());
		call(saf, "documentIsDirectory", folder.toString());
		call(saf, "documentIsDirectory", renamed);
		call(saf, "documentIsDocumentUri", renamed);
		call(saf, "documentGetName", renamed, "name");
		call(saf, "documentGetName", renamed, "size");
		call(saf, "documentGetName", folder.toString(), "name");
		call(saf, "childrens", folder.toString(), false);
		// A document URI inside the tree; SafQueryTest expects parentDirectory to give back the
		// tree URI.
		call(saf, "parentDirectory", DocumentsContract.buildDocumentUriUsingTree(folder, "primary:Documents/renamed.txt").toString());
		call(saf, "getTreeUri", folder.toString());
		call(saf, "getMimeTypeFromUri", renamed);
		// A collection name gives the MediaStore collection URI, while a relative path gives the
		// document URI on the primary volume, as SafQueryTest checks.
		call(saf, "getMediaUri", "Images", false);
		call(saf, "getMediaUri", "Documents/renamed.txt", false);
		call(saf, "getPathFromUri", renamed);
		// Take, check, remove and check again show the persisted grant appear and go.
		call(saf, "takePersistableUri", renamed);
		call(saf, "isPersistableUri", renamed);
		call(saf, "removePersistableUri", renamed);
		call(saf, "isPersistableUri", renamed);
		// createDocumentToGallery(name, bytes, type, folder, collection, async)
		call(saf, "createDocumentToGallery", "photo", new byte[] {(byte) 0x89, 'P', 'N', 'G'}, "image/png", "Pictures", "", false);
		// Lists the whole storage tree after all calls, including what the gallery write added
		// under Pictures.
		print("files", list(storage, storage));
	}
}
