/*
 * Loads banners on a worker thread for as long as the view is attached. The thread runs the init
 * handshake, then loops over a blocking request, any preloading, a post of the result to the UI
 * thread and a sleep. Detaching clears loader, which ends the loop, because each pass checks that
 * loader still points at its own thread.
 */
package cn.ralrinor.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.ui.AdPreloader;
import cn.ralrinor.android.ui.BannerContainer;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;

/**
 * Banner a host puts in its layout. Attributes (no namespace): adSize "320S50" (dp),
 * backgroundColor, textColor ("#RRGGBB"), transparency (0-100 %). While attached it asks the ad
 * server for a banner (type 1) every AdConfig.getPullPeriod seconds (-9: once) and shows it.
 */
public class AdView extends RelativeLayout {
	public String adSize = "320S50";
	public int backgroundColor = Color.WHITE;
	public int textColor = Color.BLACK;
	public int transparency = 0;
	private AdListener adListener;
	private final BannerContainer container;
	/**
	 * Bound to the main looper so that show, which touches views, runs on the UI thread even
	 * though load runs on the worker.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile Thread loader;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			String s = attrs.getAttributeValue(null, "adSize");
			if (s != null)
				adSize = s;
			backgroundColor = color(attrs.getAttributeValue(null, "backgroundColor"), backgroundColor);
			textColor = color(attrs.getAttributeValue(null, "textColor"), textColor);
			transparency = attrs.getAttributeIntValue(null, "transparency", 0);
		}
		container = new BannerContainer(context, this);
	}

	private static int color(String value, int fallback) {
		try {
			return Color.parseColor(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A second attach while a worker is set starts no other one. With period -9 the worker has
		// already ended, but loader stays set until a detach.
		if (loader != null)
			return;
		loader = new Thread(new Runnable() {
			@Override
			public void run() {
				AdRequestManager.getInstance(getContext()).init();
				while (loader == Thread.currentThread()) {
					load();
					int period = AdConfig.getPullPeriod(getContext());
					if (period == -9)
						return;
					try {
						// Waits at least 10 s: a period of 30 sleeps 30000 ms, while 5 or any
						// negative value other than -9 sleeps 10000 ms. An interrupt from a detach
						// ends the thread.
						Thread.sleep(Math.max(period, 10) * 1000L);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		loader.setDaemon(true);
		loader.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loader != null)
			loader.interrupt();
		loader = null;
	}

	/** Fetches one banner (blocking) and shows it on the UI thread. */
	void load() {
		final AdRequest ad = AdRequestManager.getInstance(getContext()).requestAd(1, adSize);
		if (ad instanceof AdInfo)
			new AdPreloader(getContext()).preload(getContext(), (AdInfo) ad);
		// String.valueOf turns a null URL into "null", which fails the check. A URL ending in
		// ".ZIP" passes, since case is ignored.
		if (ad instanceof AdDetail && String.valueOf(((AdDetail) ad).getUrl()).toLowerCase().endsWith(".zip"))
			new AdPreloader(getContext()).parseUrls(((AdDetail) ad).getUrl());
		handler.post(new Runnable() {
			@Override
			public void run() {
				show(ad);
			}
		});
	}

	/** Shows a banner by its form: image, panel, app, text or web (a page or a .zip of one). */
	void show(AdRequest ad) {
		AdLog.d("AdView", "show " + ad);
		// A null reply, or one that is no AdInfo, counts as no ad (fail code 0).
		if (!(ad instanceof AdInfo)) {
			if (adListener != null)
				adListener.onReceiveFail(0);
			return;
		}
		if (adListener != null)
			adListener.onReceiveSuccess();
		String form = ((AdInfo) ad).getForm();
		// AdDetail is tested before form, so a detail whose form is "image" still shows as text or
		// a web page. An AdInfo that matches no case gets onReceiveSuccess, but nothing is shown.
		if (ad instanceof AdDetail) {
			if ("text".equals(form))
				container.showDetail((AdDetail) ad);
			else
				container.showWebPageItem((AdDetail) ad);
		} else if ("image".equals(form)) {
			container.showItem(ad);
		} else if ("panel".equals(form)) {
			container.showImageItem(ad);
		} else if (ad instanceof AdData) {
			container.showSpec((AdData) ad);
		}
	}
}
