package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Shows a loaded image of the pager centred over the whole cell, as PlainGalleryAdapter does for a
 * cached one, and hides the cell's spinner.
 */
class PlainGalleryImageCallback extends GalleryImageCallback {
	PlainGalleryImageCallback(PlainGalleryAdapter owner, String tag, ProgressBar progressBar) {
		super(owner.gallery, tag, progressBar);
	}

	@Override
	RelativeLayout.LayoutParams layoutParams(Context context, Bitmap bitmap) {
		// Fills the whole cell whatever the bitmap's size, instead of the parent's 200 dp height,
		// and centres the image in it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}
}
