package cn.ralrinor.android;

import android.content.Context;

import cn.ralrinor.android.ui.ScreenAdLoader;

/** Open-screen ad: loads one off the UI thread and shows it in AdActivity. */
public class SreenAdManager {
	/** True while a load runs; ScreenAdLoader clears it. */
	public static boolean loading = false;

	public static synchronized void showAd(final Context context, final AdListener listener) {
		// Synchronized so two callers cannot both pass this check and start a load. A skipped call
		// gives the listener no callback.
		if (loading || SpotAdState.showing)
			return;
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ScreenAdLoader(context).loadAd(listener);
			}
		}).start();
	}
}
