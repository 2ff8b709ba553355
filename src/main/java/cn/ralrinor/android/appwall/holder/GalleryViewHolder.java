package cn.ralrinor.android.appwall.holder;

import android.view.View;
import android.widget.ImageView;

import cn.ralrinor.android.appwall.item.GalleryItemView;

/**
 * Holds a gallery cell's image view; rootView must be a GalleryItemView.
 */
public class GalleryViewHolder {
	private final ImageView imageView;

	public GalleryViewHolder(View rootView) {
		// Any other kind of root view throws ClassCastException here.
		imageView = ((GalleryItemView) rootView).getImageView();
	}

	public ImageView getImageView() {
		return imageView;
	}
}
