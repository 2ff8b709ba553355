package cn.ralrinor.android.appwall.resource;

/**
 * The wall's highlight colour: the user count of a row and the selected tab.
 */
public class ColorConfig {
	/**
	 * This is a #RRGGBB string, not a colour int, so it must be parsed before use.
	 */
	public static String getHighlightColor() {
		return "#FF7F00";
	}
}
