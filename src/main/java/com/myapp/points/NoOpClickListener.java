/*
 * Click listener that does nothing, set by ShowBannerRunnable on banners whose action type is not
 * 1.
 */
package com.myapp.points;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(ShowBannerRunnable runnable) {
	}

	public final void onClick(View view) {
	}
}
