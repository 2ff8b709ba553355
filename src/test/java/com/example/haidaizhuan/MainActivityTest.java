package com.example.haidaizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.floatad.AdFloatViewManager;
import cn.ralrinor.android.floatad.events.FloatAdView;

import com.myapp.WallTestBase;
import com.myapp.jfq.download.AppItemView;
import com.myapp.points.AppConfig;
import com.myapp.points.DownloadService;
import com.myapp.points.oa;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends WallTestBase {

	/** The start runs om.init, whose first statistics upload opens the wall, and the wall lists the offers. */
	@Test
	public void startInitialisesAndOpensTheOfferWall() throws Exception {
		// setup() runs create, start and resume in one call, so onCreate's work has run before the
		// next line.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The SDK's init must already have set initState to 1 inside setup, before any looper task
		// has run.
		assertEquals(1, AppConfig.initState);
		// getNextStartedService hands back the oldest recorded service start and removes it from
		// the shadow's queue.
		assertEquals(DownloadService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		// The wait ends once unlimited reads false, which initHost in the base also treats as the
		// server's first answer having arrived.
		waitFor(() -> !AppConfig.unlimited);
		assertTrue(server.received.get(0).contains("sst"));

		main.findViewById(R.id.haidai1).performClick();
		Intent wall = shadowOf(main).getNextStartedActivity();
		assertEquals(oa.class.getName(), wall.getComponent().getClassName());
		// Building oa from the recorded Intent gives it the extras the click put in.
		Activity list = Robolectric.buildActivity(oa.class, wall).setup().get();
		// The wait needs exactly three rows, each with an icon drawable set, so the list and every
		// icon download have finished.
		waitFor(() -> {
			List<AppItemView> rows = views(list.getWindow().getDecorView(), AppItemView.class);
			return rows.size() == 3 && rows.stream().allMatch(r -> views(r, ImageView.class).get(0).getDrawable() != null);
		});
		List<String> texts = texts(list.getWindow().getDecorView());
		// The list of texts is the failure message, so a mismatch shows everything on screen,
		// including the two size labels.
		assertTrue(texts.toString(), texts.containsAll(List.of("海带积分墙", "随手记事", "5.30 M", "天天天气", "消消乐", "12.60 M")));
	}

	/** The app's own wall screen is the same offer list. */
	@Test
	public void userActivityListsTheOffers() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.haidai2).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		Activity user = Robolectric.buildActivity(UserActivity.class, next).setup().get();
		// waitFor fails with "timed out" if the title does not appear within 200 rounds of 50 ms.
		waitFor(() -> texts(user.getWindow().getDecorView()).contains("天天天气"));
		assertFalse(views(user.getWindow().getDecorView(), AppItemView.class).isEmpty());
	}

	/** The start screen shows the ad SDK's banner, and its buttons open the open-screen ad, the app wall and the float ad. */
	@Test
	public void theAdEntriesShowTheBannerAndStartTheAds() throws Exception {
		System.setProperty("ralrinor.ad.server", server.baseUrl());
		// Both flags are static and survive earlier tests, so they are reset before the activity
		// is built.
		AppWallManager.wallShown = false;
		AdActivity.state = 0;
		// visible() attaches and lays out the window, unlike the plain setup() used by the other
		// tests.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		try {
			ViewGroup banner = main.findViewById(R.id.adView);
			waitFor(() -> banner.getChildCount() > 0);
			assertTrue(banner.getChildCount() > 0);

			main.findViewById(R.id.haidai3).performClick();
			// A one-element array lets the lambda keep the Intent, because getNextStartedActivity
			// removes it from the queue.
			Intent[] spot = new Intent[1];
			waitFor(() -> (spot[0] = shadowOf(main).getNextStartedActivity()) != null);
			// The open-screen ad is recognised only by the Intent action G.
			assertEquals("G", spot[0].getAction());

			main.findViewById(R.id.haidai4).performClick();
			waitFor(() -> !views(main.getWindow().getDecorView(), AppWallView.class).isEmpty());
			assertFalse(views(main.getWindow().getDecorView(), AppWallView.class).isEmpty());

			main.findViewById(R.id.haidai5).performClick();
			// The float ad is checked among every window's root view rather than under main's
			// decor view, so it is expected in a window of its own.
			waitFor(() -> WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> v instanceof FloatAdView));
			assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> v instanceof FloatAdView));
		} finally {
			// The float view is removed in finally, so it does not stay in the window list when an
			// assertion fails.
			AdFloatViewManager.getInstance().removeAdFloatView(main);
		}
	}
}
