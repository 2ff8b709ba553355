/*
 * Supplies image cells from AppItemData to a PagerGallery, stretching each image to fill its cell
 * rather than sizing it by aspect ratio. getView reuses a GalleryItemView through its
 * GalleryViewHolder and tags the ImageView with its URL. It asks the ImageLoader for the bitmap,
 * which goes to a PlainGalleryImageCallback along with a ProgressBar. When no bitmap is ready, the
 * cell gets a full-size RelativeLayout holding that bar in its centre.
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
import cn.ralrinor.android.util.ImageLoader;

import java.util.List;

/**
 * 图片资源适配器
 */
public class PlainGalleryAdapter extends BaseAdapter {

	private Context context;
	List items;
	PagerGallery gallery;
	private ImageLoader imageLoader;

	public PlainGalleryAdapter(Context context, List items,
			PagerGallery gallery) {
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

				holder = new GalleryViewHolder(itemView);
				itemView.setTag(holder);
			} else {
				holder = (GalleryViewHolder) convertView.getTag();
				itemView = convertView;
			}
			ImageView imageView = holder.getImageView();
			final String imageUrl = ((AppItemData) getItem(position)).getImageUrl();
			// The tag ties the view to its current URL, so a recycled cell stops matching the URL
			// of its old row.
			imageView.setTag(imageUrl);
			// Blanks the reused view so that an old picture is not seen while the new one loads.
			imageView.setImageBitmap(null);

			final ProgressBar progressBar = new ProgressBar(context);
			Bitmap icon = imageLoader.loadImage(imageView, imageUrl,new PlainGalleryImageCallback(this,imageUrl,progressBar));
			
			
			// A null return means the image is still loading, so a placeholder layer with a
			// centred spinner is added over the cell.
			if (icon == null) {
				// The wrapper fills the cell, so CENTER_IN_PARENT places the spinner in the middle
				// of the whole cell.
				RelativeLayout rl = new RelativeLayout(context);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addView(progressBar, params);
				((GalleryItemView) itemView).addView(rl);
			} else {
				progressBar.setVisibility(View.GONE);
				// MATCH_PARENT on both axes makes the image fill the cell; the centre rule only
				// matters if it is smaller.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.setImageBitmap(icon);
				imageView.setLayoutParams(params);
			}
			AdLog.debug("alignGalleryToLeft", position + "");
			convertView = itemView;
		} catch (Exception e) {
		}
		// If an exception is thrown before the reassignment, the caller gets back the convertView
		// it passed in, which may be null.
		return convertView;
	}
}
