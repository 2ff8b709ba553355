package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/** Bitmaps of ad images (through the local cache), of assets and of files; null when none. */
public class BitmapLoader {
	/** The ad image if it is in the local cache. */
	public static Bitmap getCachedBitmap(Context context, String url) {
		// Never downloads. A missing cache file gives null.
		if (url == null || url.length() == 0)
			return null;
		return loadBitmap(context, FileUtil.getCacheFile(context, url));
	}

	/** The ad image, downloaded into the cache first if needed (blocking). */
	public static Bitmap loadBitmap(Context context, String url) {
		if (url == null || url.length() == 0)
			return null;
		File file = FileUtil.getCacheFile(context, url);
		// This blocks on the network, so callers keep it off the main thread. If the download
		// leaves no file, null is returned.
		if (!file.isFile())
			FileUtil.download(url, file);
		return loadBitmap(context, file);
	}

	/** An asset such as "aduu_res/close.png" (fromAssets), else a file path. */
	public static Bitmap loadBitmap(Context context, String path, boolean fromAssets) {
		if (!fromAssets)
			return loadBitmap(context, new File(path));
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			AdLog.e("BitmapLoader", path, e);
			return null;
		}
	}

	public static Bitmap loadBitmap(Context context, File file) {
		// Also null when the file exists but cannot be decoded.
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
