package cn.ralrinor.android;

/** State of the open-screen ad. */
public class SpotAdState {
	/** True while the open-screen ad is on screen. */
	public static boolean showing = false;
}
