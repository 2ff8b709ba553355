package com.myapp.sdk.model;

/** A sign-in reply: its code, the sign-ins left, or the server's message. */
public class JsonResult {
	private int code, size;
	private String name;

	public int getCode() { return code; }
	public void setCode(int v) { code = v; }
	public int getSize() { return size; }
	public void setSize(int v) { size = v; }
	public String getName() { return name; }
	public void setName(String v) { name = v; }
}
