/*
 * Connects a grid to paging. The grid's page controller and a DataLoader both call back into this
 * object, which passes the work on to the PageLoader. showContent shows the loading state and asks
 * for page 0. A tap on a failed first page clears the source and reloads from page 0. Every
 * callback reads source, so setDataSource has to come before showContent.
 */
package cn.ralrinor.android.appwall.widget;

import android.content.Context;

import java.util.List;

/**
 * A grid tab: the GridPanel paged from a PageLoader, as ListPanel pages its list.
 */
public class GridContainer extends GridPanel implements PageListener, LoadStateListener, DataListener {
	private final DataLoader loader;
	private PageLoader source;

	public GridContainer(Context context) {
		super(context);
		getController().setPageListener(this);
		getController().setLoadStateListener(this);
		loader = new DataLoader(context, getController(), getGridView());
		loader.setListener(this);
	}

	public void setDataSource(PageLoader source) {
		this.source = source;
	}

	public void showContent() {
		getController().show();
	}

	@Override
	public void onPageLoaded(PageController controller) {
		loader.loadMore();
	}

	@Override
	public void onLoadFinished(PageController controller) {
		source.clear();
		loader.reload();
	}

	@Override
	public List getPageData(int page) {
		return source.loadPage(page);
	}

	@Override
	public void onDataLoaded(List list, int page) {
		source.setItems(list);
	}
}
