/*
 * Sets the progress bar's maximum to the download's fileSize on the UI thread; it is posted when a
 * DownloadThread opens its stream.
 */
package com.myapp.jfq.download;

final class ProgressMaxUpdater implements Runnable {

	private DownloadThread owner;

	ProgressMaxUpdater(DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.progressBar.setMax(owner.owner.fileSize);
	}
}
