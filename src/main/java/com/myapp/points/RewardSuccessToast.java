/*
 * Runs on the receiver's handler after a reward request succeeds. It shows a toast and passes the
 * pair's second value, scaled by AppConfig.ratio, to om.addExtraPointsManually, then calls om's
 * listener when one is set.
 */
package com.myapp.points;

import android.widget.Toast;

import com.myapp.sdk.model.IntPair;

final class RewardSuccessToast implements Runnable {
    private RewardRequestTask task;
    private IntPair result;

    RewardSuccessToast(RewardRequestTask task, IntPair result) {
        this.task = task;
        this.result = result;
    }

    public final void run() {
        Toast.makeText(this.task.context, "获取奖励成功", Toast.LENGTH_LONG).show();
        // A second value of 20 with ratio 0.5 credits (int) 10.0 = 10.
        om.addExtraPointsManually(this.task.context, (int) (AppConfig.ratio * ((float) this.result.getSecond())));
        if (om.getListener() != null) {
            om.getListener().onReceiveJifen(AppConfig.currencyName, this.result.getSecond(), AppConfig.ratio);
        }
    }
}
