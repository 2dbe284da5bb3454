/*
 * Returns the oldest byte chunk queued on the context's shared bytesArray list as a new AIR
 * ByteArray and removes that chunk from the list. Returns null when the list is empty.
 */
package com.lordeNia.saf;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;

public class DocumentBA implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        SAFExtensionContext safContext = (SAFExtensionContext) context;

        FREByteArray byteArrayResult = null;
        int len = safContext.bytesArray.size();

        if (len == 0) {
            return  null;
        }

        byte[] bytesChunck;

        try {
            bytesChunck = safContext.bytesArray.remove(0);
            byteArrayResult = FREByteArray.newByteArray();
            // The length is set before acquire so that the buffer obtained afterward can hold the
            // whole chunk. acquire and release bracket the direct buffer access.
            byteArrayResult.setProperty("length", FREObject.newObject(bytesChunck.length));
            byteArrayResult.acquire();
            ByteBuffer buffer = byteArrayResult.getBytes();
            if (bytesChunck != null) {
                buffer.put(bytesChunck);
            }

            byteArrayResult.release();
        } catch (Exception e) {
        }

        return byteArrayResult;
    }
}
