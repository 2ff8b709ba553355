/*
 * Builds a navigation bar for an interstitial ad's web page. The constructor stores the context,
 * request and WebView, then builds a 48 dp horizontal row of equal-width image buttons using
 * NavigationIcons drawables: back, forward, refresh, an optional mic, site and close. Click
 * listeners are attached after the row is added, and each is constructed with this toolbar. The
 * mic button instead gets a touch listener that holds the request, and only when the request is an
 * AdInfo of ad type 1.
 */
package cn.ralrinor.android.ui2;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.icons.NavigationIcons;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ResourceLoader;

/**
 * <p>
 * 功能为插屏广告提供导航栏。 广告类型为 1 时额外显示语音按钮。
 *
 * @see AdInfo
 * @see AdRequest
 */
@SuppressWarnings("deprecation")
public class AdToolbar extends RelativeLayout {
    /**
     * Stored by the constructor before initViews runs; initViews reads context and adData.
     */
    Context context;
    AdRequest adData;
    WebView webView;
    /**
     * 返回按钮
     */
    ImageButton backButton;
    /**
     * 前进按钮
     */
    ImageButton forwardButton;
    /**
     * 刷新按钮
     */
    ImageButton refreshButton;

    /**
     * 语音按钮
     */
    ImageButton micButton;
    /**
     * One params object per button, each MATCH_PARENT in both directions with weight 1, so every
     * button in the row gets an equal share of the width.
     */
    private LinearLayout.LayoutParams backParams, forwardParams, micParams, refreshParams, webSiteParams,
            cancelParams;
    ImageButton webSiteButton;
    /**
     * 关闭按钮
     */
    ImageButton cancelButton;

    /**
     * 初始化 AdToolbar
     *
     * @see AdInfo
     */
    public AdToolbar(Context context, AdRequest adData, WebView webView) {
        // initViews is called last because it reads context and adData, which must already be
        // assigned.
        super(context);

        this.context = context;
        this.webView = webView;
        this.adData = adData;

        initViews();
    }

    /**
     * 初始化 view
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // A failing background load is ignored, and the bar simply has no background image.
        try {
            setBackgroundDrawable(ResourceLoader.loadDrawable(context,
                    "aduu_res/interstitial_bg.9.png"));
        } catch (Exception e) {
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Weight sum 5 matches the five buttons that are always added: back, forward, refresh,
        // site and close.
        linearLayout.setWeightSum(5);

        // The row is 48 dp tall, converted to pixels for this device, and centred vertically
        // within the toolbar.
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48));
        linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // backButton
        backParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        backParams.weight = 1;
        // forwardButton
        forwardParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        forwardParams.weight = 1;
        // refreshButton
        refreshParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        refreshParams.weight = 1;

        // micButton
        micParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        		LayoutParams.MATCH_PARENT);
        micParams.weight = 1;

        // webSiteButton
        webSiteParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webSiteParams.weight = 1;

        // cancelButton
        cancelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        cancelParams.weight = 1;

        backButton = new ImageButton(context);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setImageDrawable(NavigationIcons.createBackIcon(context));

        forwardButton = new ImageButton(context);
        forwardButton.setBackgroundColor(Color.TRANSPARENT);
        forwardButton
                .setImageDrawable(NavigationIcons.createForwardIcon(context));

        refreshButton = new ImageButton(context);
        refreshButton.setBackgroundColor(Color.TRANSPARENT);
        refreshButton
                .setImageDrawable(NavigationIcons.createRefreshIcon(context));

        webSiteButton = new ImageButton(context);
        webSiteButton.setBackgroundColor(Color.TRANSPARENT);
        webSiteButton
                .setImageDrawable(NavigationIcons.createWebSiteIcon(context));

        cancelButton = new ImageButton(context);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton
                .setImageDrawable(NavigationIcons.createCancelIcon(context));

        // 语音按钮
        micButton = new ImageButton(context);
        // The mic button is always created, but it is only added to the row when the ad type check
        // below passes.
        micButton.setBackgroundColor(Color.TRANSPARENT);
        micButton.setImageDrawable(NavigationIcons.createMicIcon(context));

        // The order of the addView calls sets the left-to-right order on screen; the mic button,
        // when present, goes between refresh and site.
        linearLayout.addView(backButton, backParams);
        linearLayout.addView(forwardButton, forwardParams);
        linearLayout.addView(refreshButton, refreshParams);

        // A plain AdRequest, or an AdInfo of any other type, gets no mic button. Raising the
        // weight sum to 6 together with the sixth button keeps every button at one sixth of the
        // width instead of one fifth.
        if (adData instanceof AdInfo) {
            if (((AdInfo) adData).getAdType() == 1) {
                linearLayout.setWeightSum(6);
                linearLayout.addView(micButton, micParams);
                // The mic gets an OnTouchListener carrying the ad data rather than a click
                // listener, so it receives raw touch events.
                MicTouchListener mic = new MicTouchListener(context);
                mic.setAdData(adData);
                micButton.setOnTouchListener(mic);
            }
        }

        linearLayout.addView(webSiteButton, webSiteParams);
        linearLayout.addView(cancelButton, cancelParams);
        addView(linearLayout, linearLayoutParams);

        // Each click listener is built with this toolbar as its only argument; the mic button gets
        // none of these.
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        webSiteButton.setOnClickListener(new WebSiteClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    }
}
