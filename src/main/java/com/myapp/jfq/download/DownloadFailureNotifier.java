/*
 * Runs on the UI thread after DownloadThread.onError: it relabels the row's button with a retry
 * message when the view has a parent, then shows a short failure toast.
 */
package com.myapp.jfq.download;

import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class DownloadFailureNotifier implements Runnable {

	private DownloadThread owner;

	DownloadFailureNotifier(DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.owner.getParent() != null) {
			Button button = ((RelativeLayout) owner.owner.getParent())
					.findViewById(ItemHolder.buttonId);
			button.setText(Html.fromHtml("下载文件失败，请重试"));
		}
		Toast.makeText(owner.owner.activity,
				owner.owner.app.getTitle() + " 下载异常", Toast.LENGTH_SHORT).show();
	}
}
