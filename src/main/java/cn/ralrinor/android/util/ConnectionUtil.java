/*
 * Two checks of the environment: whether an active network is connected, using the deprecated
 * NetworkInfo API, and whether the manifest declares AdActivity.
 */
package cn.ralrinor.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ralrinor.android.AdActivity;

public class ConnectionUtil {
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when the manifest declares the Activity the SDK starts, AdActivity. */
	public static boolean hasAdSpotActivity(Context context) {
		try {
			// getActivityInfo throws when the Activity is not declared, and the catch turns that
			// into false.
			context.getPackageManager().getActivityInfo(new ComponentName(context, AdActivity.class), 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
