/*
 * Moves the toolbar's web view one entry forward in its history each time the forward button is
 * clicked.
 */
package cn.ralrinor.android.ui2;

import android.view.View;

/** The toolbar's forward button. */
class ForwardClickListener implements View.OnClickListener {
	final AdToolbar toolbar;

	ForwardClickListener(AdToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		toolbar.webView.goForward();
	}
}
