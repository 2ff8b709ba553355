/*
 * Refreshes the bar and percent on the UI thread at the end of prepareDownload. A restored
 * download already at 100% gets its button relabeled for installing and its URL marked downloaded.
 */
package com.myapp.jfq.download;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.text.Html;

import com.myapp.points.AppConfig;
import com.myapp.jfq.offer.OfferConfig;

final class ProgressUpdater implements Runnable {

	private DownloadProgressView holder;
	private String key;

	ProgressUpdater(DownloadProgressView holder, String url) {
		super();
		this.holder = holder;
		key = url;
	}

	@Override
	public final void run() {
		holder.progressBar.setMax(holder.fileSize);
		holder.progressBar.setProgress(holder.downloadedBytes.get());
		// With fileSize and downloadedBytes both 0, the float division gives NaN, which prints as
		// "0%" and never equals 100.
		float percent = (float) holder.downloadedBytes.get() / holder.fileSize
				* 100;
		holder.percentText.setText((int) percent + "%");
		if (percent == 100) {
			if (holder.getParent() != null) {
				Button downLoadButton = ((RelativeLayout) holder
						.getParent()).findViewById(ItemHolder.buttonId);
				downLoadButton.setText(Html.fromHtml("立即安装"));
			}
			AppConfig.listMap.put(key, OfferConfig.statusDownloaded);
		}
	}
}
