package com.myapp.points;

import android.widget.Toast;

import com.myapp.jfq.offer.OfferUtils;

final class ActivationSuccessNotifier implements Runnable {
    private ActivationTask activationTask;

    ActivationSuccessNotifier(ActivationTask activationTask) {
        this.activationTask = activationTask;
    }

    public final void run() {
        String jifenStr = ((int) (AppConfig.ratio * ((float) Integer.valueOf(this.activationTask.app.getPrice()).intValue()))) + " " + AppConfig.appKey;
        String toastStr = "激活成功, 恭喜您获取" + jifenStr;
        if (AppConfig.pollCount == 1) {
            toastStr = toastStr + "【测试模式下不计费】";
        }
        Toast.makeText(this.activationTask.context, toastStr, 1).show();
        om.addExtraPointsManually(this.activationTask.context, (int) (AppConfig.ratio * ((float) Integer.valueOf(this.activationTask.app.getPrice()).intValue())));
        if (om.getListener() != null) {
            om.getListener().onReceiveJifen(AppConfig.appKey, Integer.valueOf(this.activationTask.app.getPrice()), AppConfig.ratio);
        }
    }
}
