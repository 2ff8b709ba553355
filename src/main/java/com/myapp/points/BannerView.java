package com.myapp.points;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.myapp.jfq.download.OfferItemView;

import java.util.Timer;

/**
 * The offer banner a host places in its layout: it shows the cached offers of list "1" in turn,
 * every AppConfig.refreshInterval seconds while it is attached, and on a sideways swipe.
 */
public class BannerView extends RelativeLayout {
	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	Timer refreshTimer = new Timer();
	float touchDownX;
	OfferItemView bannerSource;
	Animation animation;
	boolean shown;
	boolean screenOn;
	int adIndex;
	int rotationCounter;

	public BannerView(Context context) {
		super(context);
		this.context = context;
		// Posted rather than run here, so the first banner is shown after the constructor returns,
		// on the main thread.
		handler.post(new ShowBannerRunnable(this, 0));
	}

	void setBannerShown(boolean shown) {
		this.shown = shown;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot be scheduled again, so a re-attach cancels the old one and
		// makes a new one.
		refreshTimer.cancel();
		refreshTimer = new Timer();
		// Seconds to ms. The long literal keeps the product from overflowing int.
		long period = AppConfig.refreshInterval * 1000L;
		if (period > 0) {
			refreshTimer.schedule(new PageSwitchTask(this, false), period, period);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		refreshTimer.cancel();
	}
}
