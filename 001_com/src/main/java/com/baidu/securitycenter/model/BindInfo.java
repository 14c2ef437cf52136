/*
 * Data access for the bind table "scb", reached through the database module's CIDataBaseManager.
 * Rows store the secured form of each ucname, produced by BindItem.toSecure or toSecureUcname,
 * together with btime and isMain; fetchAll turns them back with toSimple. insert adds one account,
 * updateAll reconciles the table with a server list, insertAll replaces every row, and del removes
 * rows by name. As an IDataBaseChangeListener, the class creates the table when the database is
 * created and on upgrades to version 6 or 7.
 */
package com.baidu.securitycenter.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.List;

public class BindInfo implements IDataBaseChangeListener {
    private static BindInfo bindInfo;
    private static final String TAG = "BindInfo";
    /**
     * Both database helpers come from the application-wide ModuleProvider when the object is
     * built, not from the context passed to getInstance.
     */
    private IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
    private CIDataBaseManager dbHelper = databaseModule.getDataBaseManager();
    public static final String SECURITY_BIND_TABLE_NAME = "scb";
            
    /**
     * The static slot is never assigned in this class, so each call builds a new BindInfo.
     */
    public static synchronized BindInfo getInstance(Context context) {
        if (bindInfo == null) {
            return new BindInfo(context);
        } else {
            return bindInfo;
        }
    }
    
    private BindInfo(Context context) {
        
    }
    
    public long insert(BindItem item) {
        long result = -1;
        try {
            // Deleting first means this path leaves at most one row per ucname.
            del(item.ucname);
            LogUtil.D(TAG, "insert: ucname - " + item.ucname);
            // toSecure is applied to the caller's own object here, whereas insertAll and updateAll
            // call it on clones. If any step throws, -1 is returned.
            item.toSecure();
            ContentValues values = new ContentValues();
            values.put("ucname", item.ucname);
            values.put("btime", item.btime);
            values.put("isMain", item.isMain);
            result = dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values);
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        }
        return result;
    }
    
    public List<BindItem> fetchAll() {
        List<BindItem> items = new ArrayList<BindItem>();
        CIDaoQueryStructure queryStructure = databaseModule.getDaoQueryStructure();
        queryStructure.setTableName(SECURITY_BIND_TABLE_NAME);
        queryStructure.setColumns(new String[]{"id", "ucname", "btime", "isMain"});
        // Ordering by the autoincrement id returns rows in the order they were inserted.
        queryStructure.setOrderBy("id asc");
        Cursor mCursor = dbHelper.queryData(queryStructure); 
        try{
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        String id = mCursor.getString(mCursor.getColumnIndex("id"));
                        String ucname = mCursor.getString(mCursor.getColumnIndex("ucname"));
                        String btime = mCursor.getString(mCursor.getColumnIndex("btime"));
                        int isMain = mCursor.getInt(mCursor.getColumnIndex("isMain"));
                        BindItem item = new BindItem(id, ucname, btime, isMain);
                        // If reading fails part-way, the rows already collected are still
                        // returned.
                        item.toSimple();
                        items.add(item);
                    } while (mCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        } finally {
            // The cursor is closed on every path, including when reading throws.
            if (mCursor != null)
                mCursor.close();
        }
        return items;
    }
    
    public boolean del(String ucname) {
        boolean result = false;
        // The name is secured first so it matches the stored form. The method returns true only if
        // one or more rows were removed.
        int delResult = dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, "ucname=?", new String[]{BindItem.toSecureUcname(ucname)});
        if (delResult > 0) {
            result = true;
        }
        return result;
    }
    
    public boolean insertAll(List<BindItem> items) {
        boolean result = false;
        try {
            // Clears the whole table with a null where clause, then inserts every item. The first
            // failed insert stops the loop and returns false, leaving in place the rows inserted
            // so far.
            int delResult = dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, null, null);
            if (delResult >= 0) {
                result = true;
                for (int i = 0; i < items.size(); i++) {
                    BindItem item = items.get(i);
                    item = item.clone().toSecure();
                    ContentValues values = new ContentValues();
                    values.put("ucname", item.ucname);
                    values.put("btime", item.btime);
                    values.put("isMain", item.isMain);
                    long tempResult = dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values);
                    if (tempResult < 0) {
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
            result = false;
        }
        return result;
    }
    
    public boolean updateAll(List<BindItem> items) {
        // With an empty list neither loop sets this flag, so false is returned.
        boolean result = false;
        try {
            // Example: items A and B give the clause "ucname not in (?,?)" with their secured
            // names as arguments. Rows for any other name are then deleted.
            String[] whereArgs = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                whereArgs[i] = BindItem.toSecureUcname(items.get(i).ucname);
            }
            String where = "ucname not in (" + getItemUcnames(items) + ")";
            int delResult = dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, where, whereArgs);
            LogUtil.D(TAG, "Delete " + delResult + " rows of invalid ucnames");
            // Each item is inserted only when no row with its secured ucname exists yet, so
            // existing rows keep their current btime and isMain.
            for (int i = 0; i < items.size(); i++) {
                BindItem item = items.get(i);
                item = item.clone().toSecure();
                CIDaoQueryStructure queryStructure = databaseModule.getDaoQueryStructure();
                queryStructure.setTableName(SECURITY_BIND_TABLE_NAME);
                queryStructure.setColumns(new String[]{"ucname"});
                queryStructure.setSelection("ucname=?");
                queryStructure.setSelectionArgs(new String[]{item.ucname});
                Cursor mCursor = dbHelper.queryData(queryStructure);
                // A null cursor is treated the same as no match and leads to an insert.
                if (mCursor == null || !mCursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("ucname", item.ucname);
                    values.put("btime", item.btime);
                    values.put("isMain", item.isMain);
                    long tempResult = dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values);
                    if (tempResult < 0) {
                        result = false;
                        // The cursor is closed here because the break skips the close at the end
                        // of the loop body.
                        if (mCursor != null) {
                            mCursor.close();
                        }
                        break;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
            result = false;
        }
        return result;
    }
    
    // 为每个帐户生成一个"?"占位符，以逗号分隔
    private String getItemUcnames(List<BindItem> items) {
        StringBuffer ucnames = new StringBuffer();
        // Example: three items build "?,?,?," and the trailing comma is cut to give "?,?,?". An
        // empty list gives an empty string.
        for (int i = 0; i < items.size(); i++) {
            ucnames.append("?,");
        }
        String resultStr;
        if (ucnames.length() >= 1) {
            resultStr = ucnames.substring(0, ucnames.length() - 1);
        } else {
            resultStr = ucnames.toString();
        }
        return resultStr;
    }

    @Override
    public int minVersion() {
        return 6;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	createTables_securityBindInfos(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // Only upgrades whose target version is 6 or 7 create the table. "if not exists" makes a
        // repeat harmless when the table is already there.
        switch (currentVersion) {
        case 6:
        case 7:
            createTables_securityBindInfos(db);
            break;
        default:
            break;
        }
    }
    
    private void createTables_securityBindInfos(SQLiteDatabase db) {
        String sql = "CREATE table if not exists scb(id INTEGER PRIMARY KEY  AUTOINCREMENT, ucname TEXT, btime TEXT, isMain BOOL DEFAULT 0)";
        try{
            LogUtil.I(TAG, sql);
            db.execSQL(sql);
        } catch (Exception e) {
            // A failed create is only logged. Later queries then run against whatever schema
            // already exists.
            LogUtil.E(TAG, "fail to create security bind table");
        }
    }
}
