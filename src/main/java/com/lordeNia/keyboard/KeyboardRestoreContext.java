package com.lordeNia.keyboard;

import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeyboardRestoreContext implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		KeyboardExtensionContext divExtContext;
		divExtContext = (KeyboardExtensionContext)context;
		// rien à faire si aucune activité n'a été sauvegardée
		if(KeyboardInit.activity == null)
			return null;
		// Moves the existing overlay, with the keyboard in it, into the new activity's content
		// view. Removal must come before rootView is reassigned; afterwards the old parent is
		// unreachable.
		if(KeyboardInit.activity != divExtContext.getActivity()){
			// alors remplacer les instances de variables par les actuelles
			KeyboardInit.activity = divExtContext.getActivity();
			// suprime l'ancienne vue
			KeyboardInit.rootView.removeView(KeyboardInit.relativeLayout);
			// recree la vue de la nouvelle activité		
			KeyboardInit.rootView = (ViewGroup) divExtContext.getActivity().findViewById(android.R.id.content);
			// et ajout d'une couche d'affichage
			KeyboardInit.rootView.addView(KeyboardInit.relativeLayout);
		}
		return null;
	}
   
}
