/*
 * Methods for page JavaScript that only open system apps, so the user still has to send or dial.
 * sendSms opens the messaging app addressed to number with the text prefilled. call opens the
 * dialer through DensityUtil.callPhone.
 */
package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** "CrbtJS" in ring-back-tone pages: write the order SMS or dial, for the user to send. */
public class CrbtJsInterface {
	private final Context context;
	final WebView webView;

	public CrbtJsInterface(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@JavascriptInterface
	public void sendSms(String number, String text) {
		// NEW_TASK lets a context that is not an Activity start the messaging app.
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number))
				.putExtra("sms_body", text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@JavascriptInterface
	public void call(String number) {
		DensityUtil.callPhone(context, number);
	}
}
