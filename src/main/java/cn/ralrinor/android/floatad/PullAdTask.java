/*
 * One pull cycle, run by the manager's scheduler either periodically or on demand from
 * EventReceiver. After a successful init, the cycle skips its work when an AdActivity is showing,
 * a FloatAdView item is pending, or the screen is off. Otherwise it requests an ad, rejects ads
 * for apps already installed and invalid ads, reports each outcome through notifyListener, and may
 * save an AdRecord. It then broadcasts the ad so that EventReceiver calls showAd, and starts a
 * background request thread.
 */
package cn.ralrinor.android.floatad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.ui.AdStore;
import cn.ralrinor.android.util.AdLog;

import java.util.Map;

final class PullAdTask
          implements Runnable
{
   final AdFloatViewManager manager;

   PullAdTask(AdFloatViewManager adFloatViewManager)
   {
     manager = adFloatViewManager;
   }

   @Override
   @SuppressLint({"NewApi"})
   public void run() {
     // Shutting down from inside the task cancels any remaining periodic runs.
     if (AdFloatViewManager.serviceStopped) {
       AdLog.debug("ADUU", "PullAdTask----------->stopService");
       manager.scheduler.shutdown();
       return;
     }
     long startTime = System.currentTimeMillis();
     try {
       AdLog.debug("ADUU", "PullAdTask----------->running");
       // Init is retried on each run until it returns a map. A null result returns from inside the
       // try, so the end-time log below is skipped.
       if (!(manager.initialized)) {
         Map responseMap = AdRequestManager.getInstance(manager.appContext).init();
         AdLog.debug("", "init-------------->" + (responseMap == null));
         if (responseMap == null)
           return;

         manager.initialized = true;
       }
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
         AdLog.debug("", "PullAdTask----------->supported to use isScreenOn");
         // Overwrites the value set by the receivers on every run. powerManager must already have
         // been set by showAdFloatView.
         manager.screenOn = manager.powerManager.isScreenOn();
       }

       // states 3 and 4: the AdActivity is on screen
       if ((AdActivity.state == 3) || (AdActivity.state == 4)) {
         AdLog.debug("", "PullAdTask----------->the AdSpotActivity is showing");
       } else if ((FloatAdView.pendingItems != null) && (FloatAdView.pendingItems.size() >= 1)) {
         AdLog.debug("", "PullAdTask----------->the adCache had an Ad yet");
       } else if (!(manager.screenOn)) {
         AdLog.debug("", "PullAdTask----------->The Phone Screen has been offed");
       } else {
         // adSize has the "<width>S<height>" form, for example "300S250".
         AdInfo ad = (AdInfo)AdRequestManager.getInstance(manager.appContext).requestAd(6, manager.adSize);
         AdLog.debug("ADUU", "PullAdTask----------->requestAd");
         if (ad == null) {
           AdLog.debug("ADUU", "PullAdTask----------->ad is null");
           // Failure codes used in this method: 0 means no ad, -1 means the app is installed, 2
           // means the ad is invalid.
           manager.notifyListener(1, 0);
         }
         else if (manager.isAppInstalled(ad)) {
           AdLog.debug("ADUU", "PullAdTask----------->that APP has been installed.");
           manager.notifyListener(1, -1);
           return;
         }
         else {
           // Preloading happens before the validity check, so an ad that is later rejected is
           // still preloaded.
           manager.adPreloader.preload(manager.appContext, ad);
           boolean checkAd = ad.isValid(manager.appContext);
           AdLog.debug("ADUU", "PullAdTask----------->ad check=" + checkAd);
           if (!(checkAd)) {
             AdLog.debug("ADUU", "PullAdTask----------->ad onReceiveFail");
             manager.notifyListener(1, 2);
           } else {
             manager.notifyListener(0, 0);
             int openWay = ad.getOpenType();
             // For open type 4 an AdRecord is saved. adStore is created on first use and reused on
             // later runs.
             if (openWay == 4) {
               if (manager.adStore == null) {
                 manager.adStore = new AdStore(manager.appContext);
               }
               AdRecord adRecord = new AdRecord();
               adRecord.setActivateReportUrl(ad.getActivateReportUrl());
               adRecord.setInstallReportUrl(ad.getInstallReportUrl());
               adRecord.setDownloadUrl(ad.getDownloadUrl());
               adRecord.setSummary(ad.getSummary());
               adRecord.setTitle(ad.getTitle());
               adRecord.setShowReportUrl(ad.getShowReportUrl());
               adRecord.setDownloadReportUrl(ad.getDownloadReportUrl());
               adRecord.setClickReportUrl(ad.getClickReportUrl());
               adRecord.setAdId(ad.getAdId());
               adRecord.setApkName(ad.getApkName());
               adRecord.setAppName(ad.getAppName());
               adRecord.setAppSize(ad.getAppSize());
               adRecord.setContent(ad.getContent());
               adRecord.setIconUrl(ad.getIconUrl());
               adRecord.setImageUrl(ad.getImageUrl());
               adRecord.setClickUrl(ad.getClickUrl());
               manager.adStore.save(manager.appContext, adRecord);
             }
             AdLog.debug("ADUU", "PullAdTask----------->" + ad.describe());
             Intent adIntent = new Intent();
             adIntent.setAction("cn.ralrinor.adsdk.showad");
             adIntent.putExtra("cn.ralrinor.adsdk.showad", ad);
             // EventReceiver picks up this broadcast and hands the ad to showAd.
             manager.appContext.sendBroadcast(adIntent);
             // The AdInfo is passed as the AdRequest parameter.
             AdTasks.startAdRequest(manager.appContext, ad);
           }
         }
       }
     }
     catch (Exception e)
     {
       // Catching here keeps a periodic run alive, because an uncaught exception would cancel
       // every later scheduleAtFixedRate run.
       AdLog.error("", "PullAdTask", e);
     }
     AdLog.debug("ADUU", "PullAdTask----------->end_" + (System.currentTimeMillis() - startTime));
   }
}
