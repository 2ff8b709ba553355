package com.myapp.jfq.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.myapp.points.AppConfig;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.sdk.model.DownloadInfo;
import com.myapp.sdk.model.KeyCountItem;
import com.myapp.sdk.model.SSTObject;
import com.myapp.sdk.model.SortableRecord;
import com.myapp.jfq.model.SstBatch;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.offer.SecondCounter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AppRecordStore class represents providing methods of managing ad list which was installed
 * and which was downloaded, managing SST object list, managing the count and the last start time of started app,
 * and managing downloading ad list via database respectively.
 * 
 */
public final class AppRecordStore {

    /**
     * instance of AppRecordStore
     */
    private static AppRecordStore instance = new AppRecordStore();

    /**
     * database name
     */
    private static String dbName = "localsst";

    /**
     * database version
     */
    private static int dbVersion = 2;

    /**
     * table name
     */
    private static String installedAppTable = "installed_app";

    /**
     * table name
     */
    private static String sstTable = "zhuamob_sst";

    /**
     * table name
     */
    private static String effectiveAppTable = "effective_app";

    /**
     * table name
     */
    private static String appStartTable = "app_start_history";

    /**
     * SQLiteDatabase
     */
    private SQLiteDatabase database;

    /**
     * DbHelper
     */
    private DbHelper helper;

    /**
     * context
     */
    private Context context;

    /**
     * Constructs the singleton instance.
     */
    private AppRecordStore() {
        super();
    }

    /**
     * @return the singleton instance of this class
     */
    public static AppRecordStore getInstance() {
        return instance;
    }
    
    /**
     * init the database
     * 
     * @param context the context
     */
    public void init(Context context) {
        // Must run before any other method. The methods that check context and database do nothing
        // while either is missing; the others use database directly and throw while it is null.
        this.context = context;
        try {
            // load data from assets
            SqlScripts.getInstance().load(this.context);
            if (helper == null) {
                // create db helper
                helper = new DbHelper(this.context,  dbName, null, dbVersion);
            }
            // An open database is reused on repeated calls; it is reopened only when absent or
            // closed.
            if (database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * insert the ad object to effectiveAppTable unless it is already there
     * 
     * @param app ad object
     */
    public void insertEffectiveApp(AdInfo app) {
        // Rows are keyed by category in the packagename column; an existing row is left as it is,
        // so later values for the same category are ignored.
        boolean exist = false;
        if (context == null) {
            return;
        }
        String category = app.getPackageName();
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.query(effectiveAppTable,
                    new String[] { "packagename" },
                    "packagename = ?", new String[] { category },
                    null, null, null);
            if (cursor.moveToNext()) {
                exist = true;
            }
            cursor.close();
        }
        if (!exist) {
            ContentValues values = new ContentValues();
            // AdInfo fields are stored under other column names: title as appname, signPrice as
            // use_fee, signDelay as effect_running_time, signLimit as max_times, signInterval as duration.
            values.put("appname", app.getTitle());
            values.put("packagename", app.getPackageName());
            values.put("use_fee", app.getSignPrice());
            values.put("effect_running_time", app.getSignDelay());
            values.put("max_times", app.getSignLimit());
            values.put("duration", app.getSignInterval());
            // Stored in epoch milliseconds.
            values.put("installed_time", Calendar.getInstance().getTimeInMillis());
            database.insert(effectiveAppTable, null, values);
        }
    }

    /**
     * delete SST object list 
     * 
     * @param maxId the max ID of SST object
     */
    public void deleteSstUpTo(int maxId) {
        // Deletes every row whose id is at most maxId, inclusive; pairs with the last id reported
        // by getSstBatch.
        database.delete(sstTable, "id <= ?",
                new String[] { String.valueOf(maxId) });
    }

    /**
     * insert the SST object to sstTable
     * 
     * @param object SST object
     */
    public void insertSstEvent(SSTObject object) {
        if (context == null || database == null || !database.isOpen()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("offer_id", object.getOfferId());
        values.put("position", object.getPosition());
        values.put("sessionid", object.getSessionId());
        values.put("app_key", object.getAppKey());
        values.put("adtype", object.getAdType());
        values.put("actiontype", object.getActionType());
        values.put("actiontime", object.getActionTime());
        values.put("testmode", object.getTestMode());
        values.put("eventime", object.getEventTime());
        values.put("phonenumber", object.getPhoneNumber());
        values.put("chanelid", object.getChannelId());
        values.put("versioncode", object.getVersionCode());
        values.put("developerid", object.getDeveloperId());
        values.put("aduserid", object.getAdUserId());
        database.insert(sstTable, null, values);
    }

    /**
     * insert the started app with a start count of 1
     * 
     * @param category category
     */
    public void insertAppStart(String category) {
        // Starts the count at 1; SignTask calls this only when getAppStart found no row.
        ContentValues values = new ContentValues();
        values.put("packagename", category);
        values.put("started_count", 1);
        values.put("last_start_time", Calendar.getInstance().getTimeInMillis());
        database.insert(appStartTable, null, values);
    }

    /**
     * update to count of the started app
     * 
     * @param category category
     * @param count count of started app
     */
    public void updateAppStart(String category, int count) {
        ContentValues values = new ContentValues();
        values.put("packagename", category);
        values.put("started_count", count);
        values.put("last_start_time", Calendar.getInstance().getTimeInMillis());
        // Updates every row with this packagename, rewriting packagename to the same value.
        database.update(appStartTable, values, "packagename = ?",
                new String[] { category });
    }
    
    /**
     * update the completed size of a download thread
     * 
     * @param lastIndex the id of the download thread
     * @param completeSize complete size
     * @param urlstr url
     */
    public void updateCompleteSize(int lastIndex, int completeSize, String urlstr) {
        if (context != null && database != null && database.isOpen()) {
            // Column names here must match the table defined in the create script.
            database.execSQL("update download_info set compelete_size=? where thread_id=? and url=?", new Object[]{completeSize,lastIndex,urlstr});
        }
    }

    /**
     * insert a DownloadInfo object to download_info
     * 
     * @param downloadInfoList the list of DownloadInfo object
     */
    public void saveDownloadSegments(List downloadInfoList) {
        // Each segment becomes one row. There is no transaction, so a failure partway leaves the
        // earlier rows inserted.
        if (context != null && database != null && database.isOpen()) {
            for (DownloadInfo info : (List<DownloadInfo>) downloadInfoList) {
                database.execSQL("insert into download_info(thread_id,start_pos, end_pos,compelete_size,url) values (?,?,?,?,?)",
                        new Object[] { info.getThreadId(), info.getStartPos(),
                                info.getEndPos(), info.getCompleteSize(),info.getUrl()});
            }
        }
    }
    
    /**
     * @return the count of SST object
     */
    public int countSstEvents() {
        // Returns 0 while the database is not open.
        int count = 0;
        Cursor cursor = null;
        if (context != null && database != null && database.isOpen()) {
            cursor = database.rawQuery("select count(id) from "
                    + sstTable, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * @param batchSize not used, a batch holds at most 50 records
     * @return the oldest SST records as JSON, with the id of the last one
     */
    public SstBatch getSstBatch(int batchSize) {
        int lastIndex = 0;
        SstBatch result = new SstBatch();
        JSONArray jsonArray = new JSONArray();
        // With the database not open, the result is returned without items or status set.
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery("select * from " + sstTable
                    + " order by id asc limit "
                    + 50, null);
            // Rows come in ascending id order, so lastIndex ends as the highest id in the batch. A
            // row that fails before its id is read is left out of the array, yet a later
            // successful row's id still covers it for deleteSstUpTo.
            while (cursor.moveToNext()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Device fields come from the current DeviceInfo and are the same for every
                    // row; only the values read from the cursor vary per event.
                    jsonObject.put(OfferConfig.udidKey, DeviceInfo.getInstance().getDeviceId());
                    jsonObject.put(OfferConfig.modelKey, DeviceInfo.getInstance().model);
                    jsonObject.put(OfferConfig.networkKey, DeviceInfo.getInstance().networkName);
                    jsonObject.put(OfferConfig.appVersionKey, DeviceInfo.getInstance().softwareVersion);
                    jsonObject.put(OfferConfig.phoneKey, DeviceInfo.getInstance().phoneType);
                    jsonObject.put(OfferConfig.osKey, DeviceInfo.getInstance().osVersion);
                    jsonObject.put(OfferConfig.resolutionKey, DeviceInfo.getInstance().screenResolution);
                    jsonObject.put(OfferConfig.simKey, DeviceInfo.getInstance().simOperator);
                    jsonObject.put(OfferConfig.countryKey, DeviceInfo.getInstance().countryCode);
                    jsonObject.put(OfferConfig.displayKey, DeviceInfo.getInstance().orientation);
                    jsonObject.put(OfferConfig.languageKey, DeviceInfo.getInstance().locale);
                    jsonObject.put(OfferConfig.bsdKey, DeviceInfo.getInstance().bssid);
                    jsonObject.put(OfferConfig.sstMacKey, DeviceInfo.getInstance().getMacAddress());
                    jsonObject.put(OfferConfig.cidKey, DeviceInfo.getInstance().cellId);
                    jsonObject.put(OfferConfig.lacKey, DeviceInfo.getInstance().locationAreaCode);
                    jsonObject.put(OfferConfig.manufacturerKey, DeviceInfo.getInstance().manufacturer);
                    jsonObject.put(OfferConfig.sessionKey, cursor.getString(cursor.getColumnIndex("sessionid")));
                    jsonObject.put(OfferConfig.appKey, cursor.getString(cursor.getColumnIndex("app_key")));
                    jsonObject.put(OfferConfig.adKey, cursor.getInt(cursor.getColumnIndex("adtype")));
                    jsonObject.put(OfferConfig.actionTypeKey, cursor.getInt(cursor.getColumnIndex("actiontype")));
                    jsonObject.put(OfferConfig.actionTimeKey, cursor.getString(cursor.getColumnIndex("actiontime")));
                    jsonObject.put(OfferConfig.testModeKey, cursor.getInt(cursor.getColumnIndex("testmode")));
                    jsonObject.put(OfferConfig.phoneNumberKey, cursor.getString(cursor.getColumnIndex("phonenumber")));
                    // Uses the counter value at the moment the batch is built, not a stored value.
                    jsonObject.put(OfferConfig.snKey, OfferUtils.formatTimestamp(SecondCounter.getInstance().getCount()));
                    jsonObject.put(OfferConfig.channelKey, cursor.getString(cursor.getColumnIndex("chanelid")));
                    jsonObject.put(OfferConfig.versionCodeKey, cursor.getString(cursor.getColumnIndex("versioncode")));
                    jsonObject.put(OfferConfig.stateKey, OfferConfig.statusRunning);
                    jsonObject.put(OfferConfig.sstOfferIdKey, cursor.getInt(cursor.getColumnIndex("offer_id")));
                    jsonObject.put(OfferConfig.positionKey, cursor.getInt(cursor.getColumnIndex("position")));
                    jsonObject.put(OfferConfig.didKey, cursor.getString(cursor.getColumnIndex("developerid")));
                    jsonObject.put(OfferConfig.aidKey, cursor.getString(cursor.getColumnIndex("aduserid")));
                    jsonObject.put(OfferConfig.svKey, OfferConfig.version);
                    lastIndex = cursor.getInt(cursor.getColumnIndex("id"));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            result.setItems(jsonArray);
            // Status carries the id of the last row added, or 0 when the table is empty.
            result.setStatus(lastIndex);
        }
        return result;
    }

    /**
     * @param key category of a app
     * @return the count of the started app
     */
    public KeyCountItem getAppStart(String key) {
        KeyCountItem item = null;
        // Only the first matching row is used; returns null when the category has no start record.
        Cursor cursor = database.query(appStartTable, new String[] {
                "packagename", "started_count", "last_start_time" },
                "packagename = ?", new String[] { key }, null, null, null);
        if (cursor.moveToNext()) {
            item = new KeyCountItem();
            item.setKey(key);
            item.setCount(cursor.getInt(cursor.getColumnIndex("started_count")));
            // The last start time is in epoch milliseconds.
            item.setLastStartTime(cursor.getLong(cursor
                    .getColumnIndex("last_start_time")));
        }
        cursor.close();
        return item;
    }

    /**
     * update max times of the effectiveAppTable
     * 
     * @param category the category
     * @param maxTimes max times
     */
    public void updateEffectiveMaxTimes(String category, int maxTimes) {
        ContentValues values = new ContentValues();
        values.put("packagename", category);
        values.put("max_times", maxTimes);
        // With no row for the category nothing changes; insertEffectiveApp must have created the
        // row first.
        database.update(effectiveAppTable, values, "packagename = ?",
                new String[] { category });
    }

    /**
     * list consist of the effective ads that
     * have a positive use fee, with their start history
     * 
     * @return list consist of the effective ads
     */
    public List listEffectiveApps() {
        List returnList = new ArrayList();
        // Only ads with a use_fee above zero are listed.
        Cursor cursor2 = database.query(effectiveAppTable, new String[] {
                "appname", "packagename", "use_fee", "installed_time",
                "effect_running_time", "max_times", "duration" },
                "use_fee > 0", null, null, null, null);
        Cursor cursor = database.query(appStartTable, new String[] {
                "packagename", "started_count", "last_start_time" },
                null, null, null, null, null);
        List innerList = new ArrayList();
        // The whole start history is loaded first, then matched to each ad by a linear scan.
        while (cursor.moveToNext()) {
            KeyCountItem item = new KeyCountItem();
            item.setLastStartTime(cursor.getLong(cursor
                    .getColumnIndex("last_start_time")));
            item.setKey(cursor.getString(cursor.getColumnIndex("packagename")));
            item.setCount(cursor.getInt(cursor.getColumnIndex("started_count")));
            innerList.add(item);
        }
        while (cursor2.moveToNext()) {
            SortableRecord record = new SortableRecord();
            record.adjustLabel(cursor2.getString(cursor2.getColumnIndex("appname")));
            record.setName(cursor2.getString(cursor2.getColumnIndex("packagename")));
            record.adjustScore(cursor2.getDouble(cursor2.getColumnIndex("use_fee")));
            record.setStartTime(cursor2.getLong(cursor2.getColumnIndex("installed_time")));
            record.adjustLimit(cursor2.getInt(cursor2.getColumnIndex("effect_running_time")));
            // rank takes the max_times column.
            record.setRank(cursor2.getInt(cursor2.getColumnIndex("max_times")));
            record.adjustCount(cursor2.getInt(cursor2.getColumnIndex("duration")));
            // An ad with no start record keeps the SortableRecord defaults for progress and
            // sortKey.
            for (KeyCountItem item : (List<KeyCountItem>) innerList) {
                if (cursor2.getString(cursor2.getColumnIndex("packagename")).equals(item.getKey())) {
                    record.setProgress(item.getCount());
                    record.setSortKey(item.getLastStartTime());
                    break;
                }
            }
            returnList.add(record);
        }
        cursor.close();
        cursor2.close();
        return returnList;
    }

    /**
     * insert the app which has been installed
     * to installedAppTable
     * 
     * @param category the category of which is as the primary key
     */
    public void insertInstalledApp(String category) {
        // No existence check is made here; whether duplicates can occur depends on the table
        // definition in the create script.
        if (context != null && database != null && database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("packagename", category);
            database.insert(installedAppTable, null, values);
        }
    }

    /**
     * insert all installed packages
     *  to installedAppTable
     */
    public void saveInstalledApps() {
        if (context != null && database != null && database.isOpen()) {
            PackageManager pacManager = context.getPackageManager();
            List<PackageInfo> paklist = pacManager.getInstalledPackages(0);
            ContentValues values;
            for (PackageInfo pakInfo : paklist) {
                values = new ContentValues();
                values.put("packagename", pakInfo.packageName);
                database.insert(installedAppTable, null, values);
            }
        }
    }

    /**
     * @param category
     *            the primary key
     * @return a boolean value of whether the package is recorded as installed
     */
    public boolean isInstalled(String category) {
        boolean flag = false;
        // Reflects only what this table holds, not what PackageManager reports right now.
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.query(installedAppTable,
                    new String[] { "packagename" }, "packagename = ?",
                    new String[] { category }, null, null, null);
            if (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        }
        return flag;
    }

    /**
     * load download url list from database
     */
    public void loadDownloadUrls() {
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery("select distinct url from download_info", null);
            String urlstr;
            while (cursor.moveToNext()) {
                urlstr = cursor.getString(0);
                // URLs already in listMap keep their status; the others are marked statusPaused.
                if (!AppConfig.listMap.containsKey(urlstr)) {
                    AppConfig.listMap.put(cursor.getString(0), OfferConfig.statusPaused);
                }
            }
            cursor.close();
        }
    }

    /**
     * @param urlstr url
     * @return a boolean value of whether it is new
     */
    public boolean isNewUrl(String urlstr) {
        int count = 0;
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery("select count(*)  from download_info where url=?",
                    new String[]{urlstr});
            // count(*) always yields exactly one row, so moveToFirst succeeds.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count==0;
    }

    /**
     * get a DownloadInfo object list
     * 
     * @param urlstr url
     * @return a DownloadInfo object list
     */
    public List getDownloadSegments(String urlstr) {
        // Returns an empty list when the database is not open or the URL has no segments.
        List list = new ArrayList();
        if (context != null && database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url from download_info where url=?",
                    new String[]{urlstr});
            while (cursor.moveToNext()) {
                DownloadInfo downloadInfo = new DownloadInfo(cursor.getInt(0),
                        cursor.getInt(1), cursor.getInt(2),cursor.getInt(3),cursor.getString(4));
                list.add(downloadInfo);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * delete a certain DownloadInfo objects with a certain url
     * 
     * @param urlstr url
     */
    public void deleteDownloadSegments(String urlstr) {
        if (context != null && database != null && database.isOpen()) {
            database.delete("download_info", "url=?",new String[]{urlstr});
        }
    }

}
