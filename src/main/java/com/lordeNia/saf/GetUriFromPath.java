package com.lordeNia.saf;

import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

/**
 * Converts a path or file URI string to a file URI string. Returns null when the conversion
 * throws.
 */
public class GetUriFromPath implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        String path = "";

        try {
            path = args[0].getAsString();
        } catch (FRETypeMismatchException e) {
        } catch (FREInvalidObjectException e) {
        } catch (FREWrongThreadException e) {}

        FREObject uri = null;

        try {
            // Parsing first and keeping only the path part lets both a plain path and a file URI
            // string come back as a file URI.
            Uri converted = Uri.fromFile(new File(Uri.parse(path).getPath()));
            uri = FREObject.newObject(converted.toString());
        } catch (Exception e) {}

        return uri;
    }
}
