/*
 * Builds one ImageView per URL in a sideways-scrolling row. Each view holds its index in its tag,
 * so one click handler can report which image was tapped. Images come from an ImageLoader:
 * whatever loadImage returns is shown at once, and onImageLoaded sets the image again when the
 * loader calls back.
 */
package cn.ralrinor.android.appwall.widget.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralrinor.android.util.ImageLoadListener;
import cn.ralrinor.android.util.ImageLoader;

/** A row of images by URL that scrolls sideways; a tap on one goes to the item click listener. */
public class GalleryView extends HorizontalScrollView implements View.OnClickListener, ImageLoadListener {
	private final LinearLayout row;
	private final ImageLoader loader;
	private GalleryItemClickListener listener;

	public GalleryView(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
		loader = new ImageLoader(context);
	}

	/** Shows the images, each height px high, with gap px between them. */
	public void setImages(String[] urls, int height, int gap) {
		// Clears the row, so a second call replaces the images instead of adding to them.
		row.removeAllViews();
		for (int i = 0; i < urls.length; i++) {
			ImageView image = new ImageView(getContext());
			image.setAdjustViewBounds(true);
			// Boxed Integer index, which onClick reads back to get the position.
			image.setTag(i);
			image.setOnClickListener(this);
			image.setImageBitmap(loader.loadImage(image, urls[i].trim(), this));
			// The height is fixed and the width wraps. With adjustViewBounds, the width follows
			// each image's aspect ratio.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
			// Every image gets the gap on its right, the last one included.
			p.rightMargin = gap;
			row.addView(image, p);
		}
	}

	public void setOnItemClickListener(GalleryItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// The tag is always an Integer set in setImages.
		int position = (Integer) v.getTag();
		if (listener != null)
			listener.onItemClick(this, v, position, position);
	}
}
