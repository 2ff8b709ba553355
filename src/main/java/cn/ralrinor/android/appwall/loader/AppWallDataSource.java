/*
 * Feeds pages to the app wall. loadPage fetches one page from AdRequestManager for this source's
 * tab, stores the raw apps in the AppWallView's matching loader, converts them to AppInfo rows
 * with an installed flag, and starts an ad request. clear resets the adapter and the loader's
 * items and offset, and setItems hands a loaded list to the adapter with true as the second
 * argument. Listener callbacks report success, failure and the first display of ads.
 */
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

public class AppWallDataSource implements PageLoader {
	Context context;
	AppWallView view;
	AppWallListener listener;
	/**
	 * Only 3 and 4 produce data; the constructor always overwrites this default.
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
			// Waits 50 ms before each request; an interruption is ignored and the load goes ahead.
			Thread.sleep(50);
		} catch (InterruptedException e) {

		}
		return loadAppWallApps(context, view, listener, index, tabType);
	}

	/**
	 * page is the page index and tabType the tab type; only types 3 and 4 produce a list,
	 * and every other type returns null.
	 */
	List loadAppWallApps(Context context, AppWallView view,
			AppWallListener listener, int page, int tabType) {
		try {
			AdLog.i(
					"DDD",
					view.getLoaderB().getItems().size()
							+ "loadAppWallApps");

			AppWallResponse response = AdRequestManager.getInstance(context)
					.requestAppWall(page, tabType);
			// A null response reports code 0 and a response without an app list reports code 1;
			// either way no page is produced and null is returned.
			if (response == null || response.getApps() == null) {
				if (response == null && listener != null) {
					listener.onReceiveFail(tabType, 0);
				}
				if ((response.getApps() == null || response.getApps()
						.size() == 0) && listener != null) {
					listener.onReceiveFail(tabType, 1);
				}

				return null;
			}
			// Success is reported with the app count before the tab is checked, so tab types other
			// than 3 and 4 still reach onReceiveSuccess and then return null.
			if (listener != null) {
				listener.onReceiveSuccess(tabType, response
						.getApps().size());
			}
			AdLog.i("DDD", response.getApps().size() + "loadAppWallApps");
			List list = null;
			// Tab 3 fills getLoaderB and starts its ad request with count 51; the tab 4 branch
			// below mirrors it with getLoaderA and 52.
			if (tabType == 3) {
				view.getLoaderB().setHeaderData(
						response.getHeaderData());
				view.getLoaderB().setItems(response.getApps());
				AdLog.i("DDD", view.getLoaderB().getCount()
						+ "----games----"
						+ view.getLoaderB().getItems().size()
						+ "loadAppWallApps");
				list = new ArrayList();
				Iterator i = response.getApps().iterator();
				while (i.hasNext()) {
					AppWallGridData app = (AppWallGridData) i.next();
					// isInstalled is checked per package on every load, so each row's flag
					// reflects the device at fetch time.
					list.add(new AppInfo(app.getTitle(),
							app.getIconUrl(), app
									.getDescription(), app
									.getDownloadCount(), app
									.getDownloadUrl(), app
									.getPackageName(), AppInstallChecker
									.isInstalled(context, app
											.getPackageName())));
				}
				AdRequest adRequest = new AdRequest();
				adRequest.setAdData(response.getAdData());
				AdTasks.startAdRequestWithCount(context, adRequest, 51);
				// onAppAdsPresentScreen fires only while the adapter still holds no items and
				// isShowSecond is false, so pages appended later do not repeat it.
				if ((listener != null)
						&& (!view.isShowSecond())
						&& (this.adapter.getCount() == 0))
					listener.onAppAdsPresentScreen(tabType);

			} else if (tabType == 4) {
				view.getLoaderA().setHeaderData(
						response.getHeaderData());
				view.getLoaderA().setItems(response.getApps());
				AdLog.i("DDD", view.getLoaderA().getCount()
						+ "----apps----"
						+ view.getLoaderA().getItems().size()
						+ "loadAppWallApps");

				list = new ArrayList();
				for (AppWallGridData app : response.getApps()) {
					list.add(new AppInfo(app.getTitle(),
							app.getIconUrl(), app
									.getDescription(), app
									.getDownloadCount(), app
									.getDownloadUrl(), app
									.getPackageName(), AppInstallChecker
									.isInstalled(context, app
											.getPackageName())));
				}
				AdRequest adRequest = new AdRequest();
				adRequest.setAdData(response.getAdData());
				AdTasks.startAdRequestWithCount(context, adRequest, 52);
				if ((listener != null)
						&& (!view.isShowSecond())
						&& (this.adapter.getCount() == 0))
					listener.onAppAdsPresentScreen(tabType);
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
			// Loader items and offset are reset only for a GridAppAdapter; for other adapters only
			// the first clear runs. Offset 0 lets the next load start over, and an already empty
			// loader is left unchanged.
			if (adapter instanceof GridAppAdapter) {

				switch (tabType) {

				case 3:

					if (view.getLoaderB().getItems().size() > 0) {
						view.getLoaderB().getItems().clear();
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
