package cn.ralrinor.android.appwall.loader;

import android.content.Context;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.BaseAppAdapter;
import cn.ralrinor.android.appwall.adapter.GridAppAdapter;
import cn.ralrinor.android.appwall.data.AppInfo;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.widget.PageLoader;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.model.AppWallGridData;
import cn.ralrinor.android.model.AppWallResponse;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.AppInstallChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pages app-wall data for one tab type, filling the view's loaders and the grid adapter.
 */
public class AppWallDataSource implements PageLoader {
	Context context;
	AppWallView view;
	AppWallListener listener;
	/**
	 * The value passed to the constructor always replaces this default.
	 */
	private int tabType = 1;
	BaseAppAdapter adapter;

	public AppWallDataSource(Context context, BaseAppAdapter adapter,
			AppWallView view, AppWallListener appWallListener, int tabType) {
		this.tabType = tabType;
		this.context = context;
		this.listener = appWallListener;
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public List loadPage(int index) {
		try {
			// The short pause before each page request is kept as is.
			Thread.sleep(50);
		} catch (InterruptedException e) {

		}
		return loadAppWallApps(context, view, listener, index, tabType);
	}

	/**
	 * paramInt1 is the page index and paramInt2 the tab type; only types 3 and 4 produce a list,
	 * and every other type returns null.
	 */
	List loadAppWallApps(Context paramContext, AppWallView paramAppWallView,
			AppWallListener paramAppWallListener, int paramInt1, int paramInt2) {
		try {
			AdLog.i(
					"DDD",
					paramAppWallView.getLoaderB().getItems().size()
							+ "loadAppWallApps");

			AppWallResponse response = AdRequestManager.getInstance(paramContext)
					.requestAppWall(paramInt1, paramInt2);
			if (response == null || response.getApps() == null) {
				// Code 0 means there was no response and code 1 means the response had no apps.
				if (response == null && paramAppWallListener != null) {
					paramAppWallListener.onReceiveFail(paramInt2, 0);
				}
				// When response is null this dereference throws; the exception is caught below and
				// null is returned after the code 0 callback.
				if ((response.getApps() == null || response.getApps()
						.size() == 0) && paramAppWallListener != null) {
					paramAppWallListener.onReceiveFail(paramInt2, 1);
				}

				return null;
			}
			if (paramAppWallListener != null) {
				paramAppWallListener.onReceiveSuccess(paramInt2, response
						.getApps().size());
			}
			AdLog.i("DDD", response.getApps().size() + "loadAppWallApps");
			List list = null;
			// Type 3 fills loader B and type 4 fills loader A; each counts its ads under its own
			// number, 51 or 52.
			if (paramInt2 == 3) {
				paramAppWallView.getLoaderB().setHeaderData(
						response.getHeaderData());
				paramAppWallView.getLoaderB().setItems(response.getApps());
				AdLog.i("DDD", paramAppWallView.getLoaderB().getCount()
						+ "----games----"
						+ paramAppWallView.getLoaderB().getItems().size()
						+ "loadAppWallApps");
				list = new ArrayList();
				Iterator i = response.getApps().iterator();
				while (i.hasNext()) {
					AppWallGridData paramInt1data = (AppWallGridData) i.next();
					list.add(new AppInfo(paramInt1data.getTitle(),
							paramInt1data.getIconUrl(), paramInt1data
									.getDescription(), paramInt1data
									.getDownloadCount(), paramInt1data
									.getDownloadUrl(), paramInt1data
									.getPackageName(), AppInstallChecker
									.isInstalled(paramContext, paramInt1data
											.getPackageName())));
				}
				AdRequest adRequest = new AdRequest();
				adRequest.setAdData(response.getAdData());
				AdTasks.startAdRequestWithCount(paramContext, adRequest, 51);
				// The ads-present callback runs only on the first load, while the adapter is still
				// empty and the second view is not shown.
				if ((paramAppWallListener != null)
						&& (!paramAppWallView.isShowSecond())
						&& (this.adapter.getCount() == 0))
					paramAppWallListener.onAppAdsPresentScreen(paramInt2);

			} else if (paramInt2 == 4) {
				paramAppWallView.getLoaderA().setHeaderData(
						response.getHeaderData());
				paramAppWallView.getLoaderA().setItems(response.getApps());
				AdLog.i("DDD", paramAppWallView.getLoaderA().getCount()
						+ "----apps----"
						+ paramAppWallView.getLoaderA().getItems().size()
						+ "loadAppWallApps");

				list = new ArrayList();
				for (AppWallGridData paramInt1data : (Iterable<AppWallGridData>) response.getApps()) {
					list.add(new AppInfo(paramInt1data.getTitle(),
							paramInt1data.getIconUrl(), paramInt1data
									.getDescription(), paramInt1data
									.getDownloadCount(), paramInt1data
									.getDownloadUrl(), paramInt1data
									.getPackageName(), AppInstallChecker
									.isInstalled(paramContext, paramInt1data
											.getPackageName())));
				}
				AdRequest adRequest = new AdRequest();
				adRequest.setAdData(response.getAdData());
				AdTasks.startAdRequestWithCount(paramContext, adRequest, 52);
				if ((paramAppWallListener != null)
						&& (!paramAppWallView.isShowSecond())
						&& (this.adapter.getCount() == 0))
					paramAppWallListener.onAppAdsPresentScreen(paramInt2);
			}

			return list;
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public void clear() {
		try {
			adapter.clear();
			if (adapter instanceof GridAppAdapter) {

				switch (tabType) {

				case 3:

					if (view.getLoaderB().getItems().size() > 0) {
						view.getLoaderB().getItems().clear();
						// The offset is reset with the items so the next load starts again at the
						// first page.
						view.getLoaderB().setOffset(0);

					}

					break;
				case 4:
					if (view.getLoaderA().getItems().size() > 0) {
						view.getLoaderA().getItems().clear();
						view.getLoaderA().setOffset(0);
					}

					break;
				default:
					break;
				}

				adapter.clear();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void setItems(List item) {
		adapter.setData(item, true);
	}

}
