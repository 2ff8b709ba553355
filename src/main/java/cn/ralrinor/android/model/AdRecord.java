package cn.ralrinor.android.model;

/** A copy of an AdInfo that is stored or handed to the interstitial. */
public class AdRecord extends AdInfo {
	/**
	 * Kept at 1 so that stored AdRecord instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
