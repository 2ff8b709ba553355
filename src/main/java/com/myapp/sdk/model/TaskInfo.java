package com.myapp.sdk.model;

/** What was clicked: a copy of the offer, its list position, the offer type and the list type. */
public class TaskInfo {
	private AdInfo info;
	private int position, offerType;
	private String listType;

	public AdInfo getInfo() { return info; }
	/**
	 * Keeps the reference it is given. A copy of the offer has to be made by the caller, for
	 * example with new AdInfo(o).
	 */
	public void setInfo(AdInfo v) { info = v; }
	public int getPosition() { return position; }
	public void setPosition(int v) { position = v; }
	public int getOfferType() { return offerType; }
	public void setOfferType(int v) { offerType = v; }
	public String getListType() { return listType; }
	public void setListType(String v) { listType = v; }
}
