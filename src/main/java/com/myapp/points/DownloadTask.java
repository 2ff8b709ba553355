package com.myapp.points;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the file of one start of the service and tells its handler how it went (what 1 done,
 * 0 failed; obj this task). It keeps that start's values, which a later start overwrites in the
 * service.
 */
final class DownloadTask implements Runnable {
	private final DownloadService service;
	final String url, appName, packageName;
	final File file;

	DownloadTask(DownloadService service) {
		this.service = service;
		this.url = service.downloadUrl;
		this.appName = service.appName;
		this.packageName = service.packageName;
		this.file = service.downloadFile;
	}

	public final void run() {
		boolean ok = false;
		// Without a file the task reports failure and downloads nothing.
		if (file != null) {
			service.downloadDir.mkdirs();
			try {
				// Only a positive result counts as done. 0, a negative result and an IOException
				// all report failure.
				ok = service.downloadToFile(url, file, packageName) > 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		service.handler.obtainMessage(ok ? 1 : 0, this).sendToTarget();
	}
}
