package cn.ralrinor.android.floatad.events;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the hide animation, hides the emptied float window unless a new ad filled it.
 */
class AnimEndListener implements Animation.AnimationListener {
	final FloatAdView view;

	AnimEndListener(FloatAdView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A new ad added during the animation leaves a child in the window, so the window stays
		// visible.
		if (view.getChildCount() == 0) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
