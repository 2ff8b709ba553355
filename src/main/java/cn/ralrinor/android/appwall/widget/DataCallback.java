package cn.ralrinor.android.appwall.widget;

import java.util.List;

/**
 * Data source of a list tab: fetchPage runs off the UI thread, addData and reset on it.
 */
public interface DataCallback {
	void addData(List items);

	/**
	 * Runs off the UI thread, so it must not touch views.
	 */
	List fetchPage(int index);

	void reset();
}
