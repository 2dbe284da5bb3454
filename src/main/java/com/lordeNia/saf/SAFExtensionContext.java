package com.lordeNia.saf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.SAFActivityResultCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridges AIR to the Android Storage Access Framework. The public picker methods store the request
 * state (content, bytes, isBase64, persist, async) in fields, and onActivityResult reads it back
 * later. Only one pending request's state is held, so a second picker started before the first
 * returns overwrites it.
 */
public class SAFExtensionContext extends FREContext implements SAFActivityResultCallback {
    /**
     * If True the permission on the selected document is persisted, otherwise an existing persisted permission is released.
     */
    private Boolean persist;

    /**
     * If True, when the file is selected using the saf, its content is automatically read and returned.
     */
    private Boolean readContent;

    /**
     * If True, when the file is selected using the saf and the parameter readContent is also true, 
	 * the content is read as binary data instead of text.
     */
	private Boolean isBase64; 

	/**
	 * If enabled, the read or write work runs on a secondary thread.
	 */
	private Boolean async;

	private String content = ""; //to write to the documents

	private byte[] bytes = null; //to write to the documents
	/**
	 * Synchronized because readFile may run on worker threads. Each add happens under the same
	 * lock as its readDocument dispatch, so list position matches event order.
	 */
	public List<byte[]> bytesArray = Collections.synchronizedList(new ArrayList<byte[]>()); //binary contents read from the selected documents, in the order of their readDocument events

	/**
	 * Request to read the selected document.
	 */
	static final int READ_REQ = 24;
	/**
	 * Request a document to write.
	 */
	static final int WRITE_REQ = 25;
	/**
	 * Request to rewrite the selected document.
	 */
	static final int EDIT_REQ = 26;
	/**
	 * Request to delete the selected document.
	 */
	static final int DELETE_REQ = 27;
	/**
	 * Request a folder.
	 */
	static final int GET_DIR = 42;

	private AndroidActivityWrapper aaw = null;

	/**
	 * Registers for activity results for the whole life of the context; dispose removes the
	 * listener.
	 */
	public SAFExtensionContext() {
		this.persist = false;
		this.readContent = false;
		this.async = false;
		this.aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		this.aaw.addActivityResultListener(this);
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent intent){
		// Result codes other than OK and CANCELED are ignored and produce no event.
		if(resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				// A multiple selection arrives as ClipData. Each item is handled separately with
				// its index and the total count, e.g. three files give index 0..2 and length 3.
				if (intent.getClipData() != null) {
					ClipData clipData = intent.getClipData();
					for (int i = 0; i < clipData.getItemCount(); i++) {
						// the grant flags are carried by the result intent, not by the clip items
						activityResult(requestCode, intent, clipData.getItemAt(i).getUri(),
								i, clipData.getItemCount());
					}
				} else {
					// A single selection is reported as index 0 of length 1.
					activityResult(requestCode, intent, intent.getData(), 0, 1);
				}
				intent.setData(null);
			}
		} else if(resultCode == Activity.RESULT_CANCELED){
			dispatchStatusEventAsync("CANCEL", "");
		}
	}


	private void activityResult(int requestCode, final Intent intent, final Uri uri, final int index,
								final int length){
		if (requestCode == READ_REQ) {
			takePersistableUri(intent, uri);
			readFileAsync(uri, isBase64, readContent, async, index, length);
		} else if (requestCode == EDIT_REQ) {
			takePersistableUri(intent, uri);
			// Cloned so the write owns its array: bytes is cleared at the end of this method, and
			// an async write may still be running then.
			editDocumentAsync(uri, content, isBase64, isBase64 ? bytes.clone() : null, async);
		} else if (requestCode == WRITE_REQ) {
			takePersistableUri(intent, uri);
			if (!DocumentUtil.isDirectoryFromUri(getActivity(), uri)) {
				// object is the document, write its content
				editDocumentAsync(uri, content, isBase64, isBase64 ? bytes.clone() : null, async);
			} else {
				// object is the folder, provide the uri
				dispatchStatusEventAsync("editDocument", uri.toString());
			}
		} else if (requestCode == DELETE_REQ) {
			// The uri is passed through buildDocumentUriUsingTree before deletion, because the
			// selection may come from the tree picker. No persist handling is done for deletes.
			deleteFile(DocumentUtil.buildDocumentUriUsingTree(uri.toString()), index, length);
		} else if (requestCode == GET_DIR) {
			takePersistableUri(intent, uri);
			// A folder is never read. This only dispatches readDocument with the uri, on the
			// calling thread, as index 0 of length 1.
			readFileAsync(uri, false, false, false, 0, 1);
		}
		// Drops the pending binary content once the result has been handled.
		if (bytes != null) bytes = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names ActionScript calls; renaming one breaks the callers.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("readDocument", new ReadDocument());
		functions.put("createDocument", new CreateDocument());
		functions.put("deleteDocument", new DeleteDocument());
		functions.put("editDocument", new EditDocument());
		functions.put("documentExist", new DocumentExist());
		functions.put("renameDocument", new RenameDocument());
		functions.put("documentIsDirectory", new DocumentIsDirectory());
		functions.put("createDocumentFromUri", new CreateDocumentFromUri());
		functions.put("documentBA",new DocumentBA());
		functions.put("getMimeType", new GetMimeType());
		functions.put("getExtension", new GetExtension());
		functions.put("getMimeTypeFromUri", new GetMimeTypeFromUri());
		functions.put("getPathFromUri", new GetPathFromUri());
		functions.put("getUriFromPath", new GetUriFromPath());
		functions.put("readDocumentFromUri", new ReadDocumentFromUri());
		functions.put("isPersistableUri", new IsPersistableUri());
		functions.put("removePersistableUri", new RemovePersistableUri());
		functions.put("takePersistableUri", new TakePersistableUri());
		functions.put("editDocumentFromUri", new EditDocumentFromUri());
		functions.put("deleteDocumentFromUri", new DeleteDocumentFromUri());
		functions.put("getMediaUri", new GetMediaUri());
		functions.put("childrens", new DocumentChildrens());
		functions.put("parentDirectory", new GetParentDirectory());
		functions.put("createDocumentToGallery", new CreateDocumentToGallery());
		functions.put("getTreeUri", new GetTreeUri());
		functions.put("copyDocumentFromUri", new CopyDocumentFromUri());
		functions.put("moveDocumentFromUri", new MoveDocumentFromUri());
		functions.put("documentGetName", new DocumentGetName());
		functions.put("documentIsDocumentUri", new DocumentIsDocumentUri());
		return functions;
	}

	@Override
	public void dispose() {
		// The null check makes a second dispose a no-op.
		if (aaw != null) {
			aaw.removeActivityResultListener(this);
			aaw = null;
		}
	}

	/**
	 * Let the user select one or more documents, or a folder, and optionally read the selected content.
	 * The result is handled in onActivityResult.
	 *
	 * @param type The mimetype, or several separated by ';', to limit the user to choose a file of that particular mimetype.
	 * @param isBase64 Determine the type of content
	 * @param readContent If to read the content or not
	 * @param persist If True the access is persisted on app restart.
	 * @param uri An initial directory chosen by the developer
	 * @param useImplicitIntent If True, uses the PICK intent instead of the document picker.
	 * @param openTree Use folder picker
	 */
	public void readFile(String type, Boolean isBase64, Boolean readContent, Boolean persist, String uri,
						 Boolean async, Boolean useImplicitIntent, Boolean openTree, Boolean multipleSelection){
		this.isBase64 = isBase64;
		this.readContent = readContent;
		this.persist = persist;
		this.async = async;
		if(!useImplicitIntent) {
			if (!openTree) {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE); //allow the user to select files to be opened by our app
				if (multipleSelection) {
					intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				}

				String[] types = type.split(";");

				if (types.length == 1) {
					intent.setType(type);
				} else {
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
				}

				// An empty uri means no initial location; a null uri would throw here.
				if (!uri.isEmpty()) {
					intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
				}

				getActivity().startActivityForResult(intent, READ_REQ);
			} else {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

				if (!uri.isEmpty()) {
					intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
				}

				getActivity().startActivityForResult(intent, GET_DIR);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					Uri.parse(uri));

			String[] types = type.split(";");

			if (types.length == 1){
				intent.setType(type);
			} else {
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
			}

			getActivity().startActivityForResult(intent, READ_REQ);
		}
	}

	/**
	 * Select a document where to write content.
	 *
	 * @param fileName Fill the filename textfield with a pre-populated content
	 * @param mimetype Filter the available files on the file chooser by mimetype
	 * @param isBase64 Is the content encoded in base64
	 * @param content Text to be written
	 * @param persist If true mark the document as persistable
	 * @param uri An initial directory chosen by the developer
	 * @param bytes Binary content to be written
	 */
	public void createFile(String fileName, String content, Boolean isBase64, String mimetype, Boolean persist, 
						   byte[] bytes, String uri, Boolean async) {
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		String[] mimetypes = mimetype.split(";");
		if (mimetypes.length == 1){
			intent.setType(mimetype);
		} else {
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
		}
		if (!uri.isEmpty()) {
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
		}
		intent.putExtra(Intent.EXTRA_TITLE, fileName);
		// State must be stored before launching, since the result is delivered later to
		// onActivityResult.
		this.content = content;
		this.bytes = bytes;
		this.isBase64 = isBase64;
		this.persist = persist;
		this.async = async;

		getActivity().startActivityForResult(intent, WRITE_REQ);
	}

	/**
	 * Delete single file from a directory or document selected by the user, or allow to select multiple files to be deleted.
	 *
	 * @param mimetype Mimetype of the documents to delete
	 * @param uri An initial directory or document chosen by the developer
	 * @param multipleSelection If true, works just for documents and the user can select multiple documents of the same type and the result, mimetype can be accepted only if is not empty.
	 */
	public void deleteFile(String mimetype, String uri, Boolean multipleSelection) {
		Intent intent;
		// A directory mimetype switches to the tree picker, where multipleSelection has no effect.
		if (!DocumentUtil.isDirectory(mimetype)) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			if (multipleSelection) {
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			}
			String[] types = mimetype.split(";");

			if (types.length == 1){
				intent.setType(mimetype);
			} else {
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
			}
		} else {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		}
		if (!uri.isEmpty()) {
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
		}

		getActivity().startActivityForResult(intent, DELETE_REQ);
	}

	/**
	 * Select a document to rewrite content.
	 *
	 * @param mimetype Filter the file chooser view to the desired kind of files.
	 * @param isBase64 Is the content encoded as base64
	 * @param content  Content string to be writted
	 * @param persist If the selected document need to be persisted
	 * @param uri An initial directory chosen by the developer
	 * @param bytes Binary content to be written
	 */
	public void editDocument(String content, String mimetype, Boolean isBase64, byte[] bytes, 
							 Boolean persist, String uri, Boolean async) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		String[] types = mimetype.split(";");

		if (types.length == 1) {
			intent.setType(mimetype);
		} else {
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
		}
		if (!uri.isEmpty()) {
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
		}

		this.isBase64 = isBase64;
		this.content = content;
		this.bytes = bytes;
		this.persist = persist;
		this.async = async;

		getActivity().startActivityForResult(intent, EDIT_REQ);
	}

	/**
	 * Open a file descriptor in 'rwt' mode where write the new content,
	 * 		automatically close the file descriptor after writing process.
	 *
	 * @param uri The unique path of the file to be modified.
	 * @param content The text to be writted.
	 * @param isBase64 Content encoded in base64 or text.
	 * @param bytes Binary content to be written.
	 * @param runAsync Execute on a secondary thread and dont block the main one, pass to ActionScript as event.
	 */
	public void editDocumentAsync(Uri uri, String content, Boolean isBase64, byte[] bytes, 
								  Boolean runAsync) {
		// final copies for the worker thread
		final Uri finalUri = uri;
		final String finalContent = content;
		final byte[] finalBytes = bytes;
		final Boolean finalIsBase64 = isBase64;

		ParcelFileDescriptor pfd = null;
		FileOutputStream fos = null;
		try {
			// Mode "rwt" truncates the document, so old content longer than the new content does
			// not survive. The open runs on the calling thread; if it fails, ERROR is dispatched
			// and no worker is started.
			pfd = getActivity().getContentResolver().
					openFileDescriptor(uri, "rwt");

			fos = new FileOutputStream(pfd.getFileDescriptor());

		} catch (Exception e) {
			dispatchError(e);
			return;
		}

		final ParcelFileDescriptor finalFileDescriptor = pfd;
		final FileOutputStream finalFileOutputStream = fos;
		if (!runAsync) {
			// Passes dispatchEvent true, so the result reaches ActionScript as an editDocument
			// event.
			editDocument(finalUri, finalFileDescriptor, finalFileOutputStream, finalContent, 
					finalIsBase64, finalBytes, true);
		} else {
			new Thread(new Runnable() {
				public void run() {
					editDocument(finalUri, finalFileDescriptor, finalFileOutputStream, finalContent, 
							finalIsBase64, finalBytes, true);
				}
			}).start();
		}
	}

	/**
	 * Write string content on document.
	 *
	 * @param uri       Uri of document to modify
	 * @param fileDescriptor File descriptor to write content
	 * @param fos File output stream to write content
	 * @param content Text to be written
	 * @param isBase64 Content is encoded in base64?
	 * @param bytes Byte array to be written in binary format
	 * @param dispatchEvent Returns document uri by event
	 * @return Uri.toString if dispatchEvent is false, otherwise null
	 */
	public String editDocument(Uri uri, ParcelFileDescriptor fileDescriptor, FileOutputStream fos, 
							   String content, Boolean isBase64, byte[] bytes, Boolean dispatchEvent) {
		try {
			// isBase64 selects the byte array; otherwise the text is encoded with the platform
			// default charset.
			fos.write(!isBase64 ? content.getBytes() : bytes);
			// Let the document provider know you're done by closing the stream.
			fos.close();
			fileDescriptor.close();

			if (!dispatchEvent) return uri.toString();
			dispatchStatusEventAsync("editDocument", uri.toString());
		} catch (Exception e) {
			dispatchError(e);
			// The streams are closed here only on failure; the success path closes them above.
			DocumentChildrens.closeQuietly(fos);
			DocumentChildrens.closeQuietly(fileDescriptor);
		}
		return null;
	}

	/**
	 * Try to read the file making use of an input stream which is passed either to the main or the secondary thread depending by parameter async.
	 *
	 * @param uri The unique path of the file to be read.
	 * @param isBase64 Encoded in base64 or text.
	 * @param runAsync Execute on a secondary thread and dont block the main one, pass to ActionScript as event. 
	 */
	public void readFileAsync(Uri uri, Boolean isBase64, Boolean readContent, Boolean runAsync, 
							  int index, int length){
		final Uri finalUri = uri;
		final Boolean finalIsBase64 = isBase64;
		final Boolean finalReadContent = readContent;
		final InputStream finalInputStream;
		final int finalIndex = index;
		final int finalLength = length;

		InputStream inputStream = null;
		try {
			// The stream is opened on the calling thread, and only when content is wanted;
			// otherwise readFile receives null.
			if (readContent) {
				inputStream = getActivity().getContentResolver().openInputStream(uri);
			}
		} catch (Exception e) {
			dispatchError(e);
			return;
		}
		finalInputStream = inputStream;
		if (!runAsync) {
			readFile(finalUri, finalInputStream, finalIsBase64, finalReadContent, finalIndex, finalLength);
		} else {
			new Thread(new Runnable() {
				public void run() {
					readFile(finalUri, finalInputStream, finalIsBase64, finalReadContent, finalIndex, finalLength);
				}
			}).start();
		}
	}

	/**
	 * Reads the content from the input stream if requested and dispatches the result
	 * to ActionScript as a readDocument event.
	 *
	 *  @param uri Uri of the file which content is going to be read
	 *  @param inputStream Stream to read the content
	 *  @param isBase64 His the content is encoded in base64?
	 *  @param index Index in the case of export multiple documents
	 *  @param length Length in the case of export multiples documents
	 */
	private synchronized void readFile(Uri uri, InputStream inputStream, Boolean isBase64, Boolean readContent, 
						  int index, int length) {
		try {
			String content = "";

			JSONObject json = new JSONObject();
			if (!readContent) {
				json.put("isBase64", false);
			} else  if (!isBase64) {
				content = readTextFile(uri, inputStream);
				// Null means the read failed and ERROR was already sent, so no readDocument event
				// follows.
				if (content == null) return;

				json.put("isBase64", false);
			} else {
				byte[] bytes = readBytes(uri, inputStream);
				if (bytes == null) return;
				// Binary content is not placed in the JSON; "content" stays empty and the bytes
				// are kept in bytesArray.
				bytesArray.add(bytes);
				json.put("isBase64", true);
			}

			json.put("uri", uri.toString());
			json.put("content", content);
			json.put("index", index);
			json.put("length", length);
			dispatchStatusEventAsync("readDocument", json.toString());
		} catch (Exception e) {
			dispatchError(e);
		}
	}

	/**
	 * Read binary content from a URI/File path using an InputStream.
	 *
	 * @param uri (Unused) Path to the file.
	 * @param inputStream Input stream to read the content from.
	 * @return Bytes array of the file content.
	 */
	public byte[] readBytes(Uri uri, InputStream inputStream) {
		byte[] bufferB;
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			inputStream.close();
			bufferB = outputStream.toByteArray();
			outputStream.close();
			return bufferB;
		} catch (Exception e) {
			dispatchError(e);
			DocumentChildrens.closeQuietly(inputStream);
		}
		return null;
	}

	/**
	 * Read text content from a URI/File path using an InputStream.
	 *
	 * @param uri (Unused) File path.
	 * @param inputStream Input stream to read the content from.
	 * @return Text, or null when it could not be read
	 */
	public String readTextFile(Uri uri, InputStream inputStream) {
		String content = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			List<String> lines = new ArrayList<String>();

			String line = null;

			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
			inputStream.close();
			// Lines are rejoined with "\n". CRLF and CR endings become "\n" and a final line break
			// is dropped: "a\r\nb\n" yields "a\nb". An empty document yields "".
			for (int i = 0; i < lines.size(); i++) {
				content += lines.get(i);
				if (i < lines.size() - 1) {
					content += "\n";
				}
			}
		} catch (Exception e) {
			dispatchError(e);
			DocumentChildrens.closeQuietly(inputStream);
			return null;
		}
		return content;
	}

	/**
	 * Delete selected file and notify ActionScript.
	 *
	 * @param uri Uri of the document to be deleted
	 * @param index Index of the document to be deleted when removing multiples of the same time
	 * @param length Length of the batch of files for deleting
	 */
	private void deleteFile(Uri uri, int index, int length) {
		try {
			JSONObject json = new JSONObject();
			json.put("uri", uri.toString());
			json.put("index", index);
			json.put("length", length);
			// The event is sent only if deleteDocument returns without throwing.
			DocumentsContract.deleteDocument(getActivity().getContentResolver(), uri);
			dispatchStatusEventAsync("deleteDocument", json.toString());
		} catch (Exception e) {
			dispatchError(e);
		}
	}

	/**
	 * Send an error to the ActionScript bridge as an event which contains the hash and the message of the corresponding exception
	 *
	 * @param e Exception
	 */
	public void dispatchError(Exception e) {
		try {
			JSONObject json = new JSONObject();
			// errorID is the exception object's hash, which identifies the instance, not the error
			// type. A null message leaves the "message" key out.
			json.put("errorID", e.hashCode());
			json.put("message", e.getMessage());
			dispatchStatusEventAsync("ERROR", json.toString());
		} catch (Exception exc) {

		}
	}


	/**
	 * Tries to persist or release the uri of the already opened file depending on the boolean value of the parameter persist.
	 *
	 * @param intent Origin intent from the onActivityResult() process
	 * @param uri File uri to persist.
	 */
	private void takePersistableUri(Intent intent, Uri uri){
		// With persist false, an earlier persisted grant on this uri is released, so picking
		// without persist revokes past persistence.
		if(persist) {
			if (!isPersistableUriPermission(uri.toString())) {
				takePersistableUriPermission(intent, uri);
			}
		} else {
			if(isPersistableUriPermission(uri.toString())) {
				releasePersistableUriPermission(intent, uri);
			}
		}
	}

	/**
	 * Tries to persist the uri of the already opened file.
	 *
	 * @param intent Origin intent from the onActivityResult() process.
	 * @param uri File uri to persist.
	 */
	private void takePersistableUriPermission(Intent intent, Uri uri) {
		try {
			// Only the read and write bits the picker actually granted are passed; asking for more
			// would make the resolver throw.
			final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
		} catch (Exception e) {
			dispatchError(e);
		}
	}

	/**
	 * Releases the persistable read and write URI permission grant from this process.
	 *
	 * @param intent Origin intent from the onActivityResult() process.
	 * @param uri File uri to release.
	 */
	private void releasePersistableUriPermission(Intent intent, Uri uri){
		try {
			final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getActivity().getContentResolver().releasePersistableUriPermission(uri, takeFlags);
		} catch (Exception e){
			dispatchError(e);
		}
	}

	/**
	 * Checks if a persistable URI is present
	 *
	 * @param uri The uri of the file
	 */
	private Boolean isPersistableUriPermission(String uri) {
		try {
			List<UriPermission> permissions = getActivity().getContentResolver().
												getPersistedUriPermissions();
			for (int i = 0; i < permissions.size(); i++) {
				// The match is by exact string equality of the uri.
				if (uri.equals(permissions.get(i).getUri().toString())) return true;
			}
		} catch (Exception e) {
			dispatchError(e);
		}
		return false;
	}
}
