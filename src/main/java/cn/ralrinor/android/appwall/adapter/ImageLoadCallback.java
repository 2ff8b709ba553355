package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralrinor.android.util.ImageLoadListener;

/**
 * Puts a loaded icon into the view in the owner's list that still carries the URL tag, not into
 * the ImageView it is passed. A cell already rebound to another URL is therefore left alone.
 */
class  ImageLoadCallback implements ImageLoadListener {
    final GridAppAdapter owner;
	private final String tag;

    ImageLoadCallback(GridAppAdapter owner,final String tag) {
        this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onImageLoaded(final  ImageView imageView,final Bitmap bitmap) {
        try {
			ImageView imageViewByTag = (ImageView) owner.listView.findViewWithTag(tag);
			if (imageViewByTag != null) {
				imageViewByTag.setImageBitmap(bitmap);
			}
        	
        } catch (Exception e) {
        }
    }
}
