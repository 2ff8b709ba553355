/*
 * Tests the debug switch: seven clicks on the wall's header turn on debug mode, shown by a toast
 * and a changed title, after which CrashLogger.logError writes to the log file. The file's folder
 * comes from AppLogger's private logDir field, read by reflection.
 */
package com.myapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.myapp.WallTestBase;
import com.myapp.jfq.log.AppLogger;
import com.myapp.jfq.offer.CrashLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DebugTest extends WallTestBase {

	@Test
	public void sevenQuickTapsOnTheHeaderTurnOnTheLogFileAndCrashReports() throws Exception {
		oa wall = (oa) openWall(initHost(KEY));
		View header = (View) wall.titleView.getParent();
		// The clicks run with no time passing between them, so they count as quick.
		for (int i = 0; i < 7; i++) {
			header.performClick();
		}
		assertEquals("开启debug模式", ShadowToast.getTextOfLatestToast());
		assertEquals("海带积分墙(debug)", wall.titleView.getText().toString());

		CrashLogger.logError("list failed", new IllegalStateException("boom"));
		Field dir = AppLogger.class.getDeclaredField("logDir");
		dir.setAccessible(true);
		// The name is the package name, an underscore, today's date as yyMMdd, and .log.
		File log = new File((String) dir.get(null), AppConfig.packageName + "_" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".log");
		// The report is written later, so the test polls until the file exists and holds the text.
		waitFor(() -> log.exists() && read(log).contains("crash report: list failed"));
		assertTrue(read(log).contains("IllegalStateException: boom"));
	}

	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
