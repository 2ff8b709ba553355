package cn.ralrinor.android.ui2;

import android.webkit.WebSettings;

/** Lets local ad pages (unpacked .zip) load their own files. */
class JellyBeanWebSettings {
	static void apply(WebSettings settings) {
		settings.setAllowFileAccess(true);
		// This setter exists only from API 16 on.
		settings.setAllowFileAccessFromFileURLs(true);
	}
}
