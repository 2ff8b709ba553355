/*
 * Returns a cached bitmap at once, or fetches it on a background pool and hands it to the listener
 * on the main thread, with the target view passed back unchanged.
 */
package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Images by URL: a cached one at once, else null and the listener later, on the UI thread. */
public class ImageLoader {
	/**
	 * Static, so every ImageLoader shares it and at most two fetches run at once in the process.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public Bitmap loadImage(final ImageView view, final String url, final ImageLoadListener listener) {
		Bitmap cached = BitmapLoader.getCachedBitmap(context, url);
		// A null or empty url returns null without queuing a fetch; a cache hit returns at once
		// and the listener is never called.
		if (cached != null || url == null || url.length() == 0)
			return cached;
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapLoader.loadBitmap(context, url);
				// A failed load or a null listener posts nothing, so failures are silent to the
				// caller.
				if (bitmap != null && listener != null)
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onImageLoaded(view, bitmap);
						}
					});
			}
		});
		return null;
	}
}
