/*
 * Reads and writes per-user consumption records in a local database through the shared database
 * module. Each read and save first hashes the current user's id with MD5 and does nothing, or
 * returns null, when the id is not positive or the hash is empty, so rows are always tagged with
 * and filtered by that hash. The save methods parse date-string keys into millisecond timestamps,
 * encrypt each record's database string and write the batch with replace. The getData methods
 * select by hash, optional product code and an inclusive time range, then decrypt each row and
 * rebuild record objects. The two delete methods prune rows by timestamp, three months back in
 * table "i" and three days back in table "j".
 */
package com.baidu.datacenter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.businessbridge.common.Encrypt;
import com.baidu.commonlib.datacenter.bean.BaseConsumeData;
import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.datacenter.bean.FCConsumeData;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailResponse;
import com.baidu.datacenter.bean.GetFCReportDetailResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DataCenterDao {
    private static final String TAG = "DataCenterDao";

    /**
     * Created lazily on the first getInstance call and then shared; the DAO holds no other state,
     * so every call reads the user id and database module afresh.
     */
    private static DataCenterDao instance = null;

    public static DataCenterDao getInstance() {
        if (null == instance) {
            instance = new DataCenterDao();
        }
        return instance;
    }

    /**
     * Returns time → (product code → record) for all products of the current user with timestamps
     * in [startTime, endTime], both ends inclusive. Null means no valid user or a failed query; an
     * empty map means no matching rows. For example, rows (t1, 3), (t1, 5) and (t2, 3) yield {t1:
     * {3, 5}, t2: {3}}; a second row with the same time and product replaces the first in the
     * inner map.
     */
    public Map<Long, Map<Integer, ConsumeDataWithRatio>> getData(long startTime, long endTime,
            String tableName) {
        Cursor cursor = null;
        long userId = Utils.getUcid(UmbrellaApplication.getInstance());
        final String md5UserId = MD5Util.getMD5(String.valueOf(userId));
        Map<Long, Map<Integer, ConsumeDataWithRatio>> resultMap = null;
        if (userId <= 0 || TextUtils.isEmpty(md5UserId)) {
            return resultMap;
        }
        String[] selectionArgs = new String[] {
                md5UserId, String.valueOf(startTime), String.valueOf(endTime)
        };
        // columns: a = time, b = hashed user id, c = product code, d = encrypted data
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT");
        builder.append(" ").append("a").append(", ");
        builder.append("c").append(", ");
        builder.append("d");
        // tableName is pasted into the SQL text rather than bound as an argument, so it must be an
        // exact table name; the three ? placeholders are filled from selectionArgs in order: hash,
        // start, end.
        builder.append(" FROM ").append(tableName);
        builder.append(" WHERE ").append("b").append("=?");
        builder.append(" AND ").append("a").append(">=?");
        builder.append(" AND ").append("a").append("<=?");
        LogUtil.D(TAG, builder.toString());
        IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();

        try {
            cursor = dbManager.queryData(builder.toString(), selectionArgs);
            // The map is created only after the query returns and is reset to null in the catch,
            // so an exception mid-loop never hands the caller a partly filled map.
            resultMap = new HashMap<Long, Map<Integer, ConsumeDataWithRatio>>();
            int index = 0;
            int baseIndex = 0;
            // Rewinds to before the first row so the moveToNext loop visits every row from the
            // start.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                // index restarts at 0 for each row; the reads must follow the SELECT column order
                // of time, product, data.
                index = baseIndex;
                long time = cursor.getLong(index++);
                int productId = cursor.getInt(index++);
                String encryptString = cursor.getString(index++);
                String dataString = Encrypt
                        .getStringDecrypt("d", encryptString);
                // Rows whose decryption yields null or an empty string are skipped instead of
                // producing an empty record.
                if (!TextUtils.isEmpty(dataString)) {
                    Map<Integer, ConsumeDataWithRatio> map = resultMap.get(time);
                    if (map == null) {
                        map = new HashMap<Integer, ConsumeDataWithRatio>();
                    }
                    map.put(productId, new ConsumeDataWithRatio(dataString));
                    // Putting the inner map back matters only when it was just created; for an
                    // existing map it re-inserts the same object.
                    resultMap.put(time, map);
                }
            }
        } catch (Exception e) {
            LogUtil.W(TAG, "getData failed!", e);
            resultMap = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultMap;
    }

    /**
     * Convenience overload that reads from table "i"; other tables need the four-argument form.
     */
    public Map<Long, ConsumeDataWithRatio> getData(int productId, long startTime, long endTime) {
        return getData(productId, startTime, endTime, "i");
    }

    /**
     * Same contract as the all-products getData, but filters on one product code, so the result is
     * a flat time → record map; null still signals no user or a failed query, and duplicate
     * timestamps keep the last row read.
     */
    public Map<Long, ConsumeDataWithRatio> getData(int productId, long startTime, long endTime,
            String tableName) {
        Cursor cursor = null;
        long userId = Utils.getUcid(UmbrellaApplication.getInstance());
        final String md5UserId = MD5Util.getMD5(String.valueOf(userId));
        Map<Long, ConsumeDataWithRatio> resultMap = null;
        if (userId <= 0 || TextUtils.isEmpty(md5UserId)) {
            return resultMap;
        }
        String[] selectionArgs = new String[] {
                md5UserId, String.valueOf(productId), String.valueOf(startTime),
                String.valueOf(endTime)
        };
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT");
        builder.append(" ").append("a").append(", ");
        builder.append("d");
        builder.append(" FROM ").append(tableName);
        builder.append(" WHERE ").append("b").append("=?");
        builder.append(" AND ").append("c").append("=?");
        builder.append(" AND ").append("a").append(">=?");
        builder.append(" AND ").append("a").append("<=?");
        LogUtil.D(TAG, builder.toString());
        IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();
        try {
            cursor = dbManager.queryData(builder.toString(), selectionArgs);
            resultMap = new HashMap<Long, ConsumeDataWithRatio>();
            int baseIndex = 0;
            int index = 0;
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                index = baseIndex;
                long time = cursor.getLong(index++);
                String encryptString = cursor.getString(index++);
                String dataString = Encrypt
                        .getStringDecrypt("d", encryptString);
                if (!TextUtils.isEmpty(dataString)) {
                    resultMap.put(time, new ConsumeDataWithRatio(dataString));
                }
            }
        } catch (Exception e) {
            LogUtil.W(TAG, "getData failed!", e);
            resultMap = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultMap;
    }

    /**
     * Stores an account detail response whose data maps date strings to (product code → record).
     * Returns without writing when the response or its map is null or empty, or no valid user
     * exists. Each product entry becomes one row; keys that fail to parse and entries with product
     * code 0 or a null record are dropped without failing the rest of the batch.
     */
    public void saveData(GetAccountDetailResponse response) {
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            return;
        }
        long userId = Utils.getUcid(UmbrellaApplication.getInstance());
        String md5UserId = MD5Util.getMD5(String.valueOf(userId));
        if (userId <= 0 || TextUtils.isEmpty(md5UserId)) {
            return;
        }
        Map<String, Map<Integer, BaseConsumeData>> data = response.getData();
        List<ContentValues> listItems = new ArrayList<ContentValues>();
        for (Entry<String, Map<Integer, BaseConsumeData>> entry : data.entrySet()) {
            long time = -1;
            try {
                // The date key becomes the millisecond timestamp stored in column a, so its value
                // depends on the shared formatter's pattern.
                time = Utils.DATA_FORMAT_YYYYMMDD.parse(entry.getKey()).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            Map<Integer, BaseConsumeData> map = entry.getValue();
            if (map == null || map.isEmpty() || time == -1) {
                continue;
            }

            for (Entry<Integer, BaseConsumeData> mapEntry : map.entrySet()) {
                int productId = mapEntry.getKey();
                BaseConsumeData consumeData = mapEntry.getValue();
                if (productId == 0 || consumeData == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("b", md5UserId);
                values.put("a", time);
                values.put("c", productId);
                values.put(
                        "d",
                        Encrypt.saveStringEncrypt("d",
                                consumeData.getDataBaseString()));
                listItems.add(values);
            }
        }
        // The database module is fetched only when at least one row survived filtering, so an
        // all-invalid response makes no database call.
        if (!listItems.isEmpty()) {
            IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                    UmbrellaApplication.getInstance()).getDatabaseModule();
            CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();
            dbManager.replace("i",
                    "_id", listItems);
        }
    }

    /**
     * Defaults to product code 3 and daily granularity.
     */
    public void saveData(GetFCReportDetailResponse response) {
        this.saveData(response, 3, false);
    }

    /**
     * Saves one row per date key for a single product code. isHour picks both the key format (day
     * or day-and-hour) and the target table, so the flag must match how the keys are written.
     * Unlike the account variant, an empty data map is not rejected up front; it simply produces
     * no rows and no write.
     */
    public void saveData(GetFCReportDetailResponse response, int productId,
            boolean isHour) {
        if (response == null || response.getData() == null) {
            return;
        }
        long userId = Utils.getUcid(UmbrellaApplication.getInstance());
        String md5UserId = MD5Util.getMD5(String.valueOf(userId));
        if (userId <= 0 || TextUtils.isEmpty(md5UserId)) {
            return;
        }
        Map<String, FCConsumeData> data = response.getData();
        List<ContentValues> listItems = new ArrayList<ContentValues>();
        SimpleDateFormat sdf = null;
        if (isHour) {
            sdf = Utils.DATA_FORMAT_YYYYMMDDHH;
        } else {
            sdf = Utils.DATA_FORMAT_YYYYMMDD;
        }
        for (Entry<String, FCConsumeData> entry : data.entrySet()) {
            long time = -1;
            try {
                // A key that does not parse is logged and skipped; the remaining entries are still
                // saved.
                time = sdf.parse(entry.getKey()).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            FCConsumeData consumeData = entry.getValue();
            if (time == -1 || consumeData == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("b", md5UserId);
            values.put("a", time);
            values.put("c", productId);
            values.put(
                    "d",
                    Encrypt.saveStringEncrypt("d",
                            consumeData.getDataBaseString()));
            listItems.add(values);
        }

        if (!listItems.isEmpty()) {
            IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                    UmbrellaApplication.getInstance()).getDatabaseModule();
            CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();
            // "j" holds hourly data, "i" daily data
            dbManager.replace((isHour ? "j" : "i"),
                    "_id", listItems);
        }
    }

    /**
     * Removes rows from table "i" whose timestamps are older than the same moment three months ago
     * by the device clock. The cutoff is concatenated into the where clause as a plain number, so
     * no selection arguments are passed.
     */
    public void deleteDataBefore3Month() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.MONTH, -3);
        String where = "a" + "<"
                + calendar.getTimeInMillis();
        IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();
        dbManager.deleteData("i", where,
                null);
    }

    /**
     * [删除24小时级别的缓存数据，仅保存三天]
     */
    public void deleteDataBefore3Day() {
        // The cutoff is now minus three calendar days, so rows in table "j" stamped before the
        // same clock time three days earlier are deleted.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_YEAR, -3);
        String where = "a" + "<"
                + calendar.getTimeInMillis();
        IDatabaseModule iDatabaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = iDatabaseModule.getDataBaseManager();
        dbManager.deleteData("j",
                where,
                null);
    }

}
