/*
 * Object for page JavaScript. download starts an APK download with the hosting view's ad data.
 * showDownloads and close post their work to the main looper, because JavaScript bridge calls
 * arrive off the UI thread, while views and Activity finishing belong on it.
 */
package cn.ralrinor.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ralrinor.android.ui.AdPageView;
import cn.ralrinor.android.ui2.AdWebView;

/** "AduuJS" in ad pages: download an app, show the downloads, close the page. */
public class AduuJsInterface {
	private final Context context;
	private final WebView webView;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AduuJsInterface(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@JavascriptInterface
	public void download(String url) {
		// webView must be an AdWebView, or the cast throws back into the page's call.
		AppInstallChecker.startDownload(context, ((AdWebView) webView).getAdData(), url);
	}

	@JavascriptInterface
	public void showDownloads() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AdPageView(context).showDownloadList();
			}
		});
	}

	@JavascriptInterface
	public void close() {
		// context must be an Activity for the cast inside the posted task.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((Activity) context).finish();
			}
		});
	}
}
