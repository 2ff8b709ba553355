/*
 * Loads one page of offers for the wall activity on a worker thread and hands the result to the
 * UI. run picks one of four branches from the store that OfferApi.chooseStrategy returns for the
 * activity's listType. An expired or empty store is refilled from offset 0, a missing next page is
 * fetched at adapter.count and appended, and otherwise the stored list is copied into result. List
 * updates reach the UI through runOnUiThread, while an empty first page or any throwable is sent
 * to the activity's handler as code 101 or 100. The finally block writes progress, finished and
 * total from result back to the store and to requestPage.
 */
package com.myapp.points;

import com.myapp.jfq.download.OfferItemView;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.TaskProgress;
import com.myapp.jfq.offer.CrashLogger;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.SdkUtils;

import android.os.Message;

import java.util.Calendar;

final class AppListLoader implements Runnable {
	
	/**
	 * RemoveFooterRunnable reaches the activity's list view through this field.
	 */
	final oa activity;
	
	/**
	 * Null until a branch assigns it; the finally block writes it back only when non-null, so a
	 * throwing or null fetch leaves the store's progress untouched.
	 */
	TaskProgress result;
	
	AppListLoader(oa activity) {
		this.activity = activity;
	}

	public final void run() {
		OfferItemView.cache.clear();
		try {
			// Expiry is checked before emptiness, so an expired store is refetched from offset 0
			// even if it still holds items, and replaced through setOffers rather than appended.
			if (OfferApi.chooseStrategy(this.activity.listType).isExpired()) {
				// cache expired, fetch the first page again
				this.result = OfferApi.fetchOffers(activity, 0, 50, this.activity.listType);

				AppLogger.log("Time out");
				AppLogger.log("Time out" + '\uFF0C'+ "　" + "currentPage: " + 0);
				// Code 101 makes FooterHandler swap the loading footer for the empty footer; the
				// return still runs the finally block, which writes back a non-null result even
				// with no items.
				if ((this.result == null) || (SdkUtils.isNullOrEmpty(this.result.getItems()))) {
					Message msg = new Message();
					msg.what = 101;
					this.activity.handler.sendMessage(msg);
					return;
				}
				AppLogger.log("Time out" + '\uFF0C'+ "　" + "result length: " + this.result.getItems().size());
				long startTime = Calendar.getInstance().getTimeInMillis();
				OfferApi.chooseStrategy(this.activity.listType).setOffers(this.result.getItems());
				OfferReporter.reportPage(this.result.getItems(), 0);
				AppLogger.log("@@@@loading time: " + (Calendar.getInstance().getTimeInMillis() - startTime) + "ms");
			} else if (OfferApi.chooseStrategy(this.activity.listType).isEmpty()) {
				// no data, send request to fetch offers
				this.result = OfferApi.fetchOffers(activity, 0, 50, this.activity.listType);

				AppLogger.log("Empty cache");
				AppLogger.log("Empty cache" + '\uFF0C'+ "　" + "currentPage: " + 50);
					if (this.result == null || SdkUtils.isNullOrEmpty(result.getItems())) {
					Message msg = new Message();
					msg.what = 101;
					this.activity.handler.sendMessage(msg);
					return;
				}
				AppLogger.log("Empty cache" + '\uFF0C'+ "　" + "result length: " + this.result.getItems().size());
				OfferApi.chooseStrategy(this.activity.listType).setOffers(this.result.getItems());
				OfferReporter.reportPage(this.result.getItems(), 0);
			} else if (SdkUtils.isNullOrEmpty(OfferApi.chooseStrategy(this.activity.listType).getOffersInRange(this.activity.adapter.count, this.activity.adapter.count + 50))) {
				// next page is not cached, fetch it
				this.result = OfferApi.fetchOffers(activity, this.activity.adapter.count, 50, this.activity.listType);

				// Next-page branch: taken when getOffersInRange(count, count + 50) is null or
				// empty, e.g. count 50 checks 50 to 100 and fetches 50 items from offset 50.
				AppLogger.log("subpage search empty");
				AppLogger.log("subpage search empty" + '\uFF0C'+ "　" + "request page: " + activity.requestPage);
				// Running out of pages is not treated as an error: only the loading footer is
				// removed and nothing is sent to the handler.
				if ((this.result == null)
						|| (SdkUtils.isNullOrEmpty(this.result.getItems()))) {
					// remove loading page
					this.activity.runOnUiThread(new RemoveFooterRunnable(this));
					return;
				}
				AppLogger.log("subpage search empty" + '\uFF0C'+ "　" + "result length: " + this.result.getItems().size());
				// Appended so earlier pages stay; reportPage gets adapter.count here where the
				// other branches pass 0.
				OfferApi.chooseStrategy(this.activity.listType).appendOffers(this.result.getItems());
				OfferReporter.reportPage(this.result.getItems(),
						this.activity.adapter.count);
			} else {
				AppLogger.log("List from cache");
				// Cache hit: no network call; the store's own progress, items, total and finished
				// flag are copied, so the finally block writes back the same values.
				this.result = new TaskProgress();
				this.result.setProgress(OfferApi.chooseStrategy(this.activity.listType).getProgress());
				this.result.setItems(OfferApi.chooseStrategy(this.activity.listType).getOffers());
				this.result.setTotal(OfferApi.chooseStrategy(this.activity.listType).getTotal());
				this.result.setFinished(OfferApi.chooseStrategy(this.activity.listType).isFinished());
			}
			// Posted to the UI thread because run executes on the scheduler's thread.
			this.activity.runOnUiThread(new ResultListUpdater(this));
			this.activity.runOnUiThread(new StatusTextUpdater(this));
		} catch (Throwable e) {
			// Code 100 makes FooterHandler show the error footer, whose click retries through
			// RetryClickListener.
			Message msg = new Message();
			msg.what = 100;
			this.activity.handler.sendMessage(msg);
			CrashLogger.logError("get app list failed", e);
		} finally {
			if (this.result != null) {
				// requestPage follows the result's progress, replacing the increment made in
				// onScrollStateChanged.
				this.activity.requestPage = this.result.getProgress();
				OfferApi.chooseStrategy(this.activity.listType).setProgress(this.result.getProgress());
				OfferApi.chooseStrategy(this.activity.listType).setFinished(this.result.isFinished());
				OfferApi.chooseStrategy(this.activity.listType).setTotal(this.result.getTotal());
			}
		}
	}
	
}
