/*
 * Checks the rules the host tests rest on: config decryption and loading, the setting-digit
 * lookups, TimerManager's timing and SOMaster's dispatch by name. Several tests restore the
 * PluginConfig statics they change, since all tests share one JVM.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.h.a.z.u.ad.IAd.AD_POS;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.df.PluginConfig.INTERSTITIAL_MODE;
import com.h.a.z.u.df.PluginConfig.SETTING_IDX;
import com.h.a.z.u.u.ITimerCallback;
import com.h.a.z.u.u.TimerManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final List<String> fired = new ArrayList<String>();
	private final ITimerCallback callback = new ITimerCallback() {
		public void onTimesUp(short id, Object param, int repeatTimes) {
			fired.add(id + ":" + param + ":" + repeatTimes);
		}
	};

	@Test
	public void decryptSubtractsTheKeyModulo256AndGivesNullForATruncatedStream() {
		// Key 200: '{' (0x7B) and '}' (0x7D) are stored as 0x43 and 0x45.
		byte[] good = {(byte) 200, 0, 0, 0, 2, 0x43, 0x45};
		assertEquals("{}", PluginConfig.decrypt(new ByteArrayInputStream(good)));
		// The same header with a count one higher than the bytes that follow gives null, as does a
		// three-byte stream.
		byte[] shortData = {(byte) 200, 0, 0, 0, 3, 0x43, 0x45};
		assertNull(PluginConfig.decrypt(new ByteArrayInputStream(shortData)));
		assertNull(PluginConfig.decrypt(new ByteArrayInputStream(new byte[] {7, 0, 0})));
	}

	@Test
	public void loadDefaultsTheTimeoutAndEnablesRankOnlyForAnHttpUrl() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ExampleHostTest.setStatic(PluginConfig.class, "confObj", null);
		PluginConfig.LOAD_TIME_OUT = 30000;
		PluginConfig.RANK_API_URL = "HTTPS://rank.example/api";
		PluginConfig.load(context);
		// A 30000 ms timeout comes back as 60000, and an upper-case HTTPS prefix still counts as
		// http.
		assertEquals(60000, PluginConfig.LOAD_TIME_OUT);
		assertTrue(PluginConfig.HAS_RANK);
		ExampleHostTest.setStatic(PluginConfig.class, "confObj", null);
		PluginConfig.RANK_API_URL = "ftp://rank.example/api";
		PluginConfig.load(context);
		// An ftp URL leaves rank off; emptying the URL afterward keeps later tests from seeing it.
		assertFalse(PluginConfig.HAS_RANK);
		PluginConfig.RANK_API_URL = "";
	}

	@Test
	public void settingDigitsOutOfRangeOrPastTheEnd() {
		// Digit 9 is RANDOM; AD_POS maps 1 to 9 onto the nine screen positions and gives null for
		// 0 and 10.
		assertEquals(INTERSTITIAL_MODE.RANDOM, INTERSTITIAL_MODE.valueOf(9));
		assertEquals(AD_POS.LEFT_BOTTOM, AD_POS.valueOf(1));
		assertEquals(AD_POS.MIDDLE_TOP, AD_POS.valueOf(9));
		assertNull(AD_POS.valueOf(10));
		assertNull(AD_POS.valueOf(0));
		String setting = PluginConfig.CONF_SETTING;
		// A one-digit setting still answers 4 for BANNER_TYPE rather than throwing, though the
		// host order puts BANNER second.
		PluginConfig.CONF_SETTING = "4";
		try {
			assertEquals(4, PluginConfig.getSetting(SETTING_IDX.BANNER_TYPE));
		} finally {
			PluginConfig.CONF_SETTING = setting;
		}
	}

	@Test
	public void timersFireOnceOrRepeatUntilRemoved() {
		TimerManager.Init(RuntimeEnvironment.getApplication());
		// Worked timing: once fires at 0+500 ms; repeat fires at 1+1000 = 1001 ms and every 1000
		// ms after, so again at 2001; removed never fires.
		short once = TimerManager.addEventListener(callback, 500, (byte) 1, 0, "once");
		short repeat = TimerManager.addEventListener(callback, 1000, (byte) 2, 1, null);
		short removed = TimerManager.addEventListener(callback, 1000, (byte) 2, 1, null);
		TimerManager.removeEventListener(removed);
		// By 499 ms nothing is due; 1503 more reaches 2002 ms, past 500, 1001 and 2001 but before
		// the repeat's 3001.
		ExampleHostTest.idle(499);
		assertTrue(fired.isEmpty());
		ExampleHostTest.idle(1503);
		assertEquals(List.of(once + ":once:1", repeat + ":null:1", repeat + ":null:2"), fired);
		// Removing the repeat drops its queued run, so 5000 more ms add nothing.
		TimerManager.removeEventListener(repeat);
		ExampleHostTest.idle(5000);
		assertEquals(3, fired.size());
	}

	@Test
	public void soMasterGivesNullForAMissingRoutineAndOpensMoreAppsOutsideTheWebView() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// With no such method, execute logs and returns null instead of throwing.
		assertNull(SOMaster.execute(activity, "nothing", new Class[] {Context.class}, activity));
		PluginConfig.SHOW_MORE_IN_WEBVIEW = false;
		try {
			// An empty box falls back to CONF_MORE_URL, and with SHOW_MORE_IN_WEBVIEW off it is
			// started as an ACTION_VIEW intent.
			SOMaster.execute(activity, "cc", new Class[] {Context.class, JSONObject.class}, activity, new JSONObject());
		} finally {
			PluginConfig.SHOW_MORE_IN_WEBVIEW = true;
		}
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(PluginConfig.CONF_MORE_URL, opened.getDataString());
	}
}
