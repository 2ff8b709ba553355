/*
 * Broadcast receiver that refreshes a FloatAdView with the AdInfo carried in a show-ad broadcast,
 * calling refreshAdView with true as its second argument.
 */
package cn.ralrinor.android.floatad.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ralrinor.android.model.AdInfo;

final class AdShowReceiver extends BroadcastReceiver {

    final FloatAdView controller;

    AdShowReceiver(FloatAdView c) {
        super();
        controller = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A null or different action falls through silently, and so does an intent whose AdInfo
        // extra is absent, so the view is only touched when both are present.
        if (action != null
                && "cn.ralrinor.adsdk.showad".equals(action)) {

            AdInfo adInfo = (AdInfo) intent
                    .getSerializableExtra("cn.ralrinor.adsdk.showad");

            if (adInfo != null) {
                controller.refreshAdView(adInfo, true);
            }
        }

    }

}
