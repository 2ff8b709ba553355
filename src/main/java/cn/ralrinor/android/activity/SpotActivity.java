/*
 * Shows a splash ("spot") ad when the intent action starts with "G". onCreate reads the AdInfo
 * extra. It accepts either text content with an image already in BitmapLoader's cache, or a page
 * URL, and closes otherwise. On success ActivityHelper.showSpot renders the ad with the static
 * listener. SpotAdState.showing is set on entry and, for the "G" action, cleared in finish
 * together with the dismissal callback.
 */
package cn.ralrinor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.SpotAdState;
import cn.ralrinor.android.appwall.base.BaseActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.ui.ActivityHelper;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.BitmapLoader;

public class SpotActivity extends BaseActivity {

	/**
	 * Static and shared. ScreenAdLoader assigns it just before starting the ad activity, and
	 * finish reports onDismissScreen to it.
	 */
	public static AdListener listener = null;

	private Context context = null;
	private Intent intent = null;
	private String action = null;
	private ActivityHelper helper;

	@Override
	public void finish() {
		super.finish();
		// action is assigned in onCreate, so finish relies on onCreate having run first.
		if (this.action.equals("G")) {
			SpotAdState.showing = false;

			if (listener != null) {
				listener.onDismissScreen();// 开屏关闭
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		this.intent = getIntent();
		this.action = this.intent.getAction();
		helper = new ActivityHelper(context);

		if (this.action.startsWith("G")) {
			SpotAdState.showing = true;
			AdLog.info("DDD", "ADSPOTVIEW_MODE_OK......");

			AdInfo adInfo = (AdInfo) intent.getSerializableExtra("AD");
			AdLog.info("DDD", "ADSPOTVIEW_MODE_OK......" + adInfo);

			// Content plus an image URL requires the bitmap to be in the cache already, because
			// nothing is downloaded here. Otherwise a page URL is required. For example, content
			// with an empty image URL falls through to the page-URL test.
			if (adInfo != null && !TextUtils.isEmpty(adInfo.getContent())
					&& !TextUtils.isEmpty(adInfo.getImageUrl())) {
				if (BitmapLoader.getCachedBitmap(this.context, adInfo.getImageUrl()) != null) {
				} else {
					finish();
					return;
				}
			} else {
				if (adInfo != null && !TextUtils.isEmpty(adInfo.getPageUrl())) {
				} else {
					finish();
					return;
				}
			}

			helper.showSpot(adInfo, listener);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// For a "G" action every key-up, including Back, is consumed so the spot cannot be
		// dismissed by keys.
		if (this.action.equals("G"))
			return true;
		return super.onKeyUp(keyCode, event);
	}
}
