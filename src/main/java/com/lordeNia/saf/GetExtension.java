/*
 * Maps a mime type string to a file extension through the platform MimeTypeMap. A null, unreadable
 * or unknown type gives a null extension, which is still wrapped with FREObject.newObject. If
 * wrapping fails, the method returns null.
 */
package com.lordeNia.saf;

import android.webkit.MimeTypeMap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GetExtension implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject fileExtension = null;

        String mimeType = null;

        try {
            mimeType = args[0].getAsString();
        } catch (IllegalStateException e) {
        } catch (FRETypeMismatchException e) {
        } catch (FREInvalidObjectException e) {
        } catch (FREWrongThreadException e) {
        }

        String extension = null;
        if (mimeType != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // hasMimeType is checked first, so only types the map knows are looked up; "image/png"
            // gives "png", with no leading dot.
            if (mime.hasMimeType(mimeType))
                extension = mime.getExtensionFromMimeType(mimeType);
        }

        try {
            fileExtension = FREObject.newObject(extension);
        } catch (Exception e) {
        }

        return fileExtension;
    }
}
