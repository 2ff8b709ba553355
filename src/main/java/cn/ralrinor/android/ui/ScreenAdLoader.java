/*
 * Fetches a screen ad. When the ad can be shown, it starts AdActivity with action "G", passes the
 * AdInfo as "AD" and puts the listener in SpotActivity.listener. A static ready flag lets only one
 * load run at a time, and finally always resets it along with SreenAdManager.loading. Failure
 * codes are: 0 for no ad, 1 for an invalid ad or nothing to display, 2 for not ready, and -1 for a
 * package that is already installed.
 */
package cn.ralrinor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.SreenAdManager;
import cn.ralrinor.android.activity.SpotActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.util.AppInstallChecker;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DeviceUtils;

public class ScreenAdLoader extends AdPreloader {
	/**
	 * Static, so all loaders share it. A call that finds it false returns at once.
	 */
	private static boolean ready = true;
	private Context context;

	public ScreenAdLoader(Context context) {
		super(context);
		this.context = context;
	}

	public void loadAd(AdListener listener) {
		if (!ready)
			return;// 另一次加载未完成；finally 会清掉它的标志
		try {
			if (ready) {
				ready = false;
				// The size key is width, "S", then height. For example, a 1080x1920 screen gives
				// "1080S1920".
				AdRequest ad = AdRequestManager.getInstance(this.context).requestAd(2,DeviceUtils.getScreenWidth(this.context) + "S"+ DeviceUtils.getScreenHeight(this.context));
				if ((ad == null) && (listener != null))
					listener.onReceiveFail(0);
				// null also fails this test, so a missing ad returns here after onReceiveFail(0).
				// A non-AdInfo result returns with no callback.
				if (!(ad instanceof AdInfo)){
					SreenAdManager.loading = false;
					ready = true;
					return;
				}
				
				AdInfo adInfo = (AdInfo) ad;
				// The ad is shown only when it names no package or names one that is not
				// installed. An installed package reports -1.
				if ((TextUtils.isEmpty(adInfo.getPackageName()))|| !(AppInstallChecker.isInstalled(this.context,adInfo.getPackageName()))) {
					if (adInfo == null) {
						ready = true;
						SreenAdManager.loading = false;
						return;
					}else{
						if(!(adInfo.isValid(this.context))){
							if(listener != null)
								listener.onReceiveFail(1);
							SreenAdManager.loading = false;
							ready = true;
						}else{
							// Preloading comes before the readiness check, so isReady can see
							// anything preload has already fetched.
							preload(this.context, adInfo);
							
							if(adInfo.isReady(this.context)){
								// This mirrors SpotActivity's display test, either a cached image
								// with content or a page URL, so the started activity does not
								// close at once.
								if ((adInfo != null) && ((!TextUtils.isEmpty(adInfo.getContent()) && !TextUtils.isEmpty(adInfo.getImageUrl()) && (BitmapLoader.getCachedBitmap(this.context,adInfo.getImageUrl()) != null)) || !TextUtils.isEmpty(adInfo.getPageUrl()))) {
									if(listener != null) listener.onReceiveSuccess();// 开屏加载成功
									Intent intent = new Intent(this.context,AdActivity.class);
									// NEW_TASK lets the start work when context is not an
									// Activity.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setAction("G");
									// The listener is stored before startActivity so the activity
									// finds it when it finishes.
									SpotActivity.listener = listener;
									intent.putExtra("AD", adInfo);
									this.context.startActivity(intent);
								} else if (listener != null) {
									listener.onReceiveFail(1);// 无可显示内容
								}
								ready = true;
								SreenAdManager.loading = false;
							}else{
								if(listener != null)
									listener.onReceiveFail(2);
								SreenAdManager.loading = false;
								ready = true;
							}
						}
					}
				} else {
					if(listener != null) listener.onReceiveFail(-1);//已安装
					ready = true;
					SreenAdManager.loading = false;
				}
			}
		} catch (Exception e) {
			SreenAdManager.loading = false;
			ready = true;
		}finally{
			SreenAdManager.loading = false;
			ready = true;
		}
	}
}
