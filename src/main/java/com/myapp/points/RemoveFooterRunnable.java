/*
 * Posted to the UI thread by AppListLoader to drop the loading footer when a next page comes back
 * empty.
 */
package com.myapp.points;

final class RemoveFooterRunnable implements Runnable {
	
	private AppListLoader loader;

	RemoveFooterRunnable(AppListLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		this.loader.activity.listView
				.removeFooterView(this.loader.activity.footerLoading);
	}
	
}
