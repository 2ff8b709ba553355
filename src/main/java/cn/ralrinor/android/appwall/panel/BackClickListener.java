package cn.ralrinor.android.appwall.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.item.AppWallView;

/**
 * Back closes what the title bar heads. In the wall, that is a detail over the wall's rows,
 * which show again, or the wall itself, which may then be shown anew; elsewhere the Activity.
 */
class BackClickListener implements View.OnClickListener {
	final TitleBarView titleBar;
	private final Context context;

	BackClickListener(TitleBarView titleBar, Context context) {
		this.titleBar = titleBar;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		View top = titleBar;
		ViewParent parent = titleBar.getParent();
		// Climbs to the wall's direct child that holds this title bar.
		while (parent instanceof View && !(parent instanceof AppWallView)) {
			top = (View) parent;
			parent = parent.getParent();
		}
		// With no AppWallView above, context must be an Activity, which is finished.
		if (!(parent instanceof AppWallView)) {
			((Activity) context).finish();
			return;
		}
		AppWallView wall = (AppWallView) parent;
		// Index 0 is the wall's own content; any later child is a detail added over it.
		if (wall.indexOfChild(top) > 0) {
			wall.removeView(top);
			wall.showListenerViews();
		} else {
			((ViewGroup) wall.getParent()).removeView(wall);
			AppWallManager.wallShown = false;
		}
	}
}
