/*
 * Tests the ad web page and its download list under Robolectric against the local server from
 * AdTestBase. openPage requests an ad and starts AdActivity on the ad's page, then takes the web
 * view from the content view. Each test then drives the web view's shadow clients, toolbar buttons
 * or JS bridge. It checks the started intents, the stored download entries and the requests the
 * server logged.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.ui2.AdToolbar;
import cn.ralrinor.android.ui2.AdWebView;
import cn.ralrinor.android.ui2.DownloadManagerView;
import cn.ralrinor.android.util.AduuJsInterface;
import cn.ralrinor.android.util.CrbtJsInterface;

/** Job 4: the ad web page; job 5: the download list that its page opens. */
public class AdPageTest extends AdTestBase {
	private AdActivity activity;
	private AdWebView web;

	/**
	 * Uses the ad's page URL and falls back to its click URL when there is none. The tests rely on
	 * the page layout: the web view at child 0, the toolbar at 1 and the progress bar at 2.
	 */
	private ViewGroup openPage() {
		AdInfo ad = (AdInfo) AdRequestManager.getInstance(app).requestAd(2, "480S800");
		Intent intent = new Intent(app, AdActivity.class).setAction("OPEN_HTML5_MODE_OK_FloatAd")
				.putExtra("url", ad.getPageUrl() == null ? ad.getClickUrl() : ad.getPageUrl()).putExtra("nr", true).putExtra("AD", ad);
		activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		web = (AdWebView) page.getChildAt(0);
		return page;
	}

	@Test
	public void pageWithToolbarBridgesAndProgressReports() throws Exception {
		ViewGroup page = openPage();
		assertEquals("O", activity.getActivityType());
		assertSame(activity, AdActivity.getCurrentActivity());
		assertEquals(3, AdActivity.state);
		assertEquals(server.baseUrl() + "files/ad/page.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("AduuJS") instanceof AduuJsInterface);
		assertTrue(shadowOf(web).getJavascriptInterface("CrbtJS") instanceof CrbtJsInterface);
		assertTrue(web.getSettings().getUserAgentString().contains("ADUU-1.0; "));
		// A single jump to 95 passes both load thresholds, so both reports for ad 201 must come
		// from this one callback.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 95);
		assertEquals(95, ((ProgressBar) page.getChildAt(2)).getProgress());
		waitFor(() -> received("event=4", "adId=201") && received("event=5", "adId=201"));
		ViewGroup buttons = (ViewGroup) ((AdToolbar) page.getChildAt(1)).getChildAt(0);
		assertEquals(5, buttons.getChildCount());
		// Two history entries let goBack act, so button 0 counts one goBack and button 2 counts
		// one reload.
		shadowOf(web).pushEntryToHistory("a");
		shadowOf(web).pushEntryToHistory("b");
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(2).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Button 3 must start an ACTION_VIEW intent, and button 4 must finish the activity.
		buttons.getChildAt(3).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		buttons.getChildAt(4).performClick();
		assertTrue(activity.isFinishing());
	}

	/** Report 4 past 60 and report 5 past 90 come in separate steps; the user agent holds no device id. */
	@Test
	public void pageLoadInStepsIsReportedWithoutDeviceIds() throws Exception {
		// Sets a known ANDROID_ID before the page opens, so the user agent built afterwards can be
		// checked for it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		openPage();
		assertFalse(web.getSettings().getUserAgentString().contains("a1b2c3d4e5f60718"));
		// 70 crosses only the first threshold and 100 the second, so each report comes from its
		// own callback.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 70);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		waitFor(() -> received("event=4", "adId=201") && received("event=5", "adId=201"));
	}

	@Test
	public void pageLinksDownloadDialOrLoad() throws Exception {
		openPage();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An .apk link is taken over. The SDK downloads the file, stores an entry under the URL in
		// the downloadinfo preferences and starts the package installer. The test waits for that
		// activity before it checks the prefix of the #-separated entry.
		String apk = server.baseUrl() + "files/ad/app1.apk";
		assertTrue(client.shouldOverrideUrlLoading(web, apk));
		SharedPreferences downloads = app.getSharedPreferences("downloadinfo", 0);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(downloads.getString(apk, "").startsWith("app1.apk#" + apk + "#100#26#r201#201"));
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());
		// A tel: link is also taken over and becomes a dial intent. An ordinary page URL returns
		// false, so the web view loads it itself.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "files/ad/page.html"));
	}

	@Test
	@SuppressWarnings("rawtypes")
	public void downloadListRestartsAStoppedDownload() throws Exception {
		String done = server.baseUrl() + "files/ad/app1.apk", stopped = server.baseUrl() + "files/ad/app2.apk";
		SharedPreferences downloads = app.getSharedPreferences("downloadinfo", 0);
		// Seeds two entries in the same #-separated form before the page opens, so the list reads
		// both. One is finished; the other has zero progress and a bracketed prefix on its name.
		downloads.edit().putString(done, "app1.apk#" + done + "#100#26#r1#11")
				.putString(stopped, "[已停止]app2.apk#" + stopped + "#0#0#r2#12").commit();
		openPage();
		((AduuJsInterface) shadowOf(web).getJavascriptInterface("AduuJS")).showDownloads();
		waitFor(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof DownloadManagerView);
		ExpandableListView list = ((DownloadManagerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).listView;
		list.expandGroup(0);
		assertEquals("正在下载(2)", ((Map) list.getExpandableListAdapter().getGroup(0)).get("titel"));
		// The two rows may come in either order, so the stopped row's position is found from the
		// bracket on its name: 1 if the first child row has it, else 2. Position 0 is the group
		// header.
		int pos = ((String) ((Map) list.getAdapter().getItem(1)).get("APKNAME")).startsWith("[") ? 1 : 2;
		// A long press on each row builds its context menu. Only the stopped row gets an item, and
		// performing that item restarts its download.
		for (int p = 1; p <= 2; p++) {
			ContextMenu menu = new ContextMenuBuilder(activity);
			list.getOnItemLongClickListener().onItemLongClick(list, null, p, p);
			list.createContextMenu(menu);
			assertEquals(p == pos ? 1 : 0, menu.size());
			if (p == pos)
				((ContextMenuBuilder) menu).performItemAction(menu.getItem(0), 0);
		}
		// The restart counts as done when the stored entry loses its prefix and shows full sizes.
		// The row's name in the adapter must then update to match.
		waitFor(() -> downloads.getString(stopped, "").startsWith("app2.apk#" + stopped + "#100#26#r2#12"));
		waitFor(() -> "app2.apk".equals(((Map) list.getExpandableListAdapter().getChild(0, pos - 1)).get("APKNAME")));
		((DownloadManagerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).closeButton.performClick();
		assertTrue(activity.isFinishing());
	}
}
