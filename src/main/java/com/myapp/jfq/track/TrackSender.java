package com.myapp.jfq.track;

import com.myapp.jfq.offer.OfferApi;

/** Sends a tracking URL off the calling (UI) thread. */
public class TrackSender {

	public void send(String url) {
		// Each call starts a new thread; the caller never sees its failures.
		new Thread(() -> OfferApi.sendTrackUrl(url)).start();
	}
}
