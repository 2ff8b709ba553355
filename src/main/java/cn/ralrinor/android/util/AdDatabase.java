package cn.ralrinor.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: AdAppStatus (_id, adid, status) holds the status of ad apps, AdAppStat
 * (adid, start, end, record) the ads that AdStore keeps.
 */
public class AdDatabase extends SQLiteOpenHelper {
	/**
	 * Built on the application context, so it holds no Activity.
	 */
	private static AdDatabase instance;

	private AdDatabase(Context context) {
		// Version 1. Raising it runs onUpgrade, which drops both tables with all their data.
		super(context, "aduu.db", null, 1);
	}

	public static synchronized AdDatabase getInstance(Context context) {
		if (instance == null)
			instance = new AdDatabase(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE AdAppStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, adid INTEGER UNIQUE, status INTEGER)");
		// adid is the key here, so AdStore.save keeps at most one row per ad.
		db.execSQL("CREATE TABLE AdAppStat (adid INTEGER PRIMARY KEY, start INTEGER, end INTEGER, record BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS AdAppStatus");
		db.execSQL("DROP TABLE IF EXISTS AdAppStat");
		onCreate(db);
	}

	public void open() {
		getWritableDatabase();
	}

	/** All rows of the table, with the given columns (null: all). */
	public Cursor query(String table, String[] columns) {
		// No filter or order is applied, so rows come in table order.
		return getWritableDatabase().query(table, columns, null, null, null, null, null);
	}

	/** Updates the rows whose whereColumns equal whereArgs; true if one changed. */
	public boolean update(String table, String[] whereColumns, String[] whereArgs, ContentValues values) {
		StringBuilder where = new StringBuilder();
		for (String column : whereColumns)
			where.append(where.length() == 0 ? "" : " AND ").append(column).append("=?");
		// An empty whereColumns gives an empty clause, which matches every row.
		return getWritableDatabase().update(table, values, where.toString(), whereArgs) > 0;
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}
}
