/*
 * Configures a WebView to show an ad page and starts loading it. The constructor keeps the request
 * and hands everything to initWebView. In order, that method sets cache and zoom behaviour, binds
 * the JavaScript bridges, and turns on JavaScript, storage, database and geolocation. It then
 * appends an SDK tag to the user agent, installs the key, page and progress clients, and finally
 * loads the URL. The reflection, storage, database and user-agent steps swallow their exceptions,
 * so setup carries on past them.
 */
package cn.ralrinor.android.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.reflect.Constructor;

import cn.ralrinor.android.icons.AppWallConfig;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.AdWebViewClient;
import cn.ralrinor.android.util.AduuJsInterface;
import cn.ralrinor.android.util.CrbtJsInterface;
import cn.ralrinor.android.util.DeviceUtils;
import cn.ralrinor.android.util.ProgressWebChromeClient;

/**
 * <p>
 * 该类功能为初始化并控制 WebView。
 * @see WebView
 */
@SuppressWarnings("deprecation")
public class AdWebView extends WebView {

    /**
     * Assigned in initWebView rather than the constructor, and passed to the page and progress
     * clients.
     */
    private Context context;


    /**
     * Stays null when the constructor receives null, and getAdData then returns null.
     */
    AdRequest adData;


    public AdWebView(Context context, ProgressBar progressBar, String url,
                     AdRequest adData, int adType) {
        super(context);

        if (adData != null) {
            this.adData = adData;
        }

        initWebView(context, progressBar, url, adData, adType);
    }

    public AdRequest getAdData() {
        return adData;
    }

    @SuppressLint("NewApi")
    void initWebView(Context context, ProgressBar progressBar, String url,
                     AdRequest adData, int adType) {
        // Set first because the clients created at the end of this method read this field.
        this.context = context;

        // default cache mode
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // add js interface; before 4.2 a page could reach any Java method through it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new AduuJsInterface(context, this), "AduuJS");
            addJavascriptInterface(new CrbtJsInterface(context, this), "CrbtJS");
        }

        // add JS Interface for float ad flow, only if the class is present
        Class<?> clazz = null;
        // The float-ad bridge is optional: the class is looked up by name and built through its
        // public Context constructor. Any lookup or construction failure leaves this null, so the
        // page simply gets no AduuFJS object.
        Object floatAdJSInterface = null;
        try {
            clazz = Class.forName("cn.ralrinor.android.floatad.fj");
        } catch (Exception e) {
            try {
                clazz = Class.forName("cn.ralrinor.android.floatad.fj");
            } catch (Exception ee) {
                clazz = null;
            }
        }

        if (clazz != null) {
            try {
                Constructor<?> constructor = clazz.getConstructor(Context.class);
                floatAdJSInterface = constructor.newInstance(context);
            } catch (Exception e) {
            }
        }

        // Even when the class is found, it is only bound on API 17 and later, like the two bridges
        // above; on older devices only the log line results.
        if (floatAdJSInterface != null) {
            AdLog.log("", "WapAdWebView---------------->FloatAdJSInterface Class Found");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                addJavascriptInterface(floatAdJSInterface, "AduuFJS");
        } else {
            AdLog.log("", "WapAdWebView---------------->FloatAdJSInterface ClassNotFoundException");
        }


        // set background color and scroll bar style
        setBackgroundColor(Color.TRANSPARENT);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Taking focus lets the view receive key events, which the key listener set near the end
        // relies on.
        requestFocus(View.FOCUS_DOWN);

        // 设置使支持缩放
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDefaultTextEncodingName("utf-8");


        // config settings
        WebSettings settings = getSettings();
        // JavaScript is enabled here, after the bridges are added; pages need both before they can
        // call AduuJS, CrbtJS or AduuFJS.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            JellyBeanWebSettings.apply(settings);
        }

        // DOM storage and app cache
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // A single try covers the whole block, so an exception in any setter skips every
            // setter after it.
            try {
                WebSettings webSettings = getSettings();
                webSettings.setLoadWithOverviewMode(true);
                settings.setDomStorageEnabled(true);
                // Application cache limit: 1024 × 1024 × 5 = 5,242,880 bytes, or 5 MB.
                settings.setAppCacheMaxSize(1024*1024*5);
                // The app cache and the database block below both point at the same private
                // "database" directory, which getDir creates if it does not exist.
                String appCachePath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
                settings.setAppCachePath(appCachePath);
                settings.setAppCacheEnabled(true);
            } catch (Exception e) {}
        }
        // database and geolocation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                String dir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
                settings.setDatabaseEnabled(true);
                settings.setDatabasePath(dir);
                settings.setGeolocationDatabasePath(dir);

                settings.setGeolocationEnabled(true);
            } catch (Exception e) {
            }
        }

        // add user agent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            try {
                // Format (no device ids: every page the view loads reads it):
                // "Baseline UA" + "ADUU-version; OPERATOR; MODEL"
                String operator = DeviceUtils.getOperatorName(context);
                String model = DeviceUtils.getModel();
                String userAgent = getSettings().getUserAgentString();

                // The tag is appended directly after the default user agent with no separator; the
                // operator and model come from DeviceUtils and are joined with "; ".
                userAgent += ("ADUU-" + AppWallConfig.version + "; "
                        + operator + "; "
                        + model);
                getSettings().setUserAgentString(userAgent);
            } catch (Exception e) {
            }
        }

        // The clients are installed before loadUrl, so the very first load already goes through
        // AdWebViewClient and ProgressWebChromeClient; both receive the ad data and type.
        setOnKeyListener(new WebViewKeyListener(this));
        setWebViewClient(new AdWebViewClient(this.context, adData, adType));
        setWebChromeClient(new ProgressWebChromeClient(this.context,
                progressBar, adData, adType));

        loadUrl(url);
    }
}
