package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.ralrinor.android.util.ImageLoadListener;

/**
 * Puts a loaded image into the view that still carries its URL as tag, if one is on screen.
 */
class ListImageCallback implements ImageLoadListener {
	private final View root;
	private final String tag;

	ListImageCallback(ListAppAdapter owner, String tag) {
		this(owner.listView, tag);
	}

	ListImageCallback(View root, String tag) {
		this.root = root;
		this.tag = tag;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		// The passed view is ignored: a recycled row may now carry another URL, so the view is
		// found again by tag. Null means no view has this URL now, and the bitmap is dropped.
		ImageView view = (ImageView) root.findViewWithTag(tag);
		if (view != null) {
			show(view, bitmap);
		}
	}

	void show(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}
}
