package cn.ralrinor.android.appwall.item;

/**
 * Told by AppWallView to hide (8) or show (0) the wall's rows.
 */
public interface ItemListener {
	void onVisibilityChanged(int visibility);
}
