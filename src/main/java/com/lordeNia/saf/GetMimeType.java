/*
 * Maps a file extension to a mime type through the platform MimeTypeMap, the reverse of
 * GetExtension. An unreadable argument or an extension the map does not know yields a wrapped
 * null. The lookup expects the extension without a dot, so "png" matches and ".png" does not.
 */
package com.lordeNia.saf;

import android.webkit.MimeTypeMap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GetMimeType implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject mimeType = null;

        String fileExtension = null;

        try {fileExtension = args[0].getAsString();} catch (IllegalStateException e) {} catch (FRETypeMismatchException e) {} catch (FREInvalidObjectException e) {} catch (FREWrongThreadException e) {}

        String type = null;
        if (fileExtension != null)
        {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            if(mime.hasExtension(fileExtension))
                type = mime.getMimeTypeFromExtension(fileExtension);
        }

        try {
            mimeType = FREObject.newObject(type);
        } catch (Exception e) {
        }

        return mimeType;
    }
}
