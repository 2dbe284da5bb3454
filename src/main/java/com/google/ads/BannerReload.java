/*
 * Reloads the banner: casts the context to BannerExtensionContext, loads the shared
 * Banner.adRequest into its _adView again, drops any exception and returns null.
 */
package com.google.ads;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BannerReload implements FREFunction {
	
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
    	BannerExtensionContext divExtContext = (BannerExtensionContext) context;
        try
        {
			divExtContext._adView.loadAd(Banner.adRequest);
		}
		catch (Exception e)
		{
			
		}
        return null;
    }

}
