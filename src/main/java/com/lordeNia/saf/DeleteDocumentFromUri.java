/*
 * Deletes one document named by a URI string and returns a Boolean saying whether the deletion
 * went through. The string is converted by DocumentUtil.buildDocumentUriUsingTree before
 * DocumentsContract.deleteDocument runs on the activity's content resolver.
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

public class DeleteDocumentFromUri implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext extContext = (SAFExtensionContext) context;
        FREObject result = null;

        String documentUriStr = null;
        try {
            documentUriStr = args[0].getAsString();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        Uri documentUri = DocumentUtil.buildDocumentUriUsingTree(documentUriStr);

        Boolean success = deleteFile(documentUri, extContext);
        try {
            result = FREObject.newObject(success);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The result starts as true and becomes false only when deleteDocument throws, after the
     * exception has gone through dispatchError. So true means no exception was raised, and false
     * always comes with an error event.
     */
    private Boolean deleteFile(Uri documentUri, SAFExtensionContext extContext) {
        Boolean success = true;
        try {
            DocumentsContract.deleteDocument(
                    extContext.getActivity().getContentResolver(),
                    documentUri
            );
        } catch(Exception e){
            extContext.dispatchError(e);
            success = false;
        } finally {
            return success;
        }
    }
}
