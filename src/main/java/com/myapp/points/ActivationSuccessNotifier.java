/*
 * Runs on the handler's thread after the server confirms an activation: it shows a toast naming
 * the reward, passes the scaled amount to om.addExtraPointsManually, and calls om's listener when
 * one is set. The amount is the offer price times AppConfig.ratio, cut to an int.
 */
package com.myapp.points;

import android.widget.Toast;

final class ActivationSuccessNotifier implements Runnable {
    private ActivationTask activationTask;

    ActivationSuccessNotifier(ActivationTask activationTask) {
        this.activationTask = activationTask;
    }

    public final void run() {
        // With ratio 1.5 and a price of 10, this gives (int) 15.0 = 15, followed by a space and
        // the currency name.
        String jifenStr = ((int) (AppConfig.ratio * ((float) Integer.valueOf(this.activationTask.app.getPrice()).intValue()))) + " " + AppConfig.currencyName;
        String toastStr = "激活成功, 恭喜您获取" + jifenStr;
        if (AppConfig.testMode == 1) {
            toastStr = toastStr + "【测试模式下不计费】";
        }
        Toast.makeText(this.activationTask.context, toastStr, Toast.LENGTH_LONG).show();
        // This recomputes the same scaled amount as the toast text, so the shown and credited
        // values always match.
        om.addExtraPointsManually(this.activationTask.context, (int) (AppConfig.ratio * ((float) Integer.valueOf(this.activationTask.app.getPrice()).intValue())));
        if (om.getListener() != null) {
            // The listener gets the unscaled price and the ratio separately.
            om.getListener().onReceiveJifen(AppConfig.currencyName, Integer.valueOf(this.activationTask.app.getPrice()), AppConfig.ratio);
        }
    }
}
