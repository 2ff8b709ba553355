package cn.ralrinor.android.model;

/** Data of the app wall's recommend view. */
public class RecommendData extends AdInfo {
	/**
	 * Kept at 1 so that stored instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
