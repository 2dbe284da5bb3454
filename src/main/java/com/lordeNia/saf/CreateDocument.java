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
        String parentUriStr = "";
        byte[] bytes = null;
        String text = "";
        Boolean isBinary = false; // is bytearray content ?
        String documentName = null;
        Boolean editAsync = false; // edit document asynchronously
        Boolean isDir = false; // is directory to create ?
        Boolean persist = false;

        try {
            parentUriStr = args[0].getAsString();
            isBinary = args[2].getAsBool();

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
                    extContext.dispatchError(e);
                    return null;
                }
            }

            mimeType = args[3].getAsString();
            isDir = args[4].getAsBool();

            if (isDir) {
                mimeType = DocumentsContract.Document.MIME_TYPE_DIR;
            }
            editAsync = args[5].getAsBool();
            documentName = args[6].getAsString();
            persist = args[7].getAsBool();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        extContext.createFile(
                parentUriStr,
                text,
                isBinary,
                mimeType,
                editAsync,
                bytes,
                documentName,
                persist
        );

        return null;
    }
}
