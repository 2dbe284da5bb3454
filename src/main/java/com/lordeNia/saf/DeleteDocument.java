/*
 * Forwards a delete request to the context's deleteFile with a MIME type filter, a starting URI
 * and a multiple-selection flag, then returns null. Argument slots: 0 MIME type, 1 folder flag, 2
 * initial URI, 3 multiple-selection flag.
 */
package com.lordeNia.saf;

import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class DeleteDocument implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext extContext = (SAFExtensionContext) context;
        String mimeType = "text/plain";
        Boolean isDir = false; // is directory to delete ?
        Boolean multipleSelection = false; // select several documents
        String initialUri = null;

        try {
            mimeType = args[0].getAsString();
            isDir = args[1].getAsBool();

            // For a folder request, the given MIME type is replaced with MIME_TYPE_DIR before it
            // is forwarded.
            if (isDir) {
                mimeType = DocumentsContract.Document.MIME_TYPE_DIR;
            }

            initialUri = args[2].getAsString();
            multipleSelection = args[3].getAsBool();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        extContext.deleteFile(mimeType, initialUri, multipleSelection);

        return null;
    }
}
