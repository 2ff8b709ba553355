/*
 * Starts the activity given by ActivityRouter with action T when an item in a GridPanel gallery is
 * tapped. It passes the index as Position and the panel's comma-separated image URLs, split into
 * an array, as Images. Nothing here is caught, so a null image source throws out of onItemClick.
 */
package cn.ralrinor.android.appwall.panel;

import android.content.Intent;
import android.view.View;

import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.icons.ActivityRouter;

class ListPreviewListener implements GalleryItemClickListener {
	final GridPanel owner;
	ListPreviewListener(GridPanel owner){
		this.owner=owner;
	}
	@Override
	public void onItemClick(GalleryView galleryView, View view,
			int position, long id) {
		Intent intent = new Intent(owner.context, ActivityRouter.getActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("T");
		intent.putExtra("Position", position);
		intent.putExtra("Images", owner.imageSource.getImageUrls().split(","));
		owner.context.startActivity(intent);
	}
}
