/*
 * Holds the banner layout and AdView that the four functions mapped below share by name; both stay
 * null until the banner function has run.
 */
package com.google.ads;

import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class BannerExtensionContext extends FREContext{
	public RelativeLayout layout = null;
	public AdView _adView = null;
	public BannerExtensionContext() { }

	@Override
	public void dispose()
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map with new function objects is built on each request.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("banner", new Banner());
		functionMap.put("bannerResize", new BannerResize());
		functionMap.put("bannerHide", new BannerHide());
		functionMap.put("bannerReload", new BannerReload());		
		return functionMap;

	}
}
