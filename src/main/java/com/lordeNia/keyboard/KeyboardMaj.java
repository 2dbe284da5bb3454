/*
 * Returns the shared shift flag KeyboardInit.maj as a boolean object, or null if the conversion
 * throws. The flag starts true, keyboardInit sets it from its argument, and key presses change it.
 */
package com.lordeNia.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeyboardMaj implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject r = null;
		try
        {	
			// renvoie l'état majuscule du clavier
			boolean maj = KeyboardInit.maj;
			r = FREObject.newObject(maj);
             
        } catch (Exception e) {
           return null;
        }
        return r;
	}			 

}
