// Stand-in for the Google Mobile Ads SDK: the interstitial is a plain dialog; closing it reports
// onAdClosed.
package com.google.android.gms.ads.doubleclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public PublisherInterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		request.answer(context, listener);
	}

	/**
	 * Shows the dialog even when no ad has loaded, unlike the SDK, which shows nothing until
	 * loading succeeds.
	 */
	public void show() {
		final AdListener shown = listener;
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Interstitial ad").setMessage(adUnitId).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (shown != null) shown.onAdClosed();
			}
		});
		dialog.show();
		if (shown != null) shown.onAdOpened();
	}
}
