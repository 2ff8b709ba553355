/*
 * Fills one shared instance with device facts read from Android system services. collectDeviceInfo
 * also passes the network, screen, brand and id values to this object's own OfferApi, which
 * getReport hands out. isInitialized tells callers whether collection has finished at least once.
 * Until then the getters and public fields return null.
 */
package com.myapp.sdk.model;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.myapp.jfq.offer.OfferApi;

import java.util.Locale;

/** Facts about this device and the host's key, sent with every request. */
public class DeviceInfo {
	/**
	 * Built eagerly when the class loads, so getInstance never returns null, even before
	 * collectDeviceInfo has run.
	 */
	private static final DeviceInfo instance = new DeviceInfo();

	public String channel, model, networkName, softwareVersion, phoneType, osVersion,
			screenResolution, simOperator, countryCode, orientation, locale, bssid, cellId,
			locationAreaCode, manufacturer;
	private String deviceId, macAddress, appKey;
	private final OfferApi report = new OfferApi();
	private boolean initialized;

	public static DeviceInfo getInstance() {
		return instance;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public synchronized void collectDeviceInfo(Context context, String appKey) {
		this.appKey = appKey;
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		model = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		osVersion = Build.VERSION.RELEASE;
		locale = Locale.getDefault().toString();
		try {
			// A missing package or any other failure leaves softwareVersion null instead of
			// aborting the rest of the collection.
			softwareVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			softwareVersion = null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = dm.widthPixels + "x" + dm.heightPixels;
		orientation = context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service, the phone, SIM and network fields keep their previous
		// values, which are null on a first run.
		if (tm != null) {
			phoneType = String.valueOf(tm.getPhoneType());
			simOperator = tm.getSimOperatorName();
			countryCode = tm.getNetworkCountryIso();
			networkName = tm.getNetworkOperatorName();
			report.setNetworkOperator(tm.getNetworkOperator());
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				macAddress = wi.getMacAddress();
				bssid = wi.getBSSID();
				int ip = wi.getIpAddress();
				// getIpAddress packs the IPv4 address with the first octet in the low byte, so
				// 0x0100A8C0 becomes 192.168.0.1. The last shift is unsigned, so a top octet above
				// 127 does not come out negative.
				report.setIpAddress((ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24));
			}
			// The wifi switch is reported whenever the service exists, even when there is no
			// connection info.
			report.setWifiSwitch(wm.isWifiEnabled() ? "1" : "0");
		}
		report.setDeviceType(model);
		report.setBrand(Build.BRAND);
		report.setScreenWidth(String.valueOf(dm.widthPixels));
		report.setScreenHeight(String.valueOf(dm.heightPixels));
		report.setImei(deviceId);
		// Set last, so isInitialized turns true only after every value above has been written.
		initialized = true;
	}

	public String getDeviceId() { return deviceId; }
	public String getMacAddress() { return macAddress; }
	public String getAppKey() { return appKey; }
	public OfferApi getReport() { return report; }
}
