package cn.ralrinor.android.appwall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.layout.LayoutType;
import cn.ralrinor.android.task.AdRequestManager;
import standin.StandInServer;

/** The stand-in on stubs/data, a host Activity, and the wall's listener recording what it hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class WallTestBase {
	protected StandInServer server;
	protected Activity host;
	protected final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	protected final AppWallListener listener = new AppWallListener() {
		public void onAppWallPresentScreen() { heard.add("present"); }
		public void onReceiveSuccess(int type, int count) { heard.add("success " + type + " " + count); }
		public void onReceiveFail(int type, int code) { heard.add("fail " + type + " " + code); }
		public void onAppAdsPresentScreen(int type) { heard.add("ads " + type); }
	};

	@Before
	public void setUpWall() throws Exception {
		Field f = AdRequestManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		AppWallManager.wallShown = false;
		LayoutType.current = 0;
		serve(new File("stubs/data"));
		host = Robolectric.buildActivity(Activity.class).setup().visible().get();
	}

	protected void serve(File data) throws Exception {
		stopStandIn();
		server = new StandInServer(data, 0);
		System.setProperty("ralrinor.ad.server", server.baseUrl());
	}

	@After
	public void stopStandIn() {
		if (server != null)
			server.stop();
	}

	/** Opens the wall in the layout (1 list, 2 grid) and waits for its first tab's rows. */
	protected AppWallView openWall(int layout) throws Exception {
		AppWallManager manager = new AppWallManager(host);
		manager.setLayout(layout);
		manager.showAppWall(listener);
		waitFor(() -> rows(shown(host.getWindow().getDecorView(), AbsListView.class)) >= 5);
		return all(host.getWindow().getDecorView(), AppWallView.class).get(0);
	}

	/** The rows of a shown list or grid, its footer left out; -1 when there is none. */
	protected static int rows(AbsListView v) {
		return v == null ? -1 : v instanceof ListView ? v.getCount() - ((ListView) v).getFooterViewsCount() : v.getCount();
	}

	/** Runs the main looper until cond holds, for 10 s at most. */
	protected void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		fail("timed out; heard " + heard);
	}

	protected boolean received(String part) {
		synchronized (server.received) {
			for (String r : server.received)
				if (r.contains(part))
					return true;
		}
		return false;
	}

	/** The views of the class under root, depth first. */
	protected static <T> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	protected static <T extends View> T shown(View root, Class<T> type) {
		for (T v : all(root, type))
			if (v.isShown())
				return v;
		return null;
	}
}
