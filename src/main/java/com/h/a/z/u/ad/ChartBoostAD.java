/*
 * Drives a Chartboost interstitial through the SDK's shared instance, started with the app id and
 * signature from the config. load creates the session and marks the ad loaded, show(true) asks the
 * SDK to display an interstitial and show(false) sends a back press, and the activity's start and
 * stop are forwarded. SDK events reach the stored listener through the delegate below, which reads
 * it at callback time, so setListener takes effect for later events.
 */
package com.h.a.z.u.ad;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.json.JSONObject;

public class ChartBoostAD extends AbsAndroidAd {
	
	private static final String TAG = "Chartboost";
	private static final String KEY_CB_APPID = "chartboost_appid";
	private static final String KEY_CB_APPSIGN = "chartboost_appsignatures";
	Chartboost boost;

	@Override
	public void load(Activity context, JSONObject props, IAdListener ls) {
		super.load(context, props, ls);
		boost = Chartboost.sharedChartboost();
		if(boost!=null){
			boost.onCreate(context, props.optString(KEY_CB_APPID), props.optString(KEY_CB_APPSIGN), chartBoostDelegate);
			boost.startSession();
		}
		// Set even when no shared instance was returned, so isLoaded reports true after any load
		// call.
		isLoaded=true;
	}
	
	@Override
	public void show(boolean isshow, IAdListener ls, Object...args) {
		super.show(isshow, ls);
		if(isshow){
			boost.showInterstitial();
		}else{
			// The back press lets the SDK dismiss an interstitial that is on screen.
			boost.onBackPressed();
		}
	}
	
	@Override
	public void onStop() {
		if(boost!=null && context!=null)boost.onStop(context);
		super.onStop();
	}
	@Override
	public void onStart() {
		if(boost!=null && context!=null)boost.onStart(context);
		super.onStart();
	}
	
	@Override
	public boolean isLoaded() {
		return isLoaded;
	}
	
	@Override
	public String getName() {
		return "CHARTBOOST";
	}
	
	@Override
	public void destroy() {
		// The base destroy runs first and clears the context, then the SDK cache is cleared and
		// the instance dropped.
		super.destroy();
		if(boost!=null)boost.clearCache();
		boost = null;
	}
	
	/**
	 * Answers the should-request and should-display questions with true, logs most events under
	 * the Chartboost tag, and passes interstitial show, click, dismiss and load-failure events to
	 * the listener with their location; the more-apps callbacks report nothing to the listener.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
		}
		
		@Override
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
            return true;
        }
        
        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
            return true;
        }
        
        @Override
        public void didCacheInterstitial(String location)
        {
            Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
        }
        
		@Override
        public void didDismissInterstitial(String location)
        {
            // Caches the same location again right after dismissal so the next show for it has an
            // interstitial ready.
            boost.cacheInterstitial(location);
            Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
            // Dismissal is the only interstitial event reported as a hide; didCloseInterstitial
            // below only logs.
            if(listener!=null)listener.onAdHide(location);
        }
        
        @Override
        public void didCloseInterstitial(String location)
        {
            Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
        }
        
        @Override
        public void didClickInterstitial(String location)
        {
            Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
            if(listener!=null)listener.onAdClick(location);
        }
        
        @Override
        public void didShowInterstitial(String location)
        {
            Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
            if(listener!=null)listener.onAdShow(location);
        }
        
        @Override
        public boolean shouldDisplayLoadingViewForMoreApps()
        {
            return true;
        }
        
        @Override
        public boolean shouldRequestMoreApps()
        {
            return true;
        }
        
        @Override
        public boolean shouldDisplayMoreApps()
        {
            Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
            return true;
        }
        
        @Override
        public void didCacheMoreApps()
        {
            Log.i(TAG, "MORE APPS CACHED");
        }
        
        @Override
        public void didDismissMoreApps()
        {
            Log.i(TAG, "MORE APPS DISMISSED");
        }
        
        @Override
        public void didCloseMoreApps()
        {
            Log.i(TAG, "MORE APPS CLOSED");
        }
        
        @Override
        public void didClickMoreApps()
        {
            Log.i(TAG, "MORE APPS CLICKED");
        }
        
        @Override
        public void didShowMoreApps()
        {
            Log.i(TAG, "MORE APPS SHOWED");
        }
        
        @Override
        public boolean shouldRequestInterstitialsInFirstSession()
        {
            return true;
        }
        
        @Override
        public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error)
        {
            Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
            // The SDK's impression error object is passed to the listener as is.
            if(listener!=null)listener.onAdFailed(location, error);
        }
        
        @Override
        public void didFailToLoadMoreApps(CBError.CBImpressionError error)
        {
            Log.i(TAG, "MORE APPS REQUEST FAILED");
        }

    	@Override
    	public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation) {
    		// Returning false tells the SDK not to pause a click for age-gate confirmation.
    		return false;
    	}
	};
}
