/*
 * Runs prepareDownload for the view's own URL; the DownloadProgressView constructor starts it on a
 * new thread.
 */
package com.myapp.jfq.download;

final class StartDownloadTask implements Runnable {

	private DownloadProgressView holder;

	StartDownloadTask(DownloadProgressView holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.prepareDownload(holder.apkUrl);
	}
}
