/*
 * Tests what a wall row and its detail panel do. A row's button downloads the app and then offers
 * to install it, or opens the app if it is already installed. Tapping a row opens a GridPanel
 * detail over the wall; its screenshots open an image pager, and its title bar shares the app link
 * and goes back. Clicking a banner ad opens a detail screen as well. A screen started by intent is
 * checked by its action, T for the pager and U for the banner detail, and then built as AdActivity
 * from that intent.
 */
package cn.ralrinor.android.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.appwall.item.AppItemView;
import cn.ralrinor.android.appwall.item.AppListView;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.panel.GridPanel;
import cn.ralrinor.android.appwall.panel.TitleBarView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.banner.AdBannerView;
import cn.ralrinor.android.banner.BannerView;
import cn.ralrinor.android.model.AdData;

/** A row's button, its detail, the image pager, the title bar and a banner's app (jobs 2 to 6). */
public class WallScreensTest extends WallTestBase {
	@Test
	public void aRowDownloadsItsAppOrOpensItWhenInstalled() throws Exception {
		// The package also gets a launcher activity, so that opening it has a component to start.
		installWithLauncher("com.example.wall301");
		ListView games = shown(openWall(1), ListView.class);
		AppItemView row = (AppItemView) games.getAdapter().getView(0, null, games);
		assertEquals("免费下载", row.getDownloadButton().getText().toString());
		row.getDownloadButton().performClick();
		// event=72 with adId=300 reports the first row's download.
		waitFor(() -> received("event=72&adId=300"));
		File apk = new File(Environment.getExternalStorageDirectory(), "aduucache/app1.apk");
		waitFor(apk::isFile);
		// The installer is a VIEW intent; String.valueOf lets the check run while no action is set
		// yet.
		waitFor(() -> Intent.ACTION_VIEW.equals(String.valueOf(peekStarted().getAction())));
		// A fresh view for row 0 shows the install label once the apk is cached.
		assertEquals("免费安装", ((AppItemView) games.getAdapter().getView(0, null, games)).getDownloadButton().getText().toString());
		AppItemView installed = (AppItemView) games.getAdapter().getView(1, null, games);
		assertEquals("打开运行", installed.getDownloadButton().getText().toString());
		// Drops the intents started during the download, so the next one is the app's launch.
		shadowOf(app).clearNextStartedActivities();
		installed.getDownloadButton().performClick();
		assertEquals("com.example.wall301", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void aRowTapShowsItsDetailOverTheWallAndAFooterTapNothing() throws Exception {
		AppWallView wall = openWall(1);
		ListView games = shown(wall, ListView.class);
		// Position 5 is the footer in a five-row list; tapping it opens no detail.
		games.performItemClick(null, 5, 5);
		assertTrue(all(wall, GridPanel.class).isEmpty());
		GridPanel detail = openDetail(wall, 2);
		// The detail for row 2 is titled 日历, and the list beneath it is hidden.
		assertEquals("日历", all(detail, AppItemView.class).get(0).getTitleView().getText().toString());
		assertFalse(games.isShown());
	}

	@Test
	public void aScreenshotTapOpensTheImagePagerAtThatImage() throws Exception {
		GridPanel detail = openDetail(openWall(1), 0);
		ViewGroup images = (ViewGroup) all(detail, GalleryView.class).get(0).getChildAt(0);
		// Taps the second screenshot, so the pager must open at position 1 of 2.
		images.getChildAt(1).performClick();
		Intent pager = nextStarted();
		assertEquals("T", pager.getAction());
		AdActivity shown = Robolectric.buildActivity(AdActivity.class, pager).setup().get();
		AppListView view = all(shown.getWindow().getDecorView(), AppListView.class).get(0);
		assertEquals(2, view.gallery.getCount());
		assertEquals(1, view.gallery.getSelectedItemPosition());
	}

	@Test
	public void theTitleBarSharesTheLinkAndBackClosesTheDetailThenTheWall() throws Exception {
		AppWallView wall = openWall(1);
		GridPanel detail = openDetail(wall, 0);
		ViewGroup bar = (ViewGroup) all(detail, TitleBarView.class).get(0).getChildAt(0);
		// The title bar's third child shares and its first child goes back.
		bar.getChildAt(2).performClick();
		// Share starts a chooser-style intent whose wrapped intent carries the apk link as
		// EXTRA_TEXT.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(server.baseUrl() + "files/ad/app1.apk", share.getStringExtra(Intent.EXTRA_TEXT));
		bar.getChildAt(0).performClick();
		assertTrue(all(wall, GridPanel.class).isEmpty());
		assertTrue(shown(wall, ListView.class) != null);
		((ViewGroup) all(wall, TitleBarView.class).get(0).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(all(host.getWindow().getDecorView(), AppWallView.class).isEmpty());
		// Opening the wall again must still work after back closed it.
		openWall(1);
	}

	@Test
	public void aTapOnABannersAppOpensItsDetail() throws Exception {
		AdData ad = new AdData();
		ad.set("title", "快乐消消乐");
		// Style 2 with a title and an image gives a banner whose click starts the U screen.
		ad.set("style", "2");
		ad.set("images", server.baseUrl() + "files/ad/shot1.png");
		AdBannerView banner = new AdBannerView(host, ad, 320, 50);
		banner.show();
		banner.performClick();
		Intent intent = nextStarted();
		assertEquals("U", intent.getAction());
		AdActivity shown = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		assertEquals(1, all(shown.getWindow().getDecorView(), BannerView.class).size());
	}

	private GridPanel openDetail(AppWallView wall, int position) {
		ListView games = shown(wall, ListView.class);
		// Passes the list's child at that position, and uses the position as the id as well.
		games.performItemClick(games.getChildAt(position), position, position);
		return all(wall, GridPanel.class).get(0);
	}

	private Intent peekStarted() {
		Intent i = shadowOf(app).peekNextStartedActivity();
		// Never null, so callers can read the action while they poll.
		return i == null ? new Intent() : i;
	}

	private void installWithLauncher(String pkg) {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}
}
