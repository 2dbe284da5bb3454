package com.lordeNia.saf;

import android.app.Activity;
import android.net.Uri;
import android.provider.DocumentsContract;

public class DocumentUtil {
	public static Boolean isDirectory(String mime)
    {
		// A provider may report no type, giving a null mime; equals then returns false.
		return DocumentsContract.Document.MIME_TYPE_DIR.equals(mime);
    }
	
	public static Boolean isDirectoryFromUri(Activity activity, Uri uri)
    {
		String mime = activity.getContentResolver().getType(uri);
		return isDirectory(mime);
    }

	// Turns a tree uri into a document uri; uris that already name a document are returned as parsed.
	public static Uri buildDocumentUriUsingTree(String uriString)
	{
		Uri uri = Uri.parse(uriString);
		try {
			// getDocumentId throws for uris without a document segment, and that marks a tree uri
			// to convert.
			DocumentsContract.getDocumentId(uri);
		}catch (Exception e){
			try {
				// If this conversion also fails, the parsed uri is returned unchanged.
				uri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
			}catch (Exception ne){}
		}
		return uri;
	}

}
