/*
 * Turns a URI string received from ActionScript into a filesystem path string. call reads the
 * first argument and passes it, with the activity's application context, to getPath. FRE errors
 * while reading the argument and any exception while building the result are swallowed, so
 * ActionScript then receives null. getPath answers only file URIs and external-storage documents
 * on the primary volume, and null for anything else.
 */
package com.lordeNia.saf;

import android.content.Context;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

public class GetPathFromUri implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) context;

        String uriString = "";

        try {
            uriString = args[0].getAsString();
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {}

        FREObject path = null;

        try {
            path = FREObject.newObject(getPath(uriString, cont.getActivity().getApplicationContext()));
        } catch (Exception e) {}

        return path;
    }

    // Inverse of GetUriFromPath and GetMediaUri.getPrimary: a file uri or a document of the primary storage volume.
    public String getPath(String uriString, Context context)
    {
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority()))
            return null;

        // Document ids look like "primary:Download/a.txt"; splitting with a limit of 2 gives
        // "primary" and "Download/a.txt", so any later colons stay inside the relative path.
        String[] documentId = DocumentsContract.getDocumentId(DocumentUtil.buildDocumentUriUsingTree(uriString)).split(":", 2);
        if (documentId.length < 2 || !documentId[0].equals("primary"))
            return null;

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        return new File(sm.getPrimaryStorageVolume().getDirectory(), documentId[1]).getPath();
    }
}
