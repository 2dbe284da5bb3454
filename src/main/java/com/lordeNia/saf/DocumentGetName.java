/*
 * Returns either the display name or the size of a document, as a string, chosen by a second
 * argument that defaults to "name". Directories are detected through DocumentUtil. Their size is
 * reported as "-1", and their name is cut from the uri text by getDirName. Everything else falls
 * through to getFileNameFromURI, which takes a plain file name for file uris or otherwise queries
 * the content resolver. That includes directories asked for any key other than "size" or "name".
 * Exceptions are passed to the context's dispatchError.
 */
package com.lordeNia.saf;

import android.app.Activity;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class DocumentGetName implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = "";
        String param = "name";

        try {
            uriString = args[0].getAsString();
            // Reading stops at the first failing argument, so param keeps "name" whether the uri
            // read or the param read fails.
            param = args[1].getAsString();
        }catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        Activity activity = safContext.getActivity();

        FREObject name = null;
        try {
            Uri uri = DocumentUtil.buildDocumentUriUsingTree(uriString);
            if (DocumentUtil.isDirectoryFromUri(activity, uri)){
                if(param.equals("size")) {
                    name = FREObject.newObject("-1");
                    return name;
                }
                else
                {
                    if(param.equals("name")) {
                        name = FREObject.newObject(getDirName(uriString));
                        return name;
                    }
                }

            }

            // Reparses the raw string, so the lookup below targets the uri as given and not the
            // tree-derived document uri.
            uri = Uri.parse(uriString);
            String result = getFileNameFromURI(activity.getApplicationContext(), uri, param,safContext);
            name = FREObject.newObject(result);
        } catch (Exception e) {
            safContext.dispatchError(e);
        }
        return name;
    }
    /**
     * Resolves one key for one uri. A file-scheme uri asked for its name is answered from its path
     * without touching the resolver. Any other combination queries all columns and reads the first
     * row. A param other than "name" or "size" matches no case and returns null.
     */
    private String getFileNameFromURI(Context context, Uri uri, String param, SAFExtensionContext safContext) {
        String result = null;

        if ("file".equalsIgnoreCase(uri.getScheme()) && param.equals("name")) {
            result = new File(uri.getPath()).getName();
        } else {
            Cursor cursor = null;
            try {

                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the first row of the query is used.
                cursor.moveToFirst();
                switch (param)
                {
                    case "name": result = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)); break;
                    // The size column is read as a string, so callers get the byte count as text,
                    // in the same form as the "-1" given for directories.
                    case "size" : result = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)); break;
                }
            } catch (Exception e)
            {
                safContext.dispatchError(e);
            }
            finally {
                // Closing in finally releases the cursor both after a successful read and after a
                // dispatched error.
                if (cursor!=null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    // Takes the last path segment of a directory uri, also when it is percent-encoded.
    private String getDirName(String uri) throws UnsupportedEncodingException {
       int lastSlashPosition = uri.lastIndexOf("/");
       int lastEncodedSlashPosition = uri.lastIndexOf("%2F");
       int lastEncodedTwoPointsPosition = uri.lastIndexOf("%3A");

       boolean isTwoPointsAtTheEnd = false;

       if(lastEncodedTwoPointsPosition != -1)
       {
           if((lastEncodedTwoPointsPosition + 3) == uri.length())
           {
               isTwoPointsAtTheEnd = true;
               lastEncodedTwoPointsPosition = -1;
           }
       }



        String name = null;
        // Whichever separator occurs last wins; the +3 skips the three characters of an encoded
        // separator.
        if(lastEncodedSlashPosition > lastSlashPosition && lastEncodedSlashPosition > lastEncodedTwoPointsPosition)
            name = uri.substring(lastEncodedSlashPosition + 3);
        else if(lastEncodedTwoPointsPosition > lastSlashPosition && lastEncodedTwoPointsPosition > lastEncodedSlashPosition)
            name = uri.substring(lastEncodedTwoPointsPosition + 3);
        else if(lastSlashPosition > 9)
        {
            if (!isTwoPointsAtTheEnd)
                name = uri.substring(lastSlashPosition + 1);
            else
                name = uri.substring(lastSlashPosition + 1, uri.length() - 3);
        }

        // The chosen segment is percent-decoded as UTF-8, so "My%20Files" becomes "My Files".
        return java.net.URLDecoder.decode(name, StandardCharsets.UTF_8.name());
    }
}
