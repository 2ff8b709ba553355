/*
 * Toggles a persisted debug mode after seven quick taps on the wall's header, keeping the tap
 * count and last tap time on the activity.
 */
package com.myapp.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.myapp.jfq.offer.OfferConfig;

import java.util.Calendar;

final class DebugToggleListener implements View.OnClickListener {
	
	private oa activity;

	DebugToggleListener(oa activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The first tap, or one within 300 ms of the previous, extends the run; a slower tap
		// restarts it at 1, e.g. taps at 0, 200 and 600 ms count 1, 2, then 1.
		if (activity.lastTapTime == 0L) {
			++activity.debugTapCount;
		} else if (Calendar.getInstance().getTimeInMillis()
				- activity.lastTapTime < 300L) {
			++activity.debugTapCount;
		} else {
			activity.debugTapCount = 1;
		}

		activity.lastTapTime = Calendar.getInstance().getTimeInMillis();
		// The count resets to 0 after toggling, so another seven quick taps are needed to switch
		// back.
		if (activity.debugTapCount >= 7) {
			activity.debugTapCount = 0;

			// toggle debug mode
			SharedPreferences prefs = activity.getSharedPreferences(
					OfferConfig.prefsName, Context.MODE_PRIVATE);
			// The stored flag decides the direction; the preference, AppConfig.debug and the title
			// suffix are updated together.
			if (!prefs.getBoolean(OfferConfig.debugModeKey, false)) {
				Toast.makeText(activity, "开启debug模式", Toast.LENGTH_LONG).show();
				prefs.edit()
						.putBoolean(OfferConfig.debugModeKey, true).commit();
				AppConfig.debug = true;
				activity.titleView
						.setText(AppConfig.tabTitle + "(debug)");
			} else {
				Toast.makeText(activity, "关闭debug模式", Toast.LENGTH_LONG).show();
				prefs.edit()
						.putBoolean(OfferConfig.debugModeKey, false).commit();
				AppConfig.debug = false;
				activity.titleView.setText(AppConfig.tabTitle);
			}
		}
	}
	
}
