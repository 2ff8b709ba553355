package cn.ralrinor.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the app wall as requestAppWall returns it (apps, count, headerData, adData), and
 * the state of an app-wall tab: setItems adds a page's apps to the items shown so far.
 */
public class AppWallResponse {
	private int page;
	private int offset;
	private int count;
	private CachePolicy cachePolicy;
	private String headerData;
	private String adData;
	private List<AppWallGridData> apps;
	/**
	 * The list grows with each setItems call, and this class never clears it, so it holds every
	 * page added.
	 */
	private final List items = new ArrayList();

	public void setPage(int page) { this.page = page; }

	public void setOffset(int offset) { this.offset = offset; }

	public void setCachePolicy(CachePolicy cachePolicy) { this.cachePolicy = cachePolicy; }

	public int getCount() { return count; }

	public void setCount(int count) { this.count = count; }

	public String getHeaderData() { return headerData; }

	public void setHeaderData(String headerData) { this.headerData = headerData; }

	public String getAdData() { return adData; }

	public void setAdData(String adData) { this.adData = adData; }

	/**
	 * This is null when the page had no apps.
	 */
	public List<AppWallGridData> getApps() { return apps; }

	public void setApps(List<AppWallGridData> apps) { this.apps = apps; }

	public List getItems() { return items; }

	@SuppressWarnings("unchecked")
	public void setItems(List list) {
		// A null page adds nothing. Duplicates are kept.
		if (list != null)
			items.addAll(list);
	}
}
