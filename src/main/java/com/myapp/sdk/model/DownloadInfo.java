/*
 * Holds one thread's byte range of a URL and how much of it is done. All values are fixed at
 * construction, and the positions are ints, so a range must fit in the int range.
 */
package com.myapp.sdk.model;

/** One download segment, a row of table download_info. */
public class DownloadInfo {
	private final int threadId, startPos, endPos, completeSize;
	private final String url;

	public DownloadInfo(int threadId, int startPos, int endPos, int completeSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
	}

	public int getThreadId() { return threadId; }
	public int getStartPos() { return startPos; }
	public int getEndPos() { return endPos; }
	public int getCompleteSize() { return completeSize; }
	public String getUrl() { return url; }
}
