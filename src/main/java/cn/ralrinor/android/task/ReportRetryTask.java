/*
 * A Runnable that sends one report through AdRequestManager and sends it once more when the first
 * call returns false. Its fields are fixed at construction.
 */
package cn.ralrinor.android.task;

import android.content.Context;

class ReportRetryTask implements Runnable {
	private final Context context;
	private final String ext;
	private final String adId;
	private final String rsd;
	private final int event;

	ReportRetryTask(Context context, String ext,
			String adId, String rsd, int event) {
		this.context = context;
		this.ext = ext;
		this.adId = adId;
		this.rsd = rsd;
		this.event = event;
	}

	/**
	 * At most two attempts are made, and the second result is ignored. An exception from report
	 * ends the thread.
	 */
	@Override
	public void run() {
		// one more attempt if the first report fails
		if (!AdRequestManager.getInstance(context).report(ext, adId, rsd, event))
			AdRequestManager.getInstance(context).report(ext, adId, rsd, event);
	}
}
