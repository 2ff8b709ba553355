package com.myapp.points;

import java.io.IOException;

/** Downloads the service's file and tells its handler how it went (what 1 done, 0 failed). */
final class DownloadTask implements Runnable {
	private final DownloadService service;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	public final void run() {
		boolean ok = false;
		if (service.downloadFile != null) {
			service.downloadDir.mkdirs();
			try {
				ok = service.downloadToFile(service.downloadUrl, service.downloadFile) > 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		service.handler.sendEmptyMessage(ok ? 1 : 0);
	}
}
