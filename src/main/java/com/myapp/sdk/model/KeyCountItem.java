package com.myapp.sdk.model;

/** Start history of one package: its start count and last start time (ms). */
public class KeyCountItem {
	private String key;
	private int count;
	/**
	 * In milliseconds, to be compared with System.currentTimeMillis.
	 */
	private long lastStartTime;

	public String getKey() { return key; }
	public void setKey(String v) { key = v; }
	public int getCount() { return count; }
	public void setCount(int v) { count = v; }
	public long getLastStartTime() { return lastStartTime; }
	public void setLastStartTime(long v) { lastStartTime = v; }
}
