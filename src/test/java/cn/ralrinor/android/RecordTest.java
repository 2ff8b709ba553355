/*
 * Saves two ads and status records for them, reads the rows back through AppStatusDao and checks
 * the summary string built from them. It then checks that the summary is sent with the ad server's
 * init. A second test checks that loading the rows leaves no cursor unclosed.
 */
package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

import cn.ralrinor.android.appstatus.AppStatusDao;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.model.AppInfo;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.ui.AdStore;
import cn.ralrinor.android.util.RecordHelper;

/** Job 7: status records, sent with the ad server's init. */
public class RecordTest extends AdTestBase {
	private static AdRecord record(String adId) {
		AdRecord r = new AdRecord();
		r.setAdId(adId);
		return r;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void statusOfStoredAdsIsSummedUpAndSent() throws Exception {
		new AdStore(app).save(app, record("701"));
		new AdStore(app).save(app, record("702"));
		RecordHelper.saveRecord(app, 701, 2);
		RecordHelper.saveRecord(app, 799, 3);
		// Two records for 701 and one for 799, which matches no stored ad.
		RecordHelper.saveRecord(app, 701, 4);
		List<AppInfo> rows = new AppStatusDao(app).loadAppInfos();
		assertEquals(2, rows.size());
		assertEquals(0, rows.get(1).getStatus());
		String summary = RecordHelper.buildRecordSummary(app);
		// Only 701 appears in the summary, as its id and four numbers, and the last number is 4,
		// its latest status; the trailing semicolon ends the entry.
		assertTrue(summary, summary.matches("701,\\d+,\\d+,\\d+,4;"));
		AdRequestManager.getInstance(app).init();
		// 701%2C is the start of the summary with its comma URL-encoded as %2C.
		assertTrue(received("/ad/init", "records=701%2C"));
	}

	@Test
	public void loadingTheRecordsClosesItsCursor() {
		new AppStatusDao(app).loadAppInfos();
		// ShadowCloseGuard collects errors for resources that were dropped without being closed;
		// none of them may name a Cursor.
		for (Throwable t : ShadowCloseGuard.getErrors())
			assertFalse(t.getMessage(), t.getMessage().contains("Cursor"));
	}
}
