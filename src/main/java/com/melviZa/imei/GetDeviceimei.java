/*
 * Reads the device's IMEI through TelephonyManager and its ANDROID_ID. It returns the IMEI wrapped
 * in a new ActionScript com.chi.imei.DeviceStats object and sends the ANDROID_ID to ActionScript
 * as a CHANGE status event.
 */
package com.melviZa.imei;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetDeviceimei implements FREFunction{

	 @Override
	    public FREObject call(FREContext context, FREObject[] args)
	    {
		    // Stays null if building the ActionScript object fails, and the function then returns
		    // null.
		    FREObject _object = null;
			DeviceimeiExtensionContext extensionContext = (DeviceimeiExtensionContext) context;
	        Activity act = extensionContext.getActivity();
	        
	        TelephonyManager phoneManager = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
	     	String imeiNumber = null;
	     	try { imeiNumber = phoneManager.getDeviceId(); }
	     	catch (SecurityException e) { } // no phone-state permission, or a recent platform: no IMEI, the ANDROID_ID stays
			
			String androidID = Secure.getString(act.getContentResolver(), Secure.ANDROID_ID); 

	     	Log.e("AIR_DeviceInfoNE", "GetDeviceInformationFunction called");
	     
	        try
	        {
	            FREObject freobject_imeinumber = FREObject.newObject(imeiNumber);
	            
	            FREObject[] args_publish = new FREObject[1];
	            args_publish[0] = freobject_imeinumber;
	            
	           // The IMEI, which may be null, is the only constructor argument of the ActionScript
	           // class.
	           _object = FREObject.newObject("com.chi.imei.DeviceStats", args_publish);
	          	
	        }
	        catch(Exception e)
	        {
	        	Log.e("AIR_VibratorNE", e.toString());
	        }
	        // The event is sent even when building the object failed, so ActionScript still gets
	        // the ANDROID_ID.
	        extensionContext.dispatchStatusEventAsync("CHANGE", androidID);
	        return _object;
	    }
	
}
