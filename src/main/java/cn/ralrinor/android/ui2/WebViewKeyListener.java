package cn.ralrinor.android.ui2;

import android.view.KeyEvent;
import android.view.View;

/** Back key: goes back in the page's history while it can. */
class WebViewKeyListener implements View.OnKeyListener {
	private final AdWebView webView;

	WebViewKeyListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// With no history, the key falls through so the Activity handles back itself.
		if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack())
			return false;
		// Down and up are both consumed, but only the up goes back, so one press moves one page.
		if (event.getAction() == KeyEvent.ACTION_UP)
			webView.goBack();
		return true;
	}
}
