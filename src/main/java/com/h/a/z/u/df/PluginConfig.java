/*
 * Holds process-wide store, URL, timing and ad settings in static fields, which load overwrites
 * from an encrypted asset decoded by decrypt. CONF_SETTING is a string with one decimal digit per
 * SETTING_IDX position. getSetting reads a digit and setSetting replaces one, and
 * INTERSTITIAL_MODE maps a digit to a display mode. InitializeComplete runs once per process. It
 * notifies Facade and, after a one-second timer on the UI thread, asks Facade for the start
 * interstitial and banner whenever their digits are above zero.
 */
package com.h.a.z.u.df;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.h.a.z.u.Facade;
import com.h.a.z.u.SOMaster;
import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.u.PluginUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class PluginConfig {
	public static final String GOOGLE_SCHEME = "market://details?id=";
	public static final String AMAZON_SCHEME = "amzn://aps/android?p=";
	public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
	public static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";
	
	public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
	public static final String AMAZON_PACKAGE_NAME = "com.amazon.venezia";
	
	public static int CONF_APPID = 0;
	public static String CONF_PLATFORM = "android";
	public static String CONF_PUSH_URL = "http://plugin.example/mobile/push.php";
	/**
	 * For example, "20111111110" gives PUSH 2, BANNER 0 and START_AD 1.
	 */
	public static String CONF_SETTING = "20111111110";

	public static String GOOGLE_MARKET = "market://";
	public static String GOOGLE_MARKET_HTTPS = "https://play.google.com/store/apps/";
	public static String GOOGLE_PLAY_STORE_PACKAGE = GOOGLE_PLAY_PACKAGE_NAME;
	public static int LOAD_TIME_OUT = 30000;
	public static String RANK_API_URL = "";
	public static String RANK_URL = "http://plugin.example/mobile/rank.php";
	public static String CONF_MORE_URL = "http://plugin.example/mobile/more";
	public static String HLAD_URL = "http://plugin.example/mobile/hlad.php";
	public static boolean SHOW_MORE_IN_WEBVIEW = true;
	public static boolean HAS_CHK = false;
	public static String IO = "";
	public static boolean HAS_RANK = false;
	public static boolean HAS_GOOGLE_SERVICE = false;
	public static boolean HAS_PAYMENT = false;
	public static int PUSH_SLEEP_TIME = 24 * 3600;
	/**
	 * Ten times the default PUSH_SLEEP_TIME, so 864000 against 86400.
	 */
	public static int REASK_PUSH_TIME = 24 * 3600 * 10;
	
	private static JSONObject confObj = null;
	private static String confData = null;

	public static void load(Context context){
		// Runs only while confObj is null. A failure before confObj is assigned leaves it null, so
		// a later call retries, while a success makes later calls do nothing.
		if(confObj == null)
			try {
				confData = decrypt(context.getApplicationContext().getAssets().open("raw/cf"));
				confObj = new JSONObject(confData);
				
				GOOGLE_MARKET = confObj.optString("market", GOOGLE_MARKET);
				GOOGLE_MARKET_HTTPS = confObj.optString("mk_http", GOOGLE_MARKET_HTTPS);
				GOOGLE_PLAY_STORE_PACKAGE = confObj.optString("ps_pkg_name", GOOGLE_PLAY_STORE_PACKAGE);
				// A missing "timeout" key yields 60000, not the field's initial 30000.
				LOAD_TIME_OUT = confObj.optInt("timeout", 60000);
				HAS_GOOGLE_SERVICE = confObj.optInt("has_gs",0) == 1;
				CONF_PUSH_URL = confObj.optString("hp_url", CONF_PUSH_URL);
				CONF_PLATFORM = confObj.optString("platform", CONF_PLATFORM);
				CONF_APPID = confObj.optInt("appid", CONF_APPID);
				RANK_URL = confObj.optString("rank_url", RANK_URL);
				HLAD_URL = confObj.optString("hlad_url", HLAD_URL);
				RANK_API_URL = confObj.optString("rank_api_url", RANK_API_URL);
				// Ranking is enabled only when the API URL begins with "http", compared
				// case-insensitively.
				HAS_RANK = RANK_API_URL.toLowerCase().startsWith("http");
				CONF_MORE_URL = confObj.optString("moreurl",CONF_MORE_URL);
				SHOW_MORE_IN_WEBVIEW = confObj.optInt("more_in", 1) == 1;
				HAS_CHK = confObj.optInt("chk", 1) == 1;
				IO = confObj.optString("io","");
				
				// "aa" runs with the IO string when "chk" is 1 or absent.
				if(HAS_CHK)
					SOMaster.execute(context,"aa",new Class[]{Context.class, String.class},context, IO);
							
				// A non-integer "payment" value throws. The catch below then leaves sleep and
				// reask at their earlier values, and confObj is already set, so there is no retry.
				if(confObj.has("payment")){
					HAS_PAYMENT = confObj.getInt("payment") == 0 ? false : true;
				}
				
				PUSH_SLEEP_TIME = confObj.optInt("sleep", PUSH_SLEEP_TIME);
				REASK_PUSH_TIME = confObj.optInt("reask", REASK_PUSH_TIME);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

    /**
     * The stream layout is one key byte, then a four-byte big-endian length, then that many bytes.
     * Each byte has the key subtracted and is truncated to a byte; for example, key 5 turns stored
     * 10 into 5. A short stream or read error returns null, and the text is built with the
     * platform default charset.
     */
    public static String decrypt( InputStream indata )
    {
    	String str = null;
        try {
            DataInputStream in = new DataInputStream(indata);
            //first byte store the encrypt_key
            int encrypt_key = in.read();
            //second 4 byte store the source data length
            int datalen = in.readInt();
            byte[] data = new byte[datalen];
            in.readFully( data );
            for (int i = 0, n = data.length; i < n; ++i){
            	int tmp = data[i];
                if((tmp+encrypt_key) > 0xFF || tmp <0x80)
                    tmp = (byte)(tmp-encrypt_key);
                data[i] = (byte)(tmp);
            }
            in.close();
            
            str = new String(data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    
    
    public static JSONObject getConfObject() {
		return confObj;
	}

	public static String getConfData() {
		return confData;
	}

	public enum SETTING_IDX{
		PUSH(0),
		BANNER(1),
		START_AD(2),
		PAUSE_AD(3),
		PASSLEVEL_AD(4),
		CUSTOM_AD(5),
		FREECOIN(6),
		AD_CLICK_EVENT(7),
		PUSH_CLICK_EVENT(8),
		BANNER_TYPE(9);
		
		private int idx;
		
		private SETTING_IDX(int idx){
			this.idx = idx;
		}
		
		public int getIdx(){ return idx; }
	};
	
	public enum INTERSTITIAL_MODE {
		DISABLE(0),
		RANDOM(1),
		MY(2),
		ADMOB(3),
		CHARTBOOST(4),
		WEBVIEW(5),
		MYAD_FULL(6),
		MESSAGEBOX(7);
		
		private int type;
		
		private INTERSTITIAL_MODE(int type){
			this.type = type;
		}
		
		public int getMode(){
			return this.type;
		}
		
		/**
		 * Digit 1 and any unlisted value map to RANDOM. This includes a non-digit character read
		 * by getSetting, which yields a value outside 0..9.
		 */
		public static INTERSTITIAL_MODE valueOf(int v){
			switch(v){
			case 0: return DISABLE;
			case 2: return MY;
			case 3: return ADMOB;
			case 4: return CHARTBOOST;
			case 5: return WEBVIEW;
			case 6:return MYAD_FULL;
			case 7:return MESSAGEBOX;
			case 1:
			default:return RANDOM;
			}
		}
		
		/**
		 * Uses the same fallback as valueOf, so an unlisted type prints as "RANDOM".
		 */
		public String toString(){
			String str;
			switch(this.type){
			case 0: str = "DISABLE";break;
			case 2: str ="MY";break;
			case 3: str = "ADMOB";break;
			case 4: str = "CHARTBOOST";break;
			case 5: str = "WEBVIEW";break;
			case 6: str = "MYAD_FULL";break;
			case 7: str = "MESSAGEBOX";break;
			case 1:
			default:str= "RANDOM";
			}
			return str;
		}
	}
	
	/**
	 * Subtracts 48, the code of '0'. For example, START_AD reads index 2 of "20111111110", which
	 * is '1' (49), and returns 1. An index past the string's end reads index 0 instead.
	 */
	public static int getSetting(SETTING_IDX idx){
		byte[] bs = CONF_SETTING.getBytes();
		int idx_int = idx.getIdx();
		if(idx_int >= bs.length)
			idx_int = 0;
		return bs[idx_int] - 48;
	}
	
	/**
	 * Writes the mode number plus 48. Modes 0..7 stay single digits, so the other positions keep
	 * their places.
	 */
	public static void setSetting(SETTING_IDX idx, INTERSTITIAL_MODE mode){
		byte[] bs = CONF_SETTING.getBytes();
		int idx_int = idx.getIdx();
		if(idx_int >= bs.length)
			idx_int = 0;
		bs[idx_int] = (byte)(mode.getMode()+48) ;
		CONF_SETTING = new String(bs);
	}
	
	private static boolean hasInit = false;
	public static void InitializeComplete(){
		PluginUtils.println("call method InitializeComplete()");
		final Activity context = Facade.Instance().context();
		// A null context returns before hasInit is set, so a later call can still run the setup.
		if(context == null || hasInit) return;
		hasInit = true;
		Facade.Instance().onInitializeComplete();
		
		context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The timer is created inside runOnUiThread, and its onFinish fires after about
				// one second.
				new CountDownTimer(1000,1000){
					@Override
					public void onTick(long millisUntilFinished) {
					}
					@Override
					public void onFinish() {
						// Any value above zero (not DISABLE) requests the start interstitial,
						// whose actual mode is resolved again when it is shown.
						if(getSetting(SETTING_IDX.START_AD) > 0){
							Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_START);
						}
					
						int adPos = getSetting(SETTING_IDX.BANNER);
						if(adPos > 0){
							PluginUtils.println("On show banner ad by background admin.");
							// The banner digit itself is passed to IAd.AD_POS.valueOf as the
							// position.
							Facade.Instance().showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.valueOf(adPos));
						}
						
					}
					
				}.start();
				
			}
		});
		
	}
	

}
