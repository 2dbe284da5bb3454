/*
 * Gathers the arguments for writing a new document and passes them to the context's editDocument;
 * the method always returns null. Slot zero holds text or a byte array, depending on the binary
 * flag in slot one. Mime type, persist flag, initial uri and async flag follow in slots two to
 * five. The write itself is carried out by the context.
 */
package com.lordeNia.saf;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.nio.ByteBuffer;

public class EditDocument implements FREFunction {
    public EditDocument() {}

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String text = "";
        Boolean persist = false;
        Boolean isBinary = false;
        String initialUri = null;
        String mimeType = "text/plain";
        Boolean async = false;
        byte[] data = null;

        try {
            // The binary flag is read first because it decides how slot zero is interpreted.
            isBinary = args[1].getAsBool();

            if(!isBinary)
                text = args[0].getAsString();
            else
            {
                try {
                    FREByteArray bArr = ((FREByteArray) args[0]);
                    // The byte array is acquired before its buffer is read and released after the
                    // copy, so data holds its own copy of the bytes.
                    bArr.acquire();
                    ByteBuffer byteBuf = bArr.getBytes();
                    data = new byte[(int) bArr.getLength()];
                    try {
                        byteBuf.get(data);
                        bArr.release();
                    } catch (Exception e) {}
                }
                catch (Exception e)
                {
                    data = null;
                    safContext.dispatchError(e);
                    // A failed byte-array read reports the error and returns before the context is
                    // called, so nothing is written.
                    return null;
                }
            }

            mimeType = args[2].getAsString();
            persist = args[3].getAsBool();
            initialUri = args[4].getAsString();
            async = args[5].getAsBool();
        }
        catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        // Reading stops at the first failing argument, and every later one keeps its default, such
        // as text/plain, no persist or synchronous.
        safContext.editDocument(text, mimeType, isBinary, data, persist, initialUri, async);
        return null;
    }
}
