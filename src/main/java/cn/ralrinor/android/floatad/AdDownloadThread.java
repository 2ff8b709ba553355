package cn.ralrinor.android.floatad;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.util.AppInstallChecker;

/**
 * Downloads the APK of a float ad's "dow:" click with the SDK's downloader, which lists it
 * among the downloads and installs it.
 */
final class AdDownloadThread extends Thread {
	final AdFloatViewManager manager;
	private final String adId;
	private final String url;

	AdDownloadThread(AdFloatViewManager manager, String showTag, String adId, String url) {
		this.manager = manager;
		this.adId = adId;
		this.url = url;
	}

	@Override
	public void run() {
		// A fresh AdRequest carrying only the ad id. The download runs on this thread with the
		// manager's application context.
		AdRequest ad = new AdRequest();
		ad.setAdId(adId);
		AppInstallChecker.startDownload(manager.appContext, ad, url);
	}
}
