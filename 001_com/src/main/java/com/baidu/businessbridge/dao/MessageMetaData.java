/*
 * Declares the business_message table name and its single-letter column names, which MessageDao
 * uses through these constants in every query and write, and creates the table through the
 * database listener callbacks. The table is created when the database is first built and again
 * when an upgrade reaches version 6. Because the statement uses create table if not exists, a
 * repeat call leaves an existing table unchanged.
 */
package com.baidu.businessbridge.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

public class MessageMetaData implements IDataBaseChangeListener {
    public static final String   TABLE_NAME       = "business_message";
    /**
     * The one column that MessageDao neither encodes nor decodes through Encrypt: the
     * autoincrement primary key, matched and ordered as a plain integer.
     */
    public static final String   MSG_ID           = "a";
    public static final String   MSG_BODY         = "b";
    public static final String   THUMBNAIL_URL    = "c";
    public static final String   IN_OUT           = "d";
    public static final String   READ_OR_NOT      = "e";
    public static final String   SENT_STATUS      = "f";
    public static final String   OPPOSITE_UID     = "g";
    public static final String   MSG_CTIME        = "h";
    public static final String   MSG_TYPE         = "i";
    public static final String   DISPLAY_NAME     = "k";
    public static final String   HEAD_URL         = "l";
    public static final String   OPPOSITE_OWNER   = "m";
    public static final String   DISPLAY_MSG      = "n";
    public static final String   DISPLAY_MSG_TYPE = "o";
    public static final String   DISPLAY_TIME     = "p";
    public static final String   ACCOUNT          = "s";
    public static final String   AGREE            = "r";
    public static final String   IS_PARSE         = "q"; //解析过的行为
    public static final String   ISGRAY         = "t"; //是否变灰
    public static final String   UID         = "u"; //用户的uid
    public static final String   SEQ         = "v"; //消息的系列号


    @Override
    public int minVersion() {
        // Same version number as the only case onUpgrade handles.
        return 6;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creacteTables_message(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // Only an upgrade whose target version is 6 creates the table; any other currentVersion
        // does nothing here, and since the statement creates only a missing table, columns added
        // later do not reach tables that already exist.
        switch (currentVersion) {
            case 6:
                creacteTables_message(db);
                break;
        }
    }

    private void creacteTables_message (SQLiteDatabase dbase) {
        StringBuilder ZERO_TABLE_SQL = new StringBuilder();
        ZERO_TABLE_SQL.append("create table if not exists ");
        ZERO_TABLE_SQL.append(TABLE_NAME);
        ZERO_TABLE_SQL.append(" (  ");

        ZERO_TABLE_SQL.append(MSG_ID);
        // Inserts that leave this column out, as MessageDao's do, get the next id from
        // autoincrement.
        ZERO_TABLE_SQL.append("  integer primary key autoincrement not null, ");
        ZERO_TABLE_SQL.append(MSG_BODY);
        ZERO_TABLE_SQL.append("  text, ");
        ZERO_TABLE_SQL.append(THUMBNAIL_URL);
        ZERO_TABLE_SQL.append("  text, ");
        ZERO_TABLE_SQL.append(IN_OUT);
        // Types such as bool and long are only declared type names to SQLite. Every not null
        // column must be present in each insert, and getContentValues in MessageDao supplies them
        // all.
        ZERO_TABLE_SQL.append("  bool not null, ");
        ZERO_TABLE_SQL.append(READ_OR_NOT);
        ZERO_TABLE_SQL.append("  bool not null, ");
        ZERO_TABLE_SQL.append(SENT_STATUS);
        ZERO_TABLE_SQL.append("  integer not null, ");
        ZERO_TABLE_SQL.append(OPPOSITE_UID);
        ZERO_TABLE_SQL.append("  integer not null, ");
        ZERO_TABLE_SQL.append(MSG_CTIME);
        ZERO_TABLE_SQL.append("  long not null, ");
        ZERO_TABLE_SQL.append(MSG_TYPE);
        ZERO_TABLE_SQL.append("  integer not null, ");
        ZERO_TABLE_SQL.append(DISPLAY_NAME);
        ZERO_TABLE_SQL.append("  text, ");

        ZERO_TABLE_SQL.append(HEAD_URL);
        ZERO_TABLE_SQL.append("  text, ");
        ZERO_TABLE_SQL.append(OPPOSITE_OWNER);
        ZERO_TABLE_SQL.append("  integer, ");
        ZERO_TABLE_SQL.append(DISPLAY_MSG);
        ZERO_TABLE_SQL.append("  text, ");
        ZERO_TABLE_SQL.append(DISPLAY_MSG_TYPE);
        ZERO_TABLE_SQL.append("  integer, ");
        ZERO_TABLE_SQL.append(DISPLAY_TIME);
        ZERO_TABLE_SQL.append("  text, ");
        ZERO_TABLE_SQL.append(AGREE);
        ZERO_TABLE_SQL.append("  integer, ");

        ZERO_TABLE_SQL.append(ISGRAY);
        ZERO_TABLE_SQL.append("  integer, ");
        ZERO_TABLE_SQL.append(ACCOUNT);
        ZERO_TABLE_SQL.append("  integer, ");
        ZERO_TABLE_SQL.append(IS_PARSE);
        ZERO_TABLE_SQL.append("  integer, ");
        ZERO_TABLE_SQL.append(UID);
        ZERO_TABLE_SQL.append(" long, ");
        ZERO_TABLE_SQL.append(SEQ);
        ZERO_TABLE_SQL.append(" integer ");
        ZERO_TABLE_SQL.append(" ) ");

        try {
            LogUtil.I(TABLE_NAME, ZERO_TABLE_SQL.toString());
            // A failed statement is only logged and then swallowed, so the table can be missing,
            // and later MessageDao calls on it fail instead.
            dbase.execSQL(ZERO_TABLE_SQL.toString());
        } catch (Exception ex) {
            LogUtil.I(TABLE_NAME, "创建数据库错误");
        }
    }
}
