/*
 * Entry point of the device-id extension; createContext logs a line and returns a new
 * DeviceimeiExtensionContext whatever context type is asked for.
 */
package com.melviZa.imei;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DeviceimeiExtension implements FREExtension {

	
	@Override
	public FREContext createContext(String str) {
		Log.e("AIR_Deviceinfo", "Inside Create Context");
		return new DeviceimeiExtensionContext();
	}

	@Override
	public void dispose() 
	{
		
	}

	@Override
	public void initialize() 
	{
		
	}

}
