package com.myapp.sdk.model;

/** What was clicked: a copy of the offer, its list position, the offer type and the list type. */
public class TaskInfo {
	private AdInfo info;
	private int position, retries;
	private String tag;

	public AdInfo getInfo() { return info; }
	public void setInfo(AdInfo v) { info = v; }
	public int getPosition() { return position; }
	public void setPosition(int v) { position = v; }
	public int getRetries() { return retries; }
	public void setRetries(int v) { retries = v; }
	public String getTag() { return tag; }
	public void setTag(String v) { tag = v; }
}
