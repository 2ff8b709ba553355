/*
 * Tests the app wall that AppWallManager shows over a host activity: its two tabs, list and grid
 * layouts, paging, downloads from rows and failure handling. Rows arrive from the server in the
 * background, so the tests poll the view tree with waitFor. The wall listener's calls, kept in
 * heard, show which tab (type 3 or 4) loaded how many rows, or failed with which code. Some tests
 * copy the stub data to a temporary folder and edit a page before serving it.
 */
package cn.ralrinor.android.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import cn.ralrinor.android.appwall.adapter.GridAppAdapter;
import cn.ralrinor.android.appwall.adapter.ListAppAdapter;
import cn.ralrinor.android.appwall.item.AppItemView;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.loader.AppWallDataSource;
import cn.ralrinor.android.appwall.widget.ListPanel;
import cn.ralrinor.android.appwall.widget.layout.FooterView;

/** The wall, its tabs and their paging (job 1). */
public class AppWallTest extends WallTestBase {
	@Test
	public void showAppWallShowsTwoTabsOfListsOverTheActivity() throws Exception {
		AppWallView wall = openWall(1);
		assertTrue(heard.contains("present"));
		// Type 3 is the first tab, and it loads five rows when the wall opens.
		assertTrue(heard.contains("success 3 5"));
		ListView games = shown(wall, ListView.class);
		tab(wall, "应用").performClick();
		// The 应用 tab, type 4, loads its five rows on its first click; its list must show and the
		// first tab's list must be hidden.
		waitFor(() -> rows(shown(wall, ListView.class)) == 5 && !games.isShown());
		assertTrue(heard.contains("success 4 5") && heard.contains("ads 4"));
	}

	@Test
	public void gridPagesOnAtItsEndAndADownloadThereReportsThatApp() throws Exception {
		AppWallView wall = openWall(2);
		tab(wall, "应用").performClick();
		// Seven rows means the grid loaded a second page after its first five rows; the row at
		// position 6 is the seventh.
		waitFor(() -> rows(shown(wall, GridView.class)) == 7);
		GridView grid = shown(wall, GridView.class);
		AppItemView row = (AppItemView) grid.getAdapter().getView(6, null, grid);
		assertEquals("相册", row.getTitleView().getText().toString());
		row.getDownloadButton().performClick();
		// event=72 with adId=406 is the download report for that seventh row's app.
		waitFor(() -> received("event=72&adId=406"));
	}

	@Test
	public void aListsFooterButtonLoadsItsNextPage() throws Exception {
		ListPanel apps = all(openWall(1), ListPanel.class).get(0);
		apps.showContent(); // tab A's first page; its list is hidden, so no scroll loads the next
		ListView list = apps.getLoadMoreList();
		waitFor(() -> rows(list) == 5);
		// Position 5 is just past the five rows, so getView returns the footer.
		Button more = ((FooterView) list.getAdapter().getView(5, null, list)).getButton();
		assertTrue(more.isEnabled() && more.getVisibility() == View.VISIBLE
				&& ((View) more.getParent()).getVisibility() == View.VISIBLE);
		more.performClick();
		// One click on the footer adds the next page's two rows.
		waitFor(() -> rows(list) == 7);
	}

	@Test
	public void rowsWhoseDownloadUrlHasNoExtensionShowAndFindTheirDownload() throws Exception {
		Path data = Files.createTempDirectory("wall");
		copy(new File("stubs/data").toPath(), data);
		Path page = data.resolve("ad/wall/3/0.json");
		// The page's download URL loses its .apk extension, and a copy of the apk is served under
		// that new name, so the download can succeed.
		Files.write(page, new String(Files.readAllBytes(page), "UTF-8").replace("app1.apk", "app1").getBytes("UTF-8"));
		Files.copy(data.resolve("files/ad/app1.apk"), data.resolve("files/ad/app1"));
		serve(data.toFile());
		AppWallView wall = openWall(2);
		GridView grid = shown(wall, GridView.class);
		((AppItemView) grid.getAdapter().getView(0, null, grid)).getDownloadButton().performClick();
		// The cached file keeps the name without an extension.
		waitFor(() -> new File(Environment.getExternalStorageDirectory(), "aduucache/app1").isFile());
		assertEquals("免费安装", ((AppItemView) grid.getAdapter().getView(0, null, grid)).getDownloadButton().getText().toString());
		ListAppAdapter list = new ListAppAdapter(host, new ListView(host), wall);
		// A new list adapter given the same item must find the same downloaded file and show the
		// same install label as the grid.
		list.setData(Arrays.asList(grid.getAdapter().getItem(0)), false);
		assertEquals("免费安装", ((AppItemView) list.getView(0, null, null)).getDownloadButton().getText().toString());
	}

	@Test
	public void clearEmptiesTheTabsLoaderAndRows() throws Exception {
		AppWallView wall = openWall(2);
		GridAppAdapter rows = (GridAppAdapter) shown(wall, GridView.class).getAdapter();
		// Clearing a new data source built over the grid's adapter also empties the wall's loader
		// B and that shared adapter.
		new AppWallDataSource(host, rows, wall, wallListener, 3).clear();
		assertEquals(0, wall.getLoaderB().getItems().size());
		assertEquals(0, rows.getCount());
	}

	@Test
	public void anEmptyTabIsToldAndShownAsFailed() throws Exception {
		Path data = Files.createTempDirectory("wall");
		copy(new File("stubs/data").toPath(), data);
		// Page 0 of tab 4 now holds no apps.
		Files.write(data.resolve("ad/wall/4/0.json"), "{\"count\":0,\"apps\":[]}".getBytes());
		serve(data.toFile());
		AppWallView wall = openWall(1);
		tab(wall, "应用").performClick();
		// An empty page fails the tab with code 1, and the tab then shows the retry label.
		waitFor(() -> heard.contains("fail 4 1"));
		assertEquals(0, rows(shown(wall, ListView.class)));
		assertTrue(tab(wall, "加载失败，点击重试").isShown());
	}

	@Test
	public void noReplyFailsAndATapOnTheFailedTabLoadsItAgain() throws Exception {
		// With the server stopped, the first tab fails with code 0.
		server.stop();
		new AppWallManager(host).showAppWall(wallListener);
		waitFor(() -> heard.contains("fail 3 0"));
		// The server is back before the retry click, so the retry can succeed.
		serve(new File("stubs/data"));
		AppWallView wall = all(host.getWindow().getDecorView(), AppWallView.class).get(0);
		assertFalse(heard.contains("success 3 5"));
		tab(wall, "加载失败，点击重试").performClick();
		waitFor(() -> rows(shown(wall, ListView.class)) == 5);
	}

	/**
	 * Returns the first TextView under the wall whose text equals the given text, or null; a
	 * missing tab therefore fails at the caller's performClick.
	 */
	static TextView tab(AppWallView wall, String text) {
		for (TextView t : all(wall, TextView.class))
			if (text.equals(t.getText().toString()))
				return t;
		return null;
	}

	/**
	 * Copies each regular file to the same relative path under to; directories are made only as
	 * parents of files, so empty folders are not copied.
	 */
	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				if (!Files.isDirectory(p))
					Files.createDirectories(Files.copy(p, mkParents(to.resolve(from.relativize(p)))).getParent());
		}
	}

	/**
	 * Creates p's parent directories and returns p, so it can be used inline as a copy target.
	 */
	private static Path mkParents(Path p) throws Exception {
		Files.createDirectories(p.getParent());
		return p;
	}
}
