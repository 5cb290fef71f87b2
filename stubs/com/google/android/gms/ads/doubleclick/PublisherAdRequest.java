// Stand-in for the Google Mobile Ads SDK: a request answers on the main looper, with no network
// traffic. It fails with code 2 (network error) while the device is offline, else it loads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherAdRequest {
	static final int ERROR_CODE_NETWORK_ERROR = 2;

	private PublisherAdRequest() {
	}

	void answer(Context context, final AdListener listener) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = info != null && info.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) return;
				if (online) listener.onAdLoaded();
				else listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
