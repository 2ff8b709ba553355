package cn.ralrinor.android.appwall.layout;

/**
 * The wall's layout: horizontal shows each tab as a list, vertical as a grid (the page types 1
 * and 2 of AppWallView). current is 0 until a layout is chosen.
 */
public class LayoutType {
	public static final int horizontal = 1;
	public static final int vertical = 2;
	/**
	 * Global and mutable. 0 means no layout has been chosen yet.
	 */
	public static int current = 0;
}
