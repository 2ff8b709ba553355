/*
 * Receives SDK broadcasts and screen events for AdFloatViewManager and maps each action to a
 * manager call. A pull event schedules a one-off PullAdTask, and a show-ad broadcast passes its
 * AdInfo extra to showAd. A download event starts an AdDownloadThread, and screen-off or
 * user-present toggle screenOn.
 */
package cn.ralrinor.android.floatad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.AdLog;

import java.util.concurrent.TimeUnit;

final class EventReceiver extends BroadcastReceiver
{
    final AdFloatViewManager manager;

    EventReceiver(AdFloatViewManager adFloatViewManager)
    {
        manager = adFloatViewManager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        AdLog.info("", "EventReceiver------->" + action);
        if (action != null)
            if ("cn.ralrinor.adsdk.event".equals(action)) {
                // pullDisabled blocks only pulls triggered by this event. One PullAdTask is
                // created once and reused. The serviceStopped check avoids scheduling on a
                // shut-down executor, which would throw RejectedExecutionException.
                if (!manager.pullDisabled) {
                    if (manager.scheduledTask == null) {
                        manager.scheduledTask = new PullAdTask(manager);
                    }
                    if (!AdFloatViewManager.serviceStopped)
                        manager.scheduler.schedule(manager.scheduledTask, 0L, TimeUnit.SECONDS);
                }
            }
            else if ("cn.ralrinor.adsdk.showad".equals(action)) {
                // PullAdTask stores the AdInfo under a key equal to this action name.
                AdInfo ad = (AdInfo)intent.getSerializableExtra("cn.ralrinor.adsdk.showad");
                if (ad != null) {
                    manager.showAd(ad);
                }
            }
            else if ("cn.ralrinor.adsdk.download".equals(action)) {
                // The three extras are read using the action strings as keys, and any of them may
                // be null.
                String showTag = intent.getStringExtra("cn.ralrinor.adsdk.showad");
                String adId = intent.getStringExtra("cn.ralrinor.adsdk.download");
                String url = intent.getStringExtra("cn.ralrinor.adsdk.event");
                new AdDownloadThread(manager, showTag, adId, url).start();
            }
            else if ("android.intent.action.USER_PRESENT".equals(action))
                manager.screenOn = true;
            else if ("android.intent.action.SCREEN_OFF".equals(action))
                manager.screenOn = false;
    }
}
