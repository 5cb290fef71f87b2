package com.h.a.z.u.ad;

import android.app.Dialog;
import android.content.DialogInterface;

import com.h.a.z.u.Facade;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.PluginUtils;

/**
 * The plug-in's own house interstitial: the page at PluginConfig.HLAD_URL in a WebView dialog over
 * the game's activity. The listener gets onAdShow once it is up and onAdHide when it closes.
 */
public class HLInterstitialAd extends AbsAndroidAd {
	private static HLInterstitialAd instance;
	Dialog dialog;

	public static synchronized HLInterstitialAd instance(){
		if(instance == null)instance = new HLInterstitialAd();
		return instance;
	}

	public void show(boolean isshow, IAdListener ls, IAd.AD_POS pos){
		open(isshow, ls, false);
	}

	public void showFullAd(boolean isshow, IAdListener ls, IAd.AD_POS pos){
		open(isshow, ls, true);
	}

	private void open(boolean isshow, final IAdListener ls, boolean fullScreen){
		// A dialog already up is closed first; show(false) stops there.
		if(dialog != null)dialog.dismiss();
		context = Facade.Instance().context();
		if(!isshow || context == null)return;
		dialog = PluginUtils.webDialog(context, PluginConfig.HLAD_URL, fullScreen);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if(dialog == d)dialog = null;
				if(ls != null)ls.onAdHide();
			}
		});
		dialog.show();
		if(ls != null)ls.onAdShow();
	}
}
