// Stand-in for the Chartboost SDK: one shared instance whose interstitial is a plain dialog at
// location "Default". No networking; the lifecycle calls are logged under the tag "Chartboost".
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String LOCATION = "Default";
	private static Chartboost shared;
	private Activity activity;
	private ChartboostDelegate delegate;
	private AlertDialog showing;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
		Log.i(TAG, "onCreate " + appId);
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void cacheInterstitial(String location) {
		delegate.didCacheInterstitial(location);
	}

	public void clearCache() {
		Log.i(TAG, "clearCache");
	}

	/** Its one button, "Install", is the ad's click. */
	public void showInterstitial() {
		if (!delegate.shouldDisplayInterstitial(LOCATION)) return;
		final ChartboostDelegate shown = delegate;
		showing = new AlertDialog.Builder(activity).setTitle("Chartboost interstitial")
				.setPositiveButton("Install", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						shown.didClickInterstitial(LOCATION);
					}
				}).create();
		showing.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				showing = null;
				shown.didDismissInterstitial(LOCATION);
				shown.didCloseInterstitial(LOCATION);
			}
		});
		showing.show();
		shown.didShowInterstitial(LOCATION);
	}

	/** Closes a showing interstitial and answers whether there was one. */
	public boolean onBackPressed() {
		if (showing == null) return false;
		showing.dismiss();
		return true;
	}

	public static class CBAgeGateConfirmation {
	}
}
