/*
 * Runs on the UI thread once a DownloadThread has received the whole file: it relabels the row's
 * button, shows a finished toast and starts installing the APK saved under the package name.
 */
package com.myapp.jfq.download;

import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.myapp.jfq.offer.OfferApi;

final class DownloadCompleteNotifier implements Runnable {

	private DownloadThread owner;

	DownloadCompleteNotifier(DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The button is looked up in the view's parent, so the relabel is skipped when the view is
		// not attached.
		if (owner.owner.getParent() != null) {
			Button button = ((RelativeLayout) owner.owner.getParent())
					.findViewById(ItemHolder.buttonId);
			button.setText(Html.fromHtml("立即安装"));
		}
		Toast.makeText(owner.owner.activity,
				owner.owner.app.getTitle() + " 下载完成", Toast.LENGTH_LONG).show();
		OfferApi.installApk(owner.owner.activity,
				owner.owner.app.getPackageName() + ".apk");
	}

}
