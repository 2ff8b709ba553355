package cn.ralrinor.android.model;

/** A text or web banner: its text, or the page (or .zip of a page) it shows. */
public class AdDetail extends AdInfo {
	/**
	 * Kept at 1 so that stored AdDetail instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String getAdText() { return get("adText"); }

	/**
	 * isValid also counts this "url" value as something to show.
	 */
	public String getUrl() { return get("url"); }
}
