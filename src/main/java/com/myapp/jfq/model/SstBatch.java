package com.myapp.jfq.model;

import org.json.JSONArray;

/** Queued statistics rows and the id of the last one. */
public class SstBatch {
	private JSONArray items;
	/**
	 * OfferReporter deletes rows up to this id after an upload, and only when it is above 0.
	 */
	private int status;

	public JSONArray getItems() { return items; }
	public void setItems(JSONArray v) { items = v; }
	public int getStatus() { return status; }
	public void setStatus(int v) { status = v; }
}
