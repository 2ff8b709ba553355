/*
 * An AdBannerView that shows images. show builds a GalleryView at the banner's height. With no
 * image list it shows imageUrl alone, and a tap opens the ad. Otherwise it shows the
 * comma-separated images 2 px apart, and taps go to a GalleryClickListener. applyTransparency only
 * stores the value, which show reads.
 */
package cn.ralrinor.android.banner;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.icons.ActivityRouter;

/**
 * An image banner: its images (comma-separated) in a row, a tap opening them full screen (T);
 * without images, its imageUrl, a tap opening the ad.
 */
public class ImageAdView extends AdBannerView {
	private int transparency;

	public ImageAdView(Context context, AdRequest ad, int w, int h) {
		super(context, (AdData) ad, w, h);
	}

	public void applyTransparency(int percent) {
		transparency = percent;
	}

	@Override
	public void show() {
		GalleryView gallery = new GalleryView(context);
		gallery.setHorizontalScrollBarEnabled(false);
		// This branch also covers a null image list, since TextUtils.isEmpty is true for null.
		if (TextUtils.isEmpty(adData.getImages())) {
			// A single image with no gap, its index always 0.
			gallery.setImages(new String[] { adData.getImageUrl() }, height, 0);
			gallery.setOnItemClickListener((g, v, position, id) -> ActivityRouter.openAd(context, adData, null));
		} else {
			gallery.setImages(adData.getImages().split(","), height, 2);
			gallery.setOnItemClickListener(new GalleryClickListener(this));
		}
		// Each call to show adds another gallery view.
		addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A transparency of 40 gives alpha 0.6.
		setAlpha(1 - transparency / 100f);
		// An ad request is started every time show runs.
		AdTasks.startAdRequest(context, adData);
	}
}
