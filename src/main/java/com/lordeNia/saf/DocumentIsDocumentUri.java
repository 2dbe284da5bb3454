/*
 * Tells the caller whether a string parses to a uri that DocumentsContract recognises as a
 * document uri, checked against the application context. It does no tree normalisation and reports
 * no errors: any exception is swallowed and null is returned instead of a boolean.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class DocumentIsDocumentUri implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = "";
        try {
            uriString = args[0].getAsString();
        }catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        Activity activity = safContext.getActivity();

        FREObject isDocumentUri = null;
        try {
            // The string is tested exactly as given, so a bare tree uri is judged in its own form.
            Uri uri = Uri.parse(uriString);
            isDocumentUri = FREObject.newObject(DocumentsContract.isDocumentUri(activity.getApplicationContext(), uri));

        } catch (Exception e) {
        }
        return isDocumentUri;
    }
}
