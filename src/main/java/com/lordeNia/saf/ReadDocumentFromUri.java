/*
 * Reads one document by URI, either at once or through the context's async reader. For immediate
 * reads, readTextFile and readBytes open an input stream with the content resolver and pass it to
 * the context's readers. The result is then wrapped as an FREObject string or an FREByteArray.
 * Failures go to dispatchError and yield null.
 */
package com.lordeNia.saf;

import android.content.ContentResolver;
import android.net.Uri;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ReadDocumentFromUri implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;

        // Arguments
        String uri = "";
        Boolean isBinary = false;
        Boolean async = false;

        try {
            uri = args[0].getAsString();
            isBinary = args[1].getAsBool();
            async = args[2].getAsBool();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        // Synchronous reads return their wrapped result directly; the async branch falls through
        // to return null.
        if(!async) {

            if (!isBinary)
                return readTextFile(Uri.parse(uri), cont);
            else
                return readBytes(Uri.parse(uri), cont);

        }else{

            cont.readFileAsync(Uri.parse(uri), isBinary, true, async, 0, 1);
        }

        return null;
    }

    public FREByteArray readBytes(Uri uri, SAFExtensionContext cont) {
        FREByteArray bytes = null;
        try {
            ContentResolver cr = cont.getActivity().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            byte[] data = cont.readBytes(uri, inputStream);
            bytes = FREByteArray.newByteArray();
            // The length is set before acquire so the buffer from getBytes is large enough to hold
            // all of data.
            bytes.setProperty("length", FREObject.newObject(data.length));
            // acquire exposes the ByteArray's memory through getBytes, and release hands it back
            // to the runtime once the copy is done.
            bytes.acquire();
            final ByteBuffer byteBuffer = bytes.getBytes();
            if (data != null) {
                byteBuffer.put(data);
            }
            bytes.release();
        } catch (Exception e) {
            cont.dispatchError(e);
        }
        return bytes;
    }

    public FREObject readTextFile(Uri uri, SAFExtensionContext cont) {

        FREObject txt = null;

        try {
            ContentResolver cr = cont.getActivity().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            String content = cont.readTextFile(uri, inputStream);
            txt = FREObject.newObject(content);
        } catch (Exception e) {
            cont.dispatchError(e);
        }

        return txt;
    }
}
