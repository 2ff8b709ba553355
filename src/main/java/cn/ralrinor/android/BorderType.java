package cn.ralrinor.android;

/** Frame of an interstitial, passed to AdActivity by name. */
public enum BorderType {
	/**
	 * Its name() is what goes into the intent, so renaming a constant changes that value.
	 */
	Black
}
