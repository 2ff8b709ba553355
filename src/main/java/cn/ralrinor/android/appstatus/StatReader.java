package cn.ralrinor.android.appstatus;

import android.content.Context;
import android.database.Cursor;

import cn.ralrinor.android.model.AppStat;
import cn.ralrinor.android.util.AdDatabase;

/** Reads when an ad was first and last stored by AdStore. */
public class StatReader {
	private final AdDatabase db;

	public StatReader(Context context) {
		db = AdDatabase.getInstance(context);
	}

	/** The ad's stat, or null if AdStore never kept it. */
	public AppStat readStat(int adId) {
		// try-with-resources closes the cursor on every path, including an exception.
		try (Cursor c = db.getReadableDatabase().query("AdAppStat", new String[] { "start", "end" }, "adid=?",
				new String[] { String.valueOf(adId) }, null, null, null)) {
			// Only the first matching row is read. Columns come in projection order: start, then
			// end.
			return c.moveToFirst() ? new AppStat(adId, c.getLong(0), c.getLong(1)) : null;
		}
	}
}
