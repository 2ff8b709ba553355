/*
 * Opens the app wall, only when a network is available and no wall has been shown yet. It first
 * closes a current ad screen of type "O", then starts a preload thread. When the wall config is
 * enabled, it loads the app list on a one-off single-thread executor. The layout lives in the
 * shared static LayoutType.current, which setLayout sets and which showAppWall fills from the
 * config only while it is still 0.
 */
package cn.ralrinor.android.appwall;

import android.content.Context;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.appwall.layout.LayoutType;
import cn.ralrinor.android.appwall.factory.AppListLoader;
import cn.ralrinor.android.icons.AppWallConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.ConnectionUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AppWallManager {
	/**
	 * Static, so it is shared by every manager; this class only ever sets it to true, and once
	 * true showAppWall does nothing.
	 */
	public static boolean wallShown = false;
	Context context;

	public AppWallManager(final Context context) {
		try {
			this.context = context;
		} catch (Exception e) {
			
		}
	}

	/*
	 * 设置墙布局:横版与竖版
	 */
	public void setLayout(int layout) {
		try {
			// Any value other than 1 or 2, such as 0 or 5, falls through to horizontal, the same
			// as 1.
			if (layout == 1) {
				LayoutType.current = LayoutType.horizontal;
			} else if (layout == 2) {
				LayoutType.current = LayoutType.vertical;
			} else {
				LayoutType.current = LayoutType.horizontal;
			}
		} catch (Exception e) {
			
		}
	}

	public void showAppWall(final AppWallListener appWallListener) {
		try {
			if (ConnectionUtil.isNetworkAvailable(context) && !wallShown) {
				// Set before the slower work starts, so a second call that arrives during loading
				// is already turned away.
				wallShown = true;
				// 如果广告界面出来后，点击应用墙，广告界面页面需要关闭
				if (AdActivity.getCurrentActivity() != null
						&& AdActivity.getCurrentActivity().getActivityType()
								.equals("O")) {
					AdActivity.getCurrentActivity().finish();
				}
				new WallPreloadThread(this).start();
				if (AppWallConfig.isEnabled()) {

					AdLog.debug("init", LayoutType.current+"APPWALL");
					// A value of 0 means no layout has been chosen yet; if reading the config
					// throws, 1 is used.
					if (LayoutType.current == 0) {
						try {
							LayoutType.current = AppWallConfig.getLayout(context);
							AdLog.debug("init", AppWallConfig.getLayout(context)+"");
						} catch (Exception e) {
							LayoutType.current = 1;
						}
					}
					// 在后台线程中加载应用列表
					final AppListLoader loader = new AppListLoader(context);
					ScheduledExecutorService executor = Executors
							.newSingleThreadScheduledExecutor();
					executor.execute(new AppWallLoadTask(this,loader,appWallListener));
					// shutdown still runs the queued load task but accepts no more, so the
					// executor's thread ends once that task finishes.
					executor.shutdown();
				}
			}
		} catch (Exception e) {
			
		}

	}

}
