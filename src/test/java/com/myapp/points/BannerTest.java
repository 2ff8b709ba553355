/*
 * Tests BannerView: it shows one offer at a time, moves on by itself and after a horizontal swipe,
 * and a click opens a dialog titled with the offer shown. shown reads the second text under
 * bannerSource, and touch sends events straight to its touch listener.
 */
package com.myapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.myapp.WallTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BannerTest extends WallTestBase {

	private static String shown(BannerView banner) {
		// the title, after the button's text
		return banner.bannerSource == null ? null : texts(banner.bannerSource).get(1);
	}

	/**
	 * The event is given straight to the registered listener at x and y 10, without going through
	 * view dispatch.
	 */
	private static void touch(View view, int action, float x) {
		shadowOf(view).getOnTouchListener().onTouch(view,
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void theBannerShowsTheOffersInTurnAndATapDownloads() throws Exception {
		Activity host = initHost(KEY);
		BannerView banner = new BannerView(host);
		host.setContentView(banner);
		waitFor(() -> shown(banner) != null);
		String first = shown(banner);
		waitFor(() -> !first.equals(shown(banner)));
		String second = shown(banner);

		// A swipe from x 100 to x 200 must change the shown offer.
		touch(banner.bannerSource, MotionEvent.ACTION_DOWN, 100);
		touch(banner.bannerSource, MotionEvent.ACTION_UP, 200);
		waitFor(() -> !second.equals(shown(banner)));
		// With three offers, the swipe must not land back on the first offer shown.
		assertNotEquals(first, shown(banner));

		banner.bannerSource.performClick();
		assertEquals(shown(banner), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Replacing the content view takes the banner out of the host's window before the test
		// ends.
		host.setContentView(new View(host));
	}
}
