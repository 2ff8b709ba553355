package com.myapp.sdk.model;

/** One effective (installed through the wall) app with its sign-in terms and start history. */
public class SortableRecord {
	private String label, name;
	private double score;
	private long startTime, sortKey;
	/**
	 * Every field is 0 or null until its setter runs.
	 */
	private int limit, rank, count, progress;

	public void adjustLabel(String v) { label = v; }
	public void setName(String v) { name = v; }
	public void adjustScore(double v) { score = v; }
	public void setStartTime(long v) { startTime = v; }
	public void adjustLimit(int v) { limit = v; }
	public void setRank(int v) { rank = v; }
	public void adjustCount(int v) { count = v; }
	public void setProgress(int v) { progress = v; }
	public void setSortKey(long v) { sortKey = v; }
}
