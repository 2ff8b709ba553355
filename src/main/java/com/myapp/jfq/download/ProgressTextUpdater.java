/*
 * Shows the shared downloaded byte count on the bar and as a whole percentage; it is posted after
 * each written chunk.
 */
package com.myapp.jfq.download;

final class ProgressTextUpdater implements Runnable {

	private DownloadThread owner;

	ProgressTextUpdater(DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.progressBar.setProgress(owner.owner.downloadedBytes.get());
		float percent = (float) owner.owner.downloadedBytes.get()
				/ owner.owner.fileSize * 100;
		// The cast truncates: 999 of 1000 bytes gives 99.9 and shows "99%".
		owner.owner.percentText.setText((int) percent + "%");
	}
}
