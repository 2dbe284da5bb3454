/*
 * Computes the parent of a document or directory uri as a string by trimming its last path
 * segment. A uri that is not a directory is first rebuilt as a tree uri from its authority and
 * document id, so both kinds reach getParentDocumentUri in tree form. The trimming is purely
 * textual and uses the same separator rules as the name cutting in DocumentGetName.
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

public class GetParentDirectory implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Activity activity = ((SAFExtensionContext)context).getActivity();

        FREObject uriStr = null;
        String source = null;

        try {source = args[0].getAsString();} catch (FRETypeMismatchException e) {} catch (FREInvalidObjectException e) {} catch (FREWrongThreadException e) {}

        if(!DocumentUtil.isDirectoryFromUri(activity, DocumentUtil.buildDocumentUriUsingTree(source)))
        {
            Uri uri = Uri.parse(source);
            // For a plain document uri, getDocumentId supplies the id that becomes the tree uri's
            // document segment.
            Uri pathUri = DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), DocumentsContract.getDocumentId(uri));
            source = pathUri.toString();
        }

        try {uriStr = FREObject.newObject(getParentDocumentUri(source));} catch (Exception e) {}

        return uriStr;
    }

    private String getParentDocumentUri(String uri) {
        int lastSlashPosition = uri.lastIndexOf("/");
        int lastEncodedSlashPosition = uri.lastIndexOf("%2F");
        int lastEncodedTwoPointsPosition = uri.lastIndexOf("%3A");

        // An encoded ":" at the very end marks a volume root and is not treated as a separator.
        if(lastEncodedTwoPointsPosition != -1)
        {
            if((lastEncodedTwoPointsPosition + 3) == uri.length())
            {
                lastEncodedTwoPointsPosition = -1;
            }
        }

        String name = null;
        if(lastEncodedSlashPosition > lastSlashPosition && lastEncodedSlashPosition > lastEncodedTwoPointsPosition)
            name = uri.substring(0, lastEncodedSlashPosition);
        else if(lastEncodedTwoPointsPosition > lastSlashPosition && lastEncodedTwoPointsPosition > lastEncodedSlashPosition)
            name = uri.substring(0, lastEncodedTwoPointsPosition + 3);
        else if(lastSlashPosition > 9)
            name = uri.substring(0, lastSlashPosition);

        return name;
    }
}
