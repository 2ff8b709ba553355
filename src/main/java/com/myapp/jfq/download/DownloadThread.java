/*
 * Downloads one byte range of an APK into the view's preallocated file, resuming after the bytes
 * already completed for that segment. Each chunk advances this thread's completeSize and the
 * view's shared downloadedBytes and updates the UI and handlers. Each chunk also checks the
 * per-URL status, so a pause blocks the thread until resume notifies it. When the shared total
 * passes fileSize, or any exception is thrown, onError marks the URL failed. When the total equals
 * fileSize, the URL is marked downloaded and installation begins.
 */
package com.myapp.jfq.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.myapp.points.AppConfig;
import com.myapp.jfq.log.AppLogger;
import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.offer.CrashLogger;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.jfq.report.CheatLogger;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public final class DownloadThread extends Thread {

	final DownloadProgressView owner;
	private int threadId;
	private int startPos;
	private int endPos;
	private int completeSize;
	private String url;

	public DownloadThread(DownloadProgressView owner, int threadId,
			int startPos, int endPos, int completeSize, String urlstr) {
		this.owner = owner;
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = urlstr;
	}

	/**
	 * Deletes the URL's saved segments and sets the failed status, which a later tap turns into a
	 * restart. It then reports the failure and updates the row on the UI thread.
	 */
	private void onError() {
		AppRecordStore.getInstance().deleteDownloadSegments(url);
		AppConfig.listMap.put(url, OfferConfig.statusFailed);
		OfferReporter.reportDownloadFailed(owner.app);
		owner.activity.runOnUiThread(new DownloadFailureNotifier(this));
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		RandomAccessFile threadFile = null;
		InputStream inStream = null;
		try {
			URL downloadUrl = new URL(this.url);
			conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setRequestMethod("GET");

			// set start point
			int startPosition = startPos + completeSize;
			conn.setRequestProperty("Range", "bytes=" + startPosition + "-"
					+ endPos);
			threadFile = new RandomAccessFile(owner.apkPath, "rwd");
			threadFile.seek(startPosition);
			inStream = conn.getInputStream();

			owner.activity.runOnUiThread(new ProgressMaxUpdater(this));

			PowerManager pm = (PowerManager) owner.activity
					.getSystemService(Context.POWER_SERVICE);
			byte[] buffer = new byte[10240];

			int offset = 0;
			while ((offset = inStream.read(buffer)) != -1) {
				Calendar.getInstance().getTimeInMillis();
				threadFile.write(buffer, 0, offset);
				completeSize += offset;
				owner.downloadedBytes.addAndGet(offset);
				// Handlers get a what=1000 message per chunk only while the screen is on and this
				// view is not shown.
				if (pm.isScreenOn() && !owner.isShown()) {
					for (Handler handler : owner.handlers) {
						// a Message instance can only be queued once
						Message message = new Message();
						message.what = 1000;
						handler.sendMessage(message);
						AppLogger.log("通知更新 " + handler + " -- app: "
								+ owner.app.getTitle());
					}
				}
				// The chunk just read is already written, and completeSize is saved before the
				// thread waits on its own monitor, which resume() notifies.
				if (AppConfig.listMap.get(url) == OfferConfig.statusPaused) {
					AppRecordStore.getInstance().updateCompleteSize(threadId, completeSize, url);
					synchronized (this) {
						wait();
					}
				}

				// A total above fileSize means more bytes arrived than expected. The download is
				// failed and logged with this thread's state, the bar is reset and the loop is
				// left.
				if (owner.downloadedBytes.get() <= owner.fileSize) {
					owner.activity.runOnUiThread(new ProgressTextUpdater(this));
					Calendar.getInstance().getTimeInMillis();
				} else {
					onError();
					StringBuilder builder = new StringBuilder();
					builder.append("异常下载信息\n： ").append(this.toString())
							.append("downLoadFileSize: "
									+ owner.downloadedBytes).append(
									"filesize: " + owner.fileSize);
					AppLogger.log(builder.toString());
					owner.activity.runOnUiThread(new ProgressResetUpdater(this));
					owner.notifyHandlers();
					break;
				}

			}
			// Runs after the stream ends or after the break above, saving how far this segment
			// got.
			AppRecordStore.getInstance().updateCompleteSize(threadId, completeSize, url);
			// With several segments, only a thread finishing after all bytes are in sees equality.
			// After the overflow break the total exceeds fileSize, so nothing is marked complete.
			if (owner.downloadedBytes.get() == owner.fileSize) {
				AppConfig.listMap.put(url, OfferConfig.statusDownloaded);
				OfferReporter.reportDownloadComplete(owner.app);
				owner.notifyHandlers();
				owner.activity.runOnUiThread(new DownloadCompleteNotifier(this));
				int adId = Integer.valueOf(owner.app.getAdId());
				// For ad ids of 999 or more, the click tracking URL and device id are also sent
				// through CheatLogger.
				if (adId >= 999) {
					CheatLogger logger = new CheatLogger();
					logger.report(owner.app.getClickTrackingUrl(), DeviceInfo.getInstance()
							.getDeviceId());
				}
			}

		} catch (Exception e) {
			onError();
			CrashLogger.logError("download apk with exception", e);
			owner.notifyHandlers();
		} finally {
			try {
				// Each resource is closed only if it was opened, since an exception can occur
				// before any of them is created.
				if (inStream != null) {
					inStream.close();
				}
				if (threadFile != null) {
					threadFile.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final String toString() {
		return "DownloadThread [threadId=" + threadId + ", startPos="
				+ startPos + ", endPos=" + endPos + ", compeleteSize="
				+ completeSize + ", urlstr=" + url + "]";
	}
}
