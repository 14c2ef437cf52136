/*
 * Defines the visitor table's column names and creates the table when the database is first
 * created or upgraded to version 6. VisitorDao uses the same constants both as column names and as
 * the keys passed to Encrypt.
 */
package com.baidu.businessbridge.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

public class VisitorMetaData implements IDataBaseChangeListener {
    public static final String BID = "a";
    public static final String SEQ = "c";
    public static final String WORDTYPE = "d";
    public static final String SITEID = "b";
    public static final String FROMSITE = "e";
    public static final String SRCWORD = "f";
    public static final String REGION = "g";
    public static final String INSITE = "h";
    public static final String TITLE = "i";
    public static final String STATUS = "j";
    public static final String UID = "k";

    public static final String TABLE_NAME = "visitor";

    @Override
    public int minVersion() {
        return 6;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        creacteTables_visitor(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Only an upgrade whose target is exactly 6 creates the table; other targets do nothing,
        // and "if not exists" makes a repeated run harmless.
        switch (newVersion) {
        case 6:
            creacteTables_visitor(db);
            break;
        default:
            break;
        }
    }

    // create tables.
    private void creacteTables_visitor(final SQLiteDatabase dbase) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(TABLE_NAME);
        builder.append(" (  ");
        // VisitorDao never writes id, so SQLite assigns this integer primary key on each insert.
        builder.append(" id integer primary key not null, ");
        builder.append(BID).append("  long, ");
        builder.append(SEQ).append("  integer, "); 
        builder.append(WORDTYPE).append("  integer, "); 
        builder.append(SITEID).append("  integer, "); 
        builder.append(FROMSITE).append("  text, ");
        builder.append(SRCWORD).append("  text, "); 
        builder.append(REGION).append("  text, ");
        builder.append(INSITE).append("  text, "); 
        builder.append(TITLE).append("  text, "); 
        builder.append(STATUS).append("  integer, "); 
        builder.append(UID).append("  long"); 

        builder.append(" ) ");
        // Any SQL failure is logged and swallowed, so onCreate and onUpgrade return normally even
        // when the table was not created.
        try {
            LogUtil.I(TABLE_NAME, builder.toString());
            dbase.execSQL(builder.toString());
        } catch (Exception e) {
            LogUtil.I(TABLE_NAME, "创建数据库错误");
        }
    }

}
