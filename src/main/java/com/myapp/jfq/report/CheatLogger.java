package com.myapp.jfq.report;

import com.myapp.jfq.log.AppLogger;
import com.myapp.jfq.offer.OfferApi;

/** Reports a completed download of a third-party offer to its click-tracking URL. */
public class CheatLogger {

	public void report(String trackUrl, String deviceId) {
		// The log line holds the device id as well as the URL.
		AppLogger.writeLog("track " + trackUrl + " for " + deviceId);
		OfferApi.sendTrackUrl(trackUrl);
	}
}
