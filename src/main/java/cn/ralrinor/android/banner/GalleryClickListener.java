/*
 * Turns a tap on an ImageAdView gallery item into a start of the ActivityRouter activity with
 * action "T", the tapped position and the ad's image list.
 */
package cn.ralrinor.android.banner;

import android.content.Intent;
import android.view.View;

import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.icons.ActivityRouter;

/**
 * 预览 handler
 */
class GalleryClickListener implements GalleryItemClickListener {

	final ImageAdView owner;

	GalleryClickListener(ImageAdView v) {
		owner = v;
	}

	@Override
	public void onItemClick(GalleryView galleryView, View view, int position, long id) {
		Intent intent = new Intent(owner.context, ActivityRouter.getActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("T");
		intent.putExtra("Position", position);
		// The comma-separated list "a.png,b.png" becomes a two-element array; tapping the second
		// item sends Position 1.
		intent.putExtra("Images", owner.adData.getImages().split(","));

		owner.context.startActivity(intent);
	}
}
