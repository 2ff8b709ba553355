/*
 * Tests the banner AdView inside a plain Robolectric activity. attach adds the view and waits for
 * the first listener event. next clears the events, loads another ad and returns the new child
 * view. The tests compare the view classes, listener events, started intents and server reports
 * that follow.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ralrinor.android.banner.AdBannerView;
import cn.ralrinor.android.banner.AdPanelView;
import cn.ralrinor.android.banner.ImageAdView;
import cn.ralrinor.android.banner.TextAdView;
import cn.ralrinor.android.util.AdConfig;

/** Job 3: the banner. */
public class AdViewTest extends AdTestBase {
	private AdView adView;

	private void attach() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		adView = new AdView(activity);
		adView.setAdListener(listener);
		// -2 is WRAP_CONTENT for both width and height.
		activity.addContentView(adView, new ViewGroup.LayoutParams(-2, -2));
		waitFor(() -> !events.isEmpty());
	}

	@After
	public void detach() {
		if (adView != null && adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
	}

	private View next() throws Exception {
		// Clearing first makes the wait end on an event from this load, not from an earlier one.
		events.clear();
		adView.load();
		waitFor(() -> !events.isEmpty());
		return adView.getChildAt(0);
	}

	/**
	 * Looks only at fields declared on the object's own class, so a field inherited from a
	 * superclass is not found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void showsEachFormOfBannerInTurn() throws Exception {
		attach();
		assertEquals(Arrays.asList("success", "present"), events);
		assertEquals("1", AdConfig.getAnimation(app));
		List<Class<?>> shown = new ArrayList<Class<?>>();
		shown.add(adView.getChildAt(0).getClass());
		for (int i = 0; i < 6; i++)
			shown.add(next().getClass());
		// The first banner plus six loads give seven views. Each form appears twice in a row,
		// except the panel, which appears once.
		assertEquals(Arrays.asList(ImageAdView.class, ImageAdView.class, AdPanelView.class, AdBannerView.class,
				AdBannerView.class, TextAdView.class, TextAdView.class), shown);
		// Because next cleared the list, only this load's events remain: success, switch and
		// present.
		assertEquals(Arrays.asList("success", "switch", "present"), events);
		for (String page : new String[] { "files/ad/banner.html", "/index.html" }) {
			next();
			WebView web = (WebView) field(field(adView, "container"), "webView");
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(page));
			// For a web banner, present comes only after onPageFinished, so exactly one event is
			// expected before that call.
			assertEquals(1, events.size());
			shadowOf(web).getWebViewClient().onPageFinished(web, page);
			waitFor(() -> events.contains("present"));
			assertTrue(((ViewGroup) adView.getChildAt(0)).getChildAt(0) == web);
		}
		assertEquals(1, adView.getChildCount());
		// The show report for ad 109 arrives asynchronously, so the test waits for it.
		waitFor(() -> received("event=show", "adId=109"));
	}

	@Test
	public void aTapOpensTheAdAndTheCloseButtonHidesIt() throws Exception {
		attach();
		for (int i = 0; i < 4; i++)
			next();
		// Four loads after the first reach the fifth banner. Tapping it opens the ad page intent
		// and sends a click report for ad 105.
		adView.getChildAt(0).performClick();
		Intent open = nextStarted();
		assertEquals("OPEN_HTML5_MODE_OK_FloatAd", open.getAction());
		assertEquals(server.baseUrl() + "files/ad/page.html", open.getStringExtra("url"));
		waitFor(() -> received("event=1", "adId=105"));
		next();
		// Two more loads reach a text banner. Its tap dials, and its last child acts as the close
		// button.
		ViewGroup text = (ViewGroup) next();
		text.performClick();
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		text.getChildAt(text.getChildCount() - 1).performClick();
		// Closing hides the view, removes its child and tells the listener dismiss.
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(0, adView.getChildCount());
		assertTrue(events.contains("dismiss"));
	}

	@Test
	public void noBannerFailsWithCode0() throws Exception {
		// An empty folder gives the server no banner, so the first event is a failure with code 0
		// and no view is added.
		serve(emptyData());
		attach();
		assertEquals(Arrays.asList("fail 0"), events.subList(0, 1));
		assertEquals(0, adView.getChildCount());
	}
}
