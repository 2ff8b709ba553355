package cn.ralrinor.android.ui;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the pressed row for the context menu (DownloadMenuListener), which then opens. */
class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AdPageView owner;

	DownloadItemLongClickListener(AdPageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		owner.position = position;
		// Returning false lets the long click go on, so the context menu still opens and can read
		// the kept row.
		return false;
	}
}
