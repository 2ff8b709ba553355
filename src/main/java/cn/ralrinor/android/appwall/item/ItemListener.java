package cn.ralrinor.android.appwall.item;

/**
 * Told by AppWallView to hide (View.GONE) or show (View.VISIBLE) the wall's rows.
 */
public interface ItemListener {
	/**
	 * visibility is View.GONE or View.VISIBLE.
	 */
	void onVisibilityChanged(int visibility);
}
