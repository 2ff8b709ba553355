package com.myapp.sdk.model;

/** A sign-in reply: its code, the sign-ins left, or the server's message. */
public class JsonResult {
	/**
	 * Until set, the ints are 0 and message is null.
	 */
	private int code, restSignTimes;
	private String message;

	public int getCode() { return code; }
	public void setCode(int v) { code = v; }
	public int getRestSignTimes() { return restSignTimes; }
	public void setRestSignTimes(int v) { restSignTimes = v; }
	public String getMessage() { return message; }
	public void setMessage(String v) { message = v; }
}
