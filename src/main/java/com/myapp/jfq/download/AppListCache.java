/*
 * Keeps one shared in-memory list of AdInfo offers, reached through getInstance, along with paging
 * state (index, total), a loaded flag and a load timestamp used for expiry. setApps replaces the
 * list and restarts the expiry clock. The other methods read the list or change its items in
 * place, and each treats a null list as empty.
 */
package com.myapp.jfq.download;

import com.myapp.sdk.model.AdInfo;

import java.util.Calendar;
import java.util.List;

public final class AppListCache extends CacheBase {

	private static AppListCache instance = new AppListCache();

	private List<AdInfo> apps;

	private int index;

	private int total;

	private boolean loaded;

	/**
	 * Default lifetime is 60000 ms; setExpireMillis overrides it.
	 */
	private long expireMillis = 1000 * 60;

	/**
	 * Zero until setApps runs, so isExpired reports true before the first load.
	 */
	private long loadTime;

	AppListCache() {
		super();
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final List<AdInfo> getSubList(int start, int end) {
		List<AdInfo> subList = null;
		if (apps != null && apps.size() >= start) {
			// Clamps end to the list size. Example: size 10, start 8, end 12 gives 10-8=2 < 4, so
			// end becomes 10 and items 8 and 9 are returned. A start equal to the size yields an
			// empty list.
			end = apps.size() - start < end - start ? apps.size() : end;
			subList = apps.subList(start, end);
		}
		return subList;
	}

	public static AppListCache getInstance() {
		return instance;
	}

	@Override
	public final int getTotal() {
		return total;
	}

	@Override
	public final void setTotal(int total) {
		this.total = total;
	}

	@Override
	public final boolean isExpired() {
		return Calendar.getInstance().getTimeInMillis() - loadTime > expireMillis;
	}

	@Override
	public final boolean isEmpty() {
		return apps == null || apps.isEmpty();
	}

	@Override
	public final void setExpireMillis(long expireMillis) {
		this.expireMillis = expireMillis;
	}

	@Override
	public final int size() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public final boolean isLoaded() {
		return loaded;
	}

	@Override
	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Override
	public final void addApps(List<AdInfo> apps) {
		// Appends only after setApps has supplied a list; before that the given items are dropped.
		if (this.apps != null) {
			this.apps.addAll(apps);
		}
	}

	@Override
	public final AdInfo getApp(int position) {
		AdInfo app = null;
		if (apps != null && !apps.isEmpty() && position < apps.size()) {
			app = apps.get(position);
		}
		return app;
	}

	@Override
	public final void markInstalled(String key) {
		if (apps != null) {
			for (AdInfo app : apps) {
				// Stops at the first item with a matching package name, so later duplicates keep
				// their old flag.
				if (app.getPackageName().equals(key)) {
					app.setInstalled(true);
					break;
				}
			}
		}
	}

	@Override
	public final void markActivated(String key) {
		if (apps != null) {
			for (AdInfo app : apps) {
				if (app.getPackageName().equals(key)) {
					app.setActivated(true);
					break;
				}
			}
		}
	}

	@Override
	public final List<AdInfo> getApps() {
		return apps;
	}

	@Override
	public final void setApps(List<AdInfo> apps) {
		loadTime = Calendar.getInstance().getTimeInMillis();
		this.apps = apps;
	}
}
