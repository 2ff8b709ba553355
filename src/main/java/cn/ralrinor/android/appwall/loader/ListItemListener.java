/*
 * Adapts the DataCallback calls a list tab makes to AppWallDataSource: addData stores items with
 * setItems, fetchPage loads a page with loadPage, and reset clears the source.
 */
package cn.ralrinor.android.appwall.loader;

import android.content.Context;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.ListAppAdapter;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.widget.DataCallback;

import java.util.List;

/**
 * The data source of a list tab: the grid's AppWallDataSource under the list's names.
 */
public class ListItemListener extends AppWallDataSource implements DataCallback {
	public ListItemListener(Context context, ListAppAdapter adapter, AppWallView view,
			AppWallListener listener, int tabType) {
		// Arguments go unchanged to AppWallDataSource; this class adds no state of its own.
		super(context, adapter, view, listener, tabType);
	}

	@Override
	public void addData(List items) {
		setItems(items);
	}

	@Override
	public List fetchPage(int index) {
		return loadPage(index);
	}

	@Override
	public void reset() {
		clear();
	}
}
