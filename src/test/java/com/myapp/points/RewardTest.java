/*
 * Tests rewards through the open wall. A row click followed by installing that package makes the
 * server's "active" action pay once. An app installed before the first run earns nothing. An
 * activated offer can sign in from BannerView. The received list keeps each listener call as "name
 * points total".
 */
package com.myapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.myapp.WallTestBase;
import com.myapp.jfq.db.AppRecordStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RewardTest extends WallTestBase {
	private final List<String> received = new ArrayList<String>();

	/** The host, its running DownloadService (which listens for installs) and the open wall. */
	private Activity wall() throws Exception {
		Activity host = initHost(KEY);
		// The running service is what hears package installs; without it no reward would follow.
		Robolectric.buildService(DownloadService.class).create();
		om.setListener((name, points, total) -> received.add(name + " " + points + " " + total));
		return openWall(host);
	}

	@Test
	public void installingAClickedOfferEarnsItsPointsOnce() throws Exception {
		Activity wall = wall();
		row(wall, "天天天气").performClick();
		install("com.example.weather");
		waitFor(() -> balance() == 90);
		assertEquals("激活成功, 恭喜您获取90 金币", ShadowToast.getTextOfLatestToast());
		// The balance of 90 equals the 60 reported points times 1.5, the listener's third value.
		assertEquals(List.of("金币 60 1.5"), received);
		assertTrue(AppRecordStore.getInstance().isInstalled("com.example.weather"));

		row(wall, "天天天气").performClick();
		install("com.example.weather");
		// The server answers a repeat activation with 409. The sleep and the main looper idle let
		// any late callback run before checking that nothing changed.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(90, balance());
		assertEquals(1, received.size());
	}

	@Test
	public void anAppInstalledBeforeTheFirstRunEarnsNothing() throws Exception {
		// This install happens before initHost, so the package already counts as installed on the
		// first run.
		install("com.example.notes");
		Activity wall = wall();
		row(wall, "随手记事").performClick();
		install("com.example.notes");
		waitFor(() -> "亲，您已经安装过该应用。".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(1500);
		assertEquals(0, balance());
	}

	@Test
	public void anActivatedOfferSignsInFromTheBanner() throws Exception {
		Activity wall = wall();
		row(wall, "随手记事").performClick();
		install("com.example.notes");
		waitFor(() -> balance() == 150);

		BannerView banner = new BannerView(wall);
		waitFor(() -> banner.bannerSource != null);
		assertEquals("签到", views(banner, Button.class).get(0).getText().toString());
		banner.bannerSource.performClick();
		install("com.example.notes");
		// 150 plus the sign-in's 10 points times 1.5 gives 165.
		waitFor(() -> balance() == 165);
		assertEquals("签到成功, 恭喜您获取15 金币", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("金币 100 1.5", "金币 10 1.5"), received);
	}
}
