/*
 * Builds the banner view for the offer at banner.adIndex in list "1" and shows it on the UI
 * thread, replacing the previous banner. The new OfferItemView gets an entry animation from
 * BannerAnimation for position, a DownloadClickListener for action type 1 or a NoOpClickListener
 * otherwise, and a BannerTouchListener for swipes.
 */
package com.myapp.points;

import android.util.Log;
import android.widget.RelativeLayout;

import com.myapp.jfq.download.BannerAnimation;
import com.myapp.jfq.download.DownloadClickListener;
import com.myapp.jfq.download.OfferItemView;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.sdk.model.AdInfo;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.SdkUtils;

final class ShowBannerRunnable implements Runnable {

	private BannerView banner;
	
	private int position = 0;
	
	public ShowBannerRunnable(BannerView banner, int position){
		this.banner = banner;
		this.position = position;
	}
	
	public final void run() {
		// A null offer leaves the current banner and its listeners unchanged.
		AdInfo app = OfferApi.chooseStrategy("1").getOffer(banner.adIndex);
		if (app != null) {
			OfferItemView.cache.clear();
			banner.bannerSource = new OfferItemView(banner.context, null, app, 0, OfferConfig.offerTypeBanner, "1");
			BannerAnimation bAnim = new BannerAnimation();
			banner.animation = bAnim.createAnimation(this.position, AppConfig.scale);
			// Width -1 is MATCH_PARENT; the height is 65 passed through SdkUtils.scaleInt with
			// AppConfig.scale.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, SdkUtils.scaleInt(65, AppConfig.scale));
			
			banner.bannerSource.setLayoutParams(params);
			banner.bannerSource.setAnimation(banner.animation);
			if (app.getActionType() == 1) {
				banner.bannerSource.setOnClickListener(new DownloadClickListener(banner.context, app, banner.adIndex, OfferConfig.offerTypeBanner, banner.bannerSource, null, true, "1"));
			} else {
				banner.bannerSource.setOnClickListener(new NoOpClickListener(this));
			}
			banner.bannerSource.setOnTouchListener(new BannerTouchListener(banner));
			banner.bannerSource.bind(banner.context, app, 0, OfferConfig.offerTypeBanner, "1");
			banner.addView(banner.bannerSource);
			// The new view is added first, then children are removed from the front until one is
			// left, e.g. 3 children means two removals, so only the newest banner stays.
			int i = 0;
			int j = banner.getChildCount();
			while (i < j - 1) {
				if (banner.getChildAt(0) != null) {
					banner.removeViewAt(0);
				}
				i++;
			}
			Log.d(OfferConfig.versionLabel, "app index: " + banner.adIndex);
			OfferReporter.reportOffer(app);
			banner.setBannerShown(true);
		}
		
	}
}
