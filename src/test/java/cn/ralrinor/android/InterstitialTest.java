package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import cn.ralrinor.android.activity.InterstitialActivity;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.ui.AdPreloader;
import cn.ralrinor.android.ui2.AdWebView;

/** Job 2: the interstitial. */
public class InterstitialTest extends AdTestBase {

	private AdActivity open(AdRecord ad) {
		Intent intent = new Intent(app, AdActivity.class).setAction("I").putExtra("AD", ad).putExtra("width", 300)
				.putExtra("height", 250).putExtra("size", "300S250").putExtra("borderType", BorderType.Black.name());
		// The listener is set on the static field before the activity is built, because setup runs
		// onCreate, which already reports events.
		InterstitialActivity.listener2 = listener;
		return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
	}

	@Test
	public void localPageAdShowsInABlackFrameUntilClosed() {
		AdRecord ad = new AdRecord();
		ad.setId("f2");
		ad.setResourceUrl(server.baseUrl() + "files/ad/float/f2.zip");
		new AdPreloader(app).preload(app, ad);
		AdActivity activity = open(ad);
		// The frame is the first child of the content view's first child; the web view is its
		// first child and the close button its third.
		ViewGroup frame = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// 0xFF000000 is opaque black, the colour the Black border type gives the frame.
		assertEquals(0xFF000000, ((ColorDrawable) frame.getBackground()).getColor());
		assertTrue(shadowOf((AdWebView) frame.getChildAt(0)).getLastLoadedUrl().endsWith("/index.html"));
		assertTrue(InterstitialAd.showing);
		((Button) frame.getChildAt(2)).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(!InterstitialAd.showing);
		assertEquals(Arrays.asList("present", "dismiss"), events);
	}

	@Test
	public void adWhoseFilesAreNotFetchedCloses() {
		AdRecord ad = new AdRecord();
		ad.setImageUrl(server.baseUrl() + "files/ad/b1.png");
		// Nothing was preloaded for this ad, so its image is not on the device.
		AdActivity activity = open(ad);
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList("dismiss"), events);
	}
}
