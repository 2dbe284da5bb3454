/*
 * Returns a uri string for a media collection or a storage path, or a boolean in one case. With
 * the second argument true, it only reports whether the device runs Android 10 (Q) or later.
 * Otherwise "Images", "Video" and "Audio" map to the MediaStore external content uris. Any other
 * value on Q or later is treated as a path on the primary volume through getPrimary. No match
 * gives an empty string.
 */
package com.lordeNia.saf;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GetMediaUri implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Context _context = ((SAFExtensionContext)context).getActivity().getApplicationContext();
        Uri uri = null;
        Boolean isOtherOrAndroidDataFile = false;

        try {
            String param = args[0].getAsString();
            isOtherOrAndroidDataFile = args[1].getAsBool();

            if(isOtherOrAndroidDataFile)
            {
                // This early return yields a boolean, not a string, so the caller must branch on
                // the flag it passed.
                return FREObject.newObject(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
            }

            if (param.equals("Images"))
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            else if (param.equals("Video"))
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if (param.equals("Audio"))
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                uri = getPrimary(param, _context);
        }
        catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){
            uri = null;
        }

        FREObject uriStr = null;
        try {uriStr = FREObject.newObject(uri != null ? uri.toString() : "");} catch (Exception e) {}

        return uriStr;
    }

    // Builds a document uri for the given path on the primary storage volume.
    public Uri getPrimary(String path, Context context)
    {
        // The primary volume's open-tree intent carries its root uri as EXTRA_INITIAL_URI, which
        // serves as the base.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume volume = sm.getPrimaryStorageVolume();
        String primaryRoot = ((Uri)volume.createOpenDocumentTreeIntent().getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)).toString();
        // Example: for a root ending in "/root/primary" and the path "DCIM/Camera", the result
        // ends in "/document/primary%3ADCIM%2FCamera"; the path's slashes are encoded, and %3A
        // joins it to the volume id.
        return Uri.parse(primaryRoot.replace("/root/", "/document/") + "%3A" + path.replace("/", "%2F"));
    }
}
