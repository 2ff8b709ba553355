/*
 * Runs on a background thread, reading owner.prefs once a second and splitting each "#"-joined
 * value into a map keyed by KEYS. It hands the new list to the UI thread, which replaces itemList,
 * puts the count in the group title and notifies the adapter. It stops when the Activity is
 * finishing or destroyed, or when the sleep is interrupted.
 */
package cn.ralrinor.android.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ralrinor.android.util.StringResources;

/** While the download list is open, reads the stored downloads again every second and shows them. */
class DownloadListRefresher implements Runnable {
	/**
	 * These are the stored fields in order. For example, "a.apk#u#100#2048##7" gives APKNAME
	 * a.apk, APKURL u, APKPRO 100, APKSIZE 2048 and ADID 7, and the empty APKRSD is left out.
	 */
	private static final String[] KEYS = { "APKNAME", "APKURL", "APKPRO", "APKSIZE", "APKRSD", "ADID" };
	final AdPageView owner;

	DownloadListRefresher(AdPageView owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		final Activity activity = (Activity) owner.context;
		while (!activity.isFinishing() && !activity.isDestroyed()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			for (Object value : owner.prefs.getAll().values()) {
				String[] s = ((String) value).split("#");
				Map<String, String> item = new HashMap<String, String>();
				for (int i = 0; i < KEYS.length && i < s.length; i++)
					if (s[i].length() > 0)
						item.put(KEYS[i], s[i]);
				items.add(item);
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.itemList.clear();
					owner.itemList.addAll(items);
					owner.currentItem.put("titel", StringResources.get("downloading") + "(" + items.size() + ")");
					owner.adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
