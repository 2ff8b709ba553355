/*
 * Builds a vertical layout: a 40 dp bar of two tabs of equal width, then the container that holds
 * the tab pages. select keeps exactly one tab selected, and the selected state drives each tab's
 * text colour and background.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.resource.ColorConfig;
import cn.ralrinor.android.appwall.resource.ResourceLoader;
import cn.ralrinor.android.util.DensityUtil;

/**
 * The wall's two tabs above the container of their pages. The first tab holds apps (type 4), the
 * second games (type 3); the second is selected at start.
 */
class ContentView extends LinearLayout {
	final TextView firstTab;
	final TextView secondTab;
	final LinearLayout pageContainer;

	ContentView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout tabs = new LinearLayout(context);
		firstTab = tab(context, tabs, "应用");
		secondTab = tab(context, tabs, "游戏");
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40)));
		pageContainer = new LinearLayout(context);
		addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		select(true);
	}

	private static TextView tab(Context context, LinearLayout tabs, String text) {
		TextView tab = new TextView(context);
		tab.setText(text);
		tab.setTextSize(16);
		tab.setGravity(Gravity.CENTER);
		// Selected tabs get white text and others dark grey; the empty state set is the fallback
		// for any tab that is not selected.
		tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
				new int[] {Color.WHITE, Color.DKGRAY}));
		tab.setBackgroundDrawable(ResourceLoader.states(context, android.R.attr.state_selected,
				0xFFEEEEEE, Color.parseColor(ColorConfig.getHighlightColor()), 0));
		// Width 0 with weight 1 splits the bar evenly between the two tabs.
		tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return tab;
	}

	/**
	 * Sets both tabs at once, so a call never leaves both or neither selected.
	 */
	void select(boolean second) {
		firstTab.setSelected(!second);
		secondTab.setSelected(second);
	}
}
