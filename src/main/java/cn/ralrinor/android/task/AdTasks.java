package cn.ralrinor.android.task;

import android.content.Context;

import cn.ralrinor.android.model.AdRequest;

public class AdTasks {
	public static void startAdRequest(Context context, AdRequest adRequest) {
		try {
			new Thread(new AdPrefetchTask(context, adRequest)).start();
		} catch (Exception e) {
		 }
	}


	/** A web banner was shown: the same as startAdRequest. */
	public static void startAdDetail(Context context, AdRequest adRequest) {
		startAdRequest(context, adRequest);
	}

	public static void startAdRequestWithCount(Context context, AdRequest adRequest, int requestCount) {
		try {
			new Thread(new AdRequestTask(adRequest, requestCount, context)).start();
		} catch (Exception e) {
		}
	}

	public static void startReportRetry(Context context, String mimetype, String url,	String path, int downloadTimes) {
		try {
			new Thread(new ReportRetryTask(context, mimetype, url, path,	downloadTimes)).start();
		} catch (Exception e) {
		}
	}
}
