package com.example.haidaizhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.myapp.WallTestBase;
import com.myapp.jfq.download.AppItemView;
import com.myapp.points.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The README's run command (not part of the test run): starts the stand-in on the data folder
 * named by -Dstandin.data (default stubs/data), points the app at it through the settings
 * offerwall.url and ralrinor.ad.server, starts the launcher, opens the offer wall from it, and
 * for each screen saves a screenshot under target/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// Decode one image on this thread first, before the server and the app start decoding on
		// their own threads.
		WallTestBase.warmUpImageDecoding();
		StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "stubs/data")), 0);
		// Set before the activity is built, so the settings are in place when the app starts.
		System.setProperty("offerwall.url", server.baseUrl() + "offerwall/");
		System.setProperty("ralrinor.ad.server", server.baseUrl());
		try {
			// visible() attaches and lays out the window; show() needs a non-zero decor size for
			// its bitmap.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
			// Waits for the server's first answer and a banner. This waitFor does not throw on
			// timeout, so the screenshot is taken either way.
			waitFor(() -> !AppConfig.unlimited && ((ViewGroup) main.findViewById(R.id.adView)).getChildCount() > 0);
			show(main, "target/launch-start.png");
			main.findViewById(R.id.haidai1).performClick();
			Activity wall = Robolectric.buildActivity(com.myapp.points.oa.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			waitFor(() -> !WallTestBase.views(wall.getWindow().getDecorView(), AppItemView.class).isEmpty());
			// Gives the icon loads on other threads time to finish after the rows appear.
			Thread.sleep(500);
			show(wall, "target/launch-wall.png");
		} finally {
			// In finally, so the server stops even if a wait or a screenshot throws.
			server.stop();
		}
	}

	private static void show(Activity activity, String png) throws Exception {
		// Runs the posted main-thread work first, so the drawing shows the current state.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the root must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (screenshot " + png + ")");
		for (String text : WallTestBase.texts(root)) {
			System.out.println(text);
		}
	}

	/** Lets the app work until the condition holds, for at most ten seconds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 tries of 50 ms give ten seconds. The condition is checked before any idling, so one
		// that already holds returns at once.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
