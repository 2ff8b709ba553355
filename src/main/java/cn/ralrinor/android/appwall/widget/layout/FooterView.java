package cn.ralrinor.android.appwall.widget.layout;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralrinor.android.util.DensityUtil;

/**
 * The footer of a load-more list: one button, whose texts the list sets.
 */
public class FooterView extends LinearLayout {
	private final Button button;

	public FooterView(Context context) {
		super(context);
		button = new Button(context);
		// Full width and 40dp high, whatever the button's text.
		addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40)));
	}

	public Button getButton() {
		return button;
	}
}
