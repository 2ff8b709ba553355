/*
 * Turns each detected shake into an ad click: it calls DensityUtil.vibrate with 500L, then invokes
 * the controller's onAdClick.
 */
package cn.ralrinor.android.floatad.events;

import cn.ralrinor.android.floatad.shake.ShakeCallback;
import cn.ralrinor.android.util.DensityUtil;

final class ShakeClickCallback implements ShakeCallback {

    final FloatAdView controller;

    ShakeClickCallback(FloatAdView c) {
        controller = c;
    }

    @Override
    public void onShake() {
        DensityUtil.vibrate(controller.context, 500L);
        controller.onAdClick();
    }

}
