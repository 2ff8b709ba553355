package cn.ralrinor.android.appwall.widget;

import java.util.List;

/**
 * The DataLoader's source: getPageData runs off the UI thread, onDataLoaded on it.
 */
public interface DataListener {
	/**
	 * Runs on a worker thread. A null return shows failure, and an empty list ends paging.
	 */
	List getPageData(int page);

	void onDataLoaded(List list, int page);
}
