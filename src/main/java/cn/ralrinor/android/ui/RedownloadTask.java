/*
 * Builds a minimal AdRequest from a download-list row (ADID, APKRSD) and restarts the download of
 * its APKURL. startDownload keys by that URL, so it first rewrites this row's entry to progress 0.
 */
package cn.ralrinor.android.ui;

import java.util.Map;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.util.AppInstallChecker;

/** Starts a stopped download of the download list again. */
class RedownloadTask implements Runnable {
	final DownloadMenuItemListener listener;
	private final Map item;

	RedownloadTask(DownloadMenuItemListener listener, Map item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void run() {
		AdRequest ad = new AdRequest();
		ad.setAdId((String) item.get("ADID"));
		ad.setRsd((String) item.get("APKRSD"));
		AppInstallChecker.startDownload(listener.parent.owner.context, ad, (String) item.get("APKURL"));
	}
}
