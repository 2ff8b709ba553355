package cn.ralrinor.android.ui2;

import android.app.Activity;
import android.view.View;

/** The toolbar's close button: closes the page's Activity. */
class CancelClickListener implements View.OnClickListener {
	final AdToolbar toolbar;

	CancelClickListener(AdToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		((Activity) toolbar.context).finish();
	}
}
