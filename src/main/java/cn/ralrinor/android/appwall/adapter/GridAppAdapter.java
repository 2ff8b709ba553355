/*
 * Binds AppInfo entries from the inherited appList into grid cells and wires each cell's action
 * button. getView reuses cells through AppViewHolder and fills the three text views. An installed
 * app with a package name gets an open action. Any other app gets a download action, labelled by
 * whether its file is already in the download folder. Icons load through the ImageLoader, and an
 * ImageLoadCallback later finds the cell by its URL tag. The constructor registers a
 * GridDataListener on the wall.
 */
package cn.ralrinor.android.appwall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrinor.android.appwall.data.AppInfo;
import cn.ralrinor.android.appwall.holder.AppViewHolder;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.item.AppItemView;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.FileUtil;
import cn.ralrinor.android.util.ImageLoader;

import java.io.File;

/**
 * The rows of a grid tab of the wall.
 */
public class GridAppAdapter extends BaseAppAdapter {

	AbsListView listView;
	AppWallView wall;
	Context context;
	private ImageLoader imageLoader;

	@SuppressLint("NewApi")
	public GridAppAdapter(Context context, AbsListView listView,AppWallView wall) {
		this.listView = listView;
		this.context = context;
		this.imageLoader = new ImageLoader(context);
		this.wall = wall;
		// Registering here ties the adapter to the wall's data updates from the moment it is
		// built.
		this.wall.addListener(new GridDataListener(this));
	}
	
	public void clear() {
        appList.clear();
        // Notifying at once makes the grid drop its cells for the removed entries.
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
				if (listView instanceof GridView) {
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

			// The URL tag is what ImageLoadCallback searches for, so it must be set on every bind,
			// including binds of recycled cells.
			iconView.setTag(imageUrl);
			// Clear previous image
			iconView.setImageBitmap(null);
			// Both conditions are needed: an app marked installed but with an empty package name
			// still gets the download path.
			if (!TextUtils.isEmpty(packagename) && isinstalled) {
				actionButton.setText("打开运行");
				actionButton.setOnClickListener(new OpenClickListener(this,packagename));
			} else {
				// The file checked is the name the download saves under, the URL's part after its
				// last '/'; e.g. "x/app.apk" gives "app.apk".
				String filename = url.substring(url.lastIndexOf("/") + 1);
				File file = FileUtil.getDownloadFile(context, filename);

				// Only the label differs, install for a file that is present and download
				// otherwise; both cases get the same DownloadClickListener.
				if (file != null && file.isFile()) {
					actionButton.setText("免费安装");
				} else {
					actionButton.setText("免费下载");
				}

				actionButton.setOnClickListener(new DownloadClickListener(this,url,position));
			}
			// The callback keeps the URL rather than the view, so a late image goes only to a cell
			// that still carries that tag.
			Bitmap icon = imageLoader.loadImage(iconView, imageUrl,new ImageLoadCallback(this,imageUrl));
			if (icon != null) {
				iconView.setImageBitmap(icon);
			}
			AdLog.debug("alignGalleryToLeft", position + "");
			convertView = itemView;
		} catch (Exception e) {
		}
		// If an exception is thrown before the reassignment, the original convertView, which may
		// be null, is returned.
		return convertView;
	}
}
