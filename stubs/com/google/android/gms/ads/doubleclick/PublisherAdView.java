// Stand-in for the Google Mobile Ads SDK: the banner is a plain solid placeholder with a word on it.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends TextView {
	private AdListener listener;

	public PublisherAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(21, 101, 192));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	public void setAdUnitId(String adUnitId) {
		setContentDescription(adUnitId);
	}

	public void setAdSizes(AdSize... sizes) {
		float density = getResources().getDisplayMetrics().density;
		// Only the first size is used here, as minimum dimensions; the real view lets the server
		// choose among all given sizes.
		setMinimumWidth(sizes[0].width < 0 ? getResources().getDisplayMetrics().widthPixels : (int) (sizes[0].width * density));
		setMinimumHeight((int) (sizes[0].height * density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		request.answer(getContext(), listener);
	}

	public void pause() {
		setText("Ad paused");
	}

	public void resume() {
		setText("Ad");
	}

	public void destroy() {
		listener = null;
		setText("");
	}
}
