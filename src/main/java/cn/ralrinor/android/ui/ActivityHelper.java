/*
 * Builds ad screens in code and makes them the content of the Activity given at construction.
 * showSpot and showInterstitial each return early if that activity is finishing. Otherwise they
 * set the layout, report the show through AdTasks.startAdRequest, and then call the listener's
 * onPresentScreen. Both can use image(), whose tap routes the click and closes the activity.
 */
package cn.ralrinor.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.BorderType;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.icons.ActivityRouter;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.ui2.AdWebView;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtil;

/** Builds the open-screen and interstitial ads inside AdActivity. */
public class ActivityHelper {
	private final Context context;
	private final Activity activity;

	public ActivityHelper(Context context) {
		this.context = context;
		// The context must be an Activity; any other Context fails this cast when the helper is
		// constructed.
		this.activity = (Activity) context;
	}

	/**
	 * The open-screen ad: its cached image with its content text (a tap opens the ad), or else
	 * its page; it closes itself after AdConfig.getCloseDelay seconds.
	 */
	public void showSpot(final AdInfo ad, AdListener listener) {
		if (activity.isFinishing())
			return;
		// The image layout is used only when there is content text and the image bitmap is already
		// cached. Otherwise AdPageView shows pageUrl on a timer.
		if (!TextUtils.isEmpty(ad.getContent()) && BitmapLoader.getCachedBitmap(context, ad.getImageUrl()) != null) {
			RelativeLayout root = new RelativeLayout(context);
			root.setBackgroundColor(Color.BLACK);
			root.addView(image(ad), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			TextView text = new TextView(context);
			text.setText(ad.getContent());
			text.setTextColor(Color.WHITE);
			// 0x99000000 is black at alpha 153 of 255, about 60% opaque, so the image shows
			// through behind the text.
			text.setBackgroundColor(0x99000000);
			text.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams tp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			root.addView(text, tp);
			activity.setContentView(root);
			// new Handler() binds to the calling thread's Looper, so this must run on a Looper
			// thread. The delay is seconds × 1000L, for example 5 gives 5000 ms, and then the
			// screen finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, AdConfig.getCloseDelay(context) * 1000L);
		} else {
			new AdPageView(context).showTimedView(ad.getPageUrl(), true);
		}
		// Reported in both branches, once the view is set up.
		AdTasks.startAdRequest(context, ad);
		if (listener != null)
			listener.onPresentScreen();
	}

	private ImageView image(final AdInfo ad) {
		ImageView image = new ImageView(context);
		image.setImageBitmap(BitmapLoader.getCachedBitmap(context, ad.getImageUrl()));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityRouter.openAd(context, ad, null);
				// openAd starts the report, download, dial or page first; then the ad screen is
				// closed.
				activity.finish();
			}
		});
		return image;
	}

	/**
	 * The interstitial: in a frame of width x height dp (the whole screen for FULL_SCREEN), black
	 * for BorderType.Black or the borderResId drawable, it shows the ad's local page (resourceUrl),
	 * its page or its image; the close button (closeResId, else aduu_res/close.png) ends it.
	 */
	public void showInterstitial(AdRequest ad, int width, int height, String size, String borderType,
			int borderResId, int closeResId, AdListener listener) {
		if (activity.isFinishing() || !(ad instanceof AdInfo))
			return;
		AdInfo info = (AdInfo) ad;
		RelativeLayout root = new RelativeLayout(context);
		// The same translucent black dims everything around the centred frame.
		root.setBackgroundColor(0x99000000);
		RelativeLayout frame = new RelativeLayout(context);
		// A border drawable takes priority over BorderType.Black. With neither, the frame stays
		// transparent.
		if (borderResId != 0)
			frame.setBackgroundResource(borderResId);
		else if (BorderType.Black.name().equals(borderType))
			frame.setBackgroundColor(Color.BLACK);
		int pad = DensityUtil.dpToPx(context, 4);
		frame.setPadding(pad, pad, pad, pad);
		// Size and borderType arrive as enum names and are compared as strings. Any size other
		// than FULL_SCREEN uses width and height in dp.
		boolean full = InterstitialSize.FULL_SCREEN.name().equals(size);
		RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(
				full ? LayoutParams.MATCH_PARENT : DensityUtil.dpToPx(context, width),
				full ? LayoutParams.MATCH_PARENT : DensityUtil.dpToPx(context, height));
		fp.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(frame, fp);
		String page = info.getPageUrl();
		if (!TextUtils.isEmpty(info.getResourceUrl())) {
			// parseUrls downloads the file synchronously when it isn't already cached.
			String[] paths = new AdPreloader(context).parseUrls(info.getResourceUrl());
			page = paths == null ? null : "file://" + paths[0];
		}
		if (!TextUtils.isEmpty(page)) {
			ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			// The bar is added after the web view so it draws over the frame's top 4 dp. It is
			// also handed to AdWebView along with the page.
			frame.addView(new AdWebView(context, bar, page, ad, 0),
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			frame.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 4)));
		} else {
			frame.addView(image(info), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		Button close = new Button(context);
		if (closeResId != 0)
			close.setBackgroundResource(closeResId);
		else
			close.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
					BitmapLoader.loadBitmap(context, "aduu_res/close.png", true)));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		int side = DensityUtil.dpToPx(context, 24);
		RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(side, side);
		cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Added last, so the close button draws above the page or image in the frame's top-right
		// corner.
		frame.addView(close, cp);
		activity.setContentView(root);
		// The show is reported only after the layout has been set as the content view.
		AdTasks.startAdRequest(context, ad);
		if (listener != null)
			listener.onPresentScreen();
	}
}
