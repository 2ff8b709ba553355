package cn.ralrinor.android.banner;

import android.view.View;

import cn.ralrinor.android.icons.ActivityRouter;

/** A tap on a plain banner opens its ad (ActivityRouter.openAd). */
class PlainBannerClickListener implements View.OnClickListener {
	final AdBannerView banner;

	PlainBannerClickListener(AdBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		// Reads the banner's context and adData at tap time.
		ActivityRouter.openAd(banner.context, banner.adData, null);
	}
}
