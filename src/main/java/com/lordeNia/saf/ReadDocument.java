/*
 * Forwards a document-opening request from the runtime to the extension context. Nine positional
 * arguments are read and passed unchanged to readFile, and call itself returns null.
 */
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
        Boolean isBase64 = false;
        Boolean readContent = false;
        Boolean persist = false;
        String uri = "";
        Boolean async = false;
        Boolean useImplicitIntent = false;
        Boolean openTree = false;
        Boolean multipleSelection = false;

        // Get arguments
        try {
            // Arguments are read in order, and the first failure stops the reads; for example, a
            // bad args[3] leaves persist, uri, async and the later flags at their defaults, while
            // mime, isBase64 and readContent keep the values already read.
            mime = args[0].getAsString();
            isBase64 = args[1].getAsBool();
            readContent = args[2].getAsBool();
            persist = args[3].getAsBool();
            uri = args[4].getAsString();
            async = args[5].getAsBool();
            useImplicitIntent = args[6].getAsBool();
            openTree = args[7].getAsBool();
            multipleSelection = args[8].getAsBool();
        } catch (FRETypeMismatchException e) {

        } catch (FREInvalidObjectException e) {

        } catch (FREWrongThreadException e) {

        }

        // Launch
        cont.readFile(mime, isBase64, readContent, persist, uri, async, useImplicitIntent, openTree, multipleSelection);

        // Whatever readFile produces is not returned through this call.
        return null;
    }

}
