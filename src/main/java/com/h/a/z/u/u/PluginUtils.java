package com.h.a.z.u.u;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.webkit.WebView;

public class PluginUtils {
	private static final String TAG = "Plugin";

	public static void println(String msg){
		Log.i(TAG, msg);
	}

	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A dialog over the activity that shows the page in a WebView, full screen or as a window. The
	 * back key closes it.
	 */
	public static Dialog webDialog(Activity activity, String url, boolean fullScreen){
		WebView web = new WebView(activity);
		web.loadUrl(url);
		Dialog dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
		dialog.setContentView(web);
		return dialog;
	}
}
