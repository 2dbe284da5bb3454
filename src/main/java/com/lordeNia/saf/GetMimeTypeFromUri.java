/*
 * Returns the mime type that the content resolver reports for a uri string, wrapped as an
 * FREObject. Parsing and the getType call run outside any try block; only the wrapping of the
 * result is guarded. A null type from the resolver is wrapped as it is.
 */
package com.lordeNia.saf;

import android.content.Context;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GetMimeTypeFromUri implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject fileMimeType = null;
        Context _context = ((SAFExtensionContext)context).getActivity().getApplicationContext();

        String _uri = null;

        try {_uri = args[0].getAsString();} catch (IllegalStateException e) {} catch (FRETypeMismatchException e) {} catch (FREInvalidObjectException e) {} catch (FREWrongThreadException e) {}

        Uri uri = Uri.parse(_uri);
        String type = _context.getContentResolver().getType(uri);

        try {
            fileMimeType = FREObject.newObject(type);
        } catch (Exception e) {
        }

        return fileMimeType;
    }
}
