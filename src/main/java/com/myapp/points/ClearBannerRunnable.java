/*
 * Posted to the banner's handler to remove every child view, leaving the banner empty.
 */
package com.myapp.points;

final class ClearBannerRunnable implements Runnable {
	private PageSwitchTask task;

	ClearBannerRunnable(PageSwitchTask task) {
		this.task = task;
	}
	
	public final void run() {
		task.banner.removeAllViews();
	}
	
}
