package com.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.db.SqlScripts;
import com.myapp.jfq.download.AppListCache;
import com.myapp.jfq.download.OfferItemView;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.download.SecondStrategy;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.points.AppConfig;
import com.myapp.points.om;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the stand-in on stubs/data for each test, points the SDK at it, and clears the SDK's
 * process-wide state, which Robolectric keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WallTestBase {
	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		server = new StandInServer(new File("stubs/data"), 0);
		OfferConfig.baseUrl = server.baseUrl() + "offerwall/";
		OfferConfig.storageDir = Environment.getExternalStorageDirectory() + "/offerwall/";
		OfferConfig.iconDir = OfferConfig.storageDir + "icons/";
		for (Class<?> c : new Class<?>[] { AppRecordStore.class, SqlScripts.class, AppListCache.class, SecondStrategy.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			Constructor<?> k = (c == SecondStrategy.class ? AppListCache.class : c).getDeclaredConstructor();
			k.setAccessible(true);
			f.set(null, k.newInstance());
		}
		AppConfig.bannerState = 0;
		AppConfig.unlimited = false;
		AppConfig.debug = false;
		AppConfig.scale = 0;
		AppConfig.pageMap.clear();
		AppConfig.listMap.clear();
		AppConfig.appMap.clear();
		AppConfig.cache.clear();
		AppConfig.downloadedSet.clear();
		OfferItemView.cache.clear();
		om.setListener(null);
	}

	@After
	public void stopStandIn() {
		OfferReporter.release(null);
		server.stop();
	}

	/** The views of the given type under root, in layout order. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** The texts shown under root. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView t : views(root, TextView.class)) {
			if (t.isShown() && t.getText().length() > 0) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
