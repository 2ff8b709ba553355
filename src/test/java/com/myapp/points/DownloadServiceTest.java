/*
 * Tests DownloadService under Robolectric against the local HTTP server from WallTestBase. Each
 * download is started through onStartCommand with a URL under files/offerwall/. The tests then
 * check the file written to OfferConfig.storageDir, the install activity started for it, the text
 * of notification 0 and the reward events. The download helper keeps one service per test, so
 * starting two downloads hands both to the same instance.
 */
package com.myapp.points;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.myapp.WallTestBase;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DownloadServiceTest extends WallTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private DownloadService service;

	/** Starts the download of com.example.<name> on the test's one service. */
	private File download(String name) {
		// Marks external storage as mounted before each start, so the service sees writable
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = server.baseUrl() + "files/offerwall/" + name + ".apk";
		Intent start = new Intent(app, DownloadService.class).putExtra("downloadurl", url)
				.putExtra("app_name", "消消乐").putExtra("packagename", "com.example." + name);
		// Creating the service only on the first call keeps it alive across calls;
		// twoDownloadsAtOnce depends on both downloads sharing it.
		if (service == null) {
			service = Robolectric.buildService(DownloadService.class).create().get();
		}
		service.onStartCommand(start, 0, 1);
		// The expected name is the MD5 hex of the full URL, which holds the server's port. The
		// file is returned at once, so it may not exist yet.
		return new File(OfferConfig.storageDir + OfferApi.md5Hex(url) + ".apk");
	}

	private Notification notification() {
		// Every download in these tests is read back from notification id 0.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private String notice() {
		return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void aServiceDownloadLeavesTheFileOffersTheInstallAndEarnsTheOwnDownloadReward() throws Exception {
		initHost(KEY);
		List<String> received = new ArrayList<String>();
		om.setListener((name, points, total) -> received.add(name + " " + points));
		File apk = download("game");
		// The install activity starts only after the download ends, so this wait also waits for
		// the file to be complete.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
		// Byte-for-byte equality with the file that StandInServer serves from its data folder.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/offerwall/game.apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals("下载完成，点击安装", notice());

		// The server answers the own-download reward (offer 999 with action "active") with the
		// own_download_price from server.json. The listener must see that reward exactly once.
		install("com.example.game");
		waitFor(() -> balance() == 30);
		assertEquals("获取奖励成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("金币 20"), received);
	}

	@Test
	public void aMissingFileIsAFailure() throws Exception {
		initHost(KEY);
		// No missing.apk exists under the data folder, so the server answers 404.
		File apk = download("missing");
		waitFor(() -> notice().equals("下载失败"));
		assertFalse(apk.exists());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Even on failure the notification keeps a content intent that can be tapped.
		assertNotNull(shadowOf(notification().contentIntent).getSavedIntent());
	}

	@Test
	public void twoDownloadsAtOnceEachInstallTheirOwnFileAndPackage() throws Exception {
		initHost(KEY);
		File game = download("game");
		File notes = download("notes");
		// Both downloads finish in either order, so the started activities are compared as a set.
		waitFor(() -> AppConfig.downloadedSet.size() == 2);
		assertEquals(Set.of(Uri.fromFile(game), Uri.fromFile(notes)),
				Set.of(shadowOf(app).getNextStartedActivity().getData(), shadowOf(app).getNextStartedActivity().getData()));
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/offerwall/notes.apk").toPath()), Files.readAllBytes(notes.toPath()));
	}
}
