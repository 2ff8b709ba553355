package cn.ralrinor.android.appwall;

import cn.ralrinor.android.appwall.factory.AppListLoader;

/**
 * Runs on the manager's executor and hands the wall to the UI thread, where the loader shows it.
 */
class AppWallLoadTask implements Runnable {
	private final AppListLoader loader;
	private final AppWallListener listener;

	AppWallLoadTask(AppWallManager manager, AppListLoader loader, AppWallListener listener) {
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void run() {
		// AppListLoader ignores what and reads only obj, so the listener must travel as obj. The
		// wall is then shown on the UI thread.
		loader.obtainMessage(0, listener).sendToTarget();
	}
}
