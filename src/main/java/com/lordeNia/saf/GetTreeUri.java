/*
 * Returns the document-form uri string built by DocumentUtil.buildDocumentUriUsingTree. A uri that
 * already yields a document id comes back as parsed, while a tree uri becomes the document uri of
 * its tree root. An unreadable argument is treated as an empty string; exceptions yield null.
 */
package com.lordeNia.saf;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GetTreeUri implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = "";
        try {
            uriString = args[0].getAsString();
        }catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        FREObject treeUri = null;
        try {
            treeUri = FREObject.newObject(DocumentUtil.buildDocumentUriUsingTree(uriString).toString());
        } catch (Exception e) {
        }
        return treeUri;
    }
}
