/*
 * Passes each lifecycle step to Facade, after super on the way up and before it on the way down;
 * the back key opens the exit dialog instead of finishing.
 */
package com.h.a.z.u;

import android.app.Activity;
import android.os.Bundle;

import com.h.a.z.u.df.PluginConfig;

/**
 * The example host: a game's Activity that drives the plug-in through Facade.
 */
public class HostActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Facade.Instance().onCreate(this);
		// Runs after Facade.onCreate, since the ads loaded here use the Activity that onCreate
		// stored.
		PluginConfig.InitializeComplete();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Facade.Instance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facade.Instance().onResume();
	}

	@Override
	protected void onPause() {
		Facade.Instance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Facade.Instance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Facade.Instance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Facade.Instance().showExitDialog(null);
	}
}
