/*
 * Manages the "blkcommonuser" SQLite database, version 9, which holds the single table blkusers
 * keyed by account. A fresh install builds the full schema in onCreate, and that schema already
 * has the reserve column. Any older version upgrades by adding just that column. Downgrades leave
 * the data untouched. open and close share one cached writable handle, and the constructor reads
 * BlinkApplication.context, so BlinkApplication.initialize or setContext must have run first.
 */
package com.baidu.blink.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.utils.BlkLogUtil;

public class CommonUserSQLHelper extends SQLiteOpenHelper {

    public static final String TABLE_USER = "blkusers";

    /**
     * 使用SQLiteOpenHelper帮助类创建数据库,数据库名称在构造方法中传入,
     * 版本号(database version)用于升级时使用 构造方法由父类实现，重写的方法由子类实现
     */
    private static final String CREATE_USER_TABLE =
            "CREATE TABLE " + TABLE_USER + " ("

                    //begin: 用户基本信息
                    + "_id text , "
                    + "account text PRIMARY KEY NOT NULL, "
                    + "password text not null , "
                    + "remember integer not null, "
                    + "hide integer not null, "

                    + "nickname TEXT, "
                    + "name TEXT, "
                    + "personal_comment TEXT, "
                    + "gender INTEGER, "
                    + "status INTEGER,"
                    + "serveType INTEGER," +//表明这个用户对应的用户是哪个
                    "birthday DATETIME," + "head_md5 TEXT, "
                    + "phone TEXT, "
                    //end: 用户基本信息

                    //begin: 用户可变更信息
                    + "last_login_time LONG, "
                    + "is_login integer not null,"
                    + "sessionId TEXT,"
                    + "version_type TEXT, "
                    + "siteids TEXT, "
                    + "urlconf TEXT, "
                    + "token TEXT, "
                    + "email TEXT, "
                    + "auth_type integer, "
                    + "uid TEXT, "
                    + "reserve TEXT, "
                    + "eid TEXT "
                    //end:用户可变更信息

                    + ")";

    private static final String DROP_USER_TABLE = "DROP TABLE IF EXISTS " + TABLE_USER;

    /**
     * Cached handle from open, reused until it is closed.
     */
    private SQLiteDatabase db;

    //版本号高考量迁移的情况
    private static final int DATABASE_VERSION = 9;

    public CommonUserSQLHelper() {
        //数据库名称，版本号

        super(BlinkApplication.context, "blkcommonuser", null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        BlkLogUtil.i("SQL", "db version:" + db.getVersion());

        db.execSQL(CREATE_USER_TABLE);
        db.setLockingEnabled(false);
    }

    /**
     * The empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so an
     * older build opens the existing table as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a database at version 8 gains the reserve column when upgraded to 9; a
        // fresh version-9 install never reaches this method.
        if (oldVersion < 9) {
            try {
                db.beginTransaction();
                db.execSQL("alter table blkusers add reserve text ");
                db.setTransactionSuccessful();

            } catch (Exception e) {
                BlkLogUtil.e("CommonUserSQLHelper", "", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    public SQLiteDatabase open() throws SQLException {
        // Opens a new writable database only when none is cached or the cached one has been
        // closed.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void close() throws SQLException {
        // Only the cached handle is closed, and only if it is still open.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
