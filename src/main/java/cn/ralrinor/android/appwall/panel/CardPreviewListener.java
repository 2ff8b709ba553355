/*
 * Starts the activity given by ActivityRouter with action T when an item in a DetailPanel gallery
 * is tapped. It passes the tapped index as Position and the panel's comma-separated image URLs,
 * split into an array, as Images. Any failure is caught, so the tap then does nothing.
 */
package cn.ralrinor.android.appwall.panel;

import android.content.Intent;
import android.view.View;

import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.icons.ActivityRouter;

class CardPreviewListener implements GalleryItemClickListener {
	final DetailPanel owner;
	CardPreviewListener(DetailPanel owner){
		this.owner=owner;
	}

	@Override
	public void onItemClick(GalleryView galleryView, View view,
			int position, long id) {
		try{
		Intent intent = new Intent(owner.context, ActivityRouter.getActivityClass());
		// FLAG_ACTIVITY_NEW_TASK is needed because owner.context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("T");
		intent.putExtra("Position", position);
		intent.putExtra("Images", owner.imageSource.getImageUrls().split(","));
		owner.context.startActivity(intent);
		}catch(Exception e){
			
		}
	}
}
