package com.myapp.sdk.model;

/** Start history of one package: its start count and last start time (ms). */
public class KeyCountItem {
	private String key;
	private int count;
	private long expireTime;

	public String getKey() { return key; }
	public void setKey(String v) { key = v; }
	public int getCount() { return count; }
	public void setCount(int v) { count = v; }
	public long getExpireTime() { return expireTime; }
	public void setExpireTime(long v) { expireTime = v; }
}
