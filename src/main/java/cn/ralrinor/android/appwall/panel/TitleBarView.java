/*
 * Builds a fixed-height title bar with a back button at the left, a centred bold title with a
 * white text shadow, and a share button at the right made of an icon and a label. All children
 * live in an inner RelativeLayout that is added to this view last. If any step of the constructor
 * throws, the catch therefore leaves this view empty. The url given to the constructor is used
 * only by the share button's click listener.
 */
package cn.ralrinor.android.appwall.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.skin.SkinDrawables;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ResourceLoader;

public class TitleBarView extends RelativeLayout {
	ImageView backButton;
	RelativeLayout.LayoutParams backButtonParams;

	RelativeLayout titleBar;
	RelativeLayout.LayoutParams titleBarParams;

	TextView titleText;
	RelativeLayout.LayoutParams titleTextParams;

	ImageView shareIcon;
	TextView shareText;
	RelativeLayout shareContainer;
	RelativeLayout.LayoutParams shareContainerParams;
	private RelativeLayout.LayoutParams shareIconParams;
	private RelativeLayout.LayoutParams shareTextParams;

	public TitleBarView(Context context, String url) {
		super(context);
		try {
			backButton = new ImageView(context);
			backButton.setOnClickListener(new BackClickListener(this, context));
			backButton
					.setBackgroundDrawable(SkinDrawables.getBackButtonBackground(context));
			// Sizes pass through DensityUtil.dpToPx: a 35 by 35 square, 15 from the left edge,
			// centred vertically.
			backButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			backButtonParams.height = DensityUtil.dpToPx(context, 35);
			backButtonParams.width = DensityUtil.dpToPx(context, 35);
			backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			backButtonParams.leftMargin = DensityUtil.dpToPx(context, 15);

			titleText = new TextView(context);
			// Fixed Chinese title text; setTextSize(24) is in sp, so it scales with the user's
			// font setting.
			titleText.setText("精品推荐");
			titleText.setPadding(DensityUtil.dpToPx(context, 10),0, DensityUtil.dpToPx(context, 10),0);
			titleText.setTextColor(Color.parseColor("#484848"));
			titleText.setLines(1);
			titleText.setTextSize(24);
			TextPaint p= titleText.getPaint();
			// Shadow radius 3, offset 2 right and 1 down, in white, set on this TextView's own
			// paint together with fake bold.
			p.setShadowLayer(DensityUtil.dpToPx(context, 3),DensityUtil.dpToPx(context, 2),DensityUtil.dpToPx(context, 1),Color.WHITE);
			p.setFakeBoldText(true);
			titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			titleBar = new RelativeLayout(context);
			// A background that fails to load is skipped on its own, so the rest of the bar is
			// still built.
			try {
				Drawable bgDrawable = ResourceLoader.loadDrawable(context,
						"aduu_res/title_bg.9.png");
				titleBar.setBackgroundDrawable(bgDrawable);
			} catch (Exception e) {

			}
			// FILL_PARENT width, with the height overridden to 50 converted units, which fixes the
			// bar's height whatever this view's own height is.
			titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			titleBarParams.height = DensityUtil.dpToPx(context, 50);
			titleBar.addView(backButton, backButtonParams);
			titleBar.addView(titleText,titleTextParams);

			// Share button
			shareContainer = new RelativeLayout(context);
			shareContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			shareContainerParams.rightMargin = DensityUtil.dpToPx(context, 15);
			// The share button is an 80 by 30 box, 15 from the right edge, centred vertically.
			shareContainerParams.height = DensityUtil.dpToPx(context, 30);
			shareContainerParams.width = DensityUtil.dpToPx(context, 80);
			shareContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			shareContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);

			shareIcon = new ImageView(context);
			shareIconParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 24), DensityUtil.dpToPx(context, 24));
			shareIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			shareIconParams.rightMargin = DensityUtil.dpToPx(context, 3);
			shareIconParams.leftMargin = DensityUtil.dpToPx(context, 7);
			shareIcon.setBackgroundDrawable(new BitmapDrawable(
					BitmapLoader.loadBitmap(context,"aduu_res/ic_action_share.png", true)));
			// Id 201 lets the label below use RIGHT_OF to sit after the icon; changing one value
			// requires changing the other.
			shareIcon.setId(201);

			shareTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			shareTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
			shareTextParams.addRule(RelativeLayout.RIGHT_OF, 201);
			
			shareText = new TextView(context);
			shareText.setText("分享");
			shareText.setTextSize(16);
			shareText.setTextColor(Color.parseColor("#484848"));

			shareContainer.setBackgroundDrawable(SkinDrawables
					.getShareButtonBackground(context));
			shareContainer.setOnClickListener(new ShareClickListener(this,url));
			shareContainer.addView(shareIcon, shareIconParams);
			shareContainer.addView(shareText, shareTextParams);
			titleBar.addView(shareContainer, shareContainerParams);
			this.addView(titleBar, titleBarParams);
		} catch (Exception e) {

		}
	}
}
