/*
 * Exercises the open-screen ad from request to screen. SreenAdManager or ScreenAdLoader loads an
 * ad and starts AdActivity with action G, and the test builds that activity from the started
 * intent to check what it shows. The listener's events give the outcome: success, present and
 * dismiss, or fail with a code. The codes are 0 for no ad, -1 for an installed app, 1 for an
 * expired ad or one with nothing to show, and 2 for an image that cannot be fetched. An image ad
 * closes itself after five seconds of main-looper time.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.ralrinor.android.activity.SpotActivity;
import cn.ralrinor.android.ui.ScreenAdLoader;
import cn.ralrinor.android.ui2.AdWebView;

/** Job 1: the open-screen ad. */
public class ScreenAdTest extends AdTestBase {

	private ActivityController<AdActivity> show() {
		// Builds the screen from the intent the loader really started, so it gets exactly the
		// extras the loader put in.
		Intent intent = nextStarted();
		assertEquals("G", intent.getAction());
		return Robolectric.buildActivity(AdActivity.class, intent).setup();
	}

	@Test
	public void imageAdShowsAndCloses() throws Exception {
		SreenAdManager.showAd(app, listener);
		// Loading runs in the background, and the flag turning false marks its end.
		waitFor(() -> !SreenAdManager.loading);
		AdActivity activity = show().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);
		assertTrue(SpotAdState.showing);
		waitFor(() -> received("/ad/report", "event=show", "adId=201"));
		// Advancing the main looper by five seconds is what closes the ad; no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList("success", "present", "dismiss"), events);
		assertTrue(!SpotAdState.showing);
	}

	@Test
	public void pageAdShowsItsPage() throws Exception {
		new ScreenAdLoader(app).loadAd(null);
		// The first load has no listener, and the screen it starts is dropped; the listened load
		// after it is the one whose page is shown.
		nextStarted();
		new ScreenAdLoader(app).loadAd(listener);
		AdActivity activity = show().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		AdWebView web = (AdWebView) page.getChildAt(1);
		// The page is loaded straight from the server's URL, not from a local copy.
		assertEquals(server.baseUrl() + "files/ad/page.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(Arrays.asList("success", "present"), events);
	}

	@Test
	public void noAdFailsWithCode0() throws Exception {
		serve(emptyData());
		new ScreenAdLoader(app).loadAd(listener);
		// The failure is already reported when loadAd returns, since nothing is awaited.
		assertEquals(Arrays.asList("fail 0"), events);
		assertNull(nextStarted());
	}

	@Test
	public void adOfAnInstalledAppFailsWithMinus1() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.spotapp";
		// Installs the package named by the ad in the served data.
		shadowOf(app.getPackageManager()).installPackage(installed);
		new ScreenAdLoader(app).loadAd(listener);
		assertEquals(Arrays.asList("fail -1"), events);
	}

	/** An ad out of its time window fails with 1, one whose image can't be fetched with 2. */
	@Test
	public void expiredOrUnfetchableAdFails() throws Exception {
		File data = emptyData();
		new File(data, "ad/ads/2").mkdirs();
		Files.write(new File(data, "ad/ads/2/1.json").toPath(), ("{\"id\":\"x\",\"content\":\"c\",\"imageUrl\":\"{base}files/ad/spot1.png\","
				+ "\"endTime\":\"2001-01-01 00:00:00\"}").getBytes());
		// The first ad's endTime is long past, and the second ad's image names a file the server
		// does not have.
		Files.write(new File(data, "ad/ads/2/2.json").toPath(), "{\"id\":\"y\",\"content\":\"c\",\"imageUrl\":\"{base}files/none.png\"}".getBytes());
		serve(data);
		new ScreenAdLoader(app).loadAd(listener);
		new ScreenAdLoader(app).loadAd(listener);
		// Each load takes the next ad in turn, so the two loads fail with 1 and then 2, in that
		// order.
		assertEquals(Arrays.asList("fail 1", "fail 2"), events);
		assertNull(nextStarted());
	}

	/** A ready ad with nothing a spot shows fails with 1; a spot screen started without an ad closes. */
	@Test
	public void adWithNothingToShowFails() throws Exception {
		File data = emptyData();
		new File(data, "ad/ads/2").mkdirs();
		Files.write(new File(data, "ad/ads/2/1.json").toPath(), "{\"id\":\"z\",\"iconUrl\":\"{base}files/none.png\"}".getBytes());
		serve(data);
		new ScreenAdLoader(app).loadAd(listener);
		assertNull(nextStarted());
		SpotActivity.listener = listener;
		// The intent has no AD extra, so the screen finishes during setup and reports dismiss to
		// the listener set just above.
		assertTrue(Robolectric.buildActivity(AdActivity.class, new Intent(app, AdActivity.class).setAction("G")).setup().get().isFinishing());
		assertEquals(Arrays.asList("fail 1", "dismiss"), events);
	}
}
