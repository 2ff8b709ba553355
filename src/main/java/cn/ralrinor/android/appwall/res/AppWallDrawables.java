package cn.ralrinor.android.appwall.res;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.ralrinor.android.util.DensityUtil;

/** Drawables of the app wall drawn in code. */
public class AppWallDrawables {
	/** White, rounded, with a light grey edge: the inside of a banner or card. */
	public static Drawable createBackground(Context context) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.WHITE);
		d.setCornerRadius(DensityUtil.dpToPx(context, 4));
		// The stroke is 1 raw pixel, not dp, so it stays a hairline on every density while the
		// radius scales.
		d.setStroke(1, Color.parseColor("#C8C8C8"));
		return d;
	}
}
