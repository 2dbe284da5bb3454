package com.lordeNia.saf;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class ReadDocument implements FREFunction {

    public FREObject call(FREContext ctx, FREObject[] args) {

        SAFExtensionContext cont = (SAFExtensionContext) ctx;

        // Arguments
        String mime = "text/*";
        Boolean open = false;
        Boolean saveUri = false;
        Boolean readUri = false;
        String readUriContent = "";
        Boolean readOpen = false;
        Boolean readSaveUri = false;
        Boolean binary = false;
        Boolean async = false;

        // Get arguments
        try {
            mime = args[0].getAsString();
            open = args[1].getAsBool();
            saveUri = args[2].getAsBool();
            readUri = args[3].getAsBool();
            readUriContent = args[4].getAsString();
            readOpen = args[5].getAsBool();
            readSaveUri = args[6].getAsBool();
            binary = args[7].getAsBool();
            async = args[8].getAsBool();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        // Launch
        cont.readFile(mime, open, saveUri, readUri, readUriContent, readOpen, readSaveUri, binary, async);

        return null;
    }

}
