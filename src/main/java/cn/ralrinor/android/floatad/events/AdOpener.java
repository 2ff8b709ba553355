package cn.ralrinor.android.floatad.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.AdLog;

/**
 * Opens the link of a clicked float ad (its click URL, else its link URL) in the browser.
 */
class AdOpener {
	static void open(Context context, AdInfo ad) {
		// An empty click URL falls back to the link URL. If both are empty, nothing opens.
		String url = TextUtils.isEmpty(ad.getClickUrl()) ? ad.getLinkUrl() : ad.getClickUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK is needed when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			AdLog.e("", "AdOpener#open", e);
		}
	}
}
