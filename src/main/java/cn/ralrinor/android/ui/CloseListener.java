package cn.ralrinor.android.ui;

import android.view.View;

/** The banner's close button: hides the banner until the next one comes. */
class CloseListener implements View.OnClickListener {
	final BannerContainer container;

	CloseListener(BannerContainer container) {
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		container.adView.removeAllViews();
		container.adView.setVisibility(View.GONE);
		// The views are cleared before hiding. Then the listener, if one is set, hears that the
		// screen was dismissed.
		if (container.adView.getAdListener() != null)
			container.adView.getAdListener().onDismissScreen();
	}
}
