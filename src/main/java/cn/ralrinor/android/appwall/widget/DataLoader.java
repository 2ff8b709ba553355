package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

import java.util.List;

/**
 * Pages a list or grid: each page is fetched on its own thread and handed to the listener on the
 * UI thread. The next page loads when the last row comes into view, until a page comes back
 * empty; a first page that fails or is empty shows that state on the controller.
 */
public class DataLoader implements AbsListView.OnScrollListener {
	private final PageController controller;
	private final AbsListView list;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DataListener listener;
	private int page;
	private boolean loading;
	private boolean more = true;

	public DataLoader(Context context, PageController controller, AbsListView list) {
		this.controller = controller;
		this.list = list;
		list.setOnScrollListener(this);
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public void reload() {
		page = 0;
		more = true;
		loadMore();
	}

	public void loadMore() {
		// The loading flag keeps scroll events from starting a second fetch. The flag is only read
		// and written on the UI thread.
		if (loading || !more || listener == null) {
			return;
		}
		loading = true;
		// The result is handed back with the index it was fetched for.
		final int index = page;
		// Later pages show progress in the footer; the first page's progress shows on the
		// controller.
		if (index > 0 && list instanceof LoadMoreListView) {
			((LoadMoreListView) list).setFooterState(0);
		}
		new Thread() {
			@Override
			public void run() {
				final List data = listener.getPageData(index);
				handler.post(new Runnable() {
					@Override
					public void run() {
						loaded(data, index);
					}
				});
			}
		}.start();
	}

	private void loaded(List data, int index) {
		loading = false;
		// Null means the fetch failed and empty means no more data. Both stop paging until reload.
		boolean empty = data == null || data.isEmpty();
		if (empty) {
			more = false;
			if (index == 0) {
				controller.setState(data == null ? PageController.FAILED : PageController.EMPTY);
			}
		} else {
			listener.onDataLoaded(data, index);
			// The page advances only on success. After a failed later page, scrolling won't retry
			// because more is false.
			page = index + 1;
			controller.hide();
		}
		if (list instanceof LoadMoreListView) {
			if (empty) {
				((LoadMoreListView) list).setFooterState(1);
			} else {
				((LoadMoreListView) list).resetFooter();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// page > 0 keeps scrolling from fetching the first page; only reload or loadMore starts
		// it.
		if (page > 0 && first + visible >= total) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
