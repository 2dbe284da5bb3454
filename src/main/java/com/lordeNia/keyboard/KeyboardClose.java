/*
 * Hides the keyboard view built by keyboardInit, which must run first: it calls handleBack, sets
 * the view to GONE and disables it, then returns null.
 */
package com.lordeNia.keyboard;

import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeyboardClose implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		closeKeyboard();
		return null;
	}			 
   
	private void closeKeyboard () {
		KeyboardInit.mKeyboardView.handleBack();
		KeyboardInit.mKeyboardView.setVisibility(View.GONE);
		KeyboardInit.mKeyboardView.setEnabled(false);
	}
}
