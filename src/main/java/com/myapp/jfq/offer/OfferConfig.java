/*
 * Holds constants and a few mutable static values shared by the offer-wall code: the server base
 * URL, storage folders, number formats, preference keys, request and statistics field names, and
 * the download state codes kept in AppConfig.listMap.
 */
package com.myapp.jfq.offer;

import android.os.Environment;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Names and values the offer wall shares with its server and its preferences. baseUrl may be
 * pointed elsewhere with the system property "offerwall.url".
 */
public final class OfferConfig {
	/**
	 * Read once when the class loads; setting the property afterwards has no effect unless baseUrl
	 * is reassigned.
	 */
	public static String baseUrl = System.getProperty("offerwall.url", "https://proxy.offerwall.example/jfq/");
	/**
	 * Computed at class load; iconDir is derived from it once, so reassigning storageDir later
	 * leaves iconDir unchanged.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory() + "/offerwall/";
	public static String iconDir = storageDir + "icons/";
	public static final String version = "1.0";
	public static final String versionLabel = "offerwall";
	/**
	 * Two decimals for sizes in megabytes; intFormat rounds to whole numbers. DecimalFormat is not
	 * synchronized, so these shared instances must not be used by several threads at once.
	 */
	public static final NumberFormat priceFormat = new DecimalFormat("0.00");
	public static final NumberFormat intFormat = new DecimalFormat("0");

	// preferences
	public static final String prefsName = "offerwall";
	public static final String appKeyName = "app_key";
	public static final String adCloseKey = "ad_closed";
	public static final String intervalKey = "interval";
	public static final String debugModeKey = "debug";
	public static final String coinsKey = "coins";
	public static final String firstTimeKey = "first_time";
	public static final String envTest = "TEST";

	// request form fields and "api" keys
	public static final String dataKey = "data";
	public static final String tKey = "t";
	public static final String actionKey = "action";
	public static final String levelOne = "list";
	public static final String levelTwo = "active";
	public static final String levelThree = "sign";
	public static final String deviceIdKey = "device_id";
	public static final String macKey = "mac";
	public static final String startKey = "start";
	public static final String limitKey = "limit";
	/**
	 * Same string as appKeyName; among the statistics keys, sstMacKey, sstOfferIdKey and snKey
	 * likewise reuse the request values "mac", "offer_id" and "server_time".
	 */
	public static final String appIdKey = "app_key";
	public static final String channelIdKey = "channel_id";
	public static final String saoKey = "sao";
	public static final String versionKey = "sdk_version";
	public static final String typeKey = "list_type";
	public static final String offerIdKey = "offer_id";
	public static final String tokenKey = "token";
	public static final String serverTimeKey = "server_time";

	// statistics row keys
	public static final String udidKey = "udid", modelKey = "model", networkKey = "net",
			appVersionKey = "app_ver", phoneKey = "phone_type", osKey = "os_ver",
			resolutionKey = "res", simKey = "sim", countryKey = "country", displayKey = "orient",
			languageKey = "lang", bsdKey = "bssid", sstMacKey = "mac", cidKey = "cid", lacKey = "lac",
			manufacturerKey = "maker", sessionKey = "session", appKey = "app_key", adKey = "ad_type",
			actionTypeKey = "action_type", actionTimeKey = "action_time", testModeKey = "test",
			phoneNumberKey = "phone", snKey = "server_time", channelKey = "channel",
			versionCodeKey = "ver_code", stateKey = "state", sstOfferIdKey = "offer_id",
			positionKey = "position", didKey = "dev_id", aidKey = "user", svKey = "sdk_version";

	// statistics steps
	public static final int stepSignCheck = 9, stepSignSuccess = 11, stepSignFailure = 12;

	// download states in AppConfig.listMap
	public static final Integer statusDownloading = 1;
	/**
	 * Boxed Integers from 1 to 5 come from Integer's small-value cache, so == comparisons against
	 * autoboxed ints of the same value hold.
	 */
	public static final Integer statusPaused = 2;
	public static final Integer statusFailed = 3; // tap to retry
	public static final Integer statusDownloaded = 4; // tap to install
	/**
	 * ItemHolder.bind tests for none of these, so with this state a row shows an empty status and
	 * the downloading label.
	 */
	public static final Integer statusRunning = 5;
	// offer types: shown in the list or in the banner
	public static final int offerTypeList = 1, offerTypeBanner = 2;
}
