package cn.ralrinor.android;

import android.os.Bundle;

import cn.ralrinor.android.activity.InterstitialActivity;
import cn.ralrinor.android.appwall.factory.AppWallViewFactory;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.ui.AdPageView;

/**
 * The one Activity the SDK starts. SpotActivity handles action G, InterstitialActivity action I;
 * actions starting with "O" open an ad web page, "T" the full-screen images ("Images" from
 * "Position"), "U" a banner's app ("ShowBannerAppAd").
 */
public class AdActivity extends InterstitialActivity {
	/** Lifecycle of the current instance: 1 created, 3 resumed, 4 paused, 5 stopped, 0 destroyed. */
	public static int state = 0;
	/**
	 * The last instance created. Only that same instance's onDestroy clears it.
	 */
	private static AdActivity current;

	public static AdActivity getCurrentActivity() {
		return current;
	}

	/** The first letter of the action: G, I, O... */
	public String getActivityType() {
		String action = getIntent().getAction();
		// A null or empty action gives "", so none of the branches in onCreate run.
		return action == null || action.length() == 0 ? "" : action.substring(0, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		state = 1;
		if ("O".equals(getActivityType())) {
			new AdPageView(this).showAdView((AdRequest) getIntent().getSerializableExtra("AD"),
					getIntent().getStringExtra("url"));
		} else if ("T".equals(getActivityType())) {
			// Position falls back to 0, the first image, when the extra is missing.
			new AppWallViewFactory(this).showAppPager(getIntent().getStringArrayExtra("Images"),
					getIntent().getIntExtra("Position", 0));
		} else if ("U".equals(getActivityType())) {
			new AppWallViewFactory(this).showBanner((AdData) getIntent().getSerializableExtra("ShowBannerAppAd"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		state = 3;
	}

	@Override
	protected void onPause() {
		super.onPause();
		state = 4;
	}

	@Override
	protected void onStop() {
		super.onStop();
		state = 5;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer instance may already be current. Only the current instance clears it and resets
		// state, so an older one destroyed late leaves the newer one's state intact.
		if (current == this) {
			current = null;
			state = 0;
		}
	}
}
