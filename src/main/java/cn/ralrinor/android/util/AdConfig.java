package cn.ralrinor.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's settings, as the ad server's init reply gives them: anim (banner switch, "0" none,
 * "1" slide down, "2" slide sideways, "3" fade), closeDelay (s), pullPeriod (s, -9 once).
 */
public class AdConfig {
	private static SharedPreferences prefs(Context context) {
		return DensityUtil.getPreferences(context, "aduu_config");
	}

	public static void save(Context context, Map<String, String> values) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, String> e : values.entrySet())
			editor.putString(e.getKey(), e.getValue());
		// apply writes in the background, while reads right after already see the new values.
		editor.apply();
	}

	static int getInt(Context context, String key, int fallback) {
		try {
			// Missing, blank or non-numeric values give the fallback. Example: " 12 " is trimmed
			// and parses as 12.
			return Integer.parseInt(prefs(context).getString(key, "").trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** The banner switch animation. */
	public static String getAnimation(Context context) {
		// Returned exactly as stored. "0", no animation, if the value was never saved.
		return prefs(context).getString("anim", "0");
	}

	public static int getCloseDelay(Context context) {
		return getInt(context, "closeDelay", 5);
	}

	public static int getPullPeriod(Context context) {
		return getInt(context, "pullPeriod", 60);
	}
}
