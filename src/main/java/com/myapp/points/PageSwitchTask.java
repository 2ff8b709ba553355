/*
 * Timer or swipe task that picks the next banner offer from list "1" and posts it to the banner's
 * handler. A timer run (swiped false) first refetches the list when the store is expired or empty.
 * Every run then sorts the stored offers, caps the slot count at AppConfig.maxBanners and, when
 * the banner is shown, the screen is on and AppConfig.unlimited is off, steps rotationCounter down
 * to a slot holding an offer and posts ShowBannerRunnable. With unlimited set or no offers it
 * posts ClearBannerRunnable instead.
 */
package com.myapp.points;

import android.content.Context;
import android.os.PowerManager;

import com.myapp.jfq.download.OfferReporter;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.TaskProgress;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferUtils;

import java.util.ArrayList;
import java.util.TimerTask;

final class PageSwitchTask extends TimerTask {
	final BannerView banner;
	private boolean swiped = false;

	public PageSwitchTask(BannerView banner, boolean swiped) {
		this.banner = banner;
		this.swiped = swiped;
	}

	/**
	 * The cache refresh runs only for the banner's timer, not for a swipe.
	 */
	public final void run() {
		if (!swiped) {
			if (OfferApi.chooseStrategy("1").isExpired() || OfferApi.chooseStrategy("1").isEmpty()) {
				try {
					TaskProgress result = OfferApi.fetchOffers(banner.context, 0, 50, "1");
					// An empty or failed fetch stores an empty list with total 0 and still sets
					// the update time, as a successful fetch does.
					if ((result == null) || (result.getItems() == null) || (result.getItems().size() <= 0)) {
						OfferApi.chooseStrategy("1").setOffers(new ArrayList<AdInfo>());
						OfferApi.chooseStrategy("1").setTotal(0);
						OfferApi.chooseStrategy("1").setUpdateTime(AppConfig.cacheLifetime);
					} else {
						OfferReporter.reportShown(result.getItems());
						OfferApi.chooseStrategy("1").setOffers(result.getItems());
						OfferApi.chooseStrategy("1").setTotal(result.getTotal());
						OfferApi.chooseStrategy("1").setUpdateTime(AppConfig.cacheLifetime);
					}
					OfferUtils.sortOffers(result.getItems());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		banner.shown = banner.isShown();
		PowerManager pm = (PowerManager) banner.context.getSystemService(Context.POWER_SERVICE);
		banner.screenOn = pm.isScreenOn();
		OfferUtils.sortOffers(OfferApi.chooseStrategy("1").getOffers());
		int current;
		// current is the number of rotation slots, at most maxBanners; e.g. 12 offers with
		// maxBanners 5 gives 5.
		if (OfferApi.chooseStrategy("1").getCount() > AppConfig.maxBanners) {
			current = AppConfig.maxBanners;
		} else {
			current = OfferApi.chooseStrategy("1").getCount();
		}

		if ((current > 0) && (banner.shown) && (banner.screenOn)
				&& (!AppConfig.unlimited)) {
			int index;
			do {
				if (OfferApi.chooseStrategy("1").getCount() > AppConfig.maxBanners) {
					index = AppConfig.maxBanners;
				} else {
					index = OfferApi.chooseStrategy("1").getCount();
				}
				// floorMod keeps the index in [0, slots) after rotationCounter goes negative, e.g.
				// counter 0 becomes -1 and floorMod(-1, 5) is 4; the loop steps back again while
				// that slot holds no offer.
				index = Math.floorMod(--banner.rotationCounter, index);

			}while (OfferApi.chooseStrategy("1").getOffer(index) == null);
			banner.adIndex = index;
			
			banner.handler.post(new ShowBannerRunnable(banner, 2));
	
		} else if (AppConfig.unlimited || current == 0){
			banner.handler.post(new ClearBannerRunnable(this));
		}
	}
	
}
