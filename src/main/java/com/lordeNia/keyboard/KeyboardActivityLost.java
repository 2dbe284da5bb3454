package com.lordeNia.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Tells ActionScript whether the activity saved by keyboardInit differs from this context's
 * activity. True means the keyboard views still belong to the old activity.
 */
public class KeyboardActivityLost implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		KeyboardExtensionContext divExtContext;
		divExtContext = (KeyboardExtensionContext)context;
		FREObject r = null;
		try
        {	
			// verifie si l'activité sauvegardée par le keyboard est différente que l'activité de l'application en cours
			// si c'est vrai, cela veut dire que nous avons perdu l'activité de l'"AirMainActivity"
			Boolean lost = KeyboardInit.activity != divExtContext.getActivity();
			r = FREObject.newObject(lost);
             
        } catch (Exception e) {
           // Returns null instead of a Boolean if the result can't be wrapped.
           return null;
        }
        return r;
	}			 

}
