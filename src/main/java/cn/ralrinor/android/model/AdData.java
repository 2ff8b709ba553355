package cn.ralrinor.android.model;

/** An app banner: icon, title, description, screenshots (comma-separated) and style ("2": with a "more" button). */
public class AdData extends AdInfo {
	/**
	 * Kept at 1 so that stored AdData instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String getStyle() { return get("style"); }

	public String getImages() { return get("images"); }
}
