package cn.ralrinor.android.model;

/** Data of an app-wall panel. */
public class DetailData extends AppWallGridData {
	/**
	 * Kept at 1 so that stored instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
