/*
 * Drives the plug-in end to end under Robolectric through HostActivity. Each test fixes the
 * CONF_SETTING digits and builds the Activity. It then calls Facade or an ad and checks dialogs,
 * the banner's views, toasts and the "Plugin" log lines that trackEvent writes. Statics are reset
 * before every test, so each one starts like a fresh launch. Delayed work runs only when a test
 * advances the main looper with idle.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.h.a.z.u.ad.BannerAd;
import com.h.a.z.u.ad.HLInterstitialAd;
import com.h.a.z.u.ad.IAd.AD_MODE;
import com.h.a.z.u.ad.IAd.AD_POS;
import com.h.a.z.u.ad.IAdListener;
import com.h.a.z.u.ad.InterstitialAd;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.df.PluginConfig.INTERSTITIAL_MODE;
import com.h.a.z.u.df.PluginConfig.SETTING_IDX;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's jobs, run through the example host as a game drives it. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostTest {
	/**
	 * Listener callbacks by name in arrival order, so a test can compare the whole sequence.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final IAdListener listener = new IAdListener() {
		public void onAdShow(Object... args) { heard.add("show"); }
		public void onAdHide(Object... args) { heard.add("hide"); }
		public void onAdFailed(Object... args) { heard.add("failed"); }
		public void onAdClick(Object... args) { heard.add("click"); }
	};
	private ActivityController<HostActivity> host;

	@Before
	public void resetProcessState() throws Exception {
		// These statics outlive a test in this JVM; left alone, a test would reuse the previous
		// Activity and config and find initialization already marked done.
		setStatic(Facade.class, "instance", null);
		setStatic(PluginConfig.class, "confObj", null);
		setStatic(PluginConfig.class, "hasInit", false);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static <T> T facadeField(String name) throws Exception {
		Field field = Facade.class.getDeclaredField(name);
		field.setAccessible(true);
		@SuppressWarnings("unchecked") T value = (T) field.get(Facade.Instance());
		return value;
	}

	/** Starts the host with these setting digits: PUSH, BANNER, START, PAUSE, PASSLEVEL, CUSTOM, ... */
	private HostActivity start(String setting) {
		// Set before setup, since setup runs onCreate and initialization, where the start
		// interstitial and the banner already read these digits.
		PluginConfig.CONF_SETTING = setting;
		host = Robolectric.buildActivity(HostActivity.class).setup();
		return host.get();
	}

	static void idle(long millis) {
		// Runs each main-looper task due within this much clock time, TimerManager's delayed posts
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean tracked(String category, String action) {
		return logged("Plugin", "trackEvent: " + category + " / " + action + " / 0");
	}

	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg)) return true;
		return false;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	static String pageOf(Dialog dialog) {
		return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	/** The banner's own layer over the game, or null while there is no banner on screen. */
	static View bannerLayer(HostActivity activity) {
		PublisherAdView ad = find(activity.getWindow().getDecorView(), PublisherAdView.class);
		// The ad sits in a frame inside the layer, so the layer is its grandparent; an ad with no
		// parent counts as no banner.
		return ad == null || ad.getParent() == null ? null : (View) ad.getParent().getParent();
	}

	static void assertBannerAt(HostActivity activity, int... rules) {
		View layer = bannerLayer(activity);
		assertEquals(View.VISIBLE, layer.getVisibility());
		View frame = ((ViewGroup) layer).getChildAt(0);
		int[] given = ((RelativeLayout.LayoutParams) frame.getLayoutParams()).getRules();
		// getRules holds 0 for an unset verb, so this checks only that each named rule is set; for
		// example, BANNER 9 (MIDDLE_TOP) gives CENTER_HORIZONTAL and ALIGN_PARENT_TOP.
		for (int rule : rules) assertNotEquals(0, given[rule]);
	}

	@Test
	public void startLoadsTheConfigAsset() {
		HostActivity activity = start("20011111110");
		assertSame(activity, Facade.Instance().context());
		assertEquals("ca-app-pub-0000000000000000/1000000001", PluginConfig.getConfObject().optString("admob_id"));
		assertEquals("http://ads.example/house.html", PluginConfig.HLAD_URL);
		assertEquals("http://ads.example/more.html", PluginConfig.CONF_MORE_URL);
	}

	@Test
	public void initializeCompleteShowsTheStartInterstitialAndTheBannerASecondLater() {
		// BANNER 9 is MIDDLE_TOP and START 3 is the AdMob interstitial; neither is up at 900 ms,
		// and both are by 1100 ms.
		HostActivity activity = start("29311111110");
		idle(900);
		assertNull(ShadowDialog.getLatestDialog());
		idle(200);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(tracked("GAME_START", "ADMOB_SHOW"));
		assertBannerAt(activity, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP);
	}

	@Test
	public void bannerShowsAtItsPositionClosesAndIsReshownUntilClosedInCode() throws Exception {
		HostActivity activity = start("20011111110");
		// BANNER 0 shows no banner by itself, so the banner checked below comes only from showAd.
		idle(600);
		assertNull(bannerLayer(activity));
		Facade.Instance().showAd(AD_MODE.BANNER, AD_POS.RIGHT_BOTTOM);
		assertBannerAt(activity, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageButton close = find(bannerLayer(activity), ImageButton.class);
		assertEquals(View.VISIBLE, close.getVisibility());
		// The close button only hides the layer, which is back a minute later; after
		// BannerAd.close the same minute passes with it still hidden.
		close.performClick();
		assertEquals(View.INVISIBLE, bannerLayer(activity).getVisibility());
		idle(60000);
		assertEquals(View.VISIBLE, bannerLayer(activity).getVisibility());
		BannerAd banner = facadeField("bannerAd");
		banner.close();
		idle(60000);
		assertEquals(View.INVISIBLE, bannerLayer(activity).getVisibility());
	}

	@Test
	public void networkInterstitialsShowAndAreTracked() {
		// PAUSE 3 is AdMob and PASSLEVEL 4 is Chartboost; CUSTOM 1 may give either, so the last
		// check accepts both.
		start("20034111110");
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE);
		idle(10);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(tracked("GAME_PAUSE", "ADMOB_SHOW"));
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PASSLEVEL);
		assertTrue(tracked("GAME_PASSLEVEL", "CHARTBOOST_SHOW"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(tracked("GAME_PASSLEVEL", "CHARTBOOST_CLICK"));
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_CUSTOM);
		idle(10);
		assertTrue(tracked("GAME_CUSTOM", "ADMOB_SHOW") || tracked("GAME_CUSTOM", "CHARTBOOST_SHOW"));
	}

	@Test
	public void anInterstitialThatFailsToLoadIsTracked() {
		HostActivity activity = start("20030111110");
		// Clearing the active network makes PluginUtils.isNetworkAvailable false; the pause ad is
		// then tracked as ADMOB_FAILED and opens no dialog.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE);
		idle(10);
		assertTrue(tracked("GAME_PAUSE", "ADMOB_FAILED"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void webViewModeOpensTheHouseAdPage() {
		start("20050111110");
		// PAUSE 5 opens the house-ad page in a WebView dialog and tracks its URL as the action.
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE);
		assertEquals("http://ads.example/house.html", pageOf(ShadowDialog.getLatestDialog()));
		assertTrue(tracked("GAME_PAUSE", "http://ads.example/house.html"));
	}

	@Test
	public void houseAdShowsAsDialogOrFullScreenAndReportsShowAndHide() throws Exception {
		// PASSLEVEL 2 shows the house ad as a window, and CUSTOM 6 shows it full screen.
		start("20002611110");
		InterstitialAd interstitial = facadeField("interstitialAd");
		interstitial.show(true, listener, AD_POS.GAME_PASSLEVEL);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("http://ads.example/house.html", pageOf(dialog));
		assertEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Dialog posts its dismiss message, so onAdHide arrives only once the looper idles.
		dialog.dismiss();
		idle(10);
		interstitial.show(true, listener, AD_POS.GAME_CUSTOM);
		dialog = ShadowDialog.getLatestDialog();
		assertNotEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// show(false) on the shared HLInterstitialAd closes the dialog that InterstitialAd opened,
		// and hide still reaches the listener given when it opened.
		HLInterstitialAd.instance().showFullAd(false, null, AD_POS.GAME_CUSTOM);
		idle(10);
		assertFalse(dialog.isShowing());
		assertEquals(List.of("show", "hide", "show", "hide"), heard);
	}

	@Test
	public void messageBoxShowsTheConfigTextsAndOpensTheMoreAppsPage() throws Exception {
		// CUSTOM 7 shows the message box with the config's texts in place of a network ad.
		start("20000711110");
		InterstitialAd interstitial = facadeField("interstitialAd");
		interstitial.show(true, listener, AD_POS.GAME_CUSTOM);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MORE GAMES", shadowOf(box).getTitle().toString());
		assertEquals("Find more games from us?", shadowOf(box).getMessage().toString());
		assertEquals("No, thanks", box.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(List.of("show"), heard);
		box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals("http://ads.example/box.html", pageOf(ShadowDialog.getLatestDialog()));
		assertTrue(heard.contains("hide"));
		assertFalse(tracked("GAME_CUSTOM", "ADMOB_SHOW"));
		heard.clear();
		// The default locale is JVM-wide, so it is put back in finally; the changed button label
		// shows that the box follows the default locale.
		Locale english = Locale.getDefault();
		Locale.setDefault(Locale.CHINA);
		try {
			interstitial.show(true, listener, AD_POS.GAME_CUSTOM);
			box = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定", box.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(10);
			assertFalse(box.isShowing());
			assertTrue(heard.contains("hide"));
		} finally {
			Locale.setDefault(english);
		}
	}

	@Test
	public void settingsChooseTheModeOfAGamePoint() {
		start("20030111110");
		// setSetting changes a point's digit at run time: DISABLE stores 0 and shows nothing,
		// while WEBVIEW stores 5 and opens a page.
		PluginConfig.setSetting(SETTING_IDX.PAUSE_AD, INTERSTITIAL_MODE.DISABLE);
		assertEquals(0, PluginConfig.getSetting(SETTING_IDX.PAUSE_AD));
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE);
		idle(10);
		assertNull(ShadowDialog.getLatestDialog());
		PluginConfig.setSetting(SETTING_IDX.PAUSE_AD, INTERSTITIAL_MODE.WEBVIEW);
		assertEquals(5, PluginConfig.getSetting(SETTING_IDX.PAUSE_AD));
		Facade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_PAUSE);
		assertNotNull(pageOf(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void exitDialogRateClosesItAndYesEndsTheGame() {
		HostActivity activity = start("20000011110");
		Facade.Instance().showExitDialog(listener);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// RATE toasts, closes the dialog and reports only hide to the listener.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals("RATE button pressed", ShadowToast.getTextOfLatestToast());
		assertFalse(exit.isShowing());
		assertEquals(List.of("hide"), heard);

		// Back goes through HostActivity to a new exit dialog, this time with a null listener.
		activity.onBackPressed();
		exit = ShadowAlertDialog.getLatestAlertDialog();
		SecurityManager before = System.getSecurityManager();
		// All permissions pass except exit, which throws, so System.exit(0) from YES surfaces as a
		// SecurityException carrying its status and the test JVM survives.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission perm) { }
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(10);
			fail("YES did not end the process");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// These still hold after the exception, so YES toasts and finishes the Activity before it
		// calls exit.
		assertEquals("YES button pressed", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesTheAds() {
		// After 1100 ms the MIDDLE_TOP banner is up; its close button is pressed, then the logs
		// are cleared so the checks below see only these steps.
		HostActivity activity = start("29000011110");
		idle(1100);
		find(bannerLayer(activity), ImageButton.class).performClick();
		ShadowLog.clear();
		host.pause();
		PublisherAdView ad = find(activity.getWindow().getDecorView(), PublisherAdView.class);
		assertEquals("Ad paused", ad.getText().toString());
		// Resume restores the ad's text and shows the closed banner again.
		host.resume();
		assertEquals("Ad", ad.getText().toString());
		assertBannerAt(activity, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP);
		host.pause().stop();
		assertTrue(logged("Chartboost", "onStop"));
		host.start();
		assertTrue(logged("Chartboost", "onStart"));
		// Destroy reaches Chartboost, clears the ad's text and removes the banner.
		host.stop().destroy();
		assertTrue(logged("Chartboost", "onDestroy"));
		assertEquals("", ad.getText().toString());
		assertNull(bannerLayer(activity));
		// Lets any pending banner timer run after destroy; the test passes only if that run does
		// not throw.
		idle(61000);
	}
}
