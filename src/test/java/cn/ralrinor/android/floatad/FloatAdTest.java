/*
 * Tests the floating ad window that AdFloatViewManager adds over the app, fed by a local server
 * that serves ad data from a folder. An ad reaches the window by a pull, which runs on a period or
 * on a cn.ralrinor.adsdk.event broadcast, or by a cn.ralrinor.adsdk.showad broadcast carrying an
 * AdInfo. The listener's calls are kept in heard. The tests drive the window with touches, sensor
 * and audio input and main-looper time. They then check its children, its layout params, the
 * intents it started and the requests the server received. Each test starts its own server, and
 * the view is removed afterwards.
 */
package cn.ralrinor.android.floatad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRecord;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatAdTest {
	/**
	 * The folder path ends in a slash, and show puts it first in filePaths, ahead of the file
	 * names.
	 */
	static final String FILES = new File("stubs/data/files/ad/float").getAbsolutePath() + "/";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because waitFor reads it while listener calls may add to it from other threads.
	 */
	final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	StandInServer server;
	/**
	 * Volatile because the test sets it while the audio source may read it on another thread.
	 */
	volatile short loudness;

	final AdListener listener = new AdListener() {
		public void onReceiveSuccess() { heard.add("success"); }
		public void onReceiveFail(int code) { heard.add("fail " + code); }
		public void onPresentScreen() { heard.add("present"); }
		public void onDismissScreen() { heard.add("dismiss"); }
		public void onAdSwitch() { heard.add("switch"); }
	};

	void start(File data) throws Exception {
		// Resets AdActivity's static state so that a value left by an earlier test does not carry
		// over.
		AdActivity.state = 0;
		server = new StandInServer(data, 0);
		// The ad server's address is read from this property, so it is set before the float view
		// starts pulling.
		System.setProperty("ralrinor.ad.server", server.baseUrl());
		AdFloatViewManager.getInstance().showAdFloatView(app, listener, InterstitialSize.SIZE_300X250);
	}

	void startWithNoAd() throws Exception {
		start(tmp.getRoot());
		// An empty folder holds no ad, so the first pull fails with 0; clearing heard leaves each
		// test only its own events.
		waitFor(() -> heard.contains("fail 0"));
		heard.clear();
	}

	@After
	public void stop() {
		// The view is removed before the server stops.
		AdFloatViewManager.getInstance().removeAdFloatView(app);
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls for up to ten seconds, running due main-looper tasks in each round; the final
		// assert fails the test on timeout.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			idle(0);
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle(long ms) {
		// Runs the main looper's tasks due within ms of simulated time; idle(0) runs only those
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static FloatAdView view() {
		// The float ad lives in its own window, so it is looked for among all window views rather
		// than in an activity.
		for (View v : WindowManagerGlobal.getInstance().getWindowViews())
			if (v instanceof FloatAdView)
				return (FloatAdView) v;
		return null;
	}

	static WindowManager.LayoutParams window() {
		return (WindowManager.LayoutParams) view().getLayoutParams();
	}

	void pullNext() throws InterruptedException {
		int count = heard.size();
		app.sendBroadcast(new Intent("cn.ralrinor.adsdk.event"));
		// Each pulled ad adds two events, success and switch, so the wait is for two more than
		// before.
		waitFor(() -> heard.size() >= count + 2);
	}

	/** Hands the float ad an ad of the given values, as PullAdTask does. */
	void show(String... values) {
		AdInfo ad = new AdInfo();
		ad.set("filePaths", FILES + ",f1.png,f1.gif");
		// values alternate key and value; an odd count throws at the missing last value.
		for (int i = 0; i < values.length; i += 2)
			ad.set(values[i], values[i + 1]);
		app.sendBroadcast(new Intent("cn.ralrinor.adsdk.showad").putExtra("cn.ralrinor.adsdk.showad", ad));
		// Lets the receiver's work run before the caller looks at the view.
		idle(0);
	}

	static void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and position vary.
		view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap() {
		// Press and release at the same point, so no drag takes place.
		touch(MotionEvent.ACTION_DOWN, 5, 30);
		touch(MotionEvent.ACTION_UP, 5, 30);
	}

	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pullsAnImageAdThenAGifAdIntoTheFloatingWindow() throws Exception {
		start(new File("stubs/data"));
		waitFor(() -> heard.size() == 2);
		assertEquals("[success, switch]", heard.toString());
		assertTrue(view().getChildAt(0) instanceof ImageView);
		assertEquals(2, view().getChildCount());
		// The image ad's window is 50 wide; the gif ad after it gives 30.
		assertEquals(50, window().width);
		pullNext();
		assertEquals("[success, switch, success, switch]", heard.toString());
		assertEquals("GifView", view().getChildAt(0).getClass().getSimpleName());
		assertEquals(30, window().width);
		// The show report for ad 602 is sent once the gif ad is shown.
		waitFor(() -> server.received.contains("/ad/report event=show&adId=602"));
	}

	@Test
	public void anAdWithNoGifShowsItsImageWhenPressed() throws Exception {
		File ads = tmp.newFolder("ad", "ads", "6");
		// An image and an icon but no gif, with a tel link to click.
		Files.write(new File(ads, "1.json").toPath(), "{\"imageUrl\":\"{base}files/f3.png\",\"iconUrl\":\"{base}files/f1.png\",\"clickUrl\":\"tel:4\"}".getBytes());
		File files = tmp.newFolder("files");
		for (String png : new String[] { "f1.png", "f3.png" })
			Files.copy(new File(FILES, png).toPath(), new File(files, png).toPath());
		start(tmp.getRoot());
		waitFor(() -> heard.size() == 2);
		assertEquals("[success, switch]", heard.toString());
		assertEquals(2, view().getChildCount());
		touch(MotionEvent.ACTION_DOWN, 5, 30);
		// Pressing swaps in a GifView and widens the window to 70; the release then opens tel:4.
		assertEquals("GifView", view().getChildAt(0).getClass().getSimpleName());
		assertEquals(70, window().width);
		touch(MotionEvent.ACTION_UP, 5, 30);
		assertEquals(Uri.parse("tel:4"), started().getData());
	}

	@Test
	public void aStandInWithNoAdFailsWithCodeZero() throws Exception {
		startWithNoAd();
		assertNull(view());
	}

	@Test
	public void installedAndInvalidAdsFailOnThePullPeriod() throws Exception {
		File ads = tmp.newFolder("ad", "ads", "6");
		Files.write(new File(ads, "1.json").toPath(), "{\"imageUrl\":\"x\",\"packageName\":\"com.example.haidaizhuan\"}".getBytes());
		// The first ad names a package and the second ended in 2000; they fail with -1 and then 2.
		Files.write(new File(ads, "2.json").toPath(), "{\"imageUrl\":\"x\",\"endTime\":\"2000-01-01 00:00:00\"}".getBytes());
		// A pullPeriod of 1 in aduu_config makes the second pull come soon enough for the wait.
		app.getSharedPreferences("aduu_config", Context.MODE_PRIVATE).edit().putString("pullPeriod", "1").commit();
		start(tmp.getRoot());
		waitFor(() -> heard.size() >= 2);
		assertEquals("[fail -1, fail 2]", heard.subList(0, 2).toString());
		assertNull(view());
	}

	@Test
	public void aTapOpensTheAdsLinkAndReportsTheClick() throws Exception {
		start(new File("stubs/data"));
		waitFor(() -> view() != null);
		tap();
		// The tap removes the ad's children as it opens the link.
		assertEquals(0, view().getChildCount());
		Intent open = started();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.baseUrl() + "files/ad/page.html", open.getDataString());
		// The click report is event=1 with the adId, the rsd and an empty ext.
		waitFor(() -> server.received.contains("/ad/report event=1&adId=601&rsd=r601&ext="));
	}

	@Test
	public void aClickOpensByShowTypeAndAddsTheShortcut() throws Exception {
		startWithNoAd();
		File zip = new File(tmp.newFolder("files"), "f2.zip");
		Files.copy(new File(FILES, "f2.zip").toPath(), zip.toPath());
		// showType 2 with actionFlag 3 opens the unpacked zip's index.html as a local file page,
		// with action OPEN_HTML5_MODE_OK_FloatAd.
		show("showType", "2", "actionFlag", "3", "resourceUrl", server.baseUrl() + "files/f2.zip");
		tap();
		Intent page = started();
		assertEquals("OPEN_HTML5_MODE_OK_FloatAd", page.getAction());
		assertTrue(page.getStringExtra("url").matches("file://.*/index.html"));
		// actionFlag 1 with a fallback URL opens screen G instead.
		show("showType", "2", "actionFlag", "1", "fallbackUrl", "http://x/");
		tap();
		assertEquals("G", started().getAction());
		// showType 4 opens the interstitial with the ad's title, at the 300S250 size given to
		// showAdFloatView; shortcutFlag 1 pins one shortcut.
		show("showType", "4", "shortcutFlag", "1", "shortcutTitle", "s", "title", "t");
		tap();
		Intent interstitial = started();
		assertEquals("I", interstitial.getAction());
		assertEquals("t", ((AdRecord) interstitial.getSerializableExtra("AD")).getTitle());
		assertEquals("300S250", interstitial.getStringExtra("size"));
		assertEquals(1, app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().size());
		show("clickUrl", "tel:123");
		tap();
		assertEquals(Uri.parse("tel:123"), started().getData());
	}

	@Test
	public void aShakeClicksTheAd() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = app.getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(accelerometer);
		startWithNoAd();
		show("clickUrl", "tel:1", "shakeMode", "2");
		// With shakeMode 2, two strong readings of opposite sign, 100 ms apart in real time, count
		// as a shake.
		for (float v : new float[] { 30, -30 }) {
			Thread.sleep(100);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { v, v, v }).build());
		}
		assertEquals(Uri.parse("tel:1"), started().getData());
		// After the click the sensor listener is unregistered.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void blowingClicksTheAdUntilItIsClosed() throws Exception {
		shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Every read fills the whole buffer with the current loudness, so setting the
				// field acts as blowing into the microphone.
				Arrays.fill(buffer, offset, offset + size, loudness);
				return size;
			}
		});
		startWithNoAd();
		show("clickUrl", "tel:2", "shakeMode", "3");
		// The second child closes the ad before any sound is made.
		view().getChildAt(1).performClick();
		loudness = 20000;
		Thread.sleep(300);
		idle(0);
		// The ad is closed, so the loud input starts nothing.
		assertNull(started());
		show("clickUrl", "tel:2", "shakeMode", "3");
		// A new shakeMode 3 ad listens again; the still loud input clicks it and the view empties.
		waitFor(() -> view().getChildCount() == 0);
		assertEquals(Uri.parse("tel:2"), started().getData());
	}

	@Test
	public void closeDragAnimationAndAutoHide() throws Exception {
		startWithNoAd();
		// The script mixes well-formed steps with malformed parts; the checks below show the
		// well-formed steps still run.
		String script = "11,800,f1.gif|bad;10,300,-20,0;10,x;12,500";
		show();
		view().getChildAt(1).performClick();
		// Closing empties the view, and the new ad below shows again.
		assertEquals(0, view().getChildCount());
		idle(1500);
		show("animOrder", script);
		touch(MotionEvent.ACTION_DOWN, 5, 30);
		touch(MotionEvent.ACTION_MOVE, 45, 90);
		touch(MotionEvent.ACTION_UP, 45, 90);
		assertEquals(-5, window().x); // snapped to the left edge (a device keeps the window on screen: 0)
		// 90 - 24 - 30 = 36.
		assertEquals(90 - 24 - 30, window().y);
		// A drag ends without a click.
		assertNull(started());
		idle(1500);
		assertEquals("GifView", view().getChildAt(0).getClass().getSimpleName());
		idle(800);
		assertEquals(-25, window().x);
		idle(1500);
		assertTrue(view().getChildAt(0) instanceof ImageView);
		// Three minutes with no interaction empty the view, and one more second makes it GONE.
		idle(3 * 60 * 1000);
		assertEquals(0, view().getChildCount());
		idle(1000);
		assertEquals(View.GONE, view().getVisibility());
	}

	@Test
	public void anAdArrivingDuringADragWaitsForTheRelease() throws Exception {
		startWithNoAd();
		show();
		heard.clear();
		touch(MotionEvent.ACTION_DOWN, 5, 30);
		touch(MotionEvent.ACTION_MOVE, 45, 90);
		show("clickUrl", "tel:3");
		// During the drag the new ad is held, so nothing is heard yet.
		assertTrue(heard.isEmpty());
		touch(MotionEvent.ACTION_UP, 45, 90);
		// The release applies the held ad, giving a single switch.
		assertEquals("[switch]", heard.toString());
		tap();
		assertEquals(Uri.parse("tel:3"), started().getData());
	}

	@Test
	public void downloadsTheApkAndReportsItsInstallOnce() throws Exception {
		start(new File("stubs/data"));
		waitFor(() -> heard.size() == 2);
		pullNext();
		// Two more pulls reach the third ad, the one that downloads an apk.
		pullNext();
		tap();
		File apk = new File(Environment.getExternalStorageDirectory(), "aduucache/app1.apk");
		waitFor(() -> apk.isFile());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The installer intent points at the cached apk file.
		assertEquals(Uri.fromFile(apk), started().getData());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.floatapp";
		shadowOf(app.getPackageManager()).installPackage(info);
		// The package-added broadcast is sent twice, but the install must be reported only once.
		for (int i = 0; i < 2; i++)
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.floatapp")));
		waitFor(() -> server.received.contains("/ad/report event=activate&adId=603"));
		// Real time lets a duplicate report arrive before the count.
		Thread.sleep(300);
		assertEquals(1, server.received.stream().filter(r -> r.contains("event=install")).count());
	}

	@Test
	public void enableLocationAndRemoveActAsNamed() throws Exception {
		startWithNoAd();
		show();
		AdFloatViewManager manager = AdFloatViewManager.getInstance();
		manager.enable(false);
		show("animOrder", "11,800,f1.gif");
		idle(2000);
		// The float ad is disabled, so the script's gif step never replaces the image.
		assertTrue(view().getChildAt(0) instanceof ImageView);
		manager.setAdFloatViewLocation(50, 25);
		assertEquals(160, window().x);
		// setAdFloatViewLocation(50, 25) puts the window at x 160, y 117 on this screen.
		assertEquals(117, window().y);
		manager.removeAdFloatView(app);
		idle(0);
		assertNull(view());
		heard.clear();
		show();
		// After removal, a shown ad neither adds the view back nor reaches the listener.
		assertNull(view());
		assertTrue(heard.isEmpty());
	}

	@Test
	public void beforeApi33OnlyTheAppsOwnBroadcastsReachTheFloatAd() throws Exception {
		// SDK_INT is forced to 32, and the finally block restores it so that other tests see the
		// real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
		try {
			startWithNoAd();
			PackageInfo info = new PackageInfo();
			info.packageName = "com.example.other";
			shadowOf(app.getPackageManager()).installPackage(info);
			AdInfo ad = new AdInfo();
			ad.set("filePaths", FILES + ",f1.png,f1.gif");
			Intent other = new Intent("cn.ralrinor.adsdk.showad").putExtra("cn.ralrinor.adsdk.showad", ad);
			app.createPackageContext(info.packageName, 0).sendBroadcast(other);
			idle(0);
			// Another package's broadcast does not add the float view.
			assertNull(view());
			show();
			app.createPackageContext(info.packageName, 0).sendBroadcast(other);
			idle(0);
			// After the app's own broadcast showed the ad, the other package's broadcast adds no
			// second switch.
			assertEquals("[switch]", heard.toString());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
		}
	}
}
