package cn.ralrinor.android.icons;

import android.content.Context;

import cn.ralrinor.android.util.DensityUtil;

/** SDK version and the app wall's settings (from the ad server's init reply). */
public class AppWallConfig {
	public static String version = "1.0";
	/** Set by AdRequestManager.init from "wallEnabled". */
	public static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	/** 1 list, 2 grid ("wallLayout"). */
	public static int getLayout(Context context) {
		// A missing value gives layout 1. Surrounding spaces are trimmed before parsing.
		return Integer.parseInt(DensityUtil.getPreferences(context, "aduu_config").getString("wallLayout", "1").trim());
	}
}
