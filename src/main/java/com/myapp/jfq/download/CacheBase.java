package com.myapp.jfq.download;

import com.myapp.sdk.model.AdInfo;

import java.util.List;

/**
 * A cached offer list with its paging state and expiry. The points code calls it by the names
 * below the abstract ones.
 */
public abstract class CacheBase {
	public abstract int getIndex();
	public abstract void setIndex(int index);
	public abstract List<AdInfo> getSubList(int start, int end);
	public abstract int getTotal();
	public abstract void setTotal(int total);
	public abstract boolean isExpired();
	public abstract boolean isEmpty();
	public abstract void setExpireMillis(long expireMillis);
	public abstract int size();
	public abstract boolean isLoaded();
	public abstract void setLoaded(boolean loaded);
	public abstract void addApps(List<AdInfo> apps);
	public abstract AdInfo getApp(int position);
	/** The offer's package was installed. */
	public abstract void markInstalled(String pkg);
	/** The server confirmed the offer's activation. */
	public abstract void markActivated(String pkg);
	public abstract List<AdInfo> getApps();
	public abstract void setApps(List<AdInfo> apps);

	/**
	 * Each method below only forwards to one abstract method, so subclasses implement only the
	 * abstract set.
	 */
	public boolean isFinished() { return isLoaded(); }
	public void setFinished(boolean finished) { setLoaded(finished); }
	/**
	 * The progress is the paging index.
	 */
	public int getProgress() { return getIndex(); }
	public void setProgress(int progress) { setIndex(progress); }
	/**
	 * The value is passed unchanged to setExpireMillis.
	 */
	public void setUpdateTime(long millis) { setExpireMillis(millis); }
	public void setOffers(List<AdInfo> offers) { setApps(offers); }
	public List<AdInfo> getOffers() { return getApps(); }
	public void appendOffers(List<AdInfo> offers) { addApps(offers); }
	public List<AdInfo> getOffersInRange(int start, int end) { return getSubList(start, end); }
	public AdInfo getOffer(int position) { return getApp(position); }
	public int getCount() { return size(); }
}
