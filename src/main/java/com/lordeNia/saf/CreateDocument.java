/*
 * Reads the eight arguments of a create-document request and passes them unchanged to the
 * extension context's createFile, then returns null. Argument 2 is read before argument 1 so that
 * the content slot can be taken either as text or as a ByteArray.
 */
package com.lordeNia.saf;

import android.provider.DocumentsContract;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.nio.ByteBuffer;

public class CreateDocument implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        SAFExtensionContext extContext = (SAFExtensionContext) context;
        String mimeType = "text/plain";
        String documentName = "";
        byte[] bytes = null;
        String text = "";
        Boolean isBinary = false; // is bytearray content ?
        String initialUri = null;
        Boolean persist = false;
        Boolean isDir = false; // is directory to create ?
        Boolean editAsync = false; // edit document asynchronously

        try {
            documentName = args[0].getAsString();
            isBinary = args[2].getAsBool();

            // Binary content must be acquired before its buffer is read and released afterward.
            // The ByteArray's length sizes the array, so exactly that many bytes are copied.
            if (!isBinary) {
                text = args[1].getAsString();
            } else {
                try {
                    FREByteArray ba = (FREByteArray) args[1];
                    ba.acquire();
                    ByteBuffer buffer = ba.getBytes();
                    bytes = new byte[(int) ba.getLength()];

                    try {
                        buffer.get(bytes);
                        ba.release();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    // If the byte array can't be read, the error is reported and the function
                    // returns before createFile, so no document is requested.
                    extContext.dispatchError(e);
                    return null;
                }
            }

            mimeType = args[3].getAsString();
            isDir = args[4].getAsBool();

            // A directory request overrides whatever MIME type was passed, because providers
            // identify folders by MIME_TYPE_DIR.
            if (isDir) {
                mimeType = DocumentsContract.Document.MIME_TYPE_DIR;
            }
            persist = args[5].getAsBool();
            initialUri = args[6].getAsString();
            editAsync = args[7].getAsBool();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        // Whatever comes of the creation is left to createFile; this function always returns null
        // to its caller.
        extContext.createFile(
                documentName,
                text,
                isBinary,
                mimeType,
                persist,
                bytes,
                initialUri,
                editAsync
        );

        return null;
    }
}
