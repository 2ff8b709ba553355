package cn.ralrinor.android.floatad;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.appstatus.AppStatusDao;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.model.AppInfo;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.ui.AdStore;
import cn.ralrinor.android.util.AppInstallChecker;
import cn.ralrinor.android.util.RecordHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks the apps of the download ads that AdStore keeps (apkName is the app's package): the
 * first time such an app is found installed, records its status INSTALLED (RecordHelper; init
 * sends the records) and calls the ad's install and activation report URLs.
 */
final class AdTracker {
	static final int INSTALLED = 1;
	private final Context context;

	AdTracker(Context context) {
		this.context = context;
	}

	void checkInstalls(String packageName, String adId) {
		checkInstalls(packageName, adId, true);
	}

	/** Checks the kept ads of the package and ad id (null: any); reports them when report is set. */
	void checkInstalls(String packageName, String adId, boolean report) {
		// Ads already recorded INSTALLED are skipped, so each ad is recorded and reported at most
		// once.
		Set<Integer> done = new HashSet<Integer>();
		List infos = new AppStatusDao(context).loadAppInfos();
		for (Object info : infos == null ? new ArrayList() : infos) {
			if (((AppInfo) info).getStatus() == INSTALLED) {
				done.add(((AppInfo) info).getAdId());
			}
		}
		final List<String> urls = new ArrayList<String>();
		for (AdRecord record : new AdStore(context).load()) {
			String apk = record.getApkName();
			// A non-numeric ad id throws NumberFormatException and ends the whole check.
			int id = Integer.parseInt(record.getAdId());
			if (TextUtils.isEmpty(apk) || packageName != null && !packageName.equals(apk)
					|| adId != null && !adId.equals(record.getAdId()) || done.contains(id)
					|| !AppInstallChecker.isInstalled(context, apk)) {
				continue;
			}
			// Recorded even when report is false, so a later check won't report it.
			RecordHelper.saveRecord(context, id, INSTALLED);
			if (report) {
				urls.add(record.getInstallReportUrl());
				urls.add(record.getActivateReportUrl());
			}
		}
		if (urls.isEmpty()) {
			return;
		}
		// The report URLs are pinged in record order on a worker thread, skipping empty ones.
		new Thread() {
			@Override
			public void run() {
				for (String url : urls) {
					if (!TextUtils.isEmpty(url)) {
						AdRequestManager.getInstance(context).ping(url);
					}
				}
			}
		}.start();
	}
}
