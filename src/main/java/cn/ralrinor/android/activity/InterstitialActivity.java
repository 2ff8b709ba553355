/*
 * Shows an interstitial ad in an activity whose intent action starts with "I". onCreate reads the
 * ad request and the size and border extras. It closes at once if the ad is missing, invalid or
 * not ready. For full-screen ads it turns width and height to match the screen orientation, then
 * hands everything to ActivityHelper.showInterstitial together with the static listener2. The
 * static InterstitialAd.showing flag is set on entry, and finish clears it and reports the
 * dismissal to listener2, but only when the action is exactly "I". Because this class extends
 * SpotActivity, super.onCreate runs the spot path first, and for an "I" action that path does
 * nothing.
 */
package cn.ralrinor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.InterstitialAd;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.ui.ActivityHelper;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.DeviceUtils;

public class InterstitialActivity extends SpotActivity {
	/**
	 * Static, so every instance shares it. It is passed to showInterstitial and gets
	 * onDismissScreen from finish.
	 */
	public static AdListener listener2 = null;
	private Context context = null;
	private Intent intent = null;
	/**
	 * This class keeps its own copy of the intent action because SpotActivity's field is private.
	 * It selects interstitial mode here and in finish and onKeyUp.
	 */
	private String action = null;
	private ActivityHelper helper;

	@Override
	public void finish() {
		super.finish();
		if ("I".equals(action)) {// action is still null when SpotActivity.onCreate finishes a spot
			InterstitialAd.showing = false;

			if (listener2 != null) {
				listener2.onDismissScreen();// 插屏关闭
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The whole setup sits in one catch-all. Any exception, such as a null action, missing
		// extras or a null size, is swallowed, and nothing is shown.
		try {
			this.context = this;
			this.intent = getIntent();
			this.action = this.intent.getAction();
			helper = new ActivityHelper(context);

			if (this.action.startsWith("I")) {
				// This is set before the checks below. Each early finish() clears it again through
				// the "I" branch of finish.
				InterstitialAd.showing = true;
				AdLog.info("DDD", "INTERSTITIAL_AD_MODE_OK......");
				AdRequest adData = (AdRequest) this.intent
						.getSerializableExtra("AD");
				// A missing "AD" extra means there is nothing to show, so the activity closes
				// right away.
				if (adData == null) {
					finish();
					return;
				}
				AdLog.info("DDD", "INTERSTITIAL_AD_MODE_OK......"
						+ adData.toString());

				// The empty if-branch means "accept". Both validity and readiness must hold, or
				// the activity closes. A request that is neither an AdRecord nor an AdData passes
				// through without either check.
				if (adData instanceof AdRecord) {
					AdRecord ad = (AdRecord) adData;
					if (ad != null && ad.isValid(this) && ad.isReady(this.context)) {
					} else {
						finish();
						return;
					}
				}

				if (adData instanceof AdData) {
					AdData ad = (AdData) adData;
					if (ad != null && ad.isValid(this) && ad.isReady(this.context)) {
					} else {
						finish();
						return;
					}
				}

				// Bundle.getInt gives 0 for an absent key, so missing dimensions arrive as 0. A
				// missing "size" is null and makes the equals call below throw into the catch.
				int width = this.intent.getExtras().getInt("width");
				int height = this.intent.getExtras().getInt("height");
				String size = this.intent.getExtras().getString(
						"size");
				int borderResId = this.intent.getExtras().getInt("borderResId");
				int closeResId = this.intent.getExtras().getInt("closeResId");
				String borderType = this.intent.getExtras()
						.getString("borderType");
				AdLog.info("DDD", "INTERSTITIAL_AD_MODE_OK......" + borderResId + "---"
						+ closeResId);
				AdLog.info("DDD", "INTERSTITIAL_AD_MODE_OK......" + width + height);

				// Only the full-screen size is reoriented. Other sizes keep the dimensions they
				// were sent.
				if (size.equals(InterstitialSize.FULL_SCREEN.name())) {
					AdLog.info("INTERSTITIAL_AD_MODE_OK", "" + DeviceUtils.getScreenWidth(context)
							+ DeviceUtils.getScreenHeight(context) + "----" + width + height);

					// Swap width and height so the ad follows the screen orientation
					if (DeviceUtils.getScreenWidth(context) > DeviceUtils.getScreenHeight(context)) {
						// Landscape screen with portrait dimensions: for example, width 320 and
						// height 480 on a 1280x720 screen become width 480 and height 320.
						if (width < height) {
							AdLog.info("INTERSTITIAL_AD_MODE_OK", "1----" + height
									+ width);
							int oldHeight = height;
							height = width;
							width = oldHeight;
						}
					}

					// Portrait screen with landscape dimensions are swapped the other way. On a
					// square screen neither branch fires.
					if (DeviceUtils.getScreenWidth(context) < DeviceUtils.getScreenHeight(context)) {
						if (width > height) {
							AdLog.info("INTERSTITIAL_AD_MODE_OK", "2----" + height
									+ width);
							int oldWidth = width;
							width = height;
							height = oldWidth;
						}
					}
				}
				AdLog.info("INTERSTITIAL_AD_MODE_OK", "INTERSTITIAL_AD_MODE_OK......"
						+ width + height);
				// The orientation-adjusted width and height are passed here, along with the raw
				// extras and the shared listener.
				helper.showInterstitial(adData, width, height,
						size, borderType, borderResId, closeResId,
						listener2);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// For an "I" action every key-up, including Back, is consumed. Other actions fall through
		// to SpotActivity, which checks its own "G" action.
		if (this.action.equals("I"))
			return true;
		return super.onKeyUp(keyCode, event);
	}
}
