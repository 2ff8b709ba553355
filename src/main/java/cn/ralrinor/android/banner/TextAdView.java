/*
 * A text banner whose colours and transparency come from the host. applyBackgroundColor takes
 * effect at once, while the text colour and transparency are only stored and read by show, so they
 * must be set before show. show adds an AdTextView with the ad text, makes the whole banner open
 * the ad on tap, and starts an ad request.
 */
package cn.ralrinor.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralrinor.android.icons.ActivityRouter;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.ui2.AdTextView;
import cn.ralrinor.android.util.DensityUtil;

/** A one-line text banner in the host's colours; a tap opens the ad. */
public class TextAdView extends RelativeLayout {
	private final AdDetail detail;
	/**
	 * Defaults are black text and a transparency of 0, which means opaque.
	 */
	private int textColor = Color.BLACK, transparency;

	public TextAdView(Context context, AdDetail detail) {
		super(context);
		this.detail = detail;
		setBackgroundColor(Color.WHITE);
	}

	public void applyBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void applyTextColor(int color) {
		textColor = color;
	}

	public void applyTransparency(int percent) {
		transparency = percent;
	}

	public void show() {
		AdTextView text = new AdTextView(getContext());
		text.setDisplayText(detail.getAdText());
		text.setTextColor(textColor);
		text.setGravity(Gravity.CENTER_VERTICAL);
		// Six dp of padding on the left and 24 dp on the right, with none above or below.
		text.setPadding(DensityUtil.dpToPx(getContext(), 6), 0, DensityUtil.dpToPx(getContext(), 24), 0);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A transparency of 20 gives alpha 0.8.
		setAlpha(1 - transparency / 100f);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityRouter.openAd(getContext(), detail, null);
			}
		});
		// This runs on every call to show, as do the added text view and click listener.
		AdTasks.startAdRequest(getContext(), detail);
	}
}
