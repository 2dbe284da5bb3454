/*
 * Tells the runtime, as a Boolean, whether the given URI string is one of the activity's persisted
 * URI permissions, checked by exact string comparison.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.content.UriPermission;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.List;

public class IsPersistableUri implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;
        Activity act = cont.getActivity();

        FREObject result = null;

        String checkUri = "";

        try {
            checkUri = args[0].getAsString();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        Boolean isPersistable=false;

        List<UriPermission> persistableUris = act.getContentResolver()
                .getPersistedUriPermissions();


        for(int i=0;i<persistableUris.size();i++){

            String currentUri =
                    persistableUris.get(i).getUri().toString();
                    
            // Equality is on Uri.toString(), so the same document written with different encoding
            // or casing does not match; the loop stops at the first hit.
            if(checkUri.equals(currentUri)) {
                isPersistable=true;
                break;
            }
        }

        try {
            // If wrapping the Boolean fails, the runtime receives null rather than false.
            result = FREObject.newObject(isPersistable);
        } catch (Exception e) {
        }

        return result;
    }
}
