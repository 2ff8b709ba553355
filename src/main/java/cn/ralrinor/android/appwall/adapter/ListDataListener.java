package cn.ralrinor.android.appwall.adapter;

import android.view.View;
import android.widget.AbsListView;

import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.item.ItemListener;

/**
 * Hides a tab's rows while a detail shows over the wall; shown again, they take up what was
 * installed meanwhile.
 */
class ListDataListener implements ItemListener {
	private final BaseAppAdapter adapter;
	private final AbsListView listView;
	private final AppWallView wall;

	ListDataListener(ListAppAdapter owner) {
		this(owner, owner.listView, owner.wall);
	}

	ListDataListener(BaseAppAdapter adapter, AbsListView listView, AppWallView wall) {
		this.adapter = adapter;
		this.listView = listView;
		this.wall = wall;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		// GONE only hides the rows; they are refreshed only when shown again.
		listView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// Install states are updated before the notify, so rows redraw with apps installed
			// while they were hidden.
			wall.applyInstalledStatus(adapter.appList);
			adapter.notifyDataSetChanged();
		}
	}
}
