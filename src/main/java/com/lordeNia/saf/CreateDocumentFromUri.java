/*
 * Creates a file or folder directly inside a folder URI the caller supplies, then optionally
 * writes initial content into it. After the arguments are read, DocumentUtil turns the parent
 * string into a document URI and DocumentsContract.createDocument makes the child. A file is then
 * filled either through the context's editDocumentAsync or synchronously through editDocument,
 * whose result becomes the return value. A folder skips writing and only reports its new URI.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class CreateDocumentFromUri implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext extContext = (SAFExtensionContext) context;

        String mimeType = "text/plain";
        String parentUriStr = "";
        byte[] bytes = null;
        String text = "";
        Boolean isBinary = false;
        String documentName = "";
        Boolean editAsync = false;
        Boolean isDir = false;
        Activity activityContext;
        FREObject resultObject = null;
        Boolean persist = false;


        // Argument slots: 0 parent URI, 1 name, 2 text or ByteArray, 3 binary flag, 4 MIME type, 5
        // folder flag, 6 persist flag, 7 async flag.
        try {
            parentUriStr = args[0].getAsString();
            documentName = args[1].getAsString();
            isBinary = args[3].getAsBool();
            mimeType = args[4].getAsString();
            isDir = args[5].getAsBool();
            if (isDir) {
                mimeType = DocumentsContract.Document.MIME_TYPE_DIR;
            }
            persist = args[6].getAsBool();
            editAsync = args[7].getAsBool();

            if (!isBinary) {
                text = args[2].getAsString();
            } else {
                try {
                    FREByteArray ba = (FREByteArray) args[2];
                    ba.acquire();
                    ByteBuffer buffer = ba.getBytes();
                    bytes = new byte[(int) ba.getLength()];

                    try {
                        buffer.get(bytes);
                        ba.release();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    extContext.dispatchError(e);
                    return null;
                }
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        try {

            activityContext = extContext.getActivity();

            Uri parentUri = DocumentUtil.buildDocumentUriUsingTree(parentUriStr);

            Uri resultUri = DocumentsContract.createDocument(
                    activityContext.getContentResolver(),
                    parentUri,
                    mimeType,
                    documentName
            );

            // Read and write grants are taken together, so a persisted URI can be reopened for
            // editing as well as for reading.
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

            if (persist) {
                activityContext.getContentResolver().takePersistableUriPermission(resultUri, flags);
            }

            // Whether content is written depends on the created URI, not on the isDir flag, so the
            // provider's view of the new document decides.
            if (!DocumentUtil.isDirectoryFromUri(activityContext, resultUri)) {

                if (editAsync) {
                    extContext.editDocumentAsync(resultUri, text, isBinary, bytes, editAsync);
                } else {

                    // Mode "rwt" opens the file for reading and writing and truncates it.
                    // dispatchEvent is false because editDocument's return value is handed back
                    // directly rather than sent as an event.
                    ParcelFileDescriptor pfd = extContext.getActivity().getContentResolver().openFileDescriptor(resultUri, "rwt");
                    FileOutputStream fileOutputStream =
                            new FileOutputStream(pfd.getFileDescriptor());
                    Boolean dispatchEvent = false;

                    resultObject = FREObject.newObject(
                            extContext.editDocument(
                                    resultUri,
                                    pfd,
                                    fileOutputStream,
                                    text,
                                    isBinary,
                                    bytes,
                                    dispatchEvent
                            )
                    );
                }
            } else {
                // Async callers receive a folder's URI as an "editDocument" status event; sync
                // callers get the URI string as the return value.
                if (editAsync) {
                    extContext.dispatchStatusEventAsync("editDocument", resultUri.toString());
                } else {
                    resultObject = FREObject.newObject(resultUri.toString());
                }
            }

        } catch (Exception e) {
            // Any failure in creating, granting permission or writing is reported here, and the
            // function returns null.
            extContext.dispatchError(e);
        }

        return resultObject;
    }
}
