/*
 * Answers whether a uri names an existing document or directory, as an FREObject boolean. The uri
 * is first put in document form; a directory mime type answers true at once. Otherwise existence
 * is tested by opening and closing an input stream on the uri exactly as given. Exceptions outside
 * that probe go to the context's dispatchError, and the result stays null.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.InputStream;

public class DocumentExist implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        SAFExtensionContext safContext = (SAFExtensionContext)context;
        String uriString = "";
        try {
            // If the argument cannot be read as a string, uriString stays empty and is still
            // normalised and probed.
            uriString = args[0].getAsString();
        }catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e){}

        Activity activity = safContext.getActivity();

        FREObject isExist = null;
        try {
            Uri uri = DocumentUtil.buildDocumentUriUsingTree(uriString);
            if (DocumentUtil.isDirectoryFromUri(activity, uri)){
                isExist = FREObject.newObject(true);
            }
            else {
                boolean is = false;
                Uri u = Uri.parse(uriString);
                if(u != null) {
                    try {
                        // Any failure to open counts as not existing, since it lands in the inner
                        // catch; a null stream fails at close and lands there too.
                        InputStream in = activity.getContentResolver().openInputStream(u);
                        in.close();
                        is = true;
                    } catch (Exception e) {
                        is = false;
                    }
                }

                isExist = FREObject.newObject(is);
            }
        } catch (Exception e) {
            safContext.dispatchError(e);
        }
        return isExist;
    }
}
