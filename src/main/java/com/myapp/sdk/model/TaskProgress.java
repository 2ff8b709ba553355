/*
 * Carries one page of offers together with its list's total, progress and finished flag. toString
 * reports only the item count, and gives 0 when items is null.
 */
package com.myapp.sdk.model;

import java.util.List;

/** One page of offers with the paging state of its list. */
public class TaskProgress {
	/**
	 * items stays null until setItems runs, and the list passed in is stored as given rather than
	 * copied.
	 */
	private List<AdInfo> items;
	private int total, progress;
	private boolean finished;

	public List<AdInfo> getItems() { return items; }
	public void setItems(List<AdInfo> v) { items = v; }
	public int getTotal() { return total; }
	public void setTotal(int v) { total = v; }
	public int getProgress() { return progress; }
	public void setProgress(int v) { progress = v; }
	public boolean isFinished() { return finished; }
	public void setFinished(boolean v) { finished = v; }

	public String toString() {
		return "TaskProgress [items=" + (items == null ? 0 : items.size()) + ", total=" + total
				+ ", progress=" + progress + ", finished=" + finished + "]";
	}
}
