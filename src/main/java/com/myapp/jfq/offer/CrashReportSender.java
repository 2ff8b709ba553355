package com.myapp.jfq.offer;

import com.myapp.jfq.log.AppLogger;

/** Records an error report, with its stack trace, in the debug log. */
final class CrashReportSender implements Runnable {
	private final String tag;
	private final Throwable error;

	CrashReportSender(String tag, Throwable error) {
		this.tag = tag;
		this.error = error;
	}

	public final void run() {
		// Writes the tag and the stack trace on separate lines of AppLogger's log.
		AppLogger.writeLog("crash report: " + tag + "\n" + CrashLogger.getStackTrace(error));
	}
}
