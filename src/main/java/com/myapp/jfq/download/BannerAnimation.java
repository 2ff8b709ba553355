package com.myapp.jfq.download;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The slide-in of a banner switch; direction 2 comes in from the right, others from the top. */
public final class BannerAnimation {

	public Animation createAnimation(int direction, float scale) {
		Animation a = direction == 2
				? new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, 0, 0, 0, 0)
				: new TranslateAnimation(0, 0, 0, 0, Animation.ABSOLUTE, -65 * scale, Animation.ABSOLUTE, 0);
		a.setDuration(500);
		return a;
	}
}
