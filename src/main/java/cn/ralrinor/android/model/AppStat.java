package cn.ralrinor.android.model;

/** When an ad was first and last stored (AdStore), in ms. */
public class AppStat {
	private final int adId;
	private final long startTime, endTime;

	public AppStat(int adId, long startTime, long endTime) {
		this.adId = adId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public int getAdId() { return adId; }

	public long getStartTime() { return startTime; }

	public long getEndTime() { return endTime; }

	/**
	 * This is negative when endTime is before startTime. For example, 1,000 to 4,500 gives 3,500
	 * ms.
	 */
	public long getDuration() { return endTime - startTime; }
}
