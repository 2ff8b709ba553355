/*
 * Static entry point for the SDK: init records the context, checks the app key, starts
 * DownloadService and loads settings from shared preferences into AppConfig; showZhuamobOffer
 * opens the oa activity; release stops the service. AppConfig.initState links the calls: init sets
 * it to 1, showZhuamobOffer before init sets it to 2 so a later init only shows an error dialog,
 * and release resets it to 0. Points are kept as an int under OfferConfig.coinsKey, added by
 * addExtraPointsManually and taken by costPoint.
 */
package com.myapp.points;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import com.myapp.jfq.download.MessageDialog;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.jfq.offer.CrashLogger;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.offer.SecondCounter;
import com.myapp.jfq.db.AppRecordStore;

public class om {
	/**
	 * Starts true; init sets it from the key check, and showZhuamobOffer will not open the wall
	 * while it is false.
	 */
	private static boolean keyValid = true;
	/**
	 * Stored by init; costPoint and release call methods on it, so they need init to have run
	 * first.
	 */
	private static Context context;
	private static ol listener;

	public static ol getListener() {
		return listener;
	}

	public static void setListener(ol listener) {
		om.listener = listener;
	}

	public static void init(Context context, String appKey) {
		om.context = context;
		
		// initState: 0 after release, 1 after init, 2 when the wall was opened before init.
		if (AppConfig.initState == 2) {
			// 2: the offer wall was opened before init
			new MessageDialog(context, "嵌入有误：打开积分墙之前您需要先调用om.init(Context activiy, String appkey)方法", 30).show(new Handler());
		} else {
			AppConfig.initState = 1;
			// Nothing further runs, and initState stays 1, if the permission check fails.
			if (OfferUtils.checkPermissions(context, new Handler())) {
				// A key passes only with a non-null context and exactly 32 characters; a failing
				// key is logged and init carries on.
				if (context != null && appKey != null && appKey.length() == 32) {
					keyValid = true;
				} else {
					AppLogger.log("传入参数有误： context: " + context + ", appkey: " + appKey);
					keyValid = false;
				}
				
				String env = getEnv(context);
				// The env preference, default PROD, switches the base URL to a test endpoint when
				// it equals OfferConfig.envTest.
				if (env.equals(OfferConfig.envTest)) {
					OfferConfig.baseUrl = "https://proxy-beta.offerwall.example/jfq/";
				}
				
				// 启动服务
				Intent service = new Intent();
				service.setClass(context, DownloadService.class);
				context.startService(service);
				new File(OfferConfig.storageDir).mkdirs();
			
				AppConfig.scale = context.getResources().getDisplayMetrics().density;

				SharedPreferences prefs = context.getSharedPreferences(
					OfferConfig.prefsName, Context.MODE_PRIVATE);

				// unlimited defaults to true when the preference is missing, which makes costPoint
				// skip deduction and showZhuamobOffer show a toast instead of the wall.
				AppConfig.unlimited = prefs.getBoolean(OfferConfig.adCloseKey,
						true);
				AppConfig.debug = prefs.getBoolean(OfferConfig.debugModeKey, false);
				AppConfig.packageName = context.getPackageName();

				AppLogger.log("============初始化开始================");
				AppLogger.log("appkey: " + appKey);
				CrashLogger.setAppContext(context);
				SecondCounter.getInstance();
				DeviceInfo.getInstance().collectDeviceInfo(context, appKey);
				AppRecordStore.getInstance().init(context);
				// First run: the apps installed so far are recorded once per install, once the store is open.
				if (!prefs.getBoolean(OfferConfig.firstTimeKey, false)) {
					AppRecordStore.getInstance().saveInstalledApps();
					prefs.edit().putBoolean(OfferConfig.firstTimeKey, true).commit();
				}
				OfferReporter.init(context);

				// Seconds between banner timer runs (BannerTouchListener multiplies by 1000); 0
				// when never stored.
				AppConfig.refreshInterval = prefs.getInt(OfferConfig.intervalKey, 0);
				prefs.edit().putString(OfferConfig.appKeyName, appKey).commit();
				AppRecordStore.getInstance().loadDownloadUrls();
				
				AppLogger.log("============初始化结束================");
			}
		}
	}

	public static int addExtraPointsManually(Context context, int extraPoint) {
		SharedPreferences prefs = context.getSharedPreferences(
				OfferConfig.prefsName, Context.MODE_PRIVATE);
		// The sum is written back and returned, e.g. 100 stored plus 20 gives 120; extraPoint may
		// be negative.
		int newTotalPoints = prefs.getInt(OfferConfig.coinsKey, 0) + extraPoint;
		prefs.edit().putInt(OfferConfig.coinsKey, newTotalPoints).commit();
		return newTotalPoints;
	}
	
	public static int costPoint(int pointToCost){
		// With unlimited set nothing is read or deducted and the fixed value 999999999 is
		// returned.
		if(AppConfig.unlimited) return 999999999;
		
		SharedPreferences prefs = context.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE);
		int oldPoints = prefs.getInt(OfferConfig.coinsKey, 0);
		// Returns -1 without writing when the balance would go negative, e.g. 30 stored and a cost
		// of 50; a cost of 30 leaves 0 and is allowed.
		if(oldPoints - pointToCost < 0) {
			return -1; //点数不够
		}else{
			//扣点数并返回剩下的点
			int newTotalPoints = oldPoints - pointToCost;
			prefs.edit().putInt(OfferConfig.coinsKey, newTotalPoints).commit();
			return newTotalPoints;
		}
	}

	public static void showZhuamobOffer(Context context) {
		// Any state but 1, including 0 after release, shows the dialog and sets 2, which makes a
		// later init show only its error dialog.
		if (AppConfig.initState != 1) {
			// 1 means init has run
			new MessageDialog(context, "您需要先执行om.init(Context activiy, String appkey)方法", 30).show(new Handler());
			AppConfig.initState = 2;
		} else if(AppConfig.unlimited) {
			Toast.makeText(context, "功能开发中", Toast.LENGTH_SHORT).show();
		} else if (!keyValid) {
			Toast.makeText(context, "参数传入有误", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, oa.class);
			context.startActivity(intent);
		}
	}
	
	public static void release() {
		AppLogger.log("积分墙sdk安全退出");
		AppConfig.initialized = false;
		AppConfig.initState = 0;
		Intent stopIntent = new Intent();
		stopIntent.setClass(context, DownloadService.class);
		context.stopService(stopIntent);
	}
	
	public static String getEnv(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				OfferConfig.prefsName, Context.MODE_PRIVATE);
		// Missing preference yields PROD.
		return prefs.getString("env", "PROD");
	}
}
