/*
 * Handles the restart item of the download context menu by starting a RedownloadTask for the
 * chosen entry on a new thread. It returns false, so the click is not reported as consumed.
 */
package cn.ralrinor.android.ui;

import android.view.MenuItem;

import java.util.Map;

class DownloadMenuItemListener implements MenuItem.OnMenuItemClickListener {
	private final Map item;
	final DownloadMenuListener parent;

	DownloadMenuItemListener(DownloadMenuListener parent, Map item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {

		new Thread(new RedownloadTask(this, this.item)).start();

		return false;
	}
}
