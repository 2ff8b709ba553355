package cn.ralrinor.android.appwall.widget;

import java.util.List;

/**
 * Data source of a grid tab: one page off the UI thread, its rows on the UI thread.
 */
public interface PageLoader {
	List loadPage(int index);

	void clear();

	/**
	 * Gets each loaded page's rows on the UI thread.
	 */
	void setItems(List items);
}
