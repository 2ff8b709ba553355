package cn.ralrinor.android.appwall.widget.layout;

import android.content.Context;
import android.widget.LinearLayout;

import cn.ralrinor.android.appwall.widget.LoadMoreListView;
import cn.ralrinor.android.appwall.widget.PageSwitcher;

/**
 * The page of a list tab: a load-more list under its page controller, filling the panel.
 */
public class ListPanelView extends PageSwitcher {
	public ListPanelView(Context context) {
		super(context, new LoadMoreListView(context));
		// These are LinearLayout params, so they only take effect inside a LinearLayout.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public PageSwitcher getPageSwitcher() {
		return this;
	}
}
