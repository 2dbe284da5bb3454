/*
 * Renames a document through DocumentsContract.renameDocument and returns the resulting document
 * URI string. The provider may give back a different URI that reflects the new name.
 */
package com.lordeNia.saf;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class RenameDocument implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;

        // Arguments
        String uri = "";
        String newName = "";

        try {
            uri = args[0].getAsString();
            newName = args[1].getAsString();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        Uri documentUri = null;

        try {
            documentUri = DocumentsContract.renameDocument(cont.getActivity().getContentResolver(),
                    Uri.parse(uri), newName);
        } catch (Exception e) {
            // On failure the error is dispatched and documentUri stays null.
            cont.dispatchError(e);
        }

        FREObject resultObject = null;
        try {
            // When documentUri is null this call throws and is caught, so the runtime receives
            // null after the dispatched error.
            resultObject = FREObject.newObject(documentUri.toString());
        } catch (Exception e) {
        }

        return resultObject;
    }

}
