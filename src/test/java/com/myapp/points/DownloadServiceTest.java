package com.myapp.points;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DownloadServiceTest extends WallTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	private File download(String name) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = server.baseUrl() + "files/offerwall/" + name;
		Intent start = new Intent(app, DownloadService.class).putExtra("downloadurl", url)
				.putExtra("app_name", "消消乐").putExtra("packagename", "com.example.game");
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		return new File(OfferConfig.storageDir + OfferApi.md5Hex(url) + ".apk");
	}

	private String notice() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void aServiceDownloadLeavesTheFileOffersTheInstallAndEarnsTheOwnDownloadReward() throws Exception {
		initHost(KEY);
		List<String> received = new ArrayList<String>();
		om.setListener((name, points, total) -> received.add(name + " " + points));
		File apk = download("game.apk");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/offerwall/game.apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals("下载完成，点击安装", notice());

		install("com.example.game");
		waitFor(() -> balance() == 30);
		assertEquals("获取奖励成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("金币 20"), received);
	}

	@Test
	public void aMissingFileIsAFailure() throws Exception {
		initHost(KEY);
		File apk = download("missing.apk");
		waitFor(() -> notice().equals("下载失败"));
		assertFalse(apk.exists());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
