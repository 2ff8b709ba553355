package cn.ralrinor.android.model;

/** One app of the app wall. */
public class AppWallGridData extends AdInfo {
	/**
	 * Kept at 1 so that stored AdInfo subclasses still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String getDownloadCount() { return get("downloadCount"); }

	/**
	 * Reads the same "images" key that AdData.getImages reads.
	 */
	public String getImageUrls() { return get("images"); }
}
