/*
 * Releases a persisted read and write grant on one URI. call reads the URI string, and
 * isPersistableUriPermission looks for an exact string match in the activity's persisted
 * permissions. Only when a match is found does releasePersistableUriPermission drop the grant.
 * call returns null whatever happens, and exceptions from these steps are swallowed without being
 * reported.
 */
package com.lordeNia.saf;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.List;

public class RemovePersistableUri implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;

        String deleteUri = "";

        try {
            deleteUri = args[0].getAsString();
        } catch (FRETypeMismatchException e) {
        } catch (FREInvalidObjectException e) {
        } catch (FREWrongThreadException e) {
        }

        // A URI that is not in the persisted list is left untouched.
        if(isPersistableUriPermission(deleteUri, cont))
            releasePersistableUriPermission(Uri.parse(deleteUri), cont);

        return null;
    }

    private void releasePersistableUriPermission(Uri uri, SAFExtensionContext cont) {

        try {
            // The read and write flags are combined so that both are released in a single call.
            cont.getActivity().getContentResolver()
                    .releasePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e) {}
    }

    private Boolean isPersistableUriPermission(String uri, SAFExtensionContext cont) {
        
        Boolean isPersistable = false;

        try {
            List<UriPermission> persistableUris = cont.getActivity().getContentResolver()
                    .getPersistedUriPermissions();
            
            for(int i=0;i<persistableUris.size();i++){

                String currentUri =
                        persistableUris.get(i).getUri().toString();
                
                if(uri.equals(currentUri)) {
                    isPersistable = true;
                    break;
                }
            }
            
        } catch (Exception e) {}

        // This is false when the permission list cannot be fetched or holds no exact match.
        return isPersistable;
    }
}
