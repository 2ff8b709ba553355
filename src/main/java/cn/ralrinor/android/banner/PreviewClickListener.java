/*
 * Turns a tap on a BannerView gallery item into a start of the ActivityRouter activity with action
 * "T", the tapped position and the ad's images.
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
class PreviewClickListener implements GalleryItemClickListener {

	final BannerView owner;

	PreviewClickListener(BannerView v) {
		owner = v;
	}

	@Override
	public void onItemClick(GalleryView galleryView, View view, int position, long id) {
		Intent intent = new Intent(owner.context, ActivityRouter.getActivityClass());
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when owner.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("T");
		intent.putExtra("Position", position);
		intent.putExtra("Images", owner.adData.getImages().split(","));

		owner.context.startActivity(intent);
	}
}
