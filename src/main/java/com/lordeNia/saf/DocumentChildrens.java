/*
 * Lists the documents under a folder URI and returns their URIs as a JSON array string.
 * DocumentUtil.buildDocumentUriUsingTree converts the string, then listFiles queries the provider
 * for that document's children. In recursive mode, listFiles calls itself on each child whose MIME
 * type marks a folder. URIs are collected in query order, with each folder's descendants placed
 * right after the folder.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class DocumentChildrens implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext extContext = (SAFExtensionContext) context;
        Uri parentDocumentUri;
        String parentDocumentUriStr = "";
        Boolean recursive = false;

        try {
            parentDocumentUriStr = args[0].getAsString();
            recursive = args[1].getAsBool();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        Activity activity = extContext.getActivity();

        parentDocumentUri = DocumentUtil.buildDocumentUriUsingTree(parentDocumentUriStr);

        Uri[] documentsUri = listFiles(activity.getApplicationContext(), parentDocumentUri, recursive);

        String[] urisStr = new String[documentsUri.length];

        for (int i = 0; i < documentsUri.length; i++) {
            urisStr[i] = String.valueOf(documentsUri[i]);
        }

        // An empty folder or a failed query gives an empty list, so the caller receives "[]".
        String result = new JSONArray(Arrays.asList(urisStr)).toString();
        FREObject resultObject = null;

        try {
            resultObject = FREObject.newObject(result);
        } catch (Exception e) {
        }

        return resultObject;
    }

    /**
     * Child URIs are built against rootUri's tree, so they stay under the same tree grant. A query
     * failure ends the walk, and whatever was gathered up to that point is returned.
     */
    public static Uri[] listFiles(Context context, Uri rootUri, Boolean recursive) {
        final ContentResolver resolver = context.getContentResolver();
        // The children query needs rootUri's own document id, which getDocumentId extracts from
        // the document URI.
        final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(rootUri,
                DocumentsContract.getDocumentId(rootUri));
        ArrayList<Uri> results = new ArrayList<Uri>();

        Cursor c = null;

        try {
            // Only two columns are requested: column 0 is the document id used to build each child
            // URI, and column 1 is the MIME type used to spot folders.
            c = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_MIME_TYPE},
                    null, null, null);
            while (c.moveToNext()) {

                Uri uri = DocumentsContract.buildDocumentUriUsingTree(rootUri, c.getString(0));
                String uriStr = uri.toString();

                // trashed documents are only listed, and subfolders walked, when the flag is set
                if (!recursive) {
                    if (!uriStr.contains(".trashed-")) {
                        results.add(uri);
                    }
                } else {
                    results.add(uri);
                    if (DocumentsContract.Document.MIME_TYPE_DIR.equals(c.getString(1))) {
                        results.addAll(Arrays.asList(listFiles(context, uri, recursive)));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(c);
        }

        return results.toArray(new Uri[results.size()]);
    }

    /**
     * Closes a cursor or stream. Runtime exceptions from close are rethrown, while checked ones
     * are ignored.
     */
    static final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
