package cn.ralrinor.android.ui;

import android.content.ContentValues;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.util.AdDatabase;
import cn.ralrinor.android.util.AdLog;

/** Keeps download ads (table AdAppStat): the record, when it was first and last stored. */
public class AdStore {
	private final AdDatabase db;

	public AdStore(Context context) {
		db = AdDatabase.getInstance(context);
	}

	public void save(Context context, AdRecord record) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(record);
			}
			long now = System.currentTimeMillis();
			ContentValues values = new ContentValues();
			values.put("end", now);
			values.put("record", bytes.toByteArray());
			String adId = String.valueOf(Integer.parseInt(record.getAdId()));
			if (!db.update("AdAppStat", new String[] { "adid" }, new String[] { adId }, values)) {
				values.put("adid", adId);
				values.put("start", now);
				db.insert("AdAppStat", null, values);
			}
		} catch (Exception e) {
			AdLog.e("AdStore", "save", e);
		}
	}
}
