package cn.ralrinor.android.model;

/** Origin of the APK being installed, kept so that its reports can be sent. */
public class InstallTracker {
	/**
	 * These fields are static, so only one install is tracked per process, and each setter
	 * replaces the last value.
	 */
	private static String installFrom, ext, adId, rsd, plusCent, type;

	public static String getInstallFrom() { return installFrom; }

	public static void setInstallFrom(String v) { installFrom = v; }

	public static String getExt() { return ext; }

	public static void setExt(String v) { ext = v; }

	public static String getAdId() { return adId; }

	public static void setAdId(String v) { adId = v; }

	public static String getRsd() { return rsd; }

	public static void setRsd(String v) { rsd = v; }

	public static void setPlusCent(String v) { plusCent = v; }

	public static void setType(String v) { type = v; }
}
