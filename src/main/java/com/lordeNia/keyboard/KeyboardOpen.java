/*
 * Shows the keyboard in the language given as the first argument, keeping the previous language
 * (initially en) if that argument can't be read. It loads layout level 1 when maj is false and
 * level 0 otherwise, then makes the view visible and enabled.
 */
package com.lordeNia.keyboard;

import android.inputmethodservice.Keyboard;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class KeyboardOpen implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		KeyboardExtensionContext divExtContext;
		divExtContext = (KeyboardExtensionContext)context;
		try {
			KeyboardInit.language = args[0].getAsString();
		} catch (FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
		}
		if(!KeyboardInit.maj){
			KeyboardInit.level = 1;
		}else 
			KeyboardInit.level = 0;
		
		// With language fr and level 0 the name is xml.keyboard_fr_0, which getResourceId resolves
		// by reflection to the field keyboard_fr_0 of the app's R$xml class, or to 0 if it isn't
		// found.
		KeyboardInit.mKeyboard = new Keyboard(divExtContext.getActivity(), (KeyboardInit.getResourceId("xml.keyboard_" + KeyboardInit.language + "_" + KeyboardInit.level)));
    	KeyboardInit.mKeyboardView.setKeyboard(KeyboardInit.mKeyboard);
    	KeyboardInit.mKeyboardView.setVisibility(View.VISIBLE);
		KeyboardInit.mKeyboardView.setEnabled(true);
	
		return null;
	}			 
   
}
