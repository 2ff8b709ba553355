/*
 * Each time a touch on the button ends, reports a click (count 1) for the current voice ad through
 * AdTasks.startAdRequestWithCount. setAdData must come first, or the request carries a null ad.
 */
package cn.ralrinor.android.ui2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;

/** The voice button of voice ads (adType 1): its release reports a click (1). */
class MicTouchListener implements View.OnTouchListener {
	private final Context context;
	private AdRequest ad;

	MicTouchListener(Context context) {
		this.context = context;
	}

	void setAdData(AdRequest ad) {
		this.ad = ad;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			AdTasks.startAdRequestWithCount(context, ad, 1);
		// Returning false lets the view's own touch handling go on.
		return false;
	}
}
