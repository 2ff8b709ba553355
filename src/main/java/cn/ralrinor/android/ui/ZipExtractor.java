package cn.ralrinor.android.ui;

import android.content.Context;

/** Fetches and unpacks a .zip banner page: AdPreloader.parseUrls. */
class ZipExtractor {
	private final AdPreloader preloader;

	ZipExtractor(Context context) {
		preloader = new AdPreloader(context);
	}

	String[] extract(String zipUrl) {
		// The url goes straight to AdPreloader.parseUrls, and its result is returned unchanged.
		return preloader.parseUrls(zipUrl);
	}
}
