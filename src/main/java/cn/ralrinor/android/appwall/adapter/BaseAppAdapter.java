package cn.ralrinor.android.appwall.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a wall tab, shared by the list and grid adapters.
 */
public abstract class BaseAppAdapter extends BaseAdapter {
	/**
	 * Raw list of the rows, read directly by ListDataListener.
	 */
	final ArrayList appList = new ArrayList();

	public abstract void clear();

	/** Adds a page of rows (append) or puts them in place of the rows there. */
	public void setData(List items, boolean append) {
		// With append false the rows are replaced. items must not be null, since addAll would
		// throw.
		if (!append) {
			appList.clear();
		}
		appList.addAll(items);
		notifyDataSetChanged();
	}

}
