/*
 * Drives AdPageView.handleInstallIntent from a bare activity with an install intent, then checks
 * what follows. InstallTracker records the intent's install_from and ext. The given receiver is
 * registered for package-added broadcasts. An installer intent for the cached apk is started. An
 * install report, event=5, reaches the server, and it carries ext only when the source is ADWALL.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ralrinor.android.model.InstallTracker;
import cn.ralrinor.android.ui.AdPageView;

/** Job 6: install tracking. */
public class InstallTest extends AdTestBase {
	/**
	 * Does nothing when it receives; the test only looks for this same instance among the
	 * registered receivers.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	private void install(String from) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Every call passes the same extras except install_from; the first, third and fourth
		// arguments are null.
		new AdPageView(activity).handleInstallIntent(null, new Intent().putExtra("install_from", from).putExtra("ext", "e1")
				.putExtra("adId", "301").putExtra("rsd", "w301").putExtra("file", "app1.apk"), null, null, receiver);
	}

	@Test
	public void wallInstallIsTrackedReportedAndInstalled() throws Exception {
		install("ADWALL");
		assertEquals("ADWALL", InstallTracker.getInstallFrom());
		assertEquals("e1", InstallTracker.getExt());
		// a.b is a package the intent never named, so a match shows the registration accepts
		// package-added broadcasts for it.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")))
				.contains(receiver));
		Intent installer = nextStarted();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The apk is expected under an aduucache directory, under the name given in the file
		// extra.
		assertTrue(installer.getData().getPath().endsWith("/aduucache/app1.apk"));
		// The report is awaited, not asserted at once, because it does not arrive within
		// handleInstallIntent.
		waitFor(() -> received("/ad/report", "event=5", "adId=301", "rsd=w301", "ext=e1"));
	}

	@Test
	public void apkInstallReportsWithoutExt() throws Exception {
		install("APK_INSTALL");
		waitFor(() -> received("/ad/report", "event=5", "adId=301", "rsd=w301"));
		// Checked only after the report arrived, so ext=e1 is known to be absent rather than not
		// yet sent.
		assertTrue(!received("ext=e1"));
	}
}
