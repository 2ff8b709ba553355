/*
 * Hears taps on a GalleryView image. GalleryView passes the image's index as both position and id.
 */
package cn.ralrinor.android.appwall.widget.gallery;

import android.view.View;

public interface GalleryItemClickListener {
	void onItemClick(GalleryView galleryView, View view, int position, long id);
}
