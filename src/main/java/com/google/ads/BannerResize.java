/*
 * Moves the banner to a new top margin by replacing its layout parameters inside the layout that
 * Banner created.
 */
package com.google.ads;

import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BannerResize implements FREFunction{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
    	BannerExtensionContext divExtContext = (BannerExtensionContext) context;
        try
        {
            int margin = args[0].getAsInt();
            
            RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams
            (RelativeLayout.LayoutParams.FILL_PARENT,
             RelativeLayout.LayoutParams.FILL_PARENT);
            
            // A margin of 80 puts the banner's top 80 pixels below the top of the layout.
            _params.setMargins(0,margin,0,0);
            
			// If no ad has loaded yet, the AdView is not a child of the layout and
			// updateViewLayout throws; the catch drops that error.
			divExtContext.layout.updateViewLayout(divExtContext._adView, _params);
		}
		catch (Exception e)
		{
		}
        return null;
    }

}
