package cn.ralrinor.android.appwall.adapter;

/**
 * ListDataListener for the rows of a grid tab.
 */
class GridDataListener extends ListDataListener {
	GridDataListener(GridAppAdapter owner) {
		// Same hide and refresh as a list tab, applied to the grid's view.
		super(owner, owner.listView, owner.wall);
	}
}
