package com.myapp.points;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.myapp.jfq.offer.OfferApi;

/**
 * Ends a DownloadService download: on success the notification offers the install, the install
 * starts and the package earns the own-download reward when it is installed.
 */
final class DownloadHandler extends Handler {
	private final DownloadService service;

	DownloadHandler(DownloadService service) {
		// Bound to the main looper, so the notification is updated on the main thread whichever
		// thread sent the message.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	public final void handleMessage(Message msg) {
		DownloadTask task = (DownloadTask) msg.obj;
		String text = "下载失败";
		// what 1 is success. Anything else keeps the failure text and whatever service.intent an
		// earlier message set.
		if (msg.what == 1) {
			text = "下载完成，点击安装";
			service.intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(task.file),
					"application/vnd.android.package-archive");
			AppConfig.downloadedSet.add(task.packageName);
			OfferApi.installApk(service, task.file.getName());
		}
		// Request code 0 and notification id 0 are shared by every download, so each result
		// replaces the last one.
		service.pendingIntent = PendingIntent.getActivity(service, 0, service.intent, PendingIntent.FLAG_IMMUTABLE);
		service.notification.setLatestEventInfo(service, task.appName, text, service.pendingIntent);
		service.notificationManager.notify(0, service.notification);
	}
}
