/*
 * Handles a tap on an offer's download button. Unless the download limit blocks a new URL, each
 * tap records a TaskInfo in AppConfig.clickedOffers under the package name and reports the click.
 * If a DownloadProgressView is already registered for the download URL, the shared status in
 * AppConfig.listMap picks the action: pause, resume, restart after failure, or install. Otherwise
 * the listener either shows a confirmation dialog, whose positive button calls startDownload, or
 * starts the download at once.
 */
package com.myapp.jfq.download;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.myapp.points.AppConfig;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.TaskInfo;

public final class DownloadClickListener implements View.OnClickListener {

	private int position;
	private int offerType;
	private String listType;

	private Context context;

	private AdInfo app;
	private ItemHolder holder;
	private Handler handler;
	/**
	 * Set only by the second constructor; false means taps with no existing download start
	 * immediately.
	 */
	private boolean showDialog;

	public DownloadClickListener(Context context, AdInfo app, int position,
			int offerType, ItemHolder holder, Handler handler, String listType) {
		this.context = context;
		this.app = app;
		this.position = position;
		this.offerType = offerType;
		this.holder = holder;
		this.handler = handler;
		this.listType = listType;
	}

	public DownloadClickListener(Context context, AdInfo app, int position,
			int offerType, ItemHolder holder, Handler handler,
			boolean showDialog, String listType) {
		this.context = context;
		this.app = app;
		this.position = position;
		this.offerType = offerType;
		this.holder = holder;
		this.showDialog = showDialog;
		this.handler = handler;
		this.listType = listType;
	}

	/**
	 * Only banner offers pass their handler to the new view; other offer types start with no
	 * handler registered. Status and view are put into the shared maps under the download URL
	 * before the worker starts, so a later tap finds the view and takes the pause branch.
	 */
	final void startDownload() {
		DownloadProgressView view = new DownloadProgressView(
				context,
				app,
				offerType == OfferConfig.offerTypeBanner ? handler
						: null);
		AppConfig.listMap.put(app.getDownloadUrl(), OfferConfig.statusDownloading);
		AppConfig.downloadViews.put(app.getDownloadUrl(), view);
		OfferReporter.reportDownloadStart(app);
		view.startThread();
		Toast.makeText(context, app.getTitle() + " 下载开始", Toast.LENGTH_LONG)
				.show();
		// The holder is optional; without it only the toast reports the start.
		if (holder != null) {
			holder.bindDownload(context, app, offerType);
			holder.statusText.setText("下载中");
		}
	}

	@Override
	public final void onClick(View view) {
		// The limit check applies only to URLs not yet in listMap, so an existing download can
		// still be paused or installed when the limit is reached.
		if (OfferUtils.hasEnoughCompleted()
				&& !AppConfig.listMap.containsKey(app.getDownloadUrl())) {
			Toast.makeText(context, "亲，最多同时下载三个应用哦", Toast.LENGTH_LONG).show();
			return;
		}
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setOfferType(offerType);
		taskInfo.setPosition(position);
		taskInfo.setInfo(new AdInfo(app));
		taskInfo.setListType(listType);
		AppConfig.clickedOffers.put(app.getPackageName(), taskInfo);
		OfferReporter.reportClick(taskInfo.getInfo());
		// Looked up by download URL, the same key startDownload uses when registering the view.
		DownloadProgressView progressView = AppConfig.downloadViews
		.get(app.getDownloadUrl());
		if (progressView != null) {
			if (AppConfig.listMap.get(app.getDownloadUrl()) == OfferConfig.statusDownloading) {
				progressView.pause();
				if (holder != null) {
					holder.statusText.setText("点击继续下载");
				}
			}else if (AppConfig.listMap.get(app.getDownloadUrl()) == OfferConfig.statusPaused) {
				// Resuming or restarting takes up a download slot again, so the limit is checked
				// once more here.
				if (OfferUtils.hasEnoughCompleted()) {
					Toast.makeText(context, "亲，最多同时下载三个应用哦", Toast.LENGTH_LONG)
					.show();
					return;
				}
				if (holder != null) {
					holder.statusText.setText("下载中");
				}
				progressView.resume();
			} else if (AppConfig.listMap.get(app.getDownloadUrl()) == OfferConfig.statusFailed) {
				if (OfferUtils.hasEnoughCompleted()) {
					Toast.makeText(context, "亲，最多同时下载三个应用哦", Toast.LENGTH_LONG)
					.show();
					return;
				}
				if (holder != null) {
					holder.statusText.setText("下载中");
				}
				progressView.restart();
			} else if (AppConfig.listMap.get(app.getDownloadUrl()) == OfferConfig.statusDownloaded) {
				// The APK file name is the package name plus ".apk", matching the path
				// DownloadProgressView writes to.
				OfferApi.installApk(context, app.getPackageName()+".apk");
			}
			// After any of the branches above, every handler on the view gets a what=1001 message.
			progressView.notifyHandlers();
		} else if (showDialog) {
			// The dialog body is HTML: description, two line breaks, then label, rendered through
			// Html.fromHtml.
			String title = taskInfo.getInfo().getTitle();
			String message = taskInfo.getInfo().getDescription() + "<br/><br/>"
					+ taskInfo.getInfo().getLabel();
			RelativeLayout container = new RelativeLayout(context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(layoutParams);
			container.setBackgroundColor(Color.BLACK);
			TextView content = new TextView(context);
			content.setGravity(Gravity.CENTER);
			content.setLayoutParams(layoutParams);
			content.setTextSize(15.0F);
			content.setTextColor(Color.WHITE);
			content.setText(Html.fromHtml(message));
			container.addView(content);
			AlertDialog dialog = new AlertDialog.Builder(context).setIcon(
					OfferUtils.loadIcon(taskInfo.getInfo().getIconPath()))
					.setView(container).setTitle(title)
					.setPositiveButton("下载", new ConfirmDialogListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create();
			dialog.show();
		} else if (!showDialog) {
			startDownload();
		}
	}
}
