/*
 * Steps the toolbar's web view back one entry in its history each time the back button is clicked.
 */
package cn.ralrinor.android.ui2;

import android.view.View;

/** The toolbar's back button. */
class BackClickListener implements View.OnClickListener {
	final AdToolbar toolbar;

	BackClickListener(AdToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		toolbar.webView.goBack();
	}
}
