/*
 * Credits the points of an accepted sign-in on this device and tells the host; the price is parsed
 * from the offer's text, so a non-numeric value throws.
 */
package com.myapp.jfq.download;

import android.widget.Toast;

import com.myapp.points.AppConfig;
import com.myapp.points.om;

/** On the UI thread after an accepted sign-in: toast, points and the host's listener. */
final class SignSuccessRunnable implements Runnable {
	private final SignTask task;

	SignSuccessRunnable(SignTask task) {
		this.task = task;
	}

	public final void run() {
		// A sign price of "10" at ratio 1.5 credits 15 points, while the listener gets the raw
		// price 10 and the ratio.
		int price = Integer.parseInt(task.app.getSignPrice());
		int points = (int) (AppConfig.ratio * price);
		String text = "签到成功, 恭喜您获取" + points + " " + AppConfig.currencyName;
		if (AppConfig.testMode == 1) {
			text += "【测试模式下不计费】";
		}
		Toast.makeText(task.context, text, Toast.LENGTH_LONG).show();
		om.addExtraPointsManually(task.context, points);
		if (om.getListener() != null) {
			om.getListener().onReceiveJifen(AppConfig.currencyName, price, AppConfig.ratio);
		}
	}
}
