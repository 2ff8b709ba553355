package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads, the local cache of ad files, and opening or installing files. */
public class FileUtil {
	static final String APK = "application/vnd.android.package-archive";

	/** A downloaded APK or file: <external storage>/aduucache/<name>, as FloatAdView uses. */
	public static File getDownloadFile(Context context, String fileName) {
		// Kept outside the app's private cache because installApk and openFile pass this path to
		// other apps as a file URI.
		return new File(Environment.getExternalStorageDirectory(), "aduucache/" + fileName);
	}

	/**
	 * Local copy of an ad file: <cache>/aduu/<hash of the URL's folder>/<file name>, so files of
	 * one folder on the server stay together.
	 */
	public static File getCacheFile(Context context, String url) {
		// Names come from the last path segment. A trailing slash or a query makes the name
		// unusable, so it is replaced by its hash in hex plus "_". Two URLs whose hashes collide
		// share one file.
		int slash = url.lastIndexOf('/');
		String name = url.substring(slash + 1);
		if (name.indexOf('?') >= 0 || name.length() == 0)
			name = Integer.toHexString(name.hashCode()) + "_";
		// With no slash, lastIndexOf gives -1, and Math.max keeps substring from throwing.
		String folder = Integer.toHexString(url.substring(0, Math.max(slash, 0)).hashCode());
		return new File(context.getCacheDir(), "aduu/" + folder + "/" + name);
	}

	/** GET url into file (through a temporary file); false on any failure. */
	public static boolean download(String url, File file) {
		File part = new File(file.getPath() + ".part");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			// Only 200 counts. Any other code, including a redirect that HttpURLConnection does
			// not follow, returns false without writing anything.
			if (c.getResponseCode() != 200)
				return false;
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			}
			// A failed rename returns false and leaves the .part file in place.
			return part.renameTo(file);
		} catch (Exception e) {
			AdLog.e("FileUtil", "download " + url, e);
			// Drops partial data so the next attempt starts from an empty file.
			part.delete();
			return false;
		}
	}

	public static void installApk(Context context, File file) {
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), APK)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** An APK that the package manager can read, or any other existing file. */
	public static boolean isOpenable(Context context, String path) {
		if (path.toLowerCase().endsWith(".apk"))
			return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
		return new File(path).isFile();
	}

	/** Installs an APK, or views the file with the app for its type. */
	public static void openFile(Context context, File file) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
		if ("apk".equals(ext)) {
			installApk(context, file);
			return;
		}
		// An extension unknown to MimeTypeMap gives a null type, so the intent carries only the
		// URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
				MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
