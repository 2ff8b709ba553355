/*
 * Attaches a prepared ad layout to the BannerContainer reached through a PageLoadListener,
 * repeating the container's own swap. With an empty host the layout is simply added. With one
 * child, the layout is added and the old view is animated out and removed according to the
 * configured animation. It then adds a close button when openInEngine is 0, makes the host
 * focusable and clickable, resizes it to the container's ad size, calls AdTasks.startAdDetail and
 * notifies the listener. All shared state lives in the container's fields.
 */
package cn.ralrinor.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.DensityUtil;

/**
 * Changes views, so by the Android UI rules it must run on the main thread.
 */
class DisplayTask implements Runnable {
	/**
	 * client.container is the shared BannerContainer; its bannerParams, adWidth and adHeight are
	 * read when run executes, so they reflect the last show call on that container.
	 */
	final PageLoadListener client;
	private final RelativeLayout layout;
	private final int openInEngine;
	private final AdDetail detail;

	DisplayTask(PageLoadListener client, RelativeLayout layout, int openInEngine, AdDetail detail) {
		this.client = client;
		this.layout = layout;
		this.openInEngine = openInEngine;
		this.detail = detail;
	}

	@Override
	public void run() {
		// 通过以下判断将广告装入screen容器
		if (client.container.adView.getChildCount() == 1) {
			// Same animation choice as BannerContainer: any value other than '0' to '3' falls back
			// to '0'.
			String animation = AdConfig.getAnimation(client.container.context).trim();
			if (!"0".equals(animation) && !"1".equals(animation) && !"2".equals(animation)
					&& !"3".equals(animation))
				animation = "0";
			switch (Integer.parseInt(animation)) {
			case 1:
				// layout is appended as child 1, so child 0 is still the old view when it is
				// animated and removed.
				client.container.adView.addView(layout, client.container.bannerParams);
				client.container.animationSet = new AnimationSet(true);
				client.container.translateAnimation = new TranslateAnimation(
						Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				client.container.translateAnimation.setDuration(1000);
				client.container.animationSet.setFillAfter(true);
				client.container.animationSet.setFillBefore(false);
				client.container.animationSet.addAnimation(client.container.translateAnimation);
				client.container.adView.getChildAt(0).startAnimation(
						client.container.animationSet);
				client.container.adView.removeView(client.container.adView.getChildAt(0));
				client.container.adView.setVisibility(View.VISIBLE);
				break;
			case 2:
				client.container.adView.addView(layout, client.container.bannerParams);
				client.container.animationSet = new AnimationSet(true);
				client.container.translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE,
						0.0f, Animation.ABSOLUTE, 1.0f);
				client.container.translateAnimation.setDuration(1000);
				client.container.animationSet.setFillAfter(true);
				client.container.animationSet.setFillBefore(false);
				client.container.animationSet.addAnimation(client.container.translateAnimation);
				client.container.adView.getChildAt(0).startAnimation(
						client.container.animationSet);
				client.container.adView.removeView(client.container.adView.getChildAt(0));
				client.container.adView.setVisibility(View.VISIBLE);
				break;
			case 3:
				client.container.adView.addView(layout, client.container.bannerParams);
				client.container.adView.setVisibility(View.VISIBLE);
				client.container.animationSet = new AnimationSet(true);
				client.container.alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				client.container.alphaAnimation.setDuration(500);
				client.container.animationSet.addAnimation(client.container.alphaAnimation);
				client.container.adView.getChildAt(0).startAnimation(
						client.container.animationSet);
				client.container.adView.removeView(client.container.adView.getChildAt(0));
				client.container.adView.setVisibility(View.VISIBLE);
				break;
			default:
				client.container.adView.removeAllViews();
				client.container.adView.addView(layout, client.container.bannerParams);
				client.container.adView.setVisibility(View.VISIBLE);
				break;
			}
			if (client.container.adView.getAdListener() != null)
				client.container.adView.getAdListener().onAdSwitch();
		} else if (client.container.adView.getChildCount() == 0) {
			// With two or more children neither branch runs and layout stays unattached, yet every
			// step below still runs.
			client.container.adView.addView(layout, client.container.bannerParams);
			client.container.adView.setVisibility(View.VISIBLE);
		}
		if (openInEngine == 0)
			client.container.addCloseButton(client.container.context, layout);
		client.container.adView.setFocusable(true);
		client.container.adView.setClickable(true);
		AdLog.log("JS", detail.getUrl());
		ViewGroup.LayoutParams hostParams = client.container.adView.getLayoutParams();
		// The host is resized from the container's adWidth and adHeight in dp, which showWebPage
		// set from adSize or the 320 by 50 fallback.
		hostParams.width = DensityUtil.dpToPx(client.container.context, client.container.adWidth);
		hostParams.height = DensityUtil.dpToPx(client.container.context, client.container.adHeight);
		client.container.adView.setLayoutParams(hostParams);
		// startAdDetail runs after the layout is attached and before onPresentScreen fires.
		AdTasks.startAdDetail(client.container.context, detail);
		if (client.container.adView.getAdListener() != null)
			client.container.adView.getAdListener().onPresentScreen();
	}
}
