/*
 * Switches the visible tab panel, list or grid depending on page type, and marks the chosen tab in
 * the tab bar.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.view.View;

/**
 * Shows the first tab (A) and hides the second; the first time, A's first page loads.
 */
class FirstTabClickListener implements View.OnClickListener {
	final AppWallView owner;
	private final boolean second;

	FirstTabClickListener(AppWallView owner, Context context) {
		this(owner, false);
	}

	FirstTabClickListener(AppWallView owner, boolean second) {
		this.owner = owner;
		this.second = second;
	}

	@Override
	public void onClick(View v) {
		// Page type 1 uses the list panels; any other value uses the grid panels.
		boolean list = owner.pageType == 1;
		View a = list ? owner.listPanelA : owner.gridPanelA;
		View b = list ? owner.listPanelB : owner.gridPanelB;
		owner.showSecond = second;
		owner.tabBar.select(second);
		a.setVisibility(second ? View.GONE : View.VISIBLE);
		b.setVisibility(second ? View.VISIBLE : View.GONE);
		// initialTab 1 means A has not loaded yet. Resetting it to 0 makes the load happen only
		// once.
		if (!second && owner.initialTab == 1) {
			owner.initialTab = 0;
			if (list) {
				owner.listPanelA.showContent();
			} else {
				owner.gridPanelA.showContent();
			}
		}
	}
}
