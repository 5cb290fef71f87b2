package com.h.a.z.u;

import android.app.Activity;

import com.h.a.z.u.ad.BannerAd;
import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.ad.IAdListener;
import com.h.a.z.u.ad.InterstitialAd;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.PluginUtils;

/**
 * The plug-in's start: the one instance that a game's Activity calls. It holds the banner and the
 * interstitial, and hands the Activity's lifecycle on to both.
 */
public class Facade {
	private static Facade instance;
	private Activity context;
	private final BannerAd bannerAd = new BannerAd();
	private final InterstitialAd interstitialAd = new InterstitialAd();

	public static synchronized Facade Instance(){
		if(instance == null)instance = new Facade();
		return instance;
	}

	public Activity context(){
		return context;
	}

	public void onCreate(Activity activity){
		context = activity;
		PluginConfig.load(activity);
	}

	/**
	 * Called once by PluginConfig.InitializeComplete.
	 */
	public void onInitializeComplete(){
		bannerAd.load(context, PluginConfig.getConfObject(), null);
		interstitialAd.load(context, PluginConfig.getConfObject(), null);
	}

	/**
	 * BANNER shows the banner at that screen position; INTERSTITIAL shows the interstitial that
	 * the game point's setting digit picks.
	 */
	public void showAd(IAd.AD_MODE mode, IAd.AD_POS pos){
		if(mode == IAd.AD_MODE.BANNER)bannerAd.show(true, null, pos);
		else interstitialAd.show(true, null, pos);
	}

	public void onStart(){
		bannerAd.onStart();
		interstitialAd.onStart();
	}

	public void onStop(){
		bannerAd.onStop();
		interstitialAd.onStop();
	}

	public void onPause(){
		bannerAd.onPause();
		interstitialAd.onPause();
	}

	public void onResume(){
		bannerAd.onResume();
		interstitialAd.onResume();
	}

	public void onDestroy(){
		bannerAd.onDestroy();
		interstitialAd.onDestroy();
	}

	public void showInWebView(String url){
		PluginUtils.webDialog(context, url, true).show();
	}

	/**
	 * No analytics SDK is in the plug-in: the event is written as one log line.
	 */
	public void trackEvent(String category, String action, long value){
		PluginUtils.println("trackEvent: " + category + " / " + action + " / " + value);
	}

	public void showExitDialog(IAdListener listener){
		context.runOnUiThread(new ExitDialogRunnable(this, listener));
	}
}
