package cn.ralrinor.android.appwall;

import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.util.AdLog;

/**
 * Sends the ad server's init handshake off the UI thread while the wall opens.
 */
class WallPreloadThread extends Thread {
	private final AppWallManager manager;

	WallPreloadThread(AppWallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			AdRequestManager.getInstance(manager.context).init();
		} catch (Exception e) {
			AdLog.d("init", "app wall preload failed: " + e);
		}
	}
}
