/*
 * Gives each test a fresh SDK and its own local server. Before each test it clears the two
 * singletons by reflection, resets both showing flags, and starts a server whose URL it passes
 * through a system property; after each test it stops the server. The helpers wait on the main
 * looper, search the server's request log and take the next started activity.
 */
package cn.ralrinor.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.util.AdDatabase;
import standin.StandInServer;

/** Starts the stand-in on stubs/data (or another folder) and points the ad SDK at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
	protected StandInServer server;
	protected Application app;
	/**
	 * Each listener callback is added here as a string, such as "fail 0", in arrival order, so
	 * tests can compare whole sequences.
	 */
	protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	protected final AdListener listener = new AdListener() {
		public void onReceiveSuccess() { events.add("success"); }
		public void onReceiveFail(int code) { events.add("fail " + code); }
		public void onPresentScreen() { events.add("present"); }
		public void onDismissScreen() { events.add("dismiss"); }
		public void onAdSwitch() { events.add("switch"); }
	};

	@Before
	public void startStandIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the static instance fields makes the next getInstance build a new manager and
		// database, so no state from an earlier test carries over.
		for (Class<?> c : new Class<?>[] { AdRequestManager.class, AdDatabase.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SpotAdState.showing = false;
		InterstitialAd.showing = false;
		serve(new File("stubs/data"));
	}

	/** Serves the folder instead (e.g. one with no ads). */
	protected void serve(File data) throws Exception {
		// Stopping first lets a test call serve again partway through, as with an empty folder,
		// without leaving the old server running.
		stopStandIn();
		server = new StandInServer(data, 0);
		// The URL is read from the server just started, so the SDK always points at the server
		// that is running.
		System.setProperty("ralrinor.ad.server", server.baseUrl());
	}

	protected File emptyData() throws Exception {
		return Files.createTempDirectory("noads").toFile();
	}

	@After
	public void stopStandIn() {
		if (server != null)
			server.stop();
	}

	/** Runs the main looper until cond holds, for 10 s at most. */
	protected void waitFor(BooleanSupplier cond) throws InterruptedException {
		// 400 rounds with 25 ms sleeps make the 10 s limit. The looper is idled before each check,
		// so posted main-thread work runs while the condition is polled.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Whether the stand-in got a request whose "<path> <query>" contains all the parts. */
	protected boolean received(String... parts) {
		// Holds the log's lock while iterating, so the server cannot add a request mid-loop. With
		// no parts given, any logged request matches.
		synchronized (server.received) {
			for (String r : server.received) {
				boolean all = true;
				for (String p : parts)
					all &= r.contains(p);
				if (all)
					return true;
			}
		}
		return false;
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
