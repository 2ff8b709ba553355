package cn.ralrinor.android.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The toolbar's browser button: opens the current page in the browser. */
class WebSiteClickListener implements View.OnClickListener {
	final AdToolbar toolbar;

	WebSiteClickListener(AdToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		String url = toolbar.webView.getUrl();
		// Before any page loads, the url is null and nothing happens. NEW_TASK lets a non-Activity
		// context start the browser.
		if (url != null)
			toolbar.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
