/*
 * Entry point of the banner extension; every context it creates is a new BannerExtensionContext.
 */
package com.google.ads;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BannerExtension implements FREExtension{

	@Override
	public FREContext createContext(String arg0) 
	{		
		return new BannerExtensionContext();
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
