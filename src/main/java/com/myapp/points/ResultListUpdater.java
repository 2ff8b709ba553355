/*
 * Posted by AppListLoader when a page of offers arrives. It sorts the page with
 * OfferUtils.sortOffers and removes the loading footer once the result says it is finished. It
 * then appends each offer to AppConfig.cache at the adapter's next position and sends show
 * tracking for offers with ids of 999 or more. Finally it refreshes the list and reports the page.
 */
package com.myapp.points;

import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.track.TrackSender;

final class ResultListUpdater implements Runnable {
    private AppListLoader parent;

    ResultListUpdater(AppListLoader parent) {
        this.parent = parent;
    }

    public final void run() {
        OfferUtils.sortOffers(this.parent.result.getItems());
        if (this.parent.result.isFinished()) {
            this.parent.activity.listView.removeFooterView(this.parent.activity.footerLoading);
        }
        for (AdInfo offer : this.parent.result.getItems()) {
            // Keys follow count, so with 5 rows already shown this page fills positions 5, 6 and
            // so on. It must run before notifyDataSetChanged.
            AppConfig.cache.put(this.parent.activity.adapter.count++, offer);
            // The ad id is parsed as an integer, so a non-numeric id throws here.
            if (Integer.valueOf(offer.getAdId()).intValue() >= 999) {
                new TrackSender().send(offer.getShowTrackingUrl());
            }
        }
        this.parent.activity.adapter.notifyDataSetChanged();
        AppLogger.writeLog("@@@server total size: " + this.parent.result.getTotal());
        AppLogger.writeLog("@@@listview size: " + this.parent.activity.adapter.count);
        OfferReporter.reportPage(this.parent.result.getItems(), this.parent.activity.adapter.count);
    }
}
