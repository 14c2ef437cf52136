/*
 * Declares the visitor table's name and single-letter column names, and creates the table from the
 * database-change listener callbacks. VisitorDao uses these constants for every read and write, so
 * renaming one changes the stored column. The table is created on a fresh database and again on an
 * upgrade to version 6. Because the statement says "if not exists", running it twice is harmless.
 */
package com.baidu.commonlib.businessbridge.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

/**
 * 访客表结构
 */
public class VisitorMetaData implements IDataBaseChangeListener{
    public static final String TABLE_NAME = "visitor";
    
    /**
     * VisitorDao stores encoded strings in these columns, whatever SQL type the create statement
     * declares for them.
     */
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
    
    /**
     * Builds the create statement with an integer primary key id plus the columns above. Any SQL
     * failure is logged and swallowed, so onCreate and onUpgrade never see it.
     */
    private void creacteTables_visitor(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists ");
        sql.append(TABLE_NAME);
        sql.append(" (  ");
        sql.append(" id integer primary key not null, ");
        sql.append(BID);
        sql.append("  long, ");
        sql.append(SEQ);
        sql.append("  integer, ");
        sql.append(WORDTYPE);
        sql.append("  integer, ");
        sql.append(SITEID);
        sql.append("  integer, ");
        sql.append(FROMSITE);
        sql.append("  text, ");
        sql.append(SRCWORD);
        sql.append("  text, ");
        sql.append(REGION);
        sql.append("  text, ");
        sql.append(INSITE);
        sql.append("  text, ");
        sql.append(TITLE);
        sql.append("  text, ");
        sql.append(STATUS);
        sql.append("  integer, ");
        sql.append(UID);
        sql.append("  long");
        sql.append(" ) ");

        try {
            LogUtil.I(TABLE_NAME, sql.toString());
            database.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.I(TABLE_NAME, "创建数据库错误");
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase database) {
        creacteTables_visitor(database);
    }
    
    @Override
    public int minVersion() {
        // Lowest database version this listener reports to the database module.
        return 6;
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only an upgrade whose target is version 6 creates the table; other targets change
        // nothing here.
        if(newVersion == 6){
            creacteTables_visitor(database);
        }
    }

}
