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
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("banner", (FREFunction) new Banner());
		functionMap.put("bannerResize", (FREFunction) new BannerResize());
		functionMap.put("bannerHide", (FREFunction) new BannerHide());
		functionMap.put("bannerReload", (FREFunction) new BannerReload());		
		return functionMap;

	}
}
