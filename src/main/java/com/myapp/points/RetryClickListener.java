/*
 * Handles a click on the error footer: swaps it back to the loading footer and schedules a fresh
 * AppListLoader on the activity's shared scheduler after 100 ms.
 */
package com.myapp.points;

import android.view.View;

import java.util.concurrent.TimeUnit;

final class RetryClickListener implements View.OnClickListener {
	
	private oa activity;

	RetryClickListener(oa activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.listView.removeFooterView(activity.footerError);
		activity.listView.addFooterView(activity.footerLoading);
		oa.scheduler.schedule(
				new AppListLoader(activity), 100L, TimeUnit.MILLISECONDS);
	}
	
}
