package com.myapp.jfq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.myapp.jfq.offer.SdkUtils;

import java.util.List;

/**
 * The DbHelper class runs the SQL statements for creating the database
 * and for upgrading it.
 *
 */
public final class DbHelper extends SQLiteOpenHelper {
    
    /**
     * Constructs a new instance of DbHelper.
     * @param context context
     * @param name name of SQLiteDatabase
     * @param factory factory of CursorFactory, not used
     * @param version version of the database
     */
    public DbHelper(final Context context, final String name,
            final SQLiteDatabase.CursorFactory factory, final int version) {
        // The factory argument is ignored; null is always passed, so default cursors are used.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        // Runs only when the database file does not yet exist. The scripts must already be loaded,
        // and statements run in file order; an empty list leaves the database without tables.
        if (!SdkUtils.isNullOrEmpty(SqlScripts.getInstance().getCreateSql())) {
            for (String sql : (List<String>) SqlScripts
                    .getInstance().getCreateSql()) {
                database.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion,
            final int newVersion) {
        // Called when the stored version is below the requested one. The same script runs whatever
        // oldVersion and newVersion are.
        if (!SdkUtils.isNullOrEmpty(SqlScripts.getInstance().getUpgradeSql())) {
            for (String sql : (List<String>) SqlScripts
                    .getInstance().getUpgradeSql()) {
                database.execSQL(sql);
            }
        }
    }
}
