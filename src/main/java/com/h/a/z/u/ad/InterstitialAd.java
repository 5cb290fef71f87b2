/*
 * Manages interstitial ads by choosing, for each game position, one of several display modes read
 * from a per-position digit in PluginConfig's setting string. load builds a three-slot network
 * array (AdmobAd, ChartBoostAD, and AdmobAd again) and starts ChartBoost's lifecycle. The
 * position-aware show either handles the mode itself (web page, in-house ad, confirmation dialog)
 * or picks a slot into current_ads. It then wraps the caller's listener so that each show, failure
 * and click is tracked. Finally it calls the varargs show, which displays the chosen slot.
 */
package com.h.a.z.u.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.h.a.z.u.Facade;
import com.h.a.z.u.SOMaster;
import com.h.a.z.u.ad.IAd.AD_POS;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.df.PluginConfig.INTERSTITIAL_MODE;
import com.h.a.z.u.df.PluginConfig.SETTING_IDX;

import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class InterstitialAd extends AbsAndroidAd {
	/**
	 * The array has three slots but only two network objects: slot 2 holds the same AdmobAd as
	 * slot 0.
	 */
	static final int AD_NUM = 3;
	int current_ads;
	IAndroidAD[] ads = null;
	
	@Override
	public void load(Activity context, JSONObject obj, IAdListener listener) {
		super.load(context, obj, listener);
		// A repeat load destroys the networks from the previous call before the array is replaced.
		if(this.isLoaded()) this.destroy();
		ads = new IAndroidAD[AD_NUM];
    	ads[0] = new AdmobAd();
    	ads[0].load(context,obj,listener);
    	ads[1] = new ChartBoostAD();
    	ads[1].load(context,obj,listener);
    	ads[2] = ads[0];
    	// onStart casts ads[1], so it runs only after the array has been filled.
    	onStart();
	}
	
	@Override
	public void show(boolean yes, IAdListener listener, Object ... args) {
		super.show(yes, listener);
		ads[current_ads].show(yes, listener);
	}
	
	/**
	 * Each position reads its own digit. With the default setting "20111111110", GAME_START reads
	 * index 2, which is '1', which maps to RANDOM.
	 */
	public void show(boolean yes, final IAdListener listener, final AD_POS pos) {
		INTERSTITIAL_MODE mode ;
		switch(pos){
			case GAME_START:
				mode = INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(SETTING_IDX.START_AD));
				break;
			case GAME_PASSLEVEL:
				mode = INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(SETTING_IDX.PASSLEVEL_AD));
				break;
			case GAME_PAUSE:
				mode = INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(SETTING_IDX.PAUSE_AD));
				break;
			case GAME_CUSTOM:
				mode = INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(SETTING_IDX.CUSTOM_AD));
				break;
			default:
				mode = INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(SETTING_IDX.START_AD));
		}
		
		// DISABLE, WEBVIEW, MY, MYAD_FULL and MESSAGEBOX return here and leave current_ads unchanged.
		switch(mode){
			case DISABLE:
				return;
			case WEBVIEW:
				Facade.Instance().showInWebView(PluginConfig.HLAD_URL);
				Facade.Instance().trackEvent(pos.toString(), PluginConfig.HLAD_URL, 0l);
				return;
			case MY:
				HLInterstitialAd.instance().show(true, listener, pos);
				return;
			case MYAD_FULL:
				HLInterstitialAd.instance().showFullAd(true, listener, pos);
				return;
			case RANDOM:
				// nextInt gives 0..99999 and the modulo reduces it to 0..2. For example, 47 gives
				// 2, which is the AdmobAd slot. AdmobAd therefore gets two of the three outcomes,
				// and an unloaded pick falls back to slot 0.
				current_ads = new Random(System.currentTimeMillis()).nextInt(100000) %AD_NUM;
				if(!ads[current_ads].isLoaded())
					current_ads = 0;
				break;
			case ADMOB:
			case CHARTBOOST:
				// ADMOB (3) becomes slot 0 and CHARTBOOST (4) becomes slot 1. The guard sends any
				// index of 3 or more to slot 0.
				current_ads = mode.getMode() - 3;
				current_ads = current_ads >= AD_NUM ? 0 : current_ads;
				break;
			case MESSAGEBOX:
				// With no context, nothing is shown and the listener gets no callback.
				if(context != null)
					context.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							try{
							// The "dd" result may be null. An empty object then makes every
							// optString below fall back to its built-in default text.
							JSONObject obj = (JSONObject)SOMaster.execute(context, "dd", new Class[]{Context.class}, context);
							final JSONObject data;
							if(obj == null)
								data = new JSONObject();
							else data = obj;
							if(Locale.getDefault().getLanguage().startsWith("zh")){
								new AlertDialog.Builder(context)
								.setTitle(data.optString("title", "更多精彩"))
								.setMessage(data.optString("desc", "您想要更多精彩游戏和应用吗，请跟我来吧！"))
								.setPositiveButton("取消", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if(listener != null)
											listener.onAdHide();
									}
								})
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										SOMaster.execute(context,"cc", new Class[]{Context.class,JSONObject.class}, context,data);
										dialog.dismiss();
										if(listener != null)
											listener.onAdHide();
									}
								})
								.show();
								// onAdShow fires as soon as the dialog opens, before the user
								// answers.
								if(listener != null)
									listener.onAdShow();
							}else{
								new AlertDialog.Builder(context)
								.setTitle(data.optString("title", "MORE APPS"))
								.setMessage(data.optString("desc", "Do you want more excellent apps? So please click yes!"))
								.setPositiveButton("No, thanks", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if(listener != null)
											listener.onAdHide();
									}
								})
								.setNegativeButton("Sure, Let's go!", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										SOMaster.execute(context,"cc", new Class[]{Context.class,JSONObject.class}, context,data);
										dialog.dismiss();
										if(listener != null)
											listener.onAdHide();
									}
								})
								.show();
								if(listener != null)
									listener.onAdShow();
							}
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}
						
					});
				return;
		}
		// Each tracked event name joins the network name of ads[current_ads], read when the
		// callback fires, with a SHOW, FAILED or CLICK suffix.
		IAdListener myListener = new IAdListener(){
			@Override
			public void onAdShow(Object... args) {
				Facade.Instance().trackEvent(pos.toString(), ads[current_ads].getName()+"_SHOW",0l);
				if(listener != null)
					listener.onAdShow(args);
			}
			@Override
			public void onAdHide(Object... args) {
				if(listener != null)
					listener.onAdHide(args);
			}
			@Override
			public void onAdFailed(Object... args) {
				Facade.Instance().trackEvent(pos.toString(), ads[current_ads].getName()+"_FAILED",0l);
				if(listener != null)
					listener.onAdFailed(args);
			}

			@Override
			public void onAdClick(Object... args) {
				Facade.Instance().trackEvent(pos.toString(), ads[current_ads].getName()+"_CLICK",0l);
				if(listener != null)
					listener.onAdClick(args);
			}
           
		};
		// With no extra arguments, this call resolves to the varargs show above, which displays
		// slot current_ads.
		show(yes, myListener);
	}
	
	@Override
	public void onStart() {
		System.out.println("Interstitial start");
		// Slot 1 holds a ChartBoostAD after load, and the cast relies on that.
		if(ads[1] != null)
			((ChartBoostAD)ads[1]).boost.onStart(context);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
		System.out.println("Interstitial stop");
		if(ads[1] != null)
			((ChartBoostAD)ads[1]).boost.onStop(context);
	}

	@Override
	public void onDestroy() {
		System.out.println("Interstitial destroy");
		if(ads[1] != null)
			((ChartBoostAD)ads[1]).boost.onDestroy(context);
	}

	@Override
	public boolean isLoaded() {
		return ads != null;
	}

	@Override
	public void destroy() {
		// Slot 2 shares its object with slot 0, so AdmobAd's destroy runs twice.
		if(ads !=null && ads.length > 0)
			for(int i = 0; i < ads.length; i++)
				ads[i].destroy();
	}
}
