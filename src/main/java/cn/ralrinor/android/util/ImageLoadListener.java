/*
 * Callback that receives a bitmap loaded for a given ImageView.
 */
package cn.ralrinor.android.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
