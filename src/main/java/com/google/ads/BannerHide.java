/*
 * Shows or hides the banner: an argument of true sets it GONE, which frees its space, and false
 * makes it VISIBLE.
 */
package com.google.ads;

import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BannerHide implements FREFunction {
	
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
    	BannerExtensionContext divExtContext = (BannerExtensionContext) context;
        // Any error, such as a call before the banner exists, is dropped and null is returned.
        try
        {
			Boolean hide = args[0].getAsBool();
			if(hide)
			{
				divExtContext._adView.setVisibility(View.GONE);
			}
			else
			{
				divExtContext._adView.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			
		}
        return null;
    }

}
