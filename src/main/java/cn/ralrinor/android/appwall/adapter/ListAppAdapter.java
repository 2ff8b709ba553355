/*
 * Binds AppInfo entries from the inherited appList into list rows of the wall. getView reuses rows
 * through AppViewHolder and fills the title, subtitle and description. It chooses either an open
 * button for an installed package or a download button whose label reflects any file already
 * downloaded. Icons load through the ImageLoader, and a ListImageCallback keyed by the URL
 * delivers late results. The constructor registers a ListDataListener on the wall so that data
 * changes reach this adapter.
 */
package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrinor.android.appwall.data.AppInfo;
import cn.ralrinor.android.appwall.holder.AppViewHolder;
import cn.ralrinor.android.appwall.item.AppItemView;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.FileUtil;
import cn.ralrinor.android.util.ImageLoader;

import java.io.File;

/**
 * The rows of a list tab of the wall.
 */
public class ListAppAdapter extends BaseAppAdapter {

	AbsListView listView;
	AppWallView wall;
	Context context;
	private ImageLoader imageLoader;

	public ListAppAdapter(Context context, AbsListView listView,
			AppWallView wall) {
		this.listView = listView;
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		this.wall = wall;
		// The listener is added once per adapter, so building a second adapter on the same wall
		// registers a second listener.
		this.wall.addListener(new ListDataListener(this));
	}

	public void clear() {
		appList.clear();
		// Notifying right after clearing keeps getCount and the visible rows in step.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View itemView;
			AppViewHolder holder;
			if (convertView == null) {
				// A fresh AppItemView is built only when the host view is a ListView.
				if (listView instanceof ListView) {
					itemView = new AppItemView(context);
				} else {
					itemView = convertView;
				}

				holder = new AppViewHolder(itemView);
				itemView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
				itemView = convertView;
			}
			ImageView iconView = holder.getIconView();
			Button actionButton = holder.getActionButton();
			TextView titleView = holder.getTitleView();
			TextView subtitleView = holder.getSubtitleView();
			TextView descriptionView = holder.getDescriptionView();

			AppInfo app = (AppInfo) getItem(position);
			final String imageUrl = app.getImageUrl();
			final String url = app.getDownloadUrl();
			final String title = app.getTitle();
			final String subtitle = app.getSubtitle();
			final String description = app.getDescription();
			final String packagename = app.getPackageName();
			final boolean isinstalled = app.isInstalled();
			
			titleView.setText(title);
			subtitleView.setText(subtitle);
			descriptionView.setText(description);

			// ListImageCallback looks for this tag, so it is reset on each bind to point a
			// recycled row at its new URL.
			iconView.setTag(imageUrl);
			// Clear previous image
			iconView.setImageBitmap(null);

			// The open action needs both a non-empty package name and the installed flag; if
			// either is missing, the row falls to the download branch.
			if (!TextUtils.isEmpty(packagename) && isinstalled) {
				actionButton.setText("打开运行");
				actionButton
						.setOnClickListener(new ListOpenClickListener(this,packagename));
			} else {
				// The part after the last '/', as the download names it; "d/game.apk" checks for
				// "game.apk".
				String filename = url.substring(url.lastIndexOf("/") + 1);
				File file = FileUtil.getDownloadFile(context, filename);

				// A present file gives the install label and an absent one the download label; the
				// same ListDownloadClickListener handles both.
				if (file != null && file.isFile()) {
					actionButton.setText("免费安装");
				} else {
					actionButton.setText("免费下载");
				}

				actionButton
						.setOnClickListener(new ListDownloadClickListener(this,url, position));
			}

			// The image is shown straight away only if the loader returns it now; a null return
			// leaves the cell cleared until the callback fires.
			Bitmap icon = imageLoader.loadImage(iconView, imageUrl,new ListImageCallback(this,imageUrl));
			if (icon != null) {
				iconView.setImageBitmap(icon);
			}
			AdLog.debug("alignGalleryToLeft", position + "");
			convertView = itemView;
		} catch (Exception e) {
		}
		// Any exception leaves the incoming convertView, possibly null, as the result.
		return convertView;
	}
}
