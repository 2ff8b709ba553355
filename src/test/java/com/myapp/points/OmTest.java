/*
 * Tests the public om calls: the order of init and showing the wall, the key length check,
 * behaviour while the server is unreachable, the point balance, and release. lastDialog reads the
 * message of the latest AlertDialog.
 */
package com.myapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;

import com.myapp.WallTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class OmTest extends WallTestBase {
	private static String lastDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void openingTheWallBeforeInitIsRefusedAndBlocksInit() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Showing the wall before init shows a dialog. The init that follows then shows a second
		// dialog, leaves initState at 2 and starts no service.
		om.showZhuamobOffer(host);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(lastDialog().contains("您需要先执行om.init"));

		om.init(host, KEY);
		waitFor(() -> lastDialog().contains("嵌入有误"));
		assertEquals(2, AppConfig.initState);
		assertNull(shadowOf(host).getNextStartedService());
	}

	@Test
	public void aKeyOfTheWrongLengthIsRefused() throws Exception {
		// "short-key" is used only for its length. The wall is refused with a toast and no
		// activity starts.
		Activity host = initHost("short-key");
		om.showZhuamobOffer(host);
		assertEquals("参数传入有误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void theWallStaysClosedUntilTheServerAnswers() throws Exception {
		server.stop();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		om.init(host, KEY);
		// The pause gives init's request time to fail against the stopped server before the wall
		// is opened.
		Thread.sleep(500);
		om.showZhuamobOffer(host);
		assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
		// In this state costPoint gives 999999999 instead of a balance.
		assertEquals(999999999, om.costPoint(10));
	}

	@Test
	public void pointsAreAddedCostAndRefusedAboveTheBalance() throws Exception {
		Activity host = initHost(KEY);
		// Worked numbers: adding 100 gives 100, and spending 30 leaves 70. Spending 71 is above
		// 70, so it gives -1. Adding 0 then confirms the balance is still 70.
		assertEquals(100, om.addExtraPointsManually(host, 100));
		assertEquals(70, om.costPoint(30));
		assertEquals(-1, om.costPoint(71));
		assertEquals(70, om.addExtraPointsManually(host, 0));
	}

	@Test
	public void releaseStopsTheServiceWhichStopsItsReceiver() throws Exception {
		initHost(KEY);
		Application app = RuntimeEnvironment.getApplication();
		// Creating the service registers its PackageInstalledReceiver, which the next assertion
		// checks.
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		ShadowApplication shadowApp = shadowOf(app);
		assertTrue(hasInstallReceiver(shadowApp));

		om.release();
		assertEquals(0, AppConfig.initState);
		assertEquals(DownloadService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		// Robolectric only records the stop request, so destroy is called by hand to run
		// onDestroy, which unregisters the receiver.
		service.destroy();
		assertTrue(!hasInstallReceiver(shadowApp));
	}

	private static boolean hasInstallReceiver(ShadowApplication app) {
		for (ShadowApplication.Wrapper w : app.getRegisteredReceivers()) {
			BroadcastReceiver r = w.getBroadcastReceiver();
			if (r instanceof PackageInstalledReceiver) {
				return true;
			}
		}
		return false;
	}
}
