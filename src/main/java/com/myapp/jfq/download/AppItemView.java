package com.myapp.jfq.download;

import android.content.Context;

import com.myapp.sdk.model.AdInfo;

/** A row of the offer list; it fills the row's AppItemHolder. */
public class AppItemView extends OfferItemView {

	/**
	 * Adds nothing of its own; OfferItemView's constructor fills the holder.
	 */
	public AppItemView(Context context, AppItemHolder holder, AdInfo app, int position, int offerType,
			String listType) {
		super(context, holder, app, position, offerType, listType);
	}
}
