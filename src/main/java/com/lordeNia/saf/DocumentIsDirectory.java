/*
 * Reports, as an FREObject boolean, whether a uri has the documents contract's directory mime
 * type. The uri is first turned from tree form into document form. An unreadable argument leaves
 * the uri empty. Any exception goes to dispatchError, and null is returned.
 */
package com.lordeNia.saf;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class DocumentIsDirectory implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = "";
        try {
            // Read failures are ignored, so an empty string is normalised and queried instead.
            uriString = args[0].getAsString();
        }catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        Activity activity = safContext.getActivity();

        FREObject isDirectory = null;
        try {
            isDirectory = FREObject.newObject(DocumentUtil.isDirectoryFromUri(activity, DocumentUtil.buildDocumentUriUsingTree(uriString)));
        } catch (Exception e) {
            safContext.dispatchError(e);
        }
        return isDirectory;
    }
}
