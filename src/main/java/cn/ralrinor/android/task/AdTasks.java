/*
 * Static helpers that each start a new plain thread for one task. Any exception thrown while
 * creating or starting the thread is swallowed, so callers never see a failure.
 */
package cn.ralrinor.android.task;

import android.content.Context;

import cn.ralrinor.android.model.AdRequest;

public class AdTasks {
	public static void startAdRequest(Context context, AdRequest adRequest) {
		try {
			// Each call starts a new thread with no pool. Exceptions thrown later inside the
			// task's run are not caught here.
			new Thread(new AdPrefetchTask(context, adRequest)).start();
		} catch (Exception e) {
		 }
	}


	/** A web banner was shown: the same as startAdRequest. */
	public static void startAdDetail(Context context, AdRequest adRequest) {
		startAdRequest(context, adRequest);
	}

	public static void startAdRequestWithCount(Context context, AdRequest adRequest, int event) {
		try {
			new Thread(new AdRequestTask(adRequest, event, context)).start();
		} catch (Exception e) {
		}
	}

	/**
	 * All arguments are passed to ReportRetryTask unchanged.
	 */
	public static void startReportRetry(Context context, String ext, String adId,	String rsd, int event) {
		try {
			new Thread(new ReportRetryTask(context, ext, adId, rsd,	event)).start();
		} catch (Exception e) {
		}
	}
}
