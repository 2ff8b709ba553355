/*
 * An AdBannerView whose content colours and transparency come from the host. The apply methods
 * only store values, and show applies them after the superclass has built the banner, so they must
 * be called before show. Defaults are a white background, black text and full opacity.
 */
package cn.ralrinor.android.banner;

import android.content.Context;
import android.graphics.Color;

import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdRequest;

/** An app banner (AdBannerView) in the host's colours and transparency (0-100 %). */
public class AdPanelView extends AdBannerView {
	private int backgroundColor = Color.WHITE, textColor = Color.BLACK, transparency;

	public AdPanelView(Context context, AdRequest ad, int w, int h) {
		super(context, (AdData) ad, w, h);
	}

	public void applyBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void applyTextColor(int color) {
		textColor = color;
	}

	public void applyTransparency(int percent) {
		transparency = percent;
	}

	@Override
	public void show() {
		super.show();
		contentLayout.setBackgroundColor(backgroundColor);
		titleView.setTextColor(textColor);
		descView.setTextColor(textColor);
		// A transparency of 25 gives alpha 1 - 0.25 = 0.75. A value of 0 leaves the banner opaque.
		setAlpha(1 - transparency / 100f);
	}
}
