package cn.ralrinor.android.task;

import android.content.Context;

import cn.ralrinor.android.model.AdRequest;

/**
 * Reports an event of an ad (may be null): 0 shown, 1 clicked, 4/5 its page loaded past 60/90 %
 * or its app installed (5), 51/52 an app-wall page shown, 72 an app-wall download.
 */
class AdRequestTask implements Runnable {
	private final AdRequest ad;
	private final int event;
	private final Context context;

	AdRequestTask(AdRequest ad, int event, Context context) {
		this.ad = ad;
		this.event = event;
		this.context = context;
	}

	@Override
	public void run() {
		// A null ad still reports the event, with adId, rsd and ext sent as empty values.
		AdRequestManager.getInstance(context).report(ad == null ? null : ad.getAdData(),
				ad == null ? null : ad.getAdId(), ad == null ? null : ad.getRsd(), event);
	}
}
