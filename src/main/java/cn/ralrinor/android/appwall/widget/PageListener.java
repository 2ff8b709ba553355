package cn.ralrinor.android.appwall.widget;

/**
 * Told when a page controller is shown and the first page should load.
 */
public interface PageListener {
	/**
	 * Called on the UI thread from show, after the loading text is set.
	 */
	void onPageLoaded(PageController controller);
}
