/*
 * Reads the screen size in pixels from the display metrics, and device identifiers from the
 * telephony, Wi-Fi and settings services. getImei, getImsi, getOperatorName and getMacAddress
 * catch any exception, such as a missing permission, and return "" instead.
 */
package cn.ralrinor.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device facts for ad sizes and the ad pages' user agent; "" where the system gives none. */
public class DeviceUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static TelephonyManager phone(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		try {
			// String.valueOf turns a null device id into the text "null", not ""; only a thrown
			// exception gives "".
			return String.valueOf(phone(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			// As in getImei, a null subscriber id comes back as "null".
			return String.valueOf(phone(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOperatorName(Context context) {
		try {
			return phone(context).getNetworkOperatorName();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress(Context context) {
		try {
			// The Wi-Fi service is taken from the application context, not the passed context.
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * This one has no catch, so any exception from the settings lookup reaches the caller.
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel() {
		return Build.MODEL;
	}
}
