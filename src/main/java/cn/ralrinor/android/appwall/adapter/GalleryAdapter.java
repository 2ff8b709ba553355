/*
 * Feeds a PagerGallery with image cells built from a list of AppItemData. getView reuses a
 * recycled GalleryItemView through its GalleryViewHolder, tags the ImageView with the image URL,
 * and asks the ImageLoader for the bitmap. A bitmap returned at once is shown, sized to a 200 dp
 * height. Otherwise a centred ProgressBar is added, and a GalleryImageCallback receives the URL
 * and that bar.
 */
package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.data.AppItemData;
import cn.ralrinor.android.appwall.holder.GalleryViewHolder;
import cn.ralrinor.android.appwall.item.GalleryItemView;
import cn.ralrinor.android.appwall.widget.gallery.PagerGallery;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ImageLoader;

import java.util.List;

/**
 * 图片资源适配器
 */
public class GalleryAdapter extends BaseAdapter {

	Context context;
	List items;
	PagerGallery gallery;
	private ImageLoader imageLoader;

	public GalleryAdapter(Context context, List items, PagerGallery gallery) {
		this.gallery = gallery;
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View itemView;
			GalleryViewHolder holder;
			if (convertView == null) {
				itemView = new GalleryItemView(context);
				itemView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

				holder = new GalleryViewHolder(itemView);
				itemView.setTag(holder);
			} else {
				holder = (GalleryViewHolder) convertView.getTag();
				itemView = convertView;
			}
			ImageView imageView = holder.getImageView();
			final String imageUrl = ((AppItemData) getItem(position)).getImageUrl();
			// Retagging before the load means a recycled cell answers to its new URL and no longer
			// to the URL of its previous row.
			imageView.setTag(imageUrl);
			// Clears the previous row's picture so that a recycled cell does not flash the wrong
			// image while the new one loads.
			imageView.setImageBitmap(null);
			imageView.setPadding(DensityUtil.dpToPx(context, 8), 0, 0, 0);

			final ProgressBar progressBar = new ProgressBar(context);
			Bitmap icon = imageLoader.loadImage(imageView, imageUrl,new GalleryImageCallback(this,imageUrl,progressBar));
			
			// A null return means the image is not ready yet, so a spinner is centred in the cell
			// until the callback runs.
			if (icon == null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				((GalleryItemView) itemView).addView(progressBar, params);
			} else {
				progressBar.setVisibility(View.GONE);
				imageView.setImageBitmap(icon);
				// The width keeps the aspect ratio at a 200 dp height. For example, a 300x150
				// bitmap gives 300*200/150 = 400, so the image is 400 dp by 200 dp. The division
				// is done in int before the float cast, so 100x300 gives 66, not 66.7.
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(
						context,
						(float) (icon.getWidth() * 200 / icon.getHeight())),
						DensityUtil.dpToPx(context, 200)));
			}
			AdLog.debug("alignGalleryToLeft", position + "");
			convertView = itemView;
		} catch (Exception e) {
		}
		// If anything throws before the reassignment, the incoming convertView, which may be null,
		// is returned unchanged.
		return convertView;
	}
}
