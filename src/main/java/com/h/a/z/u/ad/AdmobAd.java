/*
 * Wraps one Google publisher interstitial whose unit id comes from the config key
 * admob_interstitial_id. Loading only builds the ad object; each show(true) installs a fresh
 * callback and requests an ad, and the ad is displayed as soon as it loads, so request and display
 * happen together.
 */
package com.h.a.z.u.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.json.JSONObject;

public class AdmobAd extends AbsAndroidAd{
	private static final String KEY_ADMOB_INTERSTITIAL_ID = "admob_interstitial_id";
	PublisherInterstitialAd ad;
	@Override
	public void load(Activity context, JSONObject props, IAdListener ls) {
		super.load(context, props, ls);
		ad = new PublisherInterstitialAd(context);
		ad.setAdUnitId(props.optString(KEY_ADMOB_INTERSTITIAL_ID, "YOUR_ADMOB_AD_UNIT_ID"));
		// Goes through the override below with no listener, which replaces the stored listener
		// with null and requests nothing.
		show(false);
	}
	
	@Override
	public void show(boolean isshow, final IAdListener ls,Object...args) {
		super.show(isshow, ls);
		if(isshow){
			// A new callback is set on every show so its events go to the listener passed to that
			// call.
			ad.setAdListener(new AdListener() {
				public void onAdClosed() {
					if(ls!=null){
						ls.onAdHide();
					}
					super.onAdClosed();
				}
				public void onAdFailedToLoad(int errorCode) {
					System.out.println("onFailedToReceiveAd::fullscreen");
					if(ls!=null){
						ls.onAdFailed(errorCode);
					}
					super.onAdFailedToLoad(errorCode);
				}
				public void onAdLeftApplication() {
					if(ls!=null){
						ls.onAdHide();
					}
					super.onAdLeftApplication();
				}
				public void onAdLoaded() {
					// The flag turns true on the first successful load and nothing in this class
					// resets it.
					isLoaded = true;
					ad.show();
					if(ls!=null){
						ls.onAdShow();
					}
					super.onAdLoaded();
				}
				public void onAdOpened() {
					super.onAdOpened();
				}
			});
			ad.loadAd(new PublisherAdRequest.Builder().build());
		}
	}
	
	@Override
	public boolean isLoaded() {
		return isLoaded;
	}
	
	@Override
	public String getName() {
		return "ADMOB";
	}
	
	@Override
	public void destroy() {
		super.destroy();
		ad = null;
	}
}
