/*
 * Extends the action area into a full offer row: a 48-unit icon on the left, with the title and
 * size summary beside it, and the button on the right. The constructor lays these out and, when
 * given an AppItemHolder, stores the views in it. bind fills the icon, title and sizes, then lets
 * ItemHolder.bind attach the download view and set the texts. Decoded icons are shared across all
 * rows through the static cache.
 */
package com.myapp.jfq.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.points.AppConfig;
import com.myapp.sdk.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/** One offer: icon, title and sizes beside its action area. Used by the banner and the list. */
public class OfferItemView extends ItemHolder {
	/** Icons already decoded, by icon URL. */
	public static final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	/**
	 * Row backgrounds for the released and pressed states, switched by onRelease and onPress.
	 */
	private static final int NORMAL = Color.WHITE, PRESSED = Color.rgb(255, 228, 196);
	final ImageView icon;
	final TextView title;
	final TextView summary;

	public OfferItemView(Context context, AppItemHolder holder, AdInfo app, int position, int offerType,
			String listType) {
		super(context);
		setBackgroundColor(NORMAL);
		int pad = SdkUtils.scaleInt(8, AppConfig.scale);
		setPadding(pad, pad / 2, pad, pad / 2);
		icon = new ImageView(context);
		// Ids just above buttonId so the RIGHT_OF, LEFT_OF and BELOW rules can name these views;
		// the rules resolve within each row's own layout.
		icon.setId(buttonId + 1);
		int size = SdkUtils.scaleInt(48, AppConfig.scale);
		LayoutParams ip = new LayoutParams(size, size);
		ip.addRule(CENTER_VERTICAL);
		ip.rightMargin = pad;
		addView(icon, ip);
		title = new TextView(context);
		title.setId(buttonId + 2);
		title.setTextColor(Color.BLACK);
		title.setTextSize(16f);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(RIGHT_OF, icon.getId());
		// The title stops left of the button, so long titles do not run under it.
		tp.addRule(LEFT_OF, buttonId);
		addView(title, tp);
		summary = new TextView(context);
		summary.setTextColor(Color.GRAY);
		summary.setTextSize(12f);
		LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sp.addRule(RIGHT_OF, icon.getId());
		sp.addRule(BELOW, title.getId());
		addView(summary, sp);
		if (holder != null) {
			holder.icon = icon;
			holder.title = title;
			holder.summary = summary;
			// The holder's action area is this row itself.
			holder.action = this;
		}
	}

	@Override
	public void bind(Context context, AdInfo app, int position, int offerType, String listType) {
		// Icons are cached by URL for the whole process; nothing here removes an entry.
		Drawable d = cache.get(app.getIconUrl());
		if (d != null) {
			icon.setImageDrawable(d);
		} else {
			OfferUtils.setOfferIcon(icon, app.getIconUrl(), app.getIconPath());
			// Caches whatever drawable the view holds right after setOfferIcon; if none is set
			// yet, nothing is cached and the next bind tries again.
			if (icon.getDrawable() != null) {
				cache.put(app.getIconUrl(), icon.getDrawable());
			}
		}
		title.setText(app.getTitle());
		// Bytes become megabytes by dividing by 10^6 and formatting with two decimals, so
		// 12,345,678 bytes shows as "12.35 M".
		String sizes = OfferConfig.priceFormat.format(app.getSize() / 1000000.0f) + " M";
		if (app.getDataSize() > 0) {
			// The data package size goes on its own line, rounded to whole megabytes: 250,600,000
			// bytes gives "251 M".
			sizes += "<br/>资源包 " + OfferConfig.intFormat.format(app.getDataSize() / 1000000.0f) + " M";
		}
		summary.setText(Html.fromHtml(sizes));
		super.bind(context, app, position, offerType, listType);
	}

	public void onPress() {
		setBackgroundColor(PRESSED);
	}

	public void onRelease() {
		setBackgroundColor(NORMAL);
	}
}
