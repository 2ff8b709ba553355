package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** Drawables from the SDK's assets (aduu_res/...); .9.png files are plain images there. */
public class ResourceLoader {
	/**
	 * Decodes at once, so the asset stream can close on return. A missing asset throws
	 * IOException.
	 */
	public static Drawable loadDrawable(Context context, String assetPath) throws IOException {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return new BitmapDrawable(context.getResources(), in);
		}
	}
}
