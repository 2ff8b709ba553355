/*
 * Builds state-dependent backgrounds in code. states wraps two solid, rounded shapes in a
 * StateListDrawable: one for the given state and one for every other state. The item and button
 * backgrounds are presets of it for the pressed state.
 */
package cn.ralrinor.android.appwall.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import cn.ralrinor.android.util.DensityUtil;

/**
 * The wall's backgrounds, drawn in code: a colour normally and another in a given state.
 */
public class ResourceLoader {
	public static Drawable getItemBackground(Context context) {
		// Square corners. White normally and light grey while pressed.
		return states(context, android.R.attr.state_pressed, 0xFFFFFFFF, 0xFFDDDDDD, 0);
	}

	public static Drawable getButtonBackground(Context context) {
		return states(context, android.R.attr.state_pressed, 0xFF2E9E4A, 0xFF1B6B2F, 4);
	}

	public static StateListDrawable states(Context context, int state, int normal, int inState, float radiusDp) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {state}, shape(context, inState, radiusDp));
		// This entry goes last because a StateListDrawable uses the first entry that matches, and
		// the empty state set matches every state. If it came first, the pressed colour would
		// never show.
		drawable.addState(new int[0], shape(context, normal, radiusDp));
		return drawable;
	}

	private static Drawable shape(Context context, int color, float radiusDp) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(DensityUtil.dpToPx(context, radiusDp));
		return shape;
	}
}
