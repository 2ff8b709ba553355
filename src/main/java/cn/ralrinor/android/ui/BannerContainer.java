/*
 * Builds banner ad views of several kinds (panel, spec banner, text, image, web page) and swaps
 * them into a host AdView. Most show methods first parse the host's adSize, then give both the
 * host and the new view that size in pixels. They then decide by the host's child count: with none
 * the view is added directly, with one it replaces the current view using the configured
 * animation, and with more than one the host is cleared first. The web page path builds a wrapper
 * layout and hands it to a PageLoadListener without attaching it. DisplayTask, given such a
 * layout, attaches it using this object's bannerParams, adWidth, adHeight and animation fields.
 */
package cn.ralrinor.android.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.ralrinor.android.AdView;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.ui2.AdWebView;
import cn.ralrinor.android.banner.AdBannerView;
import cn.ralrinor.android.banner.AdPanelView;
import cn.ralrinor.android.banner.ImageAdView;
import cn.ralrinor.android.banner.TextAdView;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtil;

/**
 * 横幅广告显示容器
 */
public class BannerContainer {
	Context context;
	AdView adView;
	private TextAdView textView;
	private ImageAdView imageView;
	AdBannerView bannerView;
	private AdWebView webView;
	ProgressBar progressBar;
	/**
	 * Rebuilt by every show call except showText, which edits the text view's own params instead;
	 * DisplayTask also reads it, so it holds whatever the last show call set.
	 */
	RelativeLayout.LayoutParams bannerParams;
	/**
	 * The animation objects are stored on the instance and replaced on each animated swap;
	 * DisplayTask writes these same fields.
	 */
	AnimationSet animationSet;
	AlphaAnimation alphaAnimation;
	TranslateAnimation translateAnimation;
	boolean ready = true;
	/**
	 * Ad size in dp, defaulting to 320 by 50; each show call except showText overwrites it from
	 * adView.adSize and falls back to these values when parsing fails.
	 */
	int adWidth = 320;
	int adHeight = 50;
	String pageUrl = "";
	private AdPanelView panelView;

	/**
	 * Display density is cached at construction; only showSpecBanner uses it, converting dp to
	 * pixels by hand rather than through DensityUtil.
	 */
	private float density;

	public BannerContainer(Context context, AdView adView) {
		this.context = context;
		this.adView = adView;
		density = this.context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 向给定的广告View添加关闭按钮
	 */
	void addCloseButton(Context context, ViewGroup view) {
		// Places a 20dp square close button at the top-right of the given view; the alignment
		// rules take effect only if that view lays out children as a RelativeLayout. Clicks go to
		// a CloseListener holding this container.
		Button closeBtn = new Button(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.height = DensityUtil.dpToPx(this.context, 20);
		layoutParams.width = DensityUtil.dpToPx(this.context, 20);
		closeBtn.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/close.png", true)));
		view.addView(closeBtn, layoutParams);
		closeBtn.setOnClickListener(new CloseListener(BannerContainer.this));
	}

	/**
	 * 横幅显示
	 */
	public void showItem(final AdRequest imageRequest) {
		try {
			// Routes to showImage, not showBanner, with openInEngine 0 so the image view gets a
			// close button; showImage has no catch of its own, so any exception it throws is
			// swallowed here.
			showImage(imageRequest, 0);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Shows an AdPanelView built from the request and styled with the host's background colour,
	 * text colour and transparency. Every exception is caught and dropped, so a failure partway
	 * leaves the host in whatever state it had reached.
	 */
	public void showBanner(final AdRequest request, final int openInEngine){
		try {
			// 如果当前广告容器里已经存在至少两个View，则先清空容器里的所有View
			if (adView.getChildCount() > 1)
				adView.removeAllViews();
		
			// 如果获取到了广告的尺寸则将其适配宽高赋值，如没获取到les赋值则适配广告为320*50的尺寸
			try {
				// adSize is read as width and height joined by 'S', e.g. '300S250' gives 300 by
				// 250 dp; a null adSize, a missing second part or a non-number throws, and the
				// catch falls back to 320 by 50.
				String[] advSize = adView.adSize.split("S");
				adWidth = Integer.parseInt(advSize[0]);
				adHeight = Integer.parseInt(advSize[1]);
			} catch (Exception e) {
				adWidth = 320;
				adHeight = 50;
			}
			// 为自身添加layoutparams并将其适配为所设置的尺寸，自适应居中
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Centers the new view in the host and sizes it in pixels; the host itself is resized
			// to the same pixel size just below.
			bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			bannerParams.width = DensityUtil.dpToPx(context, adWidth);
			bannerParams.height = DensityUtil.dpToPx(context, adHeight);
			// 通过广告容器设置广告容器的宽高
			ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
			// 设置广告容器和广告View自身的宽高
			layoutParams.width = DensityUtil.dpToPx(context, adWidth);
			layoutParams.height = DensityUtil.dpToPx(context, adHeight);
			adView.setLayoutParams(layoutParams);
			panelView = new AdPanelView(context, request, adWidth, adHeight);
			panelView.applyBackgroundColor(adView.backgroundColor);
			panelView.applyTextColor(adView.textColor);
			panelView.applyTransparency(adView.transparency);
			panelView.show();
			// One child means an ad is already showing. The new view is appended as child 1, so
			// child 0 is still the old view when it is animated and removed. The earlier clear
			// ensures the count here is only 0 or 1.
			if (adView.getChildCount() == 1) {
				String animation = AdConfig.getAnimation(context).trim();
				// Only '0' to '3' are accepted; any other value, e.g. '5' or 'abc', becomes '0',
				// so parseInt cannot fail.
				if (!"0".equals(animation) && !"1".equals(animation) && !"2".equals(animation) && !"3".equals(animation)) {
					animation = "0";
				}
				switch (Integer.parseInt(animation)) {
				case 1:
					adView.addView(panelView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					// Case 1: X moves by an absolute 1 pixel while Y moves by the full parent
					// height, so the old view slides downward over 1000 ms; fillAfter holds it at
					// the end position.
					translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
					translateAnimation.setDuration(1000);
					animationSet.setFillAfter(true);
					animationSet.setFillBefore(false);
					animationSet.addAnimation(translateAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					break;
				case 2:
					adView.addView(panelView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					// Case 2 mirrors case 1: X moves by the full parent width and Y by 1 pixel, a
					// slide to the right.
					translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
					translateAnimation.setDuration(1000);
					animationSet.setFillAfter(true);
					animationSet.setFillBefore(false);
					animationSet.addAnimation(translateAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					break;
				case 3:
					adView.addView(panelView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					// Case 3 fades the old view from opaque to transparent over 500 ms.
					alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					alphaAnimation.setDuration(500);
					animationSet.addAnimation(alphaAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					adView.setVisibility(View.VISIBLE);
					break;
				default:
					// Case 0 swaps with no animation by clearing the host before adding.
					adView.removeAllViews();
					adView.addView(panelView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					break;
				}
				// onAdSwitch fires only when an existing ad was replaced, never on a first add
				// into an empty host.
				if (adView.getAdListener() != null)
					adView.getAdListener().onAdSwitch();
			} else if (adView.getChildCount() == 0) {
				adView.addView(panelView, bannerParams);
				adView.setVisibility(View.VISIBLE);
			}
			// openInEngine 0 puts a close button on the panel; any other value leaves it out.
			if (openInEngine == 0) {
				addCloseButton(context, panelView);
			}
			// onPresentScreen fires at the end of every show that did not throw, whether it was a
			// first add or a replacement.
			if (adView.getAdListener() != null)
				adView.getAdListener().onPresentScreen();
		} catch (Exception e) {
		}
		
	}

	public void showSpec(final AdData ad) {
		showSpecBanner(ad, 0);
	}

	/**
	 * 显示指定广告
	 */
	public void showSpecBanner(final AdData ad, final int openInEngine) {
		// ad must be non-null: it is logged before the try, so a null ad throws out of this method
		// instead of being swallowed.
		AdLog.log("BannerAppAdContainer", ad.toString());
		try {
			// 如果当前广告容器里已经存在至少两个View，则先清空容器里的所有View
			if (adView.getChildCount() > 1)
				adView.removeAllViews();

			// 如果获取到了广告的尺寸则将其适配宽高赋值，如没获取到les赋值则适配广告为320*50的尺寸
			try {
				String[] advSize = adView.adSize.split("S");
				adWidth = Integer.parseInt(advSize[0]);
				adHeight = Integer.parseInt(advSize[1]);
			} catch (Exception e) {
				adWidth = 320;
				adHeight = 50;
			}
			// 为自身添加layoutparams并将其适配为所设置的尺寸，自适应居中
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Converts dp to pixels with the cached density, rounding half up: 50 dp at density
			// 2.75 gives 137.5 + 0.5 = 138 px.
			bannerParams.width = (int) (adWidth * density + 0.5f);
			bannerParams.height = (int) (adHeight * density + 0.5f);
			// 通过广告容器设置广告容器的宽高
			ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
			// 设置广告容器和广告View自身的宽高
			layoutParams.width = DensityUtil.dpToPx(context, adWidth);
			layoutParams.height = DensityUtil.dpToPx(context, adHeight);
			adView.setLayoutParams(layoutParams);
			// Unlike the panel, AdBannerView is not given the host's colours or transparency.
			bannerView = new AdBannerView(context, ad, adWidth, adHeight);
			bannerView.show();
			// Same swap and animation logic as showBanner, with the AdBannerView as the incoming
			// view.
			if (adView.getChildCount() == 1) {
				String animation = AdConfig.getAnimation(context).trim();
				if (!"0".equals(animation) && !"1".equals(animation) && !"2".equals(animation) && !"3".equals(animation)) {
					animation = "0";
				}
				switch (Integer.parseInt(animation)) {
				case 1:
					adView.addView(bannerView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
					translateAnimation.setDuration(1000);
					animationSet.setFillAfter(true);
					animationSet.setFillBefore(false);
					animationSet.addAnimation(translateAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					break;
				case 2:
					adView.addView(bannerView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
					translateAnimation.setDuration(1000);
					animationSet.setFillAfter(true);
					animationSet.setFillBefore(false);
					animationSet.addAnimation(translateAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					break;
				case 3:
					adView.addView(bannerView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					animationSet = new AnimationSet(true);
					alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					alphaAnimation.setDuration(500);
					animationSet.addAnimation(alphaAnimation);
					adView.getChildAt(0).startAnimation(animationSet);
					adView.removeView(adView.getChildAt(0));
					adView.setVisibility(View.VISIBLE);
					break;
				default:
					adView.removeAllViews();
					adView.addView(bannerView, bannerParams);
					adView.setVisibility(View.VISIBLE);
					break;
				}
				if (adView.getAdListener() != null)
					adView.getAdListener().onAdSwitch();
			} else if (adView.getChildCount() == 0) {
				adView.addView(bannerView, bannerParams);
				adView.setVisibility(View.VISIBLE);
			}
			// 若所在容器为系统默认，则添加关闭广告按钮
			if (openInEngine == 0) {
				addCloseButton(context, bannerView);
			}
			if (adView.getAdListener() != null)
				adView.getAdListener().onPresentScreen();
		} catch (Exception e) {
		}
	}

	public void showDetail(final AdDetail detail) {
		try {
			// Shows a text ad with a close button and swallows any exception.
			showText(detail, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示文字广告
	 */
	public void showText(final AdDetail detail, final int openInEngine) {
		// Text ads ignore adSize: the host keeps its width and its height is forced to 23 dp. The
		// text view is attached only when detail has non-empty ad text, and the one-child case
		// replaces the old view without any animation.
		try {
			// 如果当前广告容器里已经存在至少两个View，则先清空容器里的所有View
			if (adView.getChildCount() > 1)
				adView.removeAllViews();

			textView = new TextAdView(context, detail);
			textView.applyBackgroundColor(adView.backgroundColor);
			textView.applyTextColor(adView.textColor);
			textView.applyTransparency(adView.transparency);
			textView.show();

			// 如果广告容器内只有默认广告View，则先清空容器里的所有View
			// 并添加文字广告View，然后执行onAdSwitch()；没有文字内容时不添加
			if (adView.getChildCount() == 1 && detail.getAdText() != null && detail.getAdText().length() > 0) {
				adView.removeAllViews();
				adView.addView(textView);
				if (adView.getAdListener() != null)
					adView.getAdListener().onAdSwitch();
				adView.setVisibility(View.VISIBLE);
			} else if (adView.getChildCount() == 0 && detail.getAdText() != null && detail.getAdText().length() > 0) {
				adView.addView(textView);
				adView.setVisibility(View.VISIBLE);
			}
			// 获取广告文字View的LayoutParams
			bannerParams = (LayoutParams) textView.getLayoutParams();
			bannerParams.height = DensityUtil.dpToPx(context, 23);
			// 将广告容器高度适配与广告文字出的layoutparams的高度
			ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
			layoutParams.height = DensityUtil.dpToPx(context, 23);
			adView.setLayoutParams(layoutParams);
			// 若所在容器为系统默认，则添加关闭广告按钮
			if (openInEngine == 0) {
				addCloseButton(context, textView);
			}
			if (adView.getAdListener() != null)
				adView.getAdListener().onPresentScreen();
		} catch (Exception e) {
		}
	}

	public void showImageItem(final AdRequest imageRequest) {
		// Routes to showBanner, which builds an AdPanelView rather than an image view; exceptions
		// are swallowed.
		try {
			showBanner(imageRequest, 0);
		} catch (Exception e) {
		}
	}

	
	/**
	 * 大图加载
	 */
	public void showImage(final AdRequest imageRequest, final int openInEngine) {
		// 如果当前广告容器里已经存在至少两个View，则先清空容器里的所有View
		if (adView.getChildCount() > 1)
			adView.removeAllViews();
		// 如果获取到了广告的尺寸则将其适配宽高赋值，如没获取到les赋值则适配广告为320*50的尺寸
		try {
			// Size parsing as in showBanner. Apart from this inner try, nothing here is caught, so
			// exceptions propagate to the caller; showItem catches them.
			String[] advSize = adView.adSize.split("S");
			adWidth = Integer.parseInt(advSize[0]);
			adHeight = Integer.parseInt(advSize[1]);
		} catch (Exception e) {
			adWidth = 320;
			adHeight = 50;
		}
		// 为自身添加layoutparams并将其适配为所设置的尺寸，自适应居中
		bannerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bannerParams.width = DensityUtil.dpToPx(context, adWidth);
		bannerParams.height = DensityUtil.dpToPx(context, adHeight);
		// 通过广告容器设置广告容器的宽高
		ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
		// 设置广告容器和广告View自身的宽高
		layoutParams.width = DensityUtil.dpToPx(context, adWidth);
		layoutParams.height = DensityUtil.dpToPx(context, adHeight);
		adView.setLayoutParams(layoutParams);
		// ImageAdView receives only the host's transparency, not its colours.
		imageView = new ImageAdView(context, imageRequest, adWidth, adHeight);
		imageView.applyTransparency(adView.transparency);
		imageView.show();	
		// 当前容器内只有一个View，既只有默认图片广告View存在时进入if中
		AdLog.log("init1", System.currentTimeMillis() + "---------" + adView.getChildCount());
		if (adView.getChildCount() == 1) {
			String animation = AdConfig.getAnimation(context).trim();
			if (!"0".equals(animation) && !"1".equals(animation) && !"2".equals(animation) && !"3".equals(animation)) {
				animation = "0";
			}
			AdLog.log("init2", System.currentTimeMillis() + "");
			switch (Integer.parseInt(animation)) {
			case 1:
				// The animations match showBanner; cases 1 and 2 here set visibility after
				// removing the old view rather than before.
				adView.addView(imageView, bannerParams);
				animationSet = new AnimationSet(true);
				translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
				translateAnimation.setDuration(1000);
				animationSet.setFillAfter(true);
				animationSet.setFillBefore(false);
				animationSet.addAnimation(translateAnimation);
				adView.getChildAt(0).startAnimation(animationSet);
				adView.removeView(adView.getChildAt(0));
				adView.setVisibility(View.VISIBLE);
				break;
			case 2:
				adView.addView(imageView, bannerParams);
				animationSet = new AnimationSet(true);
				translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
				translateAnimation.setDuration(1000);
				animationSet.setFillAfter(true);
				animationSet.setFillBefore(false);
				animationSet.addAnimation(translateAnimation);
				adView.getChildAt(0).startAnimation(animationSet);
				adView.removeView(adView.getChildAt(0));
				adView.setVisibility(View.VISIBLE);
				break;
			case 3:
				adView.addView(imageView, bannerParams);
				adView.setVisibility(View.VISIBLE);
				animationSet = new AnimationSet(true);
				alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(500);
				animationSet.addAnimation(alphaAnimation);
				adView.getChildAt(0).startAnimation(animationSet);
				adView.removeView(adView.getChildAt(0));
				adView.setVisibility(View.VISIBLE);
				break;
			default:
				adView.removeAllViews();
				adView.addView(imageView, bannerParams);
				adView.setVisibility(View.VISIBLE);
				break;
			}
			if (adView.getAdListener() != null)
				adView.getAdListener().onAdSwitch();
		} else if (adView.getChildCount() == 0) {
			adView.addView(imageView, bannerParams);
			adView.setVisibility(View.VISIBLE);
		}
		// 若所在容器为系统默认，则添加关闭广告按钮
		if (openInEngine == 0) {
			addCloseButton(context, imageView);
		}
		if (adView.getAdListener() != null)
			adView.getAdListener().onPresentScreen();
		AdLog.log("init5", System.currentTimeMillis() + "");
	}

	/**
	 * 显示网页广告
	 */
	public void showWebPageItem(final AdDetail detail) {
		try {
			// Shows a web page ad with openInEngine 0 and swallows any exception.
			showWebPage(detail, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 加载页面并显示
	 */
	public void showWebPage(final AdDetail detail, final int openInEngine) {
		// Prepares a web view ad but does not attach it: the web view goes into a new
		// RelativeLayout, and that layout, detail and openInEngine are handed to a
		// PageLoadListener. DisplayTask attaches such a layout using the bannerParams set at the
		// end of this method.
		try {
			// 如果当前广告容器里已经存在至少两个View，则先清空容器里的所有View
			if (adView.getChildCount() > 1)
				adView.removeAllViews();
			// 如果获取到了广告的尺寸则将其适配宽高赋值，如没获取到les赋值则适配广告为320*50的尺寸
			try {
				String[] advSize = adView.adSize.split("S");
				adWidth = Integer.parseInt(advSize[0]);
				adHeight = Integer.parseInt(advSize[1]);
			} catch (Exception e) {
				adWidth = 320;
				adHeight = 50;
			}
			RelativeLayout layout = new RelativeLayout(context);
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			// zip地址交由ZipExtractor处理，加载其返回的第一个本地路径
			if (detail.getUrl().endsWith(".zip") || detail.getUrl().endsWith(".Zip") || detail.getUrl().endsWith(".ZIP")) {
				pageUrl = "file://" + (new ZipExtractor(context)).extract(detail.getUrl())[0];
			} else {
				pageUrl = detail.getUrl();
			}
			webView = new AdWebView(context, progressBar, pageUrl, detail, 2);
			webView.requestFocus(View.FOCUS_DOWN);
			// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even a stale one,
			// and goes to the network only otherwise.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setWebViewClient(new PageLoadListener(this, this.context, detail, 2, layout, openInEngine, detail));
			ready = true;
			// These params size the web view inside the wrapper and remain in bannerParams, which
			// DisplayTask reuses to place the wrapper in the host.
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			bannerParams.width = DensityUtil.dpToPx(context, adWidth);
			bannerParams.height = DensityUtil.dpToPx(context, adHeight);
			layout.addView(webView, bannerParams);
		} catch (Exception e) {
		}
	}
}
