/*
 * Caches the child views of an AppItemView row so each is looked up only once. Every getter casts
 * the root view to AppItemView on first use and stores the result in a public field. A field that
 * is already non-null, including one assigned directly, is returned without any lookup.
 */
package cn.ralrinor.android.appwall.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrinor.android.appwall.item.AppItemView;

public class AppViewHolder {
	private View rootView;
	public ImageView iconView;
	public Button actionButton;
	public TextView titleView;
	public TextView subtitleView;
	public TextView descriptionView;

	public AppViewHolder(View rootView) {
		this.rootView = rootView;
	}

	public ImageView getIconView() {
		if (iconView == null) {
			iconView = ((AppItemView) rootView).getIconView();
		}
		return iconView;
	}

	public Button getActionButton() {
		if (actionButton == null) {
			actionButton = ((AppItemView) rootView).getDownloadButton();
		}
		return actionButton;
	}

	public TextView getTitleView() {
		if (titleView == null) {
			titleView = ((AppItemView) rootView).getTitleView();
		}
		return titleView;
	}

	/**
	 * The subtitle comes from the row's getDescView, and getDescriptionView below returns the
	 * row's getUserCountView.
	 */
	public TextView getSubtitleView() {
		if (subtitleView == null) {
			subtitleView = ((AppItemView) rootView).getDescView();
		}
		return subtitleView;
	}

	public TextView getDescriptionView() {
		if (descriptionView == null) {
			descriptionView = ((AppItemView) rootView).getUserCountView();
		}
		return descriptionView;
	}
}
