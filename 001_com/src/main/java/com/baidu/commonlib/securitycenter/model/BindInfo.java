/*
 * Keeps the bound accounts in the local table scb. ucname and btime are stored encrypted through
 * BindItem.toSecure, and fetchAll decrypts every row it reads through toSimple. Lookups and
 * deletes by name pass the name through BindItem.toSecureUcname, so they match only when that
 * gives the same text toSecure stored. updateAll copies a server list into the table by deleting
 * names missing from it and adding new ones. As a database change listener, the class creates the
 * table on first creation and on upgrades to version 6 or 7.
 */
package com.baidu.commonlib.securitycenter.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.List;

public class BindInfo implements IDataBaseChangeListener {

    /**
     * Table name used by every query here and by the create statement.
     */
    public static final String SECURITY_BIND_TABLE_NAME = "scb";

    static final private String TAG = "BindInfo";

    private static BindInfo bindInfo;

    private IDatabaseModule databaseModule;
    private CIDataBaseManager dbHelper;

    private BindInfo(Context context) {
        databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        dbHelper = databaseModule.getDataBaseManager();
    }

    public static synchronized BindInfo getInstance(Context context) {
        if (bindInfo == null) return new BindInfo(context);
        return bindInfo;
    }

    public long insert(BindItem bind) {
        long affected = -1;
        try {
            // Removing any row with the same name first stops insert from leaving duplicates of
            // one account.
            del(bind.ucname);
            LogUtil.D(TAG, "insert: ucname - " + bind.ucname);
            // toSecure encrypts the passed item in place and returns it, so the caller's object
            // holds the encrypted fields afterwards.
            bind = bind.toSecure();
            ContentValues values = new ContentValues();
            values.put("ucname", bind.ucname);
            values.put("btime", bind.btime);
            values.put("isMain", bind.isMain);
            affected = dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values);
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        }
        // -1 when an exception was caught, otherwise the result of insertData.
        return affected;
    }

    public List<BindItem> fetchAll() {
        Cursor cursor = null;
        List<BindItem> bindList = new ArrayList<BindItem>();
        //声明对象
        CIDaoQueryStructure daoQueryStructure = databaseModule.getDaoQueryStructure();
        //设置存放数据表的名字
        daoQueryStructure.setTableName(SECURITY_BIND_TABLE_NAME);
        //设置要查询的字段
        daoQueryStructure.setColumns(new String[]{"id", "ucname", "btime", "isMain"});
        //设置查询的结果的排序方式
        daoQueryStructure.setOrderBy("id asc");
        // With an autoincrement id, ascending id order is the order in which rows were inserted.
        cursor = dbHelper.queryData(daoQueryStructure);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String ucname = cursor.getString(cursor.getColumnIndex("ucname"));
                    String btime = cursor.getString(cursor.getColumnIndex("btime"));
                    // isMain is read as an integer, and the BindItem constructor turns only 1 into
                    // true.
                    int main = cursor.getInt(cursor.getColumnIndex("isMain"));

                    BindItem bindItem = new BindItem(id, ucname, btime, main);
                    // An item whose decryption fails is still added, with its stored fields.
                    bindItem = bindItem.toSimple();
                    bindList.add(bindItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        // Returns an empty list when the query yields no rows or no cursor.
        return bindList;
    }

    /**
     * 删除
     */
    public boolean del(String ucname) {
        // True when at least one row matched the encrypted name.
        return dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, "ucname=?",
                new String[]{BindItem.toSecureUcname(ucname)}) > 0;
    }

    /**
     * 先清空后插入
     *
     * @return 成功标志
     */
    public boolean insertAll(List<BindItem> list) {
        boolean result = false;
        try {
            // Clears every row first. A failed insert later stops the loop and returns false, and
            // the rows already inserted stay.
            if (dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, null, null) >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Cloning keeps the caller's items in plain text, because toSecure changes the
                    // item it is called on.
                    BindItem bindItem = list.get(i).clone();
                    bindItem = bindItem.toSecure();
                    ContentValues values = new ContentValues();
                    values.put("ucname", bindItem.ucname);
                    values.put("btime", bindItem.btime);
                    values.put("isMain", bindItem.isMain);
                    if (dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values) < 0) {
                        result = false;
                        return result;
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        }
        return result;
    }

    public boolean updateAll(List<BindItem> bindList){
        try {
            // One placeholder per item; for example, three items give ucname not in (?,?,?), with
            // the encrypted names as arguments in the same order.
            String where = "ucname not in (" + getItemUcnames(bindList) + ")";
            int rows = dbHelper.deleteData(SECURITY_BIND_TABLE_NAME, where, getSecureUcnames(bindList));
            LogUtil.D(TAG, "Delete " + rows + " rows of invalid ucnames");
            for (int i = 0; i < bindList.size(); i++) {
                // Cloning first keeps encryption from altering the caller's list.
                BindItem bindItem = bindList.get(i).clone().toSecure();
                CIDaoQueryStructure daoQueryStructure = databaseModule.getDaoQueryStructure();
                daoQueryStructure.setTableName(SECURITY_BIND_TABLE_NAME);
                daoQueryStructure.setColumns(new String[]{"ucname"});
                daoQueryStructure.setSelection("ucname=?");
                daoQueryStructure.setSelectionArgs(new String[]{bindItem.ucname});
                Cursor cursor = dbHelper.queryData(daoQueryStructure);
                try {
                // Only names with no row yet are inserted; existing rows keep their btime and
                // isMain.
                if (cursor == null || !cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("ucname", bindItem.ucname);
                    values.put("btime", bindItem.btime);
                    values.put("isMain", bindItem.isMain);
                    if (dbHelper.insertData(SECURITY_BIND_TABLE_NAME, null, values) < 0) {
                        return false;
                    }
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.E(TAG, e.toString());
        }
        return false;
    };

    /**
     * 拼接用户名参数占位符列表，用于 not in 条件
     */
    private String getItemUcnames(List<BindItem> bindList) {
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < bindList.size(); index++) {
            sb.append("?,");
        }
        // Drops the trailing comma; an empty list gives an empty string.
        if (sb.length() >= 1) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 加密后的用户名列表，作为 not in 条件的参数
     */
    private String[] getSecureUcnames(List<BindItem> bindList) {
        String[] args = new String[bindList.size()];
        for (int index = 0; index < bindList.size(); index++) {
            // Same order as the placeholders from getItemUcnames, so each ? binds to its own item.
            args[index] = BindItem.toSecureUcname(bindList.get(index).ucname);
        }
        return args;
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
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades to version 6 or 7 create the table; the if not exists in the statement lets
        // this run on a database that already has it.
        switch (newVersion) {
            case 6:
            case 7:
                // create new table
                createTables_securityBindInfos(db);
                break;
            default:
                break;
        }
    }

    private void createTables_securityBindInfos(SQLiteDatabase db) {
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("CREATE table if not exists ").append(SECURITY_BIND_TABLE_NAME).append("(");
            sql.append("id INTEGER PRIMARY KEY  AUTOINCREMENT, ");
            sql.append("ucname TEXT, ");
            sql.append("btime TEXT, ");
            // isMain defaults to 0, which fetchAll maps to false.
            sql.append("isMain BOOL DEFAULT 0");
            sql.append(")");
            LogUtil.I(TAG, sql.toString());
            db.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.E(TAG, "fail to create security bind table");
        }
    }
}
