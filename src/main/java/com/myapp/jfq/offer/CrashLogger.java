/*
 * Turns a Throwable's stack trace into a string, and reports errors in the background.
 * setAppContext must be called first, since logError does nothing while the context is null. After
 * that, logError starts a CrashReportSender for the tag and throwable on a new thread, but only
 * when the debug flag in the offer preferences is true.
 */
package com.myapp.jfq.offer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class CrashLogger {
	static Context appContext;
	
	public static String getStackTrace(Throwable throwable) {
		ByteArrayOutputStream boa = null;
		String strStackTrace = "";
		
		PrintStream ps = null;
		
		try {
			boa = new ByteArrayOutputStream();
			ps = new PrintStream(boa, true);
			throwable.printStackTrace(ps);
			ps.flush();
			boa.flush();
			// If printing the trace fails, the empty initial value is returned instead.
			strStackTrace = boa.toString();
		} catch (Exception e) {
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (boa != null) {
				try {
					boa.close();
				} catch (IOException e) {
				}
			}
		}

		return strStackTrace;
	}
	
	public static void setAppContext(Context context) {
		appContext = context;
	}
	
	public static void logError(String tag, Throwable e) {
		if(appContext != null) {
			SharedPreferences sp = appContext.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE);
			boolean isDebug = sp.getBoolean(OfferConfig.debugModeKey, false);
			if(isDebug) {
				Thread worker = new Thread(new CrashReportSender(tag, e));
				worker.start();
			}
		}
	}
	
}
