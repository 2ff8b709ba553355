/*
 * A singleton that drives floating overlay ads. showAdFloatView checks the manifest, stores the
 * app context, listener and size string, registers two receivers and starts a scheduler that runs
 * PullAdTask. PullAdTask fetches an ad and broadcasts it, and EventReceiver passes that ad back to
 * showAd, which builds the FloatAdView. Fields such as screenOn, initialized, serviceStopped and
 * scheduledTask are package-visible and shared with those classes across threads.
 * removeAdFloatView stops the scheduler, unregisters the receivers, removes the view and drops the
 * singleton, so the next getInstance builds a fresh manager.
 */
package cn.ralrinor.android.floatad;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.ui.AdPreloader;
import cn.ralrinor.android.ui.AdStore;
import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.AppInstallChecker;
import cn.ralrinor.android.util.ConnectionUtil;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.DeviceUtils;

import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdFloatViewManager
{
    private FloatAdView floatView;
    private AdListener listener;
    /**
     * This is static but every constructor call replaces it, so a manager built after removal
     * starts with an empty table.
     */
    private static Hashtable adCache;
    private boolean animEnabled;
    private EventReceiver eventReceiver;
    private PackageChangeReceiver packageReceiver;
    /**
     * showAd sets this and only removeAdFloatView clears it, so after the first ad, later showAd
     * calls do nothing.
     */
    private boolean showing = false;
    /**
     * A value of -1 means no location has been set. It is passed to FloatAdView unchanged.
     */
    private int floatX = -1;
    private int floatY = -1;

    /**
     * Shut down by stopAdService, and also from inside PullAdTask once serviceStopped is set.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    Context appContext;
    boolean screenOn;
    boolean initialized;
    boolean pullDisabled;
    /**
     * Static, so it is shared by every instance. startAdService clears it and stopAdService sets
     * it. PullAdTask and EventReceiver check it before doing any work.
     */
    static boolean serviceStopped;
    AdStore adStore;
    Hashtable pendingAds;
    String adSize;
    PowerManager powerManager;
    NotificationManager notificationManager;
    int timeoutMillis = 100000;
    AdPreloader adPreloader;
    PullAdTask scheduledTask;

    /**
     * For example, "300" yields 300, while "abc" or null yields defaultInt.
     */
    private int parseIntOrDefault(String intStr, int defaultInt) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            return defaultInt;
        }
    }

    /**
     * Builds a "<width>S<height>" string. For example, FULL_SCREEN on a 1080x1920 screen gives
     * "1080S1920". A null size makes the switch throw, which is caught, so the result stays
     * "300S250".
     */
    public static String getAdSize(Context context, InterstitialSize size) {
        String result = "300S250";
        try {
            switch (size) {
            case SIZE_300X250:
                result = "300S250";
                break;
            case SIZE_600X500:
                result = "600S500";
                break;
            case FULL_SCREEN:
                int adW = DeviceUtils.getScreenWidth(context);
                int adH = DeviceUtils.getScreenHeight(context);
                result = adW + "S" + adH;
                break;
            default:
                result = "300S250";
                break;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only getInstance calls this constructor.
     */
    private AdFloatViewManager()
    {
        adCache = new Hashtable(5);
    }
   
    /**
     * Type codes: 0 success, 1 failure with errorCode, 2 present, 3 dismiss, 4 switch. Any other
     * type, or a null listener, is ignored.
     */
    void notifyListener(int type, int errorCode) {
        if (listener != null)
            switch (type) {
            case 0:
                listener.onReceiveSuccess();
                break;
            case 1:
                listener.onReceiveFail(errorCode);
                break;
            case 2:
                listener.onPresentScreen();
                break;
            case 3:
                listener.onDismissScreen();
                break;
            case 4:
                listener.onAdSwitch();
                break;
            }
    }

    private void startAdService(Context context) {
        // The period is in seconds, and each run starts at once with zero delay. Any value other
        // than -9 must be positive, because scheduleAtFixedRate rejects a period of zero or less
        // with IllegalArgumentException.
        int seconds = AdConfig.getPullPeriod(context);
        AdLog.debug("", "startAdService----------->period=" + seconds);
        // PullAdTask uses adPreloader, so this method must have run before any pull reaches the
        // preload step.
        adPreloader = new AdPreloader(context);
        serviceStopped = false;
        // -9 means pull only once
        if (seconds == -9)
            scheduler.schedule(new PullAdTask(this), 0L, TimeUnit.SECONDS);
        else
            scheduler.scheduleAtFixedRate(new PullAdTask(this), 0L, seconds, TimeUnit.SECONDS);
    }

    void showAd(AdInfo ad)
    {
        int defaultWidth = 300;
        int defaultHeight = 250;
        AdLog.debug("", "AdFloatViewManager--------------showAd-" + showing);
        if (!showing) {
            // adSize has the form "<width>S<height>"
            int indexSign = adSize.indexOf('S');
            int adW = defaultWidth;
            int adH = defaultHeight;
            if (indexSign != -1) {
                adW = parseIntOrDefault(adSize.substring(0, indexSign), defaultWidth);
                adH = parseIntOrDefault(adSize.substring(indexSign+1), defaultHeight);
            }
            AdLog.debug("", adW + "<---------showAd------------>" + adH);
            // floatX and floatY are passed here, so a location set before the ad arrives still
            // applies.
            floatView = FloatAdView.getInstance(appContext, ad, this.listener, adW, adH, floatX, floatY);
            floatView.setAnimEnabled(animEnabled);
            showing = true;
        }
    }

    /**
     * When the version code is not numeric or the version name is empty, the package only has to
     * be present. Otherwise the exact version must be installed. An empty package name returns
     * false.
     */
    final boolean isAppInstalled(AdInfo adinfo) {
        String packageName = adinfo.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            int versionCode = -1;
            try {
                versionCode = Integer.parseInt(adinfo.getVersionCode());
            }
            catch (Exception e) {
            }
            String versionName = adinfo.getVersionName();
            if ((TextUtils.isEmpty(versionName)) || (versionCode == -1)) {
                if (AppInstallChecker.isInstalled(appContext, packageName.trim()))
                    return true;
            }
            else if (AppInstallChecker.isVersionInstalled(appContext, packageName.trim(), versionCode, versionName.trim()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * serviceStopped is set before shutdown so that a delayed run still queued in the executor
     * sees it and returns. The receivers are nulled so that a second call skips
     * unregisterReceiver, which throws for a receiver that is not registered.
     */
    private void stopAdService()
    {
        if (scheduler != null) {
            serviceStopped = true;
            scheduler.shutdown();
        }
        if ((eventReceiver != null) && (appContext != null)) {
            appContext.unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        if ((packageReceiver != null) && (appContext != null)) {
            appContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        AdLog.info("ADUU", "stopAdService----------->end");
    }

    private static AdFloatViewManager instance = null;

    /**
     * Lazily creates the shared instance. removeAdFloatView resets it to null, so the next call
     * here builds a new manager.
     */
    public static synchronized AdFloatViewManager getInstance()
    {
        if (instance == null) {
            instance = new AdFloatViewManager();
        }
        return instance;
    }

    /**
     * Returns the live static table, which callers share.
     */
    public Hashtable getAdCache() {
        return adCache;
    }

    /**
     * The flag is stored so that a view created later by showAd also gets it.
     */
    public void enable(boolean enabled)
    {
        animEnabled = enabled;
        if (floatView != null)
            floatView.setAnimEnabled(enabled);
    }

    /**
     * The finally block drops the singleton even when a step throws. Callers that still hold the
     * old reference keep its fields.
     */
    public void removeAdFloatView(Context context)
    {
        WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            showing = false;
            stopAdService();
            if (floatView != null) {
                floatView.destroy();
                wm.removeView(floatView);
            }
        }
        catch (Exception e) {
            AdLog.error("", "removeAdFloatView", e);
        } finally {
            instance = null;
            AdLog.debug("", "removeAdFloatView----------->");
        }
    }

    /**
     * Applied now to an existing view and kept for views that showAd creates later.
     */
    public void setAdFloatViewLocation(int x, int y)
    {
        floatX = x;
        floatY = y;
        if (floatView != null)
            floatView.setLocation(x, y);
    }

    /**
     * Throws IllegalArgumentException for a null context, a missing AdSpotActivity or a missing
     * overlay permission, before any state changes. Only a call made while eventReceiver is null
     * registers receivers and starts pulling. Later calls only replace the context, listener and
     * size.
     */
    public void showAdFloatView(Context context, AdListener adListener, InterstitialSize size)
    {
        AdLog.info("", "AdFloatViewManager--------------showAdFloatView");
        if (context == null)
            throw new IllegalArgumentException("Context is null.");
        boolean isActivityPreExist = ConnectionUtil.hasAdSpotActivity(context);
        if (!isActivityPreExist)
            throw new IllegalArgumentException("can't found The cn.ralrinor.android.floatad.AdSpotActivity in AndroidManifest.xml.");
        boolean hasAlertWindowPermission = DensityUtil.hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW");
        if (!hasAlertWindowPermission)
            throw new IllegalArgumentException("can't found The android.permission.SYSTEM_ALERT_WINDOW in AndroidManifest.xml.");
        if (appContext != null) {
            appContext = null;
        }
        if (listener != null) {
            listener = null;
        }
        this.adSize = getAdSize(context, size);
        // The application context is kept so that the manager does not hold on to an Activity.
        appContext = context.getApplicationContext();
        listener = adListener;
        screenOn = true;
        animEnabled = true;
        if (eventReceiver == null) {
            AdTracker tracker = new AdTracker(appContext);
            tracker.checkInstalls(null, null);
            tracker.checkInstalls(null, null, false);
            eventReceiver = new EventReceiver(this);
            IntentFilter eventFilter = new IntentFilter();
            eventFilter.addAction("cn.ralrinor.adsdk.event");
            eventFilter.addAction("cn.ralrinor.adsdk.showad");
            eventFilter.addAction("cn.ralrinor.adsdk.download");
            eventFilter.addAction("android.intent.action.SCREEN_OFF");
            eventFilter.addAction("android.intent.action.USER_PRESENT");
            // On API 33 and up the receiver is registered as not exported. Older versions instead
            // require senders to hold the named package-scoped permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                appContext.registerReceiver(eventReceiver, eventFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                appContext.registerReceiver(eventReceiver, eventFilter, appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            packageReceiver = new PackageChangeReceiver(this);
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
            packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            // PACKAGE_ADDED and PACKAGE_CHANGED intents carry package: data URIs, so without this
            // scheme the filter would match none of them.
            packageFilter.addDataScheme("package");
            appContext.registerReceiver(packageReceiver, packageFilter);
            powerManager = ((PowerManager)appContext.getSystemService(Context.POWER_SERVICE));
            AdLog.info("", "AdFloatViewManager--------------registerReceiver");
            // This is started last because PullAdTask reads powerManager, which is set just above.
            startAdService(appContext);
        }
    }
}
