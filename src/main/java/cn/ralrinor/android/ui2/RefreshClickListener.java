/*
 * Reloads the page currently shown in the toolbar's web view each time the refresh button is
 * clicked.
 */
package cn.ralrinor.android.ui2;

import android.view.View;

/** The toolbar's refresh button. */
class RefreshClickListener implements View.OnClickListener {
	final AdToolbar toolbar;

	RefreshClickListener(AdToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		toolbar.webView.reload();
	}
}
