package cn.ralrinor.android.appwall.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.layout.LayoutType;

/**
 * Shows the wall on the UI thread for a message whose obj is the wall's listener. When it cannot
 * be shown, the wall may be asked for again.
 */
public class AppListLoader extends Handler {
	private final Context context;

	public AppListLoader(Context context) {
		// The main looper makes handleMessage run on the UI thread, whichever thread built this
		// loader.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null result means the wall was not shown. Clearing wallShown lets a later call ask for
		// it again.
		if (new AppWallViewFactory(context).showAppWall((AppWallListener) msg.obj, LayoutType.current) == null) {
			AppWallManager.wallShown = false;
		}
	}
}
