/*
 * Builds the context menu for the download list. It looks up the adapter item at the owner's
 * position and offers a single restart entry only for a stopped download.
 */
package cn.ralrinor.android.ui;

import android.view.ContextMenu;
import android.view.View;

import cn.ralrinor.android.util.StringResources;

import java.util.Map;

class DownloadMenuListener implements View.OnCreateContextMenuListener {
	final AdPageView owner;

	DownloadMenuListener(AdPageView owner) {
		this.owner = owner;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// position 0 never gets the menu. Otherwise APKNAME must start with the stop_download
		// text. For example, an entry at position 2 whose name begins with that text gets the tip
		// header and one restart item.
		Map item = (Map) owner.listView.getAdapter()
				.getItem(owner.position);
		// Only stopped downloads offer a restart
		if (owner.position > 0
				&& ((String) item.get("APKNAME")).startsWith(
						StringResources.get("stop_download"))) {
			menu.setHeaderTitle(StringResources.get("tip"));
			menu.add(StringResources.get("download_again"))
					.setOnMenuItemClickListener(new DownloadMenuItemListener(this, item));
		}

	}
}
