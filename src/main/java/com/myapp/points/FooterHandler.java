/*
 * Built as a field of the activity, so it handles messages on the UI thread, turning
 * AppListLoader's codes into footer changes: 100 shows the error footer and 101 the empty footer,
 * each replacing the loading footer.
 */
package com.myapp.points;

import android.os.Handler;
import android.os.Message;

final class FooterHandler extends Handler {
	private oa activity;

	FooterHandler(oa activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 100:
				// error msg

				activity.listView.removeFooterView(activity.footerLoading);
				activity.listView.addFooterView(activity.footerError);
				break;
			case 101:
				activity.listView.removeFooterView(activity.footerLoading);
				activity.listView.addFooterView(activity.footerEmpty);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
