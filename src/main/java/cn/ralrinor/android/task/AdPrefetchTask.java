package cn.ralrinor.android.task;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.ui.AdPreloader;

/** When an ad is shown: fetches its resources for later clicks and calls its showReportUrl. */
class AdPrefetchTask implements Runnable {
	private final Context context;
	private final AdRequest ad;

	AdPrefetchTask(Context context, AdRequest ad) {
		this.context = context;
		this.ad = ad;
	}

	@Override
	public void run() {
		// Only AdInfo carries resource URLs and a showReportUrl. Any other request does nothing
		// here.
		if (!(ad instanceof AdInfo))
			return;
		AdInfo info = (AdInfo) ad;
		// Fetching comes first and reporting second, both on the thread that runs this task.
		new AdPreloader(context).preload(context, info);
		String url = info.getShowReportUrl();
		if (!TextUtils.isEmpty(url))
			AdRequestManager.getInstance(context).ping(url);
	}
}
