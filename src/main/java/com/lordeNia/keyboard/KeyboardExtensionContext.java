/*
 * Exposes the keyboard functions to the runtime under their string names. Each getFunctions call
 * builds a new map of new function objects. These objects share state only through the static
 * fields of KeyboardInit, so keyboardInit must run before keyboardOpen, keyboardClose or
 * keyboardResize.
 */
package com.lordeNia.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class KeyboardExtensionContext extends FREContext {

    public KeyboardExtensionContext(){
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
    	Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
     
        functionMap.put("keyboardInit", new KeyboardInit());
        functionMap.put("keyboardOpen", new KeyboardOpen());
        functionMap.put("keyboardClose", new KeyboardClose());
        functionMap.put("keyboardSize", new KeyboardSize());
        functionMap.put("keyboardResize", new KeyboardResize());
        functionMap.put("keyboardActivityLost", new KeyboardActivityLost());
        functionMap.put("keyboardMaj", new KeyboardMaj());
        functionMap.put("keyboardRestoreContext", new KeyboardRestoreContext());

        return functionMap;
    }
    
    @Override
    public void dispose() {
    }
}
