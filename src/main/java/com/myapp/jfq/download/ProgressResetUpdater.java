/*
 * UI-thread step posted after a size overflow: it empties the progress bar and shows "--" instead
 * of a percentage.
 */
package com.myapp.jfq.download;

final class ProgressResetUpdater implements Runnable {

	private DownloadThread owner;

	ProgressResetUpdater(DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.progressBar.setProgress(0);
		owner.owner.percentText.setText("--");
	}
}
