/*
 * Web client for a banner's page. On the first onPageFinished only, it posts a DisplayTask to the
 * main looper to show the banner; the shown flag guards this because WebView can report a finished
 * load more than once. http and https links go to ActivityRouter.openAd with this ad's detail
 * instead of loading in the view. Other links get AdWebViewClient's handling.
 */
package cn.ralrinor.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.icons.ActivityRouter;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.util.AdWebViewClient;

/** A web banner's page: shown once it has loaded (DisplayTask); its web links open the ad. */
class PageLoadListener extends AdWebViewClient {
	final BannerContainer container;
	private final Context context;
	private final AdDetail detail;
	private final RelativeLayout layout;
	private final int openInEngine;
	private boolean shown;

	PageLoadListener(BannerContainer container, Context context, AdDetail ad, int type, RelativeLayout layout,
			int openInEngine, AdDetail detail) {
		super(context, ad, type);
		this.container = container;
		this.context = context;
		this.layout = layout;
		this.openInEngine = openInEngine;
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (shown)
			return;
		// shown is set before posting, so a later finish never posts a second DisplayTask.
		shown = true;
		new Handler(Looper.getMainLooper()).post(new DisplayTask(this, layout, openInEngine, detail));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http:") && !url.startsWith("https:"))
			return super.shouldOverrideUrlLoading(view, url);
		ActivityRouter.openAd(context, detail, url);
		return true;
	}
}
