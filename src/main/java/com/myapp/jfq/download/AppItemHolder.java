package com.myapp.jfq.download;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a list row, kept as its tag. */
public class AppItemHolder {
	public ImageView icon;
	public TextView title;
	public TextView summary;
	/**
	 * OfferItemView stores itself here as the row's action area.
	 */
	public ItemHolder action;
}
