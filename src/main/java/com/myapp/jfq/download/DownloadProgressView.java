/*
 * A row widget, a progress bar with a percent label, that also owns the state of one APK download.
 * The constructor starts prepareDownload on a background thread, which sizes and preallocates the
 * file for a new URL or restores saved segments for a known one, then sets finished.
 * DownloadRunnable or RetryDownloadRunnable poll that flag and start one DownloadThread per
 * segment, all writing to apkPath and adding to downloadedBytes. Pause, resume and restart act
 * through the per-URL status in AppConfig.listMap and the threads' monitors, and registered
 * handlers receive what=1000 progress and what=1001 state messages.
 */
package com.myapp.jfq.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.myapp.points.AppConfig;
import com.myapp.jfq.log.AppLogger;
import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.DownloadInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadProgressView extends RelativeLayout {

	ProgressBar progressBar;

	TextView percentText;
	Activity activity;
	AdInfo app;

	/**
	 * Shared by every DownloadThread of this download, hence atomic; compared against fileSize to
	 * detect completion or overflow.
	 */
	AtomicInteger downloadedBytes = new AtomicInteger();
	String apkUrl;
	String apkPath;
	int fileSize;
	/**
	 * Null until prepareDownload assigns it; each entry is one byte range handled by one
	 * DownloadThread.
	 */
	List<DownloadInfo> ranges;

	/**
	 * 设置下载线程的个数
	 */
	private int threadNum = 1;
	private int size;

	/**
	 * Written by the prepare thread and polled by the runnables on other threads, hence volatile.
	 */
	volatile boolean finished = false;

	Set<Handler> handlers = new HashSet<Handler>();
	/**
	 * Copy-on-write because worker-starting threads add to it while resume iterates over it.
	 */
	List<DownloadThread> threads = new CopyOnWriteArrayList<DownloadThread>();

	public DownloadProgressView(Context context, AdInfo app, Handler handler) {
		super(context);
		if (handler != null) {
			handlers.add(handler);
		}
		LayoutParams progressLayoutParams = new LayoutParams(
				SdkUtils.scaleInt(117, AppConfig.scale),
				SdkUtils.scaleInt(5, AppConfig.scale));
		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(progressLayoutParams);
		percentText = new TextView(context);
		LayoutParams percentTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		percentTextLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		percentTextLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		percentTextLayoutParams.topMargin = SdkUtils.scaleInt(-2,
				AppConfig.scale);
		percentText.setLayoutParams(percentTextLayoutParams);
		percentText.setTextSize(10f);
		percentText.setGravity(Gravity.CENTER);
		percentText.setTextColor(Color.parseColor("#3e7bcc"));
		addView(progressBar);
		addView(percentText);
		// The context must be an Activity, because worker threads reach the UI through
		// runOnUiThread.
		this.activity = (Activity) context;
		this.app = app;
		apkUrl = app.getDownloadUrl();
		// The same package-name-plus-".apk" name is what installApk is later given.
		apkPath = OfferConfig.storageDir + app.getPackageName()
				+ ".apk";
		new Thread(new StartDownloadTask(this)).start();
	}

	public final void startThread() {
		new Thread(new DownloadRunnable(this)).start();
	}

	public final void setLastIndex(int size) {
		if (this.size == 0) {
			this.size = size;
		} else {
			this.size = size;
		}
	}

	public final void removeHandler(Handler handler) {
		AppLogger.log("remove handler: " + handler);
		handlers.remove(handler);
	}

	/**
	 * 准备下载 首次进入
	 */
	public final void prepareDownload(String url) {
		// Clearing finished first makes the polling runnables wait until this call ends.
		finished = false;
		fileSize = 0;
		downloadedBytes.set(0);
		// check whether first download
		if (AppRecordStore.getInstance().isNewUrl(url)) {
			try {
				URL downloadUrl = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) downloadUrl
						.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("GET");
				// The content length becomes the total size, and the file is preallocated to it
				// with setLength so each segment can write at its own offset.
				fileSize = conn.getContentLength();
				Log.d(OfferConfig.versionLabel, "get filesize is "+fileSize);
				// create apk
				File file = new File(apkPath);
				if (!file.exists()) {
					file.createNewFile();
				}
				RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
				accessFile.setLength(fileSize);
				accessFile.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The last segment absorbs the remainder. Example: fileSize 1000 with threadNum 3
			// gives range 333 and segments 0-332, 333-665, 666-999. With the default threadNum 1
			// the loop is skipped and one segment covers 0-999.
			int range = fileSize / threadNum;
			ranges = new ArrayList<DownloadInfo>();
			for (int i = 0; i < threadNum - 1; i++) {
				DownloadInfo info = new DownloadInfo(i, i * range, (i + 1)
						* range - 1, 0, url);
				ranges.add(info);
			}

			DownloadInfo info = new DownloadInfo(threadNum - 1,
					(threadNum - 1) * range, fileSize - 1, 0, url);
			ranges.add(info);
			// 保存到数据库
			AppRecordStore.getInstance().saveDownloadSegments(ranges);
		} else {
			// can down from the last point
			ranges = AppRecordStore.getInstance().getDownloadSegments(url);
			Log.v("TAG", "not isFirst size=" + ranges.size());
			for (DownloadInfo info : ranges) {
				downloadedBytes.addAndGet(info.getCompleteSize());
				fileSize += info.getEndPos() - info.getStartPos() + 1;
			}
		}

		// The UI refresh is queued before finished is set.
		activity.runOnUiThread(new ProgressUpdater(this, url));
		finished = true;
	}

	public final void restart() {
		AppConfig.listMap.put(apkUrl, OfferConfig.statusDownloading);
		new Thread(new RetryDownloadRunnable(this)).start();
	}

	public final void addHandler(Handler handler) {
		AppLogger.log("add handler: " + handler);
		handlers.add(handler);
	}

	/**
	 * Clears the thread list and counters, then prepares again from apkUrl.
	 */
	protected final void reset() {
		threads.clear();
		fileSize = 0;
		downloadedBytes.set(0);
		prepareDownload(apkUrl);
	}

	public final void pause() {
		// Only flips the status; each DownloadThread notices it after its next chunk and blocks in
		// wait().
		AppConfig.listMap.put(apkUrl, OfferConfig.statusPaused);
	}

	public final void resume() {
		AppConfig.listMap.put(apkUrl, OfferConfig.statusDownloading);
		// notify() on each thread's own monitor wakes the wait() in DownloadThread.run. With no
		// threads yet, a fresh DownloadRunnable is started instead.
		if (!threads.isEmpty()) {
			for (DownloadThread thread : threads) {
				synchronized (thread) {
					thread.notify();
				}
			}
		} else {
			startThread();
		}
	}

	public final void notifyHandlers() {
		for (Handler handler : handlers) {
			// a Message instance can only be queued once
			Message message = new Message();
			message.what = 1001;
			handler.sendMessage(message);
			AppLogger.log("通知状态更新 " +handler);
		}
	}
}
