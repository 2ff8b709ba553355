/*
 * Reacts to package-added broadcasts. A package listed in AppConfig.downloadedSet and not yet in
 * AppRecordStore triggers RewardRequestTask and launches the app. A package matching a clicked,
 * not-yet-activated offer shows a MessageDialog and schedules an ActivationTask, unless the store
 * already lists it. An activated offer with count 2 starts a SignTask instead. Every recognised
 * offer is then recorded, reported and marked installed through the list type's strategy. The
 * handler and packageName fields are read back by the tasks it starts.
 */
package com.myapp.points;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.download.MessageDialog;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.download.SignTask;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.TaskInfo;
import com.myapp.jfq.offer.OfferApi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PackageInstalledReceiver extends BroadcastReceiver {
    /**
     * Being static with one thread, every receiver's activation tasks run one at a time in the
     * order scheduled.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    String packageName = null;
    /**
     * Tasks post their toasts here, so they run on the thread that created this receiver.
     */
    Handler handler = new Handler();

    public final void onReceive(Context context, Intent intent) {
        AppLogger.writeLog("context: " + context.getClass() + ", " + intent.getAction());
        try {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (AppConfig.downloadedSet.contains(packageName) && !AppRecordStore.getInstance().isInstalled(packageName)) {
                    // The package is removed first, so a repeated broadcast for it does not
                    // request the reward twice.
                    AppConfig.downloadedSet.remove(packageName);
                    new Thread(new RewardRequestTask(this, context)).start();
                    OfferApi.launchPackage(packageName, context);
                }
                TaskInfo task = AppConfig.clickedOffers.get(packageName);
                AdInfo installedApp = task == null ? null : task.getInfo();
                AppLogger.writeLog("@@@@installedApp isActived: " + (installedApp != null && installedApp.isActivated()));
                // The else branch needs an offer whose package name equals the broadcast one and
                // that is not yet activated. Everything else falls into this branch, which only
                // acts on activated offers with count 2.
                if (installedApp == null || !installedApp.getPackageName().equals(packageName) || installedApp.isActivated()) {
                    if (installedApp != null && installedApp.getPackageName().equals(packageName) && installedApp.isActivated() && 2 == installedApp.getCount()) {
                        new MessageDialog(context, installedApp.getLabel(), 30).show(this.handler);
                        new Thread(new SignTask(installedApp, AppConfig.clickedOffers.get(packageName).getPosition(), AppConfig.clickedOffers.get(packageName).getOfferType(), context)).start();
                    }
                } else {
                    // The ad id is recorded as installed even when the store already lists the
                    // package and no activation follows.
                    AppConfig.installedSet.add(installedApp.getAdId());
                    if (AppRecordStore.getInstance().isInstalled(packageName)) {
                        Toast.makeText(context, "亲，您已经安装过该应用。", Toast.LENGTH_LONG).show();
                    } else {
                        new MessageDialog(context, installedApp.getLabel(), 30).show(this.handler);
                        // With a zero delay the task runs as soon as the single executor thread is
                        // free.
                        executor.schedule(new ActivationTask(this, packageName, context, installedApp), 0, TimeUnit.SECONDS);
                    }
                }
                if (installedApp != null) {
                    AppRecordStore.getInstance().insertEffectiveApp(installedApp);
                    OfferReporter.reportInstalled(installedApp);
                    // In test mode the install is not stored and download segments are kept, so
                    // the same offer can be installed again.
                    if (AppConfig.testMode != 1) {
                        AppRecordStore.getInstance().insertInstalledApp(installedApp.getPackageName());
                        AppRecordStore.getInstance().deleteDownloadSegments(installedApp.getDownloadUrl());
                    }
                    AppConfig.listMap.remove(installedApp.getDownloadUrl());
                    // Despite its name, the field now holds the offer's list type. ActivationTask
                    // later passes it to chooseStrategy, so it must be set before that task reads
                    // it.
                    this.packageName = AppConfig.clickedOffers.get(packageName).getListType();
                    OfferApi.chooseStrategy(this.packageName).markInstalled(installedApp.getPackageName());
                }
                AppLogger.writeLog("监听到 " + (installedApp == null ? packageName : installedApp.getTitle()) + " 安装完成");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
