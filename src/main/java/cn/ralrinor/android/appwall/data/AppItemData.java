package cn.ralrinor.android.appwall.data;

/**
 * One image of a gallery or of the image pager.
 */
public class AppItemData {
	private final String imageUrl;

	/**
	 * The URL is stored as given, null included.
	 */
	public AppItemData(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
