/*
 * Entry point the runtime uses to create the extension context; the context type string is
 * ignored, and each request gets a new SAFExtensionContext.
 */
package com.lordeNia.saf;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SAFExtension implements FREExtension {

    @Override
    public FREContext createContext(String s) {
        return new SAFExtensionContext();
    }

    @Override
    public void dispose() {}

    @Override
    public void initialize() {}
}
