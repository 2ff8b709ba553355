/*
 * Opens the ActivityRouter activity with action "U" when a more-style banner is tapped, passing
 * the banner's AdData under "ShowBannerAppAd".
 */
package cn.ralrinor.android.banner;

import android.content.Intent;
import android.view.View;

import cn.ralrinor.android.icons.ActivityRouter;

/**
 * banner 点击 handler
 */
class BannerClickListener implements View.OnClickListener {
	final AdBannerView banner;

	BannerClickListener(AdBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(banner.context, ActivityRouter.getActivityClass());
		intent.setAction("U");
		intent.putExtra("ShowBannerAppAd", banner.adData);

		banner.context.startActivity(intent);
	}
}
