package com.myapp.jfq.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.myapp.WallTestBase;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.points.AppConfig;
import com.myapp.sdk.model.AdInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends WallTestBase {
	/**
	 * The copy-back source, and the reference for the byte-for-byte check of the saved file.
	 */
	private static final File APK = new File("stubs/data/files/offerwall/notes.apk");

	private String download(Activity wall) {
		row(wall, "随手记事").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return server.baseUrl() + "files/offerwall/notes.apk";
	}

	private static String button(Activity wall) {
		return ((Button) row(wall, "随手记事").findViewById(ItemHolder.buttonId)).getText().toString();
	}

	/** Serves the data without the APK, which can be put back at the returned path. */
	private Path serveWithoutTheApk() throws Exception {
		// A one-element array lets the edit lambda hand the deleted file's path back out.
		Path[] apk = new Path[1];
		serveChangedData(data -> {
			apk[0] = data.resolve("files/offerwall/notes.apk");
			apk[0].toFile().delete();
		});
		return apk[0];
	}

	@Test
	public void aRowTapDownloadsTheApkToTheInstallFolderAndStartsTheInstall() throws Exception {
		Activity wall = openWall(initHost(KEY));
		String url = download(wall);
		// peek leaves the installer Intent queued, so the later getNextStartedActivity still gets
		// it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(OfferConfig.statusDownloaded, AppConfig.listMap.get(url));
		// The APK is saved under its package name plus .apk in the offerwall folder of external
		// storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "offerwall/com.example.notes.apk");
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals("立即安装", button(wall));
	}

	@Test
	public void aFailedDownloadOffersARetryThatDownloadsAgain() throws Exception {
		Path apk = serveWithoutTheApk();
		Activity wall = openWall(initHost(KEY));

		String url = download(wall);
		// The state is checked before the button text, which changes in a later step.
		waitFor(() -> AppConfig.listMap.get(url) == OfferConfig.statusFailed);
		waitFor(() -> button(wall).equals("下载文件失败，请重试"));
		assertEquals("随手记事 下载异常", ShadowToast.getTextOfLatestToast());

		Files.copy(APK.toPath(), apk);
		// A tap on the failed row downloads again; no dialog is confirmed this time.
		row(wall, "随手记事").performClick();
		waitFor(() -> AppConfig.listMap.get(url) == OfferConfig.statusDownloaded);
		assertEquals("立即安装", button(wall));
	}

	@Test
	public void aFourthDownloadIsRefusedWhileThreeRun() throws Exception {
		Activity wall = openWall(initHost(KEY));
		// Three fake downloading entries reach the limit, so the count comes from listMap and not
		// from real transfers.
		for (String running : new String[] { "a", "b", "c" }) {
			AppConfig.listMap.put(running, OfferConfig.statusDownloading);
		}
		row(wall, "随手记事").performClick();
		assertEquals("亲，最多同时下载三个应用哦", ShadowToast.getTextOfLatestToast());
		// A refused tap records no clicked offer for the package.
		assertNull(AppConfig.clickedOffers.get("com.example.notes"));
	}

	@Test
	public void aListenerWithNoHolderDownloadsAtOnceTellsItsHandlerAndRetries() throws Exception {
		Path apk = serveWithoutTheApk();
		Activity wall = openWall(initHost(KEY));
		// The wall has filled AppConfig.cache, so the offer's AdInfo is taken from there by title.
		AdInfo notes = AppConfig.cache.values().stream().filter(a -> a.getTitle().equals("随手记事")).findFirst().get();
		List<Integer> told = new ArrayList<Integer>();
		// The handler records each message code, so failures reported to it can be checked.
		Handler handler = new Handler(Looper.getMainLooper(), m -> told.add(m.what));
		DownloadClickListener listener = new DownloadClickListener(wall, notes, 0, OfferConfig.offerTypeBanner, null, handler, false, "1");

		// The listener is called directly with a null view; the later null check of the latest
		// dialog shows no confirmation was asked.
		listener.onClick(null);
		waitFor(() -> AppConfig.listMap.get(notes.getDownloadUrl()) == OfferConfig.statusFailed);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Code 1001 is the message the handler gets after the failed download.
		waitFor(() -> told.contains(1001));

		Files.copy(APK.toPath(), apk);
		listener.onClick(null);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		DownloadProgressView view = AppConfig.downloadViews.get(notes.getDownloadUrl());
		// After reset, fileSize must still equal the served APK's length.
		view.reset();
		assertEquals(APK.length(), view.fileSize);
	}

	@Test
	public void launchingAPackageWithNoLauncherStartsNothing() {
		// The package was never added with install(), so there is no launcher activity to start.
		OfferApi.launchPackage("com.example.notes", RuntimeEnvironment.getApplication());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
