/*
 * Looks up the SDK's UI texts by key in a fixed in-memory table.
 */
package cn.ralrinor.android.util;

import java.util.HashMap;
import java.util.Map;

/** UI texts of the SDK by key. */
public class StringResources {
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	static {
		TEXTS.put("downloading", "正在下载");
		TEXTS.put("stop_download", "[已停止]");
		TEXTS.put("tip", "提示");
		TEXTS.put("download_again", "重新下载");
		TEXTS.put("download_manager", "下载管理");
	}

	public static String get(String key) {
		String text = TEXTS.get(key);
		// An unknown key comes back as itself, so get never returns null for a non-null key.
		return text == null ? key : text;
	}
}
