/*
 * Sizes an interstitial can take: two fixed sizes or the full screen.
 */
package cn.ralrinor.android;

public enum InterstitialSize {
	SIZE_300X250, SIZE_600X500, FULL_SCREEN
}
