package cn.ralrinor.android;

/** State of the interstitial ad. */
public class InterstitialAd {
	/** True while an interstitial is on screen. */
	public static boolean showing = false;
}
