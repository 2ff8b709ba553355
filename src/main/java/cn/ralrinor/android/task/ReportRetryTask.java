package cn.ralrinor.android.task;

import android.content.Context;

class ReportRetryTask implements Runnable {
	private final Context context;
	private final String packageName;
	private final String downloadUrl;
	private final String savePath;
	private final int maxRetries;

	ReportRetryTask(Context context, String packageName,
			String downloadUrl, String savePath, int maxRetries) {
		this.context = context;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.maxRetries = maxRetries;
	}

	@Override
	public void run() {
		// one more attempt if the first download fails
		if (!AdRequestManager.getInstance(context).report(packageName, downloadUrl, savePath, maxRetries))
			AdRequestManager.getInstance(context).report(packageName, downloadUrl, savePath, maxRetries);
	}
}
