/*
 * Checks the storage extension's functions that answer directly without a picker: facts about
 * documents under the Documents tree, type and extension lookups, path and URI conversions,
 * persisted grants, a gallery write, and the Gson UriAdapter. start() loads a fresh context and
 * writes a five-byte a.txt, so sizes, names and children have known values.
 */
package air.JSEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordeNia.saf.SAFExtension;
import com.lordeNia.saf.UriAdapter;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The storage extension's queries, types, paths, persisted grants and gallery. */
@RunWith(RobolectricTestRunner.class)
public class SafQueryTest {
	@Rule public AirHost host = new AirHost();
	private FREContext saf;
	private File documents;
	private String tree;
	private String text;

	@Before
	public void start() throws Exception {
		saf = host.load(new SAFExtension());
		documents = host.newFolder("Documents");
		Files.write(new File(documents, "a.txt").toPath(), "12345".getBytes());
		tree = host.tree("Documents").toString();
		// Kept as strings, the form the functions take and return.
		text = host.document("Documents/a.txt").toString();
	}

	/**
	 * Results are compared as text, so booleans, numbers and a missing value come back as "true",
	 * "5" or "null".
	 */
	private String call(String name, Object... args) throws Exception {
		return host.call(saf, name, args).toString();
	}

	@Test
	public void answersQueriesAboutDocuments() throws Exception {
		assertEquals("true", call("documentExist", text));
		assertEquals("true", call("documentExist", tree));
		assertEquals("false", call("documentExist", host.document("Documents/missing.txt").toString()));
		assertEquals("true", call("documentIsDirectory", tree));
		assertEquals("false", call("documentIsDirectory", text));
		assertEquals("true", call("documentIsDocumentUri", text));
		assertEquals("false", call("documentIsDocumentUri", "file:///sdcard/a.txt"));
		assertEquals("a.txt", call("documentGetName", text, "name"));
		assertEquals("5", call("documentGetName", text, "size"));
		// A folder has no size and reports -1, while a.txt's five bytes give 5.
		assertEquals("-1", call("documentGetName", tree, "size"));
		String inTree = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(tree), "primary:Documents/a.txt").toString();
		// JSONArray.toString escapes '/' as "\/", so the replace restores the URI for comparison;
		// a.txt is the folder's only child.
		assertEquals("[\"" + inTree + "\"]", new JSONArray(call("childrens", tree, false)).toString().replace("\\/", "/"));
		assertEquals(tree, call("parentDirectory", inTree));
		// The tree URI gains a document part with its root id, ':' percent-encoded as %3A.
		assertEquals(tree + "/document/primary%3ADocuments", call("getTreeUri", tree));
	}

	@Test
	public void childrensListsTrashedFilesAndSubfoldersOnlyWhenRecursive() throws Exception {
		new File(documents, ".trashed-1700000000-old.txt").createNewFile();
		new File(documents, "Sub").mkdir();
		new File(documents, "Sub/b.txt").createNewFile();
		// Without recursion two entries come back out of a.txt, the trashed file and Sub; with it
		// four, Sub's b.txt among them.
		assertEquals(2, new JSONArray(call("childrens", tree, false)).length());
		String all = call("childrens", tree, true);
		assertEquals(4, new JSONArray(all).length());
		assertTrue(all, all.contains("primary%3ADocuments%2FSub%2Fb.txt"));
	}

	@Test
	public void namesAndParentsOfEncodedAndRootFolders() throws Exception {
		new File(documents, "My Folder").mkdir();
		String encoded = host.tree("Documents/My Folder").toString();
		String root = host.tree("").toString();
		assertEquals("My Folder", call("documentGetName", encoded, "name"));
		assertEquals("Documents", call("documentGetName", tree, "name"));
		// The volume root's name is the volume id, primary.
		assertEquals("primary", call("documentGetName", root, "name"));
		assertEquals(tree, call("parentDirectory", encoded));
		// Parents climb the tree: My Folder to Documents, Documents to the root tree.
		assertEquals(root, call("parentDirectory", tree));
	}

	@Test
	public void givesTypesAndExtensions() throws Exception {
		assertEquals("image/png", call("getMimeType", "png"));
		// An unknown extension gives no type, read as "null".
		assertEquals("null", call("getMimeType", "nosuchextension"));
		assertEquals("txt", call("getExtension", "text/plain"));
		assertEquals("text/plain", call("getMimeTypeFromUri", text));
		// getTreeUri gives the folder's own document URI, whose type is the directory type.
		assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, call("getMimeTypeFromUri", call("getTreeUri", tree)));
	}

	@Test
	public void turnsPathsIntoUrisAndBack() throws Exception {
		// A path becomes a file URI as it stands, not a content URI.
		assertEquals("file:///sdcard/Documents/a.txt", call("getUriFromPath", "/sdcard/Documents/a.txt"));
		assertEquals("content://media/external/images/media", call("getMediaUri", "Images", false));
		assertEquals(text, call("getMediaUri", "Documents/a.txt", false));
		// The document id resolves to the file under the rule's storage folder.
		assertEquals(new File(documents, "a.txt").getPath(), call("getPathFromUri", text));
	}

	@Test
	public void getPathFromUriBranches() throws Exception {
		// File URIs are decoded, so %20 becomes a space.
		assertEquals("/sdcard/a b.txt", call("getPathFromUri", "file:///sdcard/a%20b.txt"));
		assertEquals(documents.getPath(), call("getPathFromUri", tree));
		assertEquals(host.storage.getPath(), call("getPathFromUri", host.document("").toString()));
		// A volume other than primary, here 1234-5678, and a MediaStore item both give no path.
		assertEquals("null", call("getPathFromUri", DocumentsContract.buildDocumentUri(
				"com.android.externalstorage.documents", "1234-5678:a.txt").toString()));
		assertEquals("null", call("getPathFromUri", "content://media/external/images/media/1"));
	}

	@Test
	public void takesAndRemovesPersistedGrants() throws Exception {
		assertEquals("false", call("isPersistableUri", text));
		host.call(saf, "takePersistableUri", text);
		assertEquals("true", call("isPersistableUri", text));
		host.call(saf, "removePersistableUri", text);
		assertEquals("false", call("isPersistableUri", text));
	}

	@Test
	public void writesBytesToTheGallery() throws Exception {
		String uri = call("createDocumentToGallery", "photo", new byte[] {7, 8, 9}, "image/png", "Pictures", "", false);
		// The first row inserted into the MediaProvider gets id 1 in the images collection.
		assertEquals("content://media/external/images/media/1", uri);
		File[] pictures = new File(host.storage, "Pictures").listFiles();
		assertEquals(1, pictures.length);
		// The file lands in Pictures, named from "photo" plus an underscore suffix, and holds the
		// bytes as given.
		assertTrue(pictures[0].getName().startsWith("photo_"));
		assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(pictures[0].toPath()));
	}

	@Test
	public void uriAdapterTurnsAUriToJsonAndBack() {
		// With UriAdapter registered, Gson writes a Uri as a JSON string of its text and reads it
		// back equal.
		Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriAdapter()).create();
		Uri uri = Uri.parse(text);
		String json = gson.toJson(uri, Uri.class);
		assertEquals("\"" + text + "\"", json);
		assertEquals(uri, gson.fromJson(json, Uri.class));
	}
}
