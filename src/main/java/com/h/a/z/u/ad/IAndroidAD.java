/*
 * The calls an ad wrapper offers: load with a JSON config and a listener, show or hide, a loaded
 * check, and the Activity's lifecycle hooks.
 */
package com.h.a.z.u.ad;

import android.app.Activity;

import org.json.JSONObject;

public interface IAndroidAD {
	void load(Activity context, JSONObject props, IAdListener ls);
	void show(boolean isshow);
	void show(boolean isshow, IAdListener listener, Object... args);
	boolean isLoaded();
	String getName();
	void setListener(IAdListener ls);
	void onStop();
	void onStart();
	void onPause();
	void onResume();
	void onDestroy();
	void destroy();
}
