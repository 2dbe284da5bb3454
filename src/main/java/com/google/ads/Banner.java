/*
 * Shows an AdMob banner for the AIR app. Each call builds a new full-screen RelativeLayout over
 * the activity and a new AdView, and stores both in the shared BannerExtensionContext so
 * BannerResize and BannerHide can reach them later. The view joins the layout only once an ad has
 * loaded. Ad lifecycle steps reach ActionScript as status events with the codes LOAD, FAILED,
 * OPEN, CLICK and CLOSE.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Banner implements FREFunction{

	private BannerExtensionContext divExtContext;

    public  static com.google.android.gms.ads.AdRequest adRequest;
    private RelativeLayout.LayoutParams _params;

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        divExtContext = (BannerExtensionContext) context;
        try
        {
            Activity adcontainer = context.getActivity();
            divExtContext.layout = new RelativeLayout(adcontainer);
            // Arguments by position are 0 for the ad unit id, 1 for the top margin in pixels and 2
            // for whether to ask for non-personalized ads; with fewer than three arguments the
            // call throws and ends in a FAILED event.
            int margin = args[1].getAsInt();
            Boolean advertLimit = args[2].getAsBool();

            // The container fills the whole activity, so the banner's place inside it is set only
            // by its margin.
            adcontainer.addContentView(divExtContext.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
           
            com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.BANNER;
     
            /* Create an ad. */
            divExtContext._adView = new AdView(adcontainer);
            divExtContext._adView.setAdUnitId(args[0].getAsString());
            divExtContext._adView.setAdSize(adSize);
           
            Bundle extras = new Bundle();
            
            if(advertLimit)
            {
            	// When the flag is true the request carries npa=1 in the AdMob adapter extras;
            	// when it is false the bundle stays empty.
            	extras.putString("npa","1");
            }
            
            /* Initiate a generic request to load it with an ad. */
            adRequest =new com.google.android.gms.ads.AdRequest.Builder()              
              	  .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                  .build();
            
            _params = new RelativeLayout.LayoutParams
            (RelativeLayout.LayoutParams.FILL_PARENT,
             RelativeLayout.LayoutParams.FILL_PARENT);

            // Positions the banner to the centre top of the activity
            _params.setMargins(0,margin,0,0);            
            
            // The banner gets margins of (0, margin, 0, 0) and is centred horizontally, so a
            // margin of 50 puts its top 50 pixels below the top of the layout.
            _params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            
            divExtContext._adView.loadAd(adRequest);
            
            divExtContext._adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                	// a refreshed ad is loaded into the view that the layout already holds
                	if (divExtContext._adView.getParent() == null) divExtContext.layout.addView(divExtContext._adView,_params);
                	divExtContext.dispatchStatusEventAsync("LOAD", "");
                	
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Load failures pass AdMob's numeric error code as text.
                    divExtContext.dispatchStatusEventAsync("FAILED", Integer.toString(errorCode.getCode()));
                }

                @Override
                public void onAdOpened() {
                    divExtContext.dispatchStatusEventAsync("OPEN", "");
                }

                @Override
                public void onAdClicked() {
                    divExtContext.dispatchStatusEventAsync("CLICK", "");
                }

                @Override
                public void onAdClosed() {
                    divExtContext.dispatchStatusEventAsync("CLOSE", "");
                }
            });

        }
        catch (Exception e)
        {
        	// Setup errors reuse the FAILED code but carry the exception's text rather than a
        	// numeric code.
        	divExtContext.dispatchStatusEventAsync("FAILED", e.toString());
        }
        return null;
    }
}
