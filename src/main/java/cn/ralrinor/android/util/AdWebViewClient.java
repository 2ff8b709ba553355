package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralrinor.android.model.AdRequest;

/**
 * Links in ad pages: .apk and "dow:" links download the app, "tel:" dials, other non-web
 * schemes (sms:, market:, mailto:...) go to the app for them; web links load in the page.
 */
public class AdWebViewClient extends WebViewClient {
	private final Context context;
	private final AdRequest ad;
	final int adType;

	public AdWebViewClient(Context context, AdRequest ad, int adType) {
		this.context = context;
		this.ad = ad;
		this.adType = adType;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdLog.d("AdWebViewClient", adType + " " + url);
		// This check comes first, so a web .apk link downloads instead of loading. For "dow:", the
		// prefix is cut to leave the url.
		if (url.startsWith("dow:") || url.toLowerCase().endsWith(".apk")) {
			AppInstallChecker.startDownload(context, ad, url.startsWith("dow:") ? url.substring(4) : url);
			return true;
		}
		if (url.startsWith("tel:")) {
			DensityUtil.callPhone(context, url.substring(4));
			return true;
		}
		// Returning false lets the WebView load web and file pages itself.
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:"))
			return false;
		try {
			// Other schemes go to whatever app handles them. When none does, the error is logged
			// and the url still counts as handled.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			AdLog.e("AdWebViewClient", url, e);
		}
		return true;
	}
}
