package com.h.a.z.u;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.PluginUtils;

import org.json.JSONObject;

/**
 * Runs the plug-in's static routines by name.
 */
public class SOMaster {

	/**
	 * Returns what the routine returns, or null where there is no such routine or it throws.
	 */
	public static Object execute(Context context, String name, Class<?>[] types, Object... args){
		try {
			return SOMaster.class.getDeclaredMethod(name, types).invoke(null, args);
		} catch (Exception e) {
			PluginUtils.println("SOMaster." + name + " failed: " + (e.getCause() != null ? e.getCause() : e));
			return null;
		}
	}

	/**
	 * The message box's data (title, desc, url): the config's "msgbox" object, or null.
	 */
	static JSONObject dd(Context context){
		JSONObject conf = PluginConfig.getConfObject();
		return conf == null ? null : conf.optJSONObject("msgbox");
	}

	/**
	 * Opens the box's url, or the more-apps page where it has none.
	 */
	static void cc(Context context, JSONObject data){
		String url = data.optString("url", PluginConfig.CONF_MORE_URL);
		if(PluginConfig.SHOW_MORE_IN_WEBVIEW)Facade.Instance().showInWebView(url);
		else context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
