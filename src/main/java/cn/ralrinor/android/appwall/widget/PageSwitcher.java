package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A tab's list or grid with its page controller over it. Page 0 shows the list, page 1 the
 * controller.
 */
public class PageSwitcher extends FrameLayout {
	private final AbsListView content;
	private final PageController controller;

	public PageSwitcher(Context context, AbsListView content) {
		super(context);
		this.content = content;
		controller = new PageController(context);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The controller is added last, so it draws over the content when both are visible.
		addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public PageController getPageController() {
		return controller;
	}

	/**
	 * Throws ClassCastException unless the content is a LoadMoreListView.
	 */
	public LoadMoreListView getLoadMoreList() {
		return (LoadMoreListView) content;
	}

	/**
	 * Any page other than 0 shows the controller.
	 */
	public void selectPage(int page) {
		content.setVisibility(page == 0 ? VISIBLE : GONE);
		controller.setVisibility(page == 0 ? GONE : VISIBLE);
	}
}
