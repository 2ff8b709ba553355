/*
 * Calls AdRequestManager directly against the local server. It checks app-wall paging, the init
 * settings the manager stores, null results once the server is gone, and the float-ad files
 * AdPreloader writes to disk.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

import cn.ralrinor.android.icons.AppWallConfig;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AppWallResponse;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.ui.AdPreloader;
import cn.ralrinor.android.util.AdConfig;

/** The ad server's replies that the app wall and the float ad read, and the float ad's files. */
public class AdServerTest extends AdTestBase {

	@Test
	public void wallPagesSettingsAndFailures() throws Exception {
		AdRequestManager ads = AdRequestManager.getInstance(app);
		// Page 0 of wall 3 holds five apps. Page 1 has none, which comes back as a response whose
		// app list is null, not as a null response.
		AppWallResponse page = ads.requestAppWall(0, 3);
		assertEquals(5, page.getApps().size());
		assertEquals("wall3-p0", page.getAdData());
		assertTrue(page.getApps().get(0).getDownloadUrl().endsWith("/files/ad/app1.apk"));
		assertNull(ads.requestAppWall(1, 3).getApps());
		assertEquals("30", ads.init().get("pullPeriod"));
		assertEquals(30, AdConfig.getPullPeriod(app));
		assertEquals(1, AppWallConfig.getLayout(app));
		// With the server stopped, each request returns null instead of throwing.
		server.stop();
		assertNull(ads.requestAppWall(0, 3));
		assertNull(ads.init());
		assertNull(ads.requestAd(6, "300S250"));
	}

	@Test
	public void floatAdFilesArePreloaded() {
		AdInfo image = (AdInfo) AdRequestManager.getInstance(app).requestAd(6, "300S250");
		AdInfo gif = (AdInfo) AdRequestManager.getInstance(app).requestAd(6, "300S250");
		new AdPreloader(app).preload(app, image);
		new AdPreloader(app).preload(app, gif);
		// getFilePaths is comma-separated: the folder comes first, then file names relative to it,
		// so paths[0] plus a name gives a file. For the second ad the slot at index 1 is empty.
		String[] paths = image.getFilePaths().split(",");
		assertEquals("f1.png,f1.gif", paths[1] + "," + paths[2]);
		assertTrue(new File(paths[0] + paths[1]).isFile() && new File(paths[0] + paths[2]).isFile());
		paths = gif.getFilePaths().split(",");
		assertEquals(",f2.gif,index.html", "," + paths[2] + "," + paths[3]);
		assertTrue(paths[1].isEmpty() && new File(paths[0] + paths[3]).isFile());
		assertTrue(image.isReady(app) && gif.isReady(app));
	}
}
