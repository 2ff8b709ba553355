/*
 * A relative layout holding one centred image view that scales its bitmap to fit while keeping its
 * aspect.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One cell of a gallery: an image, centred.
 */
public class GalleryItemView extends RelativeLayout {
	private final ImageView imageView;

	public GalleryItemView(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Wrap-content size; GalleryImageCallback later replaces these params with ones sized from
		// the bitmap.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(imageView, params);
	}

	public ImageView getImageView() {
		return imageView;
	}
}
