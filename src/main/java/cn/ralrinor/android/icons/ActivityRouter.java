package cn.ralrinor.android.icons;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.util.AppInstallChecker;
import cn.ralrinor.android.util.DensityUtil;

/** Where the SDK's screens and ad clicks go. */
public class ActivityRouter {
	public static Class<?> getActivityClass() {
		return AdActivity.class;
	}

	/**
	 * A click on an ad: reports it (1), then follows url (null: its clickUrl): "dow:" downloads
	 * the APK, "tel:" dials, any other URL opens in AdActivity's ad page.
	 */
	public static void openAd(Context context, AdInfo ad, String url) {
		// The click is reported before any check, so an ad with no URL still counts as clicked.
		AdTasks.startAdRequestWithCount(context, ad, 1);
		if (url == null)
			url = ad.getClickUrl();
		if (TextUtils.isEmpty(url))
			return;
		// substring(4) drops the four-character scheme. For example, "tel:12345" dials "12345".
		if (url.startsWith("dow:")) {
			AppInstallChecker.startDownload(context, ad, url.substring(4));
		} else if (url.startsWith("tel:")) {
			DensityUtil.callPhone(context, url.substring(4));
		} else {
			// NEW_TASK lets a context that isn't an Activity start the page.
			context.startActivity(new Intent(context, AdActivity.class).setAction("OPEN_HTML5_MODE_OK_FloatAd")
					.putExtra("url", url).putExtra("AD", ad).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
