/*
 * Overwrites an existing document at a uri with text or bytes. Arguments are the uri, the payload,
 * a binary flag and an async flag; binary payloads are copied out of a byte array. Async calls go
 * to the context's editDocumentAsync and return null. Otherwise the document is opened here and
 * the context's editDocument result is returned as an FREObject. Exceptions go to dispatchError.
 */
package com.lordeNia.saf;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class EditDocumentFromUri implements FREFunction {
    public EditDocumentFromUri() {}

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = null;
        String text = "";
        // Never reassigned, so synchronous writes always ask the context not to dispatch an event.
        Boolean dispatchEvent = false;
        Boolean isBinary = false;
        Boolean async = false;
        byte[] bytes = null;

        try {
            uriString = args[0].getAsString();
            isBinary = args[2].getAsBool();
            // async is read before the payload, so a failing text read still leaves the chosen
            // mode in place.
            async = args[3].getAsBool();

            if(!isBinary)
                text = args[1].getAsString();
            else
            {
                try {
                    FREByteArray bArr = ((FREByteArray) args[1]);
                    bArr.acquire();
                    ByteBuffer byteBuf = bArr.getBytes();
                    bytes = new byte[(int) bArr.getLength()];
                    try {
                        byteBuf.get(bytes);
                        bArr.release();
                    } catch (Exception e) {}
                }
                catch (Exception e)
                {
                    bytes = null;
                    safContext.dispatchError(e);
                    // Returning here skips both write paths when the byte copy fails.
                    return null;
                }
            }
        }
        catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        FREObject resultObject = null;
        if(async)
            safContext.editDocumentAsync(Uri.parse(uriString), text, isBinary, bytes, async);
        else {
            try {
                // Mode "rwt" opens for read and write and truncates, so the new content replaces
                // the old instead of overwriting only its start.
                ParcelFileDescriptor pfd = safContext.getActivity().getContentResolver().openFileDescriptor(Uri.parse(uriString), "rwt");
                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                // The descriptor and its stream are passed to the context together with the uri;
                // this method does not close them.
                resultObject = FREObject.newObject(safContext.editDocument(Uri.parse(uriString), pfd, fileOutputStream, text, isBinary, bytes, dispatchEvent));
            } catch (Exception e) {
                safContext.dispatchError(e);
            }
        }
        return resultObject;
    }
}
