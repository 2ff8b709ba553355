package cn.ralrinor.android.util;

import android.content.Context;

import java.util.List;

import cn.ralrinor.android.appstatus.AppStatusDao;
import cn.ralrinor.android.appstatus.StatReader;
import cn.ralrinor.android.model.AppInfo;
import cn.ralrinor.android.model.AppStat;

/**
 * Provide some helper function to manage app status record
 */
public class RecordHelper {

	/**
	 * build a summary string of the saved app status records
	 */
	public static String buildRecordSummary(Context context) {
		// Stays null if building the summary throws outside the inner try; callers must accept
		// null.
		String summary = null;
		try {
			StringBuilder sb = new StringBuilder();
			try {
				AdDatabase.getInstance(context).open();
				AppStatusDao dao = new AppStatusDao(context);
				List<AppInfo> appInfos = dao.loadAppInfos();

				if (appInfos.size() > 0) {
					for (int i = 0; i < appInfos.size(); i++) {
						// Ads with no saved stat are skipped, so the summary can be empty even
						// when app infos exist.
						AppStat statData = new StatReader(context)
								.readStat(appInfos.get(i).getAdId());
						if (statData != null) {
							// Each record is "adId,start,end,duration,status;" with no separator
							// after the final semicolon.
							sb.append(statData.getAdId()).append(",");
							sb.append(statData.getStartTime()).append(",");
							sb.append(statData.getEndTime()).append(",");
							sb.append(statData.getDuration()).append(",");
							sb.append(appInfos.get(i).getStatus()).append(";");
						}
					}
				}

				// Skipped when an exception is thrown above, which leaves the database open.
				AdDatabase.getInstance(context).close();
			} catch (Exception e) {
			}
			summary = sb.toString();
		} catch (Exception e) {
		}
		return summary;
	}

	/**
	 * save the status record of an ad; the status is only set when stats exist for it
	 */
	public static void saveRecord(Context context, int adId, int status) {
		try {
			AppInfo appInfo = new AppInfo();
			appInfo.setAdId(adId);
			// Without a stat the record is still saved, but with the default status.
			if (new StatReader(context).readStat(adId) != null) {
				appInfo.setStatus(status);
			}

			new AppStatusDao(context).saveAppInfo(appInfo);

		} catch (Exception e) {
		}
	}
}
