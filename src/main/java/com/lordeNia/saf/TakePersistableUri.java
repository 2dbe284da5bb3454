/*
 * Exposed to ActionScript as "takePersistableUri", this function reads a URI string from its first
 * argument and asks the content resolver to persist read and write access to it across app
 * restarts. It first scans the app's persisted grants and only takes a new grant when that exact
 * URI string is absent. Failures while taking the grant reach ActionScript as ERROR events through
 * the shared context, and the call always returns null.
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

public class TakePersistableUri implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        SAFExtensionContext context = (SAFExtensionContext) freContext;

        // Argument conversion errors are swallowed, so the URI keeps this default when the first
        // argument cannot be read as a string.
        String uri = "";
        try {
            uri = freObjects[0].getAsString();

        } catch (FRETypeMismatchException e) {
        } catch (FREInvalidObjectException e) {
        } catch (FREWrongThreadException e) {
        }

        if (!isPersistableUriPermission(uri, context)) {
            takePersistableUriPermission(Uri.parse(uri), context);
        } 
        return null;
    }

    /**
     * Tries to persist the uri of the already opened file.
     * 
     * @param uri uri to persist
     * @param context The extension context
     */
    private void takePersistableUriPermission(Uri uri, SAFExtensionContext context) {
        try {
            // Both read and write flags are always requested, not masked by an incoming intent's
            // flags, so the resolver throws if the app was not granted both.
            final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | 
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            context.getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);

        } catch (Exception e){
            context.dispatchError(e);
        }
    }

    /**
     * Checks if a persistable URI is present.
     *
     * @param uri The uri of the file
     * @param context The extension context
     */
    private Boolean isPersistableUriPermission(String uri, SAFExtensionContext context) {
        try {
            List<UriPermission> permissions = context.getActivity().getContentResolver().
                    getPersistedUriPermissions();
            for (int i = 0; i < permissions.size(); i++) {
                // Matching is an exact string comparison, so differently encoded forms of the same
                // URI count as not persisted.
                if (uri.equals(permissions.get(i).getUri().toString())) return true;
            }
        } catch (Exception e) {

        }
        // A failure while listing grants also lands here, so call() goes on to try taking the
        // grant.
        return false;
    }
}
