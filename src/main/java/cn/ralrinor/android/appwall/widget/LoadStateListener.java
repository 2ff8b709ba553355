package cn.ralrinor.android.appwall.widget;

/**
 * Told when a failed first page is tapped to load again.
 */
public interface LoadStateListener {
	/**
	 * Called after the controller has already reset to its loading text.
	 */
	void onLoadFinished(PageController controller);
}
