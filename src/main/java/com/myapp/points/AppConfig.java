package com.myapp.points;

import com.myapp.jfq.download.DownloadProgressView;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.TaskInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The offer wall's shared state; most of it comes from the server's last reply. */
public class AppConfig {
	/**
	 * Stays 0 until assigned.
	 */
	public static float scale;
	public static boolean debug;
	/** 0 released, 1 initialised, 2 the wall was opened before init. */
	public static int initState;
	public static boolean initialized;
	/** The wall is closed (server "is_closed"). */
	public static boolean unlimited;
	/** The host's package name, the log file's prefix. */
	public static String packageName;
	/**
	 * Empty rather than null, so text built from them before the first reply shows no "null".
	 */
	public static String tabTitle = "";
	public static String currencyName = "";
	public static double ratio;
	/** 1 in test mode. */
	public static int testMode;
	public static long serverTime;
	/**
	 * In seconds. BannerView multiplies it by 1000, and 0 or less leaves its timer unscheduled.
	 */
	public static int refreshInterval;
	/** Cache lifetime in ms. */
	public static int cacheLifetime;
	public static int developerId;
	public static int maxBanners;
	/** Button labels from the server's term_mapping: sign, waiting_sign and open. */
	public static String signLabel, waitingSignLabel, openLabel;
	/** Clicked offers by package name. */
	public static final Map<String, TaskInfo> clickedOffers = new ConcurrentHashMap<String, TaskInfo>();
	/** Download state (OfferConfig.statusX) by APK URL. */
	public static final Map<String, Integer> listMap = new ConcurrentHashMap<String, Integer>();
	/**
	 * Like the other maps here, a ConcurrentHashMap: a null key or value throws
	 * NullPointerException.
	 */
	public static final Map<String, DownloadProgressView> downloadViews = new ConcurrentHashMap<String, DownloadProgressView>();
	/** List rows by position. */
	public static final Map<Integer, AdInfo> cache = new ConcurrentHashMap<Integer, AdInfo>();
	/** Packages downloaded by DownloadService, ids of installed offers, packages downloading. */
	public static final Set<String> downloadedSet = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Each call locks on its own. Iterating these sets needs a synchronized block on the set.
	 */
	public static final Set<String> installedSet = Collections.synchronizedSet(new HashSet<String>());
	public static final Set<String> downloadingSet = Collections.synchronizedSet(new HashSet<String>());
}
