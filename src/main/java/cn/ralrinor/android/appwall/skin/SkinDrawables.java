package cn.ralrinor.android.appwall.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.ralrinor.android.appwall.resource.ResourceLoader;
import cn.ralrinor.android.icons.NavigationIcons;

/**
 * The title bar's button backgrounds: the toolbar's back icon, and a share button that darkens
 * when pressed.
 */
public class SkinDrawables {
	public static Drawable getBackButtonBackground(Context context) {
		return NavigationIcons.createBackIcon(context);
	}

	public static Drawable getShareButtonBackground(Context context) {
		// Fully transparent normally and 0x33 (about 20 %) black while pressed, so the icon under
		// it shows through.
		return ResourceLoader.states(context, android.R.attr.state_pressed, 0x00000000, 0x33000000, 4);
	}
}
