/*
 * Entry point of the keyboard extension: each createContext call ignores contextType and returns a
 * new KeyboardExtensionContext, while initialize and dispose do nothing.
 */
package com.lordeNia.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class KeyboardExtension implements FREExtension {

    @Override
    public FREContext createContext(String contextType) {
    	return new KeyboardExtensionContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }

}
