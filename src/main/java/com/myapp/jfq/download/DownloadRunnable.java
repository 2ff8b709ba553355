/*
 * Starts the workers for a download. It polls the view's finished flag once a second until
 * prepareDownload completes, then marks the URL as downloading and starts one DownloadThread per
 * saved segment. Each thread is recorded in the view's threads list so resume can notify it.
 */
package com.myapp.jfq.download;

import com.myapp.jfq.offer.CrashLogger;
import com.myapp.points.AppConfig;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.sdk.model.DownloadInfo;

final class DownloadRunnable implements Runnable {

	private DownloadProgressView holder;

	DownloadRunnable(DownloadProgressView holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void run() {
		try {
			while (!holder.finished) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (holder.finished) {
					break;
				}
			}
			// If ranges were never assigned, no workers start.
			if (holder.ranges != null) {
				AppConfig.listMap.put(holder.apkUrl,
						OfferConfig.statusDownloading);

				// start download
				for (DownloadInfo info : holder.ranges) {
					DownloadThread fds = new DownloadThread(holder,
							info.getThreadId(), info.getStartPos(),
							info.getEndPos(), info.getCompleteSize(),
							info.getUrl());
					fds.start();
					holder.threads.add(fds);
				}
			}
		} catch (Exception e) {
			CrashLogger.logError("download apk failed", e);
		}
	}
}
