/*
 * Answers an ActionScript call with KeyboardInit.mKeyboard's height wrapped as an ActionScript
 * number; any exception, including a null mKeyboard, makes the call return null.
 */
package com.lordeNia.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeyboardSize implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject r = null;
		try
        {	
			// renvoie la hauteur en pixels du clavier ouvert
			int height = KeyboardInit.mKeyboard.getHeight();
			r = FREObject.newObject(height);
             
        } catch (Exception e) {
           return null;
        }
        return r;
	}			 

}
