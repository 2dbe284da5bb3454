/*
 * Calls handleBack, then reloads the layout for the current KeyboardInit.language and level into
 * the view, leaving its visibility unchanged; for example, en and 2 reload xml.keyboard_en_2.
 * keyboardInit must have run first.
 */
package com.lordeNia.keyboard;

import android.inputmethodservice.Keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeyboardResize implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		KeyboardExtensionContext divExtContext;
		divExtContext = (KeyboardExtensionContext)context;
		KeyboardInit.mKeyboardView.handleBack();
		KeyboardInit.mKeyboard = new Keyboard(divExtContext.getActivity(), (KeyboardInit.getResourceId("xml.keyboard_" + KeyboardInit.language + "_" + KeyboardInit.level)));
    	KeyboardInit.mKeyboardView.setKeyboard(KeyboardInit.mKeyboard);
		
		return null;
	}			 
   
}
