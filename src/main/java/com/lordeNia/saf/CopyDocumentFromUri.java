/*
 * Copies one document into a target parent folder with DocumentsContract.copyDocument and returns
 * the new document's URI string to the AIR caller. call reads two string arguments and parses them
 * with Uri.parse. It then passes them to copyFile, which makes the provider call on the activity's
 * content resolver.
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

public class CopyDocumentFromUri implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext extContext = (SAFExtensionContext) context;
        FREObject result = null;

        String sourceDocumentUriStr = null;
        String targetParentDocUriStr = null;
        try {
            sourceDocumentUriStr = args[0].getAsString();
            targetParentDocUriStr = args[1].getAsString();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        // Both strings are parsed exactly as given, with no tree-to-document conversion, so
        // callers must pass document URIs that the provider accepts for copying.
        Uri sourceDocumentUri = Uri.parse(sourceDocumentUriStr);
        Uri targetParentDocUri = Uri.parse(targetParentDocUriStr);

        String newDocumentUri = copyFile(sourceDocumentUri, targetParentDocUri, extContext);

        try {
            result = FREObject.newObject(newDocumentUri);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns the copy's URI as a string. If copyDocument throws, the exception goes through
     * dispatchError first and null is returned, so the caller gets a null result plus an error
     * event.
     */
    private String copyFile(Uri sourceDocumentUri, Uri targetParentDocUri, SAFExtensionContext extContext) {
        String resultUri = null;
        try {

            Uri newFileUri = DocumentsContract.copyDocument(
                    extContext.getActivity().getContentResolver(),
                    sourceDocumentUri,
                    targetParentDocUri
            );

            resultUri = newFileUri.toString();
        } catch (Exception e) {
            extContext.dispatchError(e);
        } finally {
            return resultUri;
        }
    }
}
