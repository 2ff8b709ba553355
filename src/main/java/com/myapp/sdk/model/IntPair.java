package com.myapp.sdk.model;

/** A reply code and the offer price read with it. */
public class IntPair {
	/**
	 * Both stay 0 until set.
	 */
	private int first, second;

	public int getFirst() { return first; }
	public void setFirst(int v) { first = v; }
	public int getSecond() { return second; }
	public void setSecond(int v) { second = v; }
}
