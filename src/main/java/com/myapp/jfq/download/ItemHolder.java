/*
 * Lays out a right-aligned button with a small status line under it, and binds an offer's download
 * state into them. bindDownload looks up the progress view kept for the offer's download URL in
 * AppConfig.downloadViews and moves it into this layout, left of the button. bind then chooses the
 * button and status texts from the state in AppConfig.listMap, or shows the offer's reward when no
 * download is attached.
 */
package com.myapp.jfq.download;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.points.AppConfig;
import com.myapp.sdk.model.AdInfo;

/**
 * The action area of an offer: its button, a status line and, while it downloads, the offer's
 * DownloadProgressView.
 */
public class ItemHolder extends RelativeLayout {
	/**
	 * Same id in every instance; sibling views are positioned relative to it, and OfferItemView
	 * derives its own ids as buttonId + 1 and + 2.
	 */
	static int buttonId = 0x0f0001;
	final Button button;
	TextView statusText;
	private DownloadProgressView progressView;

	public ItemHolder(Context context) {
		super(context);
		button = new Button(context);
		button.setId(buttonId);
		// The button takes neither clicks nor focus, so touches reach the enclosing row instead.
		button.setClickable(false);
		button.setFocusable(false);
		LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bp.addRule(ALIGN_PARENT_RIGHT);
		bp.addRule(CENTER_VERTICAL);
		addView(button, bp);
		statusText = new TextView(context);
		statusText.setTextSize(10f);
		statusText.setTextColor(Color.DKGRAY);
		LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(ALIGN_PARENT_RIGHT);
		sp.addRule(ALIGN_PARENT_BOTTOM);
		addView(statusText, sp);
	}

	/** Shows the offer's running download in this area. */
	public void bindDownload(Context context, AdInfo app, int offerType) {
		DownloadProgressView view = AppConfig.downloadViews.get(app.getDownloadUrl());
		// The same view is already attached, or both are null: nothing to move.
		if (view == progressView) {
			return;
		}
		if (progressView != null) {
			removeView(progressView);
		}
		progressView = view;
		if (view != null) {
			// A view can have only one parent and the progress view is shared per URL, so it may
			// still sit in another row; without detaching it, addView would throw
			// IllegalStateException.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					SdkUtils.scaleInt(16, AppConfig.scale));
			lp.addRule(LEFT_OF, buttonId);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			addView(view, lp);
		}
	}

	/** Sets the button and status for the offer's state: its download, else what it pays. */
	public void bind(Context context, AdInfo app, int position, int offerType, String listType) {
		bindDownload(context, app, offerType);
		Integer state = AppConfig.listMap.get(app.getDownloadUrl());
		// Download texts are used only when a progress view is attached and the URL has a state;
		// otherwise the reward branch below runs.
		if (progressView != null && state != null) {
			statusText.setText(state == OfferConfig.statusDownloading ? "下载中"
					: state == OfferConfig.statusPaused ? "点击继续下载" : "");
			// Any state other than downloaded or failed, paused included, leaves the downloading
			// label on the button.
			button.setText(Html.fromHtml(state == OfferConfig.statusDownloaded ? "立即安装"
					: state == OfferConfig.statusFailed ? "下载文件失败，请重试" : "下载中"));
			return;
		}
		statusText.setText("");
		int count = app.getCount();
		// Count 2 shows the sign-in label, 0 the open label, anything else the reward: ratio times
		// price, truncated. For example, ratio 1.5 and price "10" give "+15" followed by the
		// currency name; a non-numeric price throws NumberFormatException.
		button.setText(count == 2 ? AppConfig.signLabel : count == 0 ? AppConfig.openLabel
				: "+" + (int) (AppConfig.ratio * Integer.parseInt(app.getPrice())) + AppConfig.currencyName);
	}
}
