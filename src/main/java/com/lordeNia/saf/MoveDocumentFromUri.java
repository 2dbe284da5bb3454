/*
 * Moves a document from one parent directory to another through the Storage Access Framework. call
 * reads the document, source-parent and target-parent URI strings, and moveFile runs
 * DocumentsContract.moveDocument. The new document URI string goes back to the runtime, or null
 * when the move fails.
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

public class MoveDocumentFromUri implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;

        // Arguments
        String fileUri = null;
        String parentUri = null;
        String targetUri = null;

        FREObject mUri = null;

        try {
            fileUri = args[0].getAsString();
            parentUri = args[1].getAsString();
            targetUri = args[2].getAsString();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        // The argument order is document, current parent, then new parent, which matches
        // moveDocument's parameter order.
        String outputUri =
                moveFile(Uri.parse(fileUri), Uri.parse(parentUri), Uri.parse(targetUri), cont);

        try {
            mUri = FREObject.newObject(outputUri);
        } catch (Exception e) {
        }

        return mUri;
    }

    private String moveFile(Uri documentUri, Uri sourceParentUri, Uri targetUri,
                                SAFExtensionContext cont)
    {
        String outputUri=null;

        // Because the return sits in finally, the method yields outputUri in every case, and that
        // value is null after any failure has been dispatched.
        try {
            try {
                Uri uri = DocumentsContract.moveDocument(cont.getActivity()
                                .getContentResolver(), documentUri,
                        sourceParentUri, targetUri);

                // This is the URI the provider assigns to the moved document, which can differ
                // from the URI passed in.
                outputUri = uri.toString();

            } catch (Exception e) {
                cont.dispatchError(e);
            } catch (Throwable e) {
                // Throwables that are not Exceptions are wrapped so that dispatchError always
                // receives an Exception.
                cont.dispatchError(new Exception(e));
            }

        }finally {return outputUri;}
    }
}
