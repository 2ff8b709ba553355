/*
 * Image callback for screenshot cells that sizes the image view to the bitmap's aspect and hides
 * the spinner.
 */
package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtil;

/**
 * Shows a loaded screenshot 200dp high, keeping its aspect, as GalleryAdapter does for a cached
 * one, and hides the cell's spinner.
 */
class GalleryImageCallback extends ListImageCallback {
	private final ProgressBar progressBar;

	/**
	 * Searches the owner's gallery for the view tagged with the image URL.
	 */
	GalleryImageCallback(GalleryAdapter owner, String tag, ProgressBar progressBar) {
		this(owner.gallery, tag, progressBar);
	}

	GalleryImageCallback(View root, String tag, ProgressBar progressBar) {
		super(root, tag);
		this.progressBar = progressBar;
	}

	@Override
	void show(ImageView view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		view.setImageBitmap(bitmap);
		view.setLayoutParams(layoutParams(view.getContext(), bitmap));
	}

	/**
	 * Height is fixed at 200 dp and width scales with it: a 400x300 bitmap gets 400 * 200 / 300 ≈
	 * 266.7 dp wide.
	 */
	RelativeLayout.LayoutParams layoutParams(Context context, Bitmap bitmap) {
		return new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context,
				bitmap.getWidth() * 200f / bitmap.getHeight()), DensityUtil.dpToPx(context, 200));
	}
}
