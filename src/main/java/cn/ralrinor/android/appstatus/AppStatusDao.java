/*
 * Reads and writes per-ad status rows in the "AdAppStatus" table through the shared AdDatabase
 * helper. loadAppInfos maps the first three columns of each row to an AppInfo. saveAppInfo updates
 * the row matching the ad id and inserts a new row only when the update reports no change.
 */
package cn.ralrinor.android.appstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.ralrinor.android.model.AppInfo;
import cn.ralrinor.android.util.AdDatabase;
import cn.ralrinor.android.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class AppStatusDao {
	private AdDatabase dbHelper;
	private Context context;

	public AppStatusDao(Context context) {
		this.context = context;
		dbHelper = AdDatabase.getInstance(this.context);
	}

	/**
	 * Returns a raw List of AppInfo, which is empty when the table has no rows. A failed query
	 * leaves cursor null, so the second try throws and the method returns null instead of a list.
	 */
	public List loadAppInfos() {
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("AdAppStatus", null);
		} catch (Exception e) {
		}
		try {
			List appInfos = new ArrayList();
			if (cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					AppInfo appInfo = new AppInfo();
					// Columns are read by position (0 row id, 1 ad id, 2 status), so the table's
					// column order must match this mapping.
					appInfo.setRowId(cursor.getInt(0));
					appInfo.setAdId(cursor.getInt(1));
					appInfo.setStatus(cursor.getInt(2));
					AdLog.debug("getAdAppInfo", appInfo.toString());
					appInfos.add(appInfo);
				}

			}
			return appInfos;
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public boolean saveAppInfo(AppInfo appinfo) {
		boolean flag = true;
		try {
			// A null appinfo throws here, so the method returns false before any database work.
			AdLog.debug("saveAppInfo", String.valueOf(appinfo.getAdId()));
		} catch (Exception e) {
			return false;
		}
		try {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("adid", appinfo.getAdId());
			contentvalues.put("status", appinfo.getStatus());
			// update the row of this ad, or insert one if there is none
			if (!dbHelper.update("AdAppStatus",
					(new String[] { "adid" }),
					(new String[] { String.valueOf(appinfo.getAdId()) }), contentvalues)
					&& dbHelper.insert("AdAppStatus", null, contentvalues) == -1L) {
				// This is reached only when the update changed nothing and the insert also
				// returned -1.
				flag = false;
			}
			return flag;
		} catch (Exception e) {
		}
		return false;
	}
}
