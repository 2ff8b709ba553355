/*
 * Thin wrappers over android.util.Log at debug, info and error levels. Every tag gets the "ADUU "
 * prefix, so an empty tag logs as "ADUU ". Messages pass through String.valueOf, so a null message
 * prints as "null". debug and log forward to d, info to i and error to e.
 */
package cn.ralrinor.android.util;

import android.util.Log;

/** The SDK's log, over android.util.Log; tags may be empty. */
public class AdLog {
	private static String tag(String tag) {
		return "ADUU " + tag;
	}

	public static void d(String tag, String msg) { Log.d(tag(tag), String.valueOf(msg)); }

	public static void debug(String tag, String msg) { d(tag, msg); }

	public static void log(String tag, String msg) { d(tag, msg); }

	public static void i(String tag, String msg) { Log.i(tag(tag), String.valueOf(msg)); }

	public static void info(String tag, String msg) { i(tag, msg); }

	public static void e(String tag, String msg, Throwable t) { Log.e(tag(tag), String.valueOf(msg), t); }

	public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
