/*
 * Shows an auto-refreshing Google publisher banner, with an optional close button, in a
 * RelativeLayout added over the activity's content. load requests an ad only if the network is up
 * at that moment; the first onAdLoaded marks it loaded, and show then places the frame holding
 * banner and button at the chosen edge and starts a repeating timer that re-shows it. timerid is
 * shared by these paths: -1 means no refresh timer, and close resets it so the next show starts a
 * new one.
 */
package com.h.a.z.u.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.ITimerCallback;
import com.h.a.z.u.u.PluginUtils;
import com.h.a.z.u.u.TimerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONObject;

public class BannerAd extends AbsAndroidAd {
	private static final String KEY_ADMOB_ID = "admob_id";
	private static final String KEY_ADMOB_INTERVAL = "admob_interval";
	private static final String KEY_ADMOB_CLOSE = "admob_close";
	IAd.AD_POS position = IAd.AD_POS.LEFT_TOP;
	PublisherAdView view;
	WindowManager.LayoutParams wl;
	RelativeLayout rl;
	RelativeLayout.LayoutParams rllp;
	FrameLayout frame;
	ImageButton close;
	FrameLayout.LayoutParams closeParams;
	short timerid = -1;
	
	private void setPosition(IAd.AD_POS pos){
		// Rebuilds the layout params only when the position changes or null is passed; null falls
		// back to MIDDLE_TOP, and any value not listed below gets the left-top rules.
		if(pos != position || pos == null){
			position = pos == null?IAd.AD_POS.MIDDLE_TOP:pos;
			rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			switch(position){
				case LEFT_BOTTOM:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					break;
				case LEFT_MIDDLE:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rllp.addRule(RelativeLayout.CENTER_VERTICAL);
					break;
				case LEFT_TOP:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
				case MIDDLE_MIDDLE:
					rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
					break;
				case RIGHT_BOTTOM:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					break;
				case RIGHT_MIDDLE:
					rllp.addRule(RelativeLayout.CENTER_VERTICAL);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				case RIGHT_TOP:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
				case MIDDLE_BOTTOM:
					rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					break;
				case MIDDLE_TOP:
					rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
				default:
					rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
			}
		}
	}
	
	private void bringToFront(){
		if(context!=null){
			try{
				// Attaches the overlay to the window the first time, then removes and re-adds each
				// child so the frame picks up the current rllp and the close button, added after
				// the banner, is drawn on top of it.
				if(rl.getParent()==null)context.getWindow().addContentView(rl, wl);
				if(frame.getParent()!=null)rl.removeView(frame);
				rl.addView(frame,rllp);
				if(view.getParent()!=null)frame.removeView(view);
				frame.addView(view);
				if(close.getParent()!=null)frame.removeView(close);
				frame.addView(close,closeParams);
				showCloseBtn();
				rl.bringToFront();
				rl.bringChildToFront(frame);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void onRecvAd(){
		// Runs on the first loaded ad, or whenever no refresh timer is registered, so later
		// refreshes while the timer runs do nothing here.
		if(!isLoaded || timerid<0){
			synchronized(this){
				if(timerid>=0)TimerManager.removeEventListener(timerid);
				// The id of this callback is not kept in timerid; it shows the close button when
				// admob_close is nonzero and re-shows the banner if the BANNER setting is
				// positive.
				TimerManager.addEventListener(new ITimerCallback() {
					@Override
					public void onTimesUp(short id, Object param, int repeatTimes) {
						if(props.optInt(KEY_ADMOB_CLOSE, 0)!=0)close.setVisibility(View.VISIBLE);
						int pos = PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER);
						if(pos>0)show(true,listener, IAd.AD_POS.valueOf(pos));
					}
				}, 500, (byte)1, 0, null);
				// Leaves timerid at -1 so the next show call starts the refresh timer in
				// initializeBanner.
				isLoaded = true;
				timerid = -1;
			}
		}
	}
	
	private void showCloseBtn(){
		if(close!=null && isLoaded){
			close.setVisibility(props.optInt(KEY_ADMOB_CLOSE, 0)>0?View.VISIBLE:View.INVISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
    private void initCloseBtn(){
		if(close==null){
			close = new ImageButton(context);
			try {
				// If the asset cannot be opened, the button has no background and no click
				// handler, and closeParams stays null.
				InputStream in = context.getAssets().open("raw/a_r_adclose.png");
				BitmapDrawable bm = new BitmapDrawable(context.getResources(), in);
				in.close();
                close.setBackgroundDrawable(bm);
				closeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				closeParams.gravity = Gravity.RIGHT;
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								show(false,listener);
							}
						});
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void initializeBanner(){
		// The timerid check makes this register at most one refresh timer until close sets timerid
		// back to -1; with admob_interval absent the interval passed is the 60000 default, and the
		// stored id blocks every later call.
		if(isLoaded && timerid<0){
			if(rllp==null)setPosition(IAd.AD_POS.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER)));
			if(timerid>=0)TimerManager.removeEventListener(timerid);
			timerid = TimerManager.addEventListener(new ITimerCallback() {
				@Override
				public void onTimesUp(short id, Object param, int repeatTimes) {
					// The timer callback is moved onto the UI thread because show touches views.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							show(true,listener,position);
						}
					});
				}
			}, props.optInt(KEY_ADMOB_INTERVAL, 60000), (byte)2, 1, null);
		}
	}
	
	@Override
	public void load(Activity context,JSONObject props,final IAdListener ls) {
		super.load(context, props, ls);
		// Skipped once an ad has loaded, so a repeated load keeps the working banner; on a first
		// call while offline nothing is built and show does nothing because rl stays null.
		if(!isLoaded && PluginUtils.isNetworkAvailable(context)){
			TimerManager.Init(context);
			// A view left by an earlier call that has not yet loaded is destroyed before a new one
			// is made.
			if(view !=null)view.destroy();
			view = new PublisherAdView(context);
			view.setAdUnitId(props.optString(KEY_ADMOB_ID,"YOUR_ADMOB_AD_UNIT_ID"));
			view.setAdSizes(AdSize.BANNER);
			// With admob_smart missing or positive the size is BANNER or SMART_BANNER with even
			// odds; zero or less keeps BANNER.
			if(props.optInt("admob_smart", 1) > 0){
				if(new Random().nextInt(100)<50) view.setAdSizes(AdSize.BANNER);
				else view.setAdSizes(AdSize.SMART_BANNER);
			}
			view.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					onRecvAd();
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					if(ls!=null){
						ls.onAdFailed(errorCode);
					}
					PluginUtils.println("Admob Banner load failed !!! == " + errorCode);
					// Retries by running load again, which builds a new view and layout while the
					// ad is still not loaded and the network is up.
					load(context, props, ls);
				}
				@Override
				public void onAdOpened() {
				}
				@Override
				public void onAdClosed() {
					if(ls!=null){
						ls.onAdHide();
					}
				}
				@Override
				public void onAdLeftApplication() {
					if(ls!=null){
						ls.onAdHide();
					}
				}
			});
			rl = new RelativeLayout(context.getApplicationContext());
			wl = new WindowManager.LayoutParams();
			frame = new FrameLayout(context);
			// clear the current position so the layout params get rebuilt
			IAd.AD_POS pos = position;position=null;setPosition(pos);
			initCloseBtn();
			view.loadAd(new PublisherAdRequest.Builder().build());
		}
	}

	/**
	 * Sets the position first so bringToFront places the frame with the new rules.
	 */
	public void show(boolean isshow, IAdListener listener, IAd.AD_POS pos){
		setPosition(pos);
		show(isshow,listener);
	}
	@Override
	public void show(boolean isshow,IAdListener listener,Object...s) {
		// Does nothing until load has created the overlay; the stored listener is replaced by the
		// one passed, and a hide is reported to it whenever the ad is not yet loaded.
		if(rl!=null){
			super.show(isshow, listener);
			initializeBanner();
			PluginUtils.println("Show Banner Ad = "+isshow+" , isLoaded = " + isLoaded);
			if(isshow && isLoaded){
				bringToFront();
				rl.setVisibility(View.VISIBLE);
				if(listener!=null){
					listener.onAdShow();
				}
			}else{
				rl.setVisibility(View.INVISIBLE);
				if(listener!=null){
					listener.onAdHide();
				}
			}
		}
	}
	
	public void close(){
		// Routes through show with a null listener, so the stored listener is cleared as the
		// banner is hidden.
		show(false);
		if(timerid>=0)TimerManager.removeEventListener(timerid);
		timerid = -1;
	}
	
	@Override
	public final boolean isLoaded() {
		return true;
	}
	
	@Override
	public void destroy() {
		// Stops the refresh timer, whose callback would otherwise reach the cleared context, and
		// takes the banner's layout off the window.
		close();
		if(rl!=null && rl.getParent()!=null)((ViewGroup)rl.getParent()).removeView(rl);
		if(view!=null)view.destroy();
		super.destroy();
	}
	
	@Override
	public void onPause() {
		if(view!=null)view.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		if(view!=null)view.resume();
		int pos = PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER);
		// Re-shows the banner at the BANNER setting's position after resume, but only when that
		// setting is positive.
		if(pos>0)show(true, listener,IAd.AD_POS.valueOf(pos));
	}
}
