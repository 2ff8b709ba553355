package cn.ralrinor.android.floatad.events;

/**
 * Hides the float ad once it has been shown for its whole time.
 */
class AutoHideTask implements Runnable {
	final FloatAdView view;

	AutoHideTask(FloatAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideSelf();
	}
}
