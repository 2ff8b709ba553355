package com.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.db.SqlScripts;
import com.myapp.jfq.download.AppItemView;
import com.myapp.jfq.download.AppListCache;
import com.myapp.jfq.download.OfferItemView;
import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.download.SecondStrategy;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.points.AppConfig;
import com.myapp.points.oa;
import com.myapp.points.om;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

/**
 * Starts the stand-in on stubs/data for each test, points the SDK at it, and clears the SDK's
 * process-wide state, which Robolectric keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WallTestBase {
	/**
	 * The app key the tests pass to om.init.
	 */
	protected static final String KEY = "0123456789abcdef0123456789abcdef";
	protected StandInServer server;

	/**
	 * Decodes one image file on the main thread before the app's threads decode theirs: the
	 * native runtime's first file decode is not safe on several threads at once (the JVM hangs
	 * or aborts).
	 */
	public static void warmUpImageDecoding() {
		// The path is relative, so tests must run from the project root. The result is discarded;
		// only the decode matters.
		BitmapFactory.decodeFile("stubs/data/files/offerwall/icon1.png");
	}

	@Before
	public void startStandIn() throws Exception {
		warmUpImageDecoding();
		server = new StandInServer(new File("stubs/data"), 0);
		OfferConfig.baseUrl = server.baseUrl() + "offerwall/";
		// Set storageDir before iconDir, which is derived from it.
		OfferConfig.storageDir = Environment.getExternalStorageDirectory() + "/offerwall/";
		OfferConfig.iconDir = OfferConfig.storageDir + "icons/";
		// Replaces each singleton with a new instance, so no records, scripts or cached lists
		// carry over from an earlier test.
		for (Class<?> c : new Class<?>[] { AppRecordStore.class, SqlScripts.class, AppListCache.class, SecondStrategy.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			// SecondStrategy's instance field gets a new AppListCache, not a SecondStrategy.
			Constructor<?> k = (c == SecondStrategy.class ? AppListCache.class : c).getDeclaredConstructor();
			k.setAccessible(true);
			f.set(null, k.newInstance());
		}
		// Puts AppConfig's static fields back to their starting values. Robolectric keeps them
		// between tests.
		AppConfig.initState = 0;
		AppConfig.unlimited = false;
		AppConfig.debug = false;
		AppConfig.scale = 0;
		AppConfig.clickedOffers.clear();
		AppConfig.listMap.clear();
		AppConfig.downloadViews.clear();
		AppConfig.cache.clear();
		AppConfig.downloadedSet.clear();
		OfferItemView.cache.clear();
		om.setListener(null);
	}

	@After
	public void stopStandIn() throws Exception {
		OfferReporter.release(null);
		server.stop();
		// Children come last in reverse order, so files are deleted before their directories;
		// File.delete fails on a non-empty directory.
		if (changedData != null) {
			try (Stream<Path> files = Files.walk(changedData)) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/**
	 * Null unless serveChangedData ran in this test. JUnit makes a new instance for each test.
	 */
	private Path changedData;

	/** Restarts the stand-in on a copy of stubs/data that the edit has changed. */
	protected void serveChangedData(Consumer<Path> edit) throws Exception {
		Path from = new File("stubs/data").toPath();
		changedData = Files.createTempDirectory("standin");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields each directory before its contents, so directories are created
			// before files are copied into them.
			for (Path f : (Iterable<Path>) files::iterator) {
				// REPLACE_EXISTING is needed because the root maps onto the temp directory, which
				// already exists.
				Files.copy(f, changedData.resolve(from.relativize(f)), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		edit.accept(changedData);
		server.stop();
		server = new StandInServer(changedData.toFile(), 0);
		// Only the offer wall URL is moved to the new server, so call this before initHost.
		OfferConfig.baseUrl = server.baseUrl() + "offerwall/";
	}

	/** An Activity of the host whose om.init has had the server's first answer. */
	protected Activity initHost(String key) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		om.init(host, key);
		waitFor(() -> !AppConfig.unlimited);
		return host;
	}

	/** The offer wall opened by om.showZhuamobOffer, once it lists the stand-in's three offers. */
	protected static Activity openWall(Activity host) throws Exception {
		om.showZhuamobOffer(host);
		Activity wall = Robolectric.buildActivity(oa.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// Three is the number of offers in stubs/data. waitFor throws after ten seconds.
		waitFor(() -> views(wall.getWindow().getDecorView(), AppItemView.class).size() == 3);
		return wall;
	}

	/** The list row showing the given title. */
	protected static AppItemView row(Activity wall, String title) {
		for (AppItemView row : views(wall.getWindow().getDecorView(), AppItemView.class)) {
			if (texts(row).contains(title)) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Installs a package with a launcher activity, as the package installer would. */
	protected static void install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The MAIN/LAUNCHER filter lets launch-intent lookups find the package. The broadcast then
		// tells receivers it was added.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}

	protected static int balance() {
		// Adding zero points leaves the balance unchanged; the returned value is read as the
		// balance.
		return om.addExtraPointsManually(RuntimeEnvironment.getApplication(), 0);
	}

	/** The views of the given type under root, in layout order. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Root itself counts, then children depth-first, which gives layout order.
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
			// Skips empty texts and views that are not shown, including those under a hidden
			// ancestor.
			if (t.isShown() && t.getText().length() > 0) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Idles before each check, so posted callbacks have run before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
