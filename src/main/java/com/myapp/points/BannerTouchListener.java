package com.myapp.points;

import android.view.MotionEvent;
import android.view.View;

import com.myapp.jfq.offer.CrashLogger;

import java.util.Timer;

class BannerTouchListener implements View.OnTouchListener {

	private BannerView banner;

	BannerTouchListener(BannerView banner) {
		this.banner = banner;
	}

	/**
	 * A horizontal swipe over 20 pixels switches the banner and restarts the refresh timer.
	 */
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean result = true;
		try {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// The refresh timer is stopped on press; it is recreated on release or cancel.
				this.banner.refreshTimer.cancel();
				this.banner.touchDownX = motionEvent.getX();
				this.banner.bannerSource.onPress();
				result = false;
			} else if ((motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
					&& (this.banner.touchDownX != 0.0F)) {
				// A swipe either way runs PageSwitchTask off the UI thread. A cancelled touch (a
				// scrolling parent took it) switches nothing.
				if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					result = false;
				} else if (motionEvent.getX() - this.banner.touchDownX > 20.0F) {
					new Thread(new PageSwitchTask(banner, true)).start();
					result = true;
				} else if (motionEvent.getX() - this.banner.touchDownX < -20.0F) {
					new Thread(new PageSwitchTask(banner, true)).start();
					result = true;
				} else {
					result = false;
				}
				

				this.banner.bannerSource.onRelease();
				this.banner.touchDownX = 0.0F;
				this.banner.refreshTimer = new Timer();
				// Interval is in seconds, converted to milliseconds for the timer.
				this.banner.refreshTimer.schedule(new PageSwitchTask(
						banner, false), AppConfig.refreshInterval * 1000,
						AppConfig.refreshInterval * 1000);
			}
		} catch (Exception e) {
			CrashLogger.logError("滑动积分banner异常", e);
		}
		return result;
	}
}
