package com.lordeNia.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Builds the keyboard view and keeps it and its layout state in statics that every other keyboard
 * function reads. Those functions assume this call has already run.
 */
public class KeyboardInit implements FREFunction {
	// déclaration des variables du clavier
	public static Keyboard mKeyboard;
	public static KeyboardView mKeyboardView;
	public static ViewGroup rootView;
	public static ViewGroup relativeLayout;
	private Vibrator vb;
	public static Activity activity;
	public static String language = "en";
	public static int level = 0;
	public static boolean maj = true;
	public static KeyboardExtensionContext divExtContext;
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// Permet de recuperer la classe KeyboardExtensionContext -> extends FREContext
		divExtContext = (KeyboardExtensionContext)context;
		// Je récupère l'instance d'activity, elle me permet d'avoir le "vrai" contexte de l'application
		activity = divExtContext.getActivity();
		// L'argument reçu en paramètre permet de gérer la casse du clavier
		try {
			// Only "true", in any case, turns uppercase on; any other string gives false. If the
			// argument can't be read, maj keeps its previous value.
			maj = Boolean.parseBoolean(args[0].getAsString());
		} catch (FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
		}
		CustomKeyboard(activity);
		// Fetched after the view is built. The key listener checks for null, so keys still work
		// without a vibrator.
		vb = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		return null;
	}			 
   
	private void CustomKeyboard (Activity activity) {
		// crée une vue de clavier vide avec l'activité passée en parametre
		mKeyboardView = new KeyboardView(activity, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
		// recupere la vue de base de l'activité
		rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		// et ajout d'une couche d'affichage
		relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rparams);
        // The overlay fills the content view, so ALIGN_PARENT_BOTTOM puts the keyboard at the
        // bottom of the screen.
        rootView.addView(relativeLayout);
        // gestion du positionnement en bas de la page
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mKeyboardView.setLayoutParams(layoutParams);
        // je rend le clavier focusable
		mKeyboardView.setFocusable(true);
		mKeyboardView.setFocusableInTouchMode(true);
		// le clavier est caché par défaut
		mKeyboardView.setVisibility(View.GONE);
		// j'ajoute le clavier à ma couche
		relativeLayout.addView(mKeyboardView);
		// enleve l'aperçu de bloc texte au dessus de la touche pressée
	    mKeyboardView.setPreviewEnabled(false);
	    // permet d'ecouter les différents events clavier que l'utilisateur pourra déclencher
	    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	    // garde le clavier système toujours caché
	    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Codes 14, 15, 12 and 10 only switch the layout level and are not sent to ActionScript. Every
	 * other code, including 8 and 13, goes out as its decimal string in an INPUT event.
	 */
	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override public void onKey(int key, int[] keyCodes) {
	        	if(key == 8){
	        		divExtContext.dispatchStatusEventAsync("INPUT", "8");
	        	}
	        	else if(key == 13){
	        		divExtContext.dispatchStatusEventAsync("INPUT", "13");
	        	}else if(key == 14){
	        		level = 1;
	        		maj = false;
	        		// The layout is looked up as keyboard_<language>_<level>, e.g. "en" at level 1
	        		// gives xml.keyboard_en_1.
	        		mKeyboard = new Keyboard(activity, (KeyboardInit.getResourceId("xml.keyboard_" + language + "_" + level)));
	        		mKeyboardView.setKeyboard(mKeyboard);
					
				}else if(key == 15){
					// From level 2 or 3 while lowercase, go back to level 1. Anything else resets
					// to level 0 and uppercase.
					if((level == 2 || level == 3) && !maj){
						level = 1;
					}else{
						level = 0;
						maj = true;
					}
					mKeyboard = new Keyboard(activity, (KeyboardInit.getResourceId("xml.keyboard_" + language + "_" + level)));
	        		mKeyboardView.setKeyboard(mKeyboard);
				}else if(key == 12){
					level = 2;
					mKeyboard = new Keyboard(activity, (KeyboardInit.getResourceId("xml.keyboard_" + language + "_" + level)));
	        		mKeyboardView.setKeyboard(mKeyboard);
				}else if(key == 10){
					level = 3;
					mKeyboard = new Keyboard(activity, (KeyboardInit.getResourceId("xml.keyboard_" + language + "_" + level)));
	        		mKeyboardView.setKeyboard(mKeyboard);
				}else{
					String process = Integer.toString(key);
					divExtContext.dispatchStatusEventAsync("INPUT", process);
				}
	        
	        // A 10 ms pulse follows every key, layout switches included. A failure to vibrate,
	        // such as a missing permission, is swallowed.
	        if(vb != null){
				try {
					vb.vibrate(10);
				} catch (Exception e) {
				}
			}
        }         
        @Override public void onPress(int primaryCode) {
        }          
        @Override public void onRelease(int primaryCode) {
        }
        @Override public void onText(CharSequence text) {
        }
        @Override public void swipeDown() {
        }
        @Override public void swipeLeft() {
        }
        @Override public void swipeRight() {
        }
        @Override public void swipeUp() {
        }
    };
     
    /**
     * resourceName must be "type.name". The name is read by reflection from <package>.R$type, e.g.
     * "xml.keyboard_en_0" reads field keyboard_en_0 of R$xml. Returns 0 if the class or field
     * isn't found. Needs activity set.
     */
    public static int getResourceId(String resourceName) {
        int returnable = 0;
        final String R = activity.getPackageName() + ".R$";
        String[] names = resourceName.split("\\.");
        try {
			returnable = Class.forName(R+names[0]).getField(names[1]).getInt(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        return returnable;
    } 
}
