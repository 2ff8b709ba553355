/*
 * Builds a fixed-size ad banner from an AdData record and shows it in one of two layouts. The
 * constructor only stores the ad and converts the dp size to pixels; nothing is laid out until
 * show() runs. show() picks either a plain layout or one with a right-hand more button from the
 * ad's style, then hands the ad to AdTasks.startAdRequest. Both builders fill the same view
 * fields, scale every size by the banner's pixel height over 50, and attach click listeners that
 * later read context and adData back from this view.
 */
package cn.ralrinor.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.res.AppWallDrawables;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.ui2.AdTextView;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ResourceLoader;

public class AdBannerView extends RelativeLayout {
	// 宽度和高度
	int width = 320, height = 50;
	// 广告数据
	AdData adData = null;
	// 应用上下文
	Context context;
	// 图标
	ImageView adIcon;
	// 几个参数
	RelativeLayout.LayoutParams iconParams, titleParams, descParams,
			moreParams, moreContainerParams;
	// 标题
	AdTextView titleView;
	// 描述
	AdTextView descView;
	// 更多视图容器
	RelativeLayout moreContainer;
	// 更多按钮
	Button moreButton;
	// 比例
	private float scale;

	/**
	 * Inner panel holding the icon, the texts and, in the more layout, the button; it is inset
	 * 2*scale on each side so the grey background of this view shows as a border.
	 */
	RelativeLayout contentLayout;

	RelativeLayout.LayoutParams contentParams;

	/**
	 * 创建一个 banner
	 */
	public AdBannerView(Context context, AdData ad, int w, int h) {
		super(context);
		// A null ad leaves adData and context unset and hides the view, so show() must not be
		// called on such an instance.
		if (ad == null) {
			this.setVisibility(View.GONE);
		} else {
			this.adData = ad;
			this.context = context;
			this.width = DensityUtil.dpToPx(context, w);
			this.height = DensityUtil.dpToPx(context, h);
			// Sizes below are written for a banner 50 units high and multiplied by this ratio; if
			// DensityUtil turns h = 50 dp into 100 px, scale is 2 and the 40-unit icon becomes 80
			// px.
			this.scale = (float) this.height / (float) 50;
		}
	}

	/**
	 * 构建 banner 的布局
	 */
	private void buildLayout() {
		// 首先创建相关控件
		this.setBackgroundColor(Color.parseColor("#E0E0E0"));
		//创建Layout，并设置
		contentLayout = new RelativeLayout(context);
		contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setBackgroundDrawable(AppWallDrawables.createBackground(context));
		contentParams.setMargins((int) (2 * scale), (int) (2 * scale),
				(int) (2 * scale), (int) (2 * scale));
		// 广告图标
		adIcon = new ImageView(context);
		// Ids 101 and 102 link the layout rules: title and description sit RIGHT_OF the icon
		// (101), and the description sits BELOW the title (102).
		adIcon.setId(101);
		iconParams = new RelativeLayout.LayoutParams((int) (40 * scale),
				(int) (40 * scale));
		iconParams.addRule(RelativeLayout.ALIGN_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.leftMargin = (int) (6 * scale);
		iconParams.rightMargin = (int) (6 * scale);
		// 标题
		titleView = new AdTextView(context);
		titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView.setId(102);
		titleView.setTextColor(Color.BLACK);
		// Text sizes follow the same ratio, so at scale 2 the title asks scaleTextSize for 32 and
		// the description for 20.
		titleView.setTextSize(DensityUtil.scaleTextSize(context, 16 * scale));
		titleView.setMaxLines(1);
		titleParams.topMargin = (int) (4 * scale);
		titleParams.rightMargin = (int) (10 * scale);
		titleParams.addRule(RelativeLayout.RIGHT_OF, 101);
		// 描述
		descView = new AdTextView(context);
		descView.setTextSize(DensityUtil.scaleTextSize(context, 10 * scale));
		descView.setLines(1);
		descView.setTextColor(Color.GRAY);
		//加载图标
		adIcon.setImageBitmap(BitmapLoader
				.loadBitmap(context, adData.getIconUrl()));
		//设置字体样式
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		descView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        //描述 
		descParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		descParams.topMargin = (int) scale;
		descParams.rightMargin = (int) (10 * scale);
		descParams.addRule(RelativeLayout.RIGHT_OF, 101);
		descParams.addRule(RelativeLayout.BELOW, 102);
		titleView.setDisplayText(adData.getTitle());
		descView.setDisplayText(adData.getDescription());
		// 其他方面
		contentLayout.addView(adIcon,iconParams);
		contentLayout.addView(titleView, titleParams);
		contentLayout.addView(descView, descParams);
		this.addView(contentLayout, contentParams);
		// In this layout the whole banner is the only click target, since no button is created.
		this.setOnClickListener(new PlainBannerClickListener(this));
	}

	/**
	 * 构建 具有更多按钮的布局
	 */
	private void buildMoreLayout() {
		// 首先创建相关控件
		this.setBackgroundColor(Color.parseColor("#E0E0E0"));
		//创建Layout，并设置
		contentLayout = new RelativeLayout(context);
		contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setBackgroundDrawable(AppWallDrawables.createBackground(context));
		contentParams.setMargins((int) (2 * scale), (int) (2 * scale),
				(int) (2 * scale), (int) (2 * scale));
		// 广告图标
		adIcon = new ImageView(context);
		adIcon.setId(101);
		iconParams = new RelativeLayout.LayoutParams((int) (40 * scale),
				(int) (40 * scale));
		iconParams.addRule(RelativeLayout.ALIGN_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.leftMargin = (int) (6 * scale);
		iconParams.rightMargin = (int) (6 * scale);
		// 标题
		titleView = new AdTextView(context);
		titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView.setId(102);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(DensityUtil.scaleTextSize(context, 16 * scale));
		titleView.setMaxLines(1);
		titleParams.topMargin = (int) (4 * scale);
		// Both text views keep a 72*scale right margin, the same width as the more container
		// pinned to the right edge, so long text stops before the button instead of running under
		// it.
		titleParams.rightMargin = (int) (72 * scale);
		titleParams.addRule(RelativeLayout.RIGHT_OF, 101);
		// 描述
		descView = new AdTextView(context);
		descView.setTextSize(DensityUtil.scaleTextSize(context, 10 * scale));
		descView.setLines(1);
		descView.setTextColor(Color.GRAY);
		//加载图标
		adIcon.setImageBitmap(BitmapLoader
				.loadBitmap(context, adData.getIconUrl()));
		//设置字体样式
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		descView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        //描述 
		descParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		descParams.topMargin = (int) scale;
		descParams.rightMargin = (int) (72 * scale);
		descParams.addRule(RelativeLayout.RIGHT_OF, 101);
		descParams.addRule(RelativeLayout.BELOW, 102);
		titleView.setDisplayText(adData.getTitle());
		descView.setDisplayText(adData.getDescription());
		// 更多视图容器
		moreContainer = new RelativeLayout(context);
		moreContainerParams = new RelativeLayout.LayoutParams(
				(int) (72 * scale), height);
		moreContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreContainerParams.setMargins(0, (int) (scale), (int) (scale),
				(int) (scale));

		moreButton = new Button(context);
		moreParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * scale));
		moreParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		moreParams.rightMargin = (int) (6 * scale);
		moreParams.leftMargin = (int) (6 * scale);

		moreButton.setText("查看更多");
		moreButton.setLines(1);
		moreButton.setGravity(Gravity.CENTER);
		moreButton.setPadding(0, 0, 0, 0);
		moreButton.setTextColor(Color.parseColor("#484848"));
		moreButton.setTextSize(DensityUtil.scaleTextSize(context, 12 * scale));
		// If the nine-patch cannot be loaded, the exception is dropped and the button keeps its
		// default background.
		try {
			moreButton.setBackgroundDrawable(ResourceLoader.loadDrawable(
					context,"aduu_res/banner_more.9.png"));
		} catch (Exception e) {
		}
		// 添加更多按钮
		moreContainer.addView(moreButton, moreParams);
		// 其他方面
		contentLayout.addView(adIcon,iconParams);
		contentLayout.addView(titleView, titleParams);
		contentLayout.addView(descView, descParams);
		contentLayout.addView(moreContainer, moreContainerParams);
		this.addView(contentLayout, contentParams);

		// A tap anywhere else on the banner goes to BannerClickListener, while taps on the button
		// itself go to its own listener.
		this.setOnClickListener(new BannerClickListener(this));

		moreButton.setOnClickListener(new MoreButtonClickListener(this));
	}

	/**
	 * 显示和构造 BANNER
	 */
	public void show() {
		// Style "2" selects the more-button layout and any other style the plain one; each call
		// adds a fresh contentLayout to this view.
		if (!adData.getStyle().equals("2")
				|| TextUtils.isEmpty(adData.getStyle())) {
			// 普通 banner
			buildLayout();
		}
		if (adData.getStyle().equals("2")) {
			// 更多 banner
			buildMoreLayout();
		}
		// The ad is passed on only after its views exist.
		AdTasks.startAdRequest(context, adData);
	}
}
