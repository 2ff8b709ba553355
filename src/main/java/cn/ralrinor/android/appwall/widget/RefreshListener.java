package cn.ralrinor.android.appwall.widget;

/**
 * Asked for the next page by the list's footer.
 */
public interface RefreshListener {
	void refresh();

	/**
	 * Gets the footer's new state as a raw int.
	 */
	void onLoadStateChanged(int state);
}
