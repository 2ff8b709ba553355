package com.myapp.jfq.offer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.myapp.jfq.download.MessageDialog;
import com.myapp.points.AppConfig;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.TaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Offer wall helpers: manifest and play-time checks, offer order, server time and icon files.
 */
public final class OfferUtils {
	private static final String[] PERMISSIONS = { Manifest.permission.INTERNET,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/** True when the host's manifest asks for every permission the wall needs; else says which. */
	public static boolean checkPermissions(Context context, Handler handler) {
		String[] declared = null;
		try {
			// requestedPermissions is null when the manifest declares none; that case and a lookup
			// failure are both treated as no permissions.
			declared = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<String> have = Arrays.asList(declared == null ? new String[0] : declared);
		for (String p : PERMISSIONS) {
			if (!have.contains(p)) {
				// Only the first missing permission is reported, in a message shown for 30
				// seconds.
				new MessageDialog(context, "嵌入有误：请在AndroidManifest.xml中声明权限 " + p, 30).show(handler);
				return false;
			}
		}
		return true;
	}

	/**
	 * The play-time check after an install (launch true: the app is started first) or before a
	 * sign-in: the app must stay installed for the given seconds.
	 */
	public static boolean checkActivation(String pkg, Context context, TaskInfo info, String tooShort,
			int seconds, boolean launch) throws InterruptedException {
		PackageManager pm = context.getPackageManager();
		Intent start = pm.getLaunchIntentForPackage(pkg);
		if (launch && start != null) {
			context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// Blocks the calling thread for the whole wait, so never call this on the main thread.
		Thread.sleep(seconds * 1000L);
		try {
			// Only checks that the package is still installed after the wait. The toast is posted
			// to the main thread because this runs elsewhere.
			pm.getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			new Handler(Looper.getMainLooper()).post(
					() -> Toast.makeText(context, tooShort, Toast.LENGTH_LONG).show());
			return false;
		}
	}

	/** Offers still to install first, then those still to activate. */
	public static void sortOffers(List<AdInfo> offers) {
		if (offers != null) {
			// false sorts before true, so uninstalled offers come first, then unactivated ones.
			// List.sort is stable, so the server's order holds within each group.
			offers.sort(Comparator.comparing(AdInfo::isInstalled).thenComparing(AdInfo::isActivated));
		}
	}

	/** Server time, as last received plus the seconds counted since. */
	public static String formatTimestamp(int seconds) {
		// For example, a serverTime of 1000 plus 30 seconds gives "1030".
		return String.valueOf(AppConfig.serverTime + seconds);
	}

	public static boolean hasCachedIcon(String fileName) {
		return new File(OfferConfig.iconDir + fileName).exists();
	}

	public static void downloadFile(String fileName, String url) {
		new File(OfferConfig.iconDir).mkdirs();
		File file = new File(OfferConfig.iconDir + fileName);
		try (InputStream in = OfferApi.openUrlStream(url); FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// Deleting the partial file after any failure keeps hasCachedIcon false, so the icon
			// can be fetched again.
			file.delete();
		}
	}

	/** True while three downloads are running. */
	public static boolean hasEnoughCompleted() {
		int running = 0;
		for (Integer state : AppConfig.listMap.values()) {
			// Only active downloads count, not paused, failed or finished ones.
			if (state == OfferConfig.statusDownloading) {
				running++;
			}
		}
		// True at three or more.
		return running >= 3;
	}

	public static Drawable loadIcon(String localPath) {
		// createFromPath returns null for a file it cannot decode.
		return localPath == null ? null : Drawable.createFromPath(localPath);
	}

	/** The cached icon file when there is one, else the icon loaded from its URL. */
	public static void setOfferIcon(ImageView view, String iconUrl, String localPath) {
		if (localPath != null && new File(localPath).exists()) {
			view.setImageDrawable(loadIcon(localPath));
		} else {
			// Used when localPath is null or the file is missing. The icon appears only when the
			// task finishes.
			ImageLoadTask task = new ImageLoadTask();
			task.setImageView(view);
			task.execute((Object[]) new String[] { iconUrl });
		}
	}
}
