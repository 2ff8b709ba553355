/*
 * Finishes the download list's Activity on click; owner.context must be an Activity, or the cast
 * throws.
 */
package cn.ralrinor.android.ui;

import android.app.Activity;
import android.view.View;

/** Closes the download list. */
class CloseButtonListener implements View.OnClickListener {
	final AdPageView owner;

	CloseButtonListener(AdPageView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Activity) owner.context).finish();
	}
}
