/*
 * Records offer events (show, click, download steps, install and activation) as rows in
 * AppRecordStore, and uploads them in batches on one background thread. init starts the schedule
 * only while none is running, and fixes the application context and session token that later
 * reports use. release stops the schedule, and a later init starts a new session. Each upload
 * sends up to 50 queued rows and deletes them from the store only after the submit succeeds.
 */
package com.myapp.jfq.download;

import android.content.Context;

import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.model.SstBatch;
import com.myapp.jfq.offer.CrashLogger;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.SSTObject;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Queues each offer event as an SSTObject and, from init to release, uploads the queue every
 * minute (at once on init); the server's reply to an upload carries the wall's settings.
 */
public final class OfferReporter {
	/**
	 * Event kinds written into each SSTObject.
	 */
	static final int SHOW = 1, CLICK = 2, DOWNLOAD_START = 3, DOWNLOAD_DONE = 4, DOWNLOAD_FAILED = 5,
			INSTALLED = 6, ACTIVATION = 7;
	private static ScheduledExecutorService uploader;
	private static Context context;
	/**
	 * Set by init; each row reported until the next init carries this token.
	 */
	private static String session;

	public static synchronized void init(Context ctx) {
		if (uploader == null) {
			// Keeps the application context rather than ctx, so this static field does not hold on
			// to an activity.
			context = ctx.getApplicationContext();
			session = SdkUtils.generateToken();
			uploader = Executors.newSingleThreadScheduledExecutor();
			// With a fixed delay, the next upload starts 60 s after the previous one ends, so
			// uploads never overlap.
			uploader.scheduleWithFixedDelay(OfferReporter::upload, 0, 60, TimeUnit.SECONDS);
		}
	}

	public static synchronized void release(Context ctx) {
		if (uploader != null) {
			// Interrupts a running upload; queued rows stay in the store and are sent after the
			// next init.
			uploader.shutdownNow();
			uploader = null;
		}
	}

	static void upload() {
		try {
			SstBatch batch = AppRecordStore.getInstance().getSstBatch(50);
			JSONArray rows = batch.getItems() == null ? new JSONArray() : batch.getItems();
			// Rows up to the batch's last id are deleted only when the server accepted them and
			// that id is positive; otherwise they are sent again next round.
			if (OfferApi.submitStatistics(context, rows) && batch.getStatus() > 0) {
				AppRecordStore.getInstance().deleteSstUpTo(batch.getStatus());
			}
		} catch (Throwable e) {
			CrashLogger.logError("upload statistics failed", e);
		}
	}

	public static void report(AdInfo app, int position, int offerType, int kind) {
		AppRecordStore.getInstance().insertSstEvent(
				new SSTObject(session, Integer.parseInt(app.getAdId()), position, offerType, kind));
	}

	private static void report(List<AdInfo> offers, int start, int offerType) {
		// Positions count up from start: a page starting at 20 with three offers reports positions
		// 20, 21 and 22.
		for (int i = 0; i < offers.size(); i++) {
			report(offers.get(i), start + i, offerType, SHOW);
		}
	}

	public static void reportPage(List<AdInfo> offers, int start) {
		report(offers, start, OfferConfig.offerTypeList);
	}

	public static void reportShown(List<AdInfo> offers) {
		report(offers, 0, OfferConfig.offerTypeBanner);
	}

	public static void reportOffer(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeBanner, SHOW);
	}

	public static void reportClick(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, CLICK);
	}

	public static void reportDownloadStart(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, DOWNLOAD_START);
	}

	public static void reportDownloadComplete(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, DOWNLOAD_DONE);
	}

	public static void reportDownloadFailed(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, DOWNLOAD_FAILED);
	}

	public static void reportInstalled(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, INSTALLED);
	}

	public static void reportActivation(AdInfo app) {
		report(app, 0, OfferConfig.offerTypeList, ACTIVATION);
	}
}
