package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;

import cn.ralrinor.android.model.AdRequest;

/** Installed-app checks, app launch, and the APK downloader. */
public class AppInstallChecker {
	public static boolean isInstalled(Context context, String packageName) {
		try {
			// A missing package throws NameNotFoundException, reported as false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Installed in this version or a newer one. */
	@SuppressWarnings("deprecation")
	public static boolean isVersionInstalled(Context context, String packageName, int versionCode, String versionName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// Either test is enough: an equal or higher versionCode, or the same versionName.
			return info.versionCode >= versionCode || versionName.equals(info.versionName);
		} catch (Exception e) {
			return false;
		}
	}

	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Apps without a launcher entry are left unopened.
		if (intent != null)
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Downloads the APK into FileUtil.getDownloadFile on a new thread and installs it. The
	 * download list (prefs "downloadinfo", key: url) shows it as name#url#progress#size#rsd#adId;
	 * a failed one keeps its entry, its name marked with StringResources "stop_download".
	 */
	public static void startDownload(final Context context, final AdRequest ad, final String url) {
		// The file name is the url after its last slash; "…/x/game.apk" gives "game.apk". A query
		// string stays part of it.
		final String name = url.substring(url.lastIndexOf('/') + 1);
		final SharedPreferences prefs = DensityUtil.getPreferences(context, "downloadinfo");
		// A null ad leaves rsd and adId empty, and the list then leaves those fields out.
		final String tail = "#" + (ad == null ? "" : ad.getRsd()) + "#" + (ad == null ? "" : ad.getAdId());
		// The download is listed at once, at progress 0 and size 0, before the thread starts. With
		// the url as key, a repeat download replaces the entry.
		prefs.edit().putString(url, name + "#" + url + "#0#0" + tail).apply();
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = FileUtil.getDownloadFile(context, name);
				if (FileUtil.download(url, file)) {
					// On success the entry shows progress 100 and the file's length in bytes. A
					// failure keeps the url, so the entry can be started again.
					prefs.edit().putString(url, name + "#" + url + "#100#" + file.length() + tail).apply();
					FileUtil.installApk(context, file);
				} else {
					prefs.edit().putString(url, StringResources.get("stop_download") + name + "#" + url + "#0#0" + tail).apply();
				}
			}
		}).start();
	}
}
