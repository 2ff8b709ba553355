package cn.ralrinor.android.appwall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ralrinor.android.AdTestBase;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.layout.LayoutType;

/** A host Activity for the wall, and the wall's listener recording what it hears. */
public abstract class WallTestBase extends AdTestBase {
	protected Activity host;
	/**
	 * Synchronized, because the listener may be called off the test thread while waitFor reads the
	 * list.
	 */
	protected final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	protected final AppWallListener wallListener = new AppWallListener() {
		public void onAppWallPresentScreen() { heard.add("present"); }
		public void onReceiveSuccess(int type, int count) { heard.add("success " + type + " " + count); }
		public void onReceiveFail(int type, int code) { heard.add("fail " + type + " " + code); }
		public void onAppAdsPresentScreen(int type) { heard.add("ads " + type); }
	};

	@Before
	public void setUpWall() {
		// Static wall state is reset so each test starts fresh. The host is made visible so
		// isShown() can be true under it.
		AppWallManager.wallShown = false;
		LayoutType.current = 0;
		host = Robolectric.buildActivity(Activity.class).setup().visible().get();
	}

	/** Opens the wall in the layout (1 list, 2 grid) and waits for its first tab's rows. */
	protected AppWallView openWall(int layout) throws Exception {
		AppWallManager manager = new AppWallManager(host);
		manager.setLayout(layout);
		manager.showAppWall(wallListener);
		// Waits for the first shown list or grid to have five rows. rows gives -1 while none is
		// shown.
		waitFor(() -> rows(shown(host.getWindow().getDecorView(), AbsListView.class)) >= 5);
		return all(host.getWindow().getDecorView(), AppWallView.class).get(0);
	}

	/** The rows of a shown list or grid, its footer left out; -1 when there is none. */
	protected static int rows(AbsListView v) {
		// For example, a ListView of five rows and a footer counts 6 and gives 5. A grid's count
		// is taken as is.
		return v == null ? -1 : v instanceof ListView ? v.getCount() - ((ListView) v).getFooterViewsCount() : v.getCount();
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

	/**
	 * The first view of the type, depth first, that is shown, or null.
	 */
	protected static <T extends View> T shown(View root, Class<T> type) {
		for (T v : all(root, type))
			if (v.isShown())
				return v;
		return null;
	}
}
