/*
 * Defines the column names, the CREATE statement and the create hooks for the feed message table,
 * as an IDataBaseChangeListener. onCreate and an upgrade whose target version is 16 both run the
 * same "if not exists" create, so the table is made once and a repeated call changes nothing. The
 * static list holds the 15 column names in the same order as the columns in the create statement.
 * A failed create is caught and passed to LogUtil.E, never rethrown.
 */
package com.baidu.commonlib.umbrella.constant;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;

/**
 * feed消息数据库字段
 * 
 */
public class FeedMsgConstants implements IDataBaseChangeListener {

    /**
     * Initialized here, before the static block below fills it, since static initializers run in
     * the order they appear in the source.
     */
    public static final ArrayList<String> FEED_MSG_TABLE_COLUMN = new ArrayList<String>();
    public static final String FEED_MSG_TABLE_NAME = "o";
    /**
     * 消息ID
     */
    public final static String COLUMN_ID = "a";

    /**
     * 用户ID
     */
    public final static String COLUMN_USERID = "b";

    /**
     * 消息来源
     */
    public final static String COLUMN_SOURCE = "c";
    /**
     * 消息标题
     */
    public final static String COLUMN_TITLE = "d";
    /**
     * 消息内容
     */
    public final static String COLUMN_CONTENT = "e";
    /**
     * 消息类型
     */
    public final static String COLUMN_MSGTYPE = "f";
    /**
     * 消息状态
     */
    public final static String COLUMN_STATUS = "g";
    /**
     * 链接地址
     */
    public final static String COLUMN_WEBURL = "h";
    /**
     * 图片地址
     */
    public final static String COLUMN_PICURL = "i";
    /**
     * 视频地址
     */
    public final static String COLUMN_VIDEOURL = "j";
    /**
     * 消息创建时间（UI）
     */
    public final static String COLUMN_CREATETIME = "k";
    /**
     * jumpCode
     */
    public final static String COLUMN_JUMPCODE = "m";

    /**
     * detail url
     */
    public final static String COLUMN_DETAILURL = "n";
    /**
     * 消息创建时间
     */
    public final static String COLUMN_CREATETIMEVALUE = "o";
    /**
     * 消息注释
     */
    public final static String COLUMN_REMARK = "l";

    // @formatter:off
    static {
        // The order here, "a" through "o", matches the create statement column for column; REMARK
        // sits before JUMPCODE because its letter is "l".
        FEED_MSG_TABLE_COLUMN.add(COLUMN_ID);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_USERID);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_SOURCE);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_TITLE);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_CONTENT);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_MSGTYPE);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_STATUS);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_WEBURL);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_PICURL);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_VIDEOURL);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_CREATETIME);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_REMARK);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_JUMPCODE);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_DETAILURL);
        FEED_MSG_TABLE_COLUMN.add(COLUMN_CREATETIMEVALUE);
    }

    /**
     * The create statement writes column names as literal letters, not through the COLUMN_
     * constants, so renaming a constant also needs the matching literal changed here.
     */
    private void creacteTableFeedMsgV16(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(FEED_MSG_TABLE_NAME); // table name
        builder.append(" (  ");

        // @formatter:off
        // column definitions
        builder.append("a").append(" long primary key not null, "); // id   COLUMN_ID
        
        builder.append("b").append("  long, ");                 // COLUMN_USERID
        builder.append("c").append("  integer, ");                 // COLUMN_SOURCE
        builder.append("d").append("  text, ");          // COLUMN_TITLE
        builder.append("e").append("  text, ");              // COLUMN_CONTENT
        builder.append("f").append("  integer, ");                // COLUMN_MSGTYPE
        builder.append("g").append("  integer, ");            // COLUMN_STATUS
        builder.append("h").append("  text, ");         // COLUMN_WEBURL
        builder.append("i").append("  text, ");         // COLUMN_PICURL
        builder.append("j").append("  text, ");           // COLUMN_VIDEOURL
        builder.append("k").append("  text, ");            // COLUMN_CREATETIME
        builder.append("l").append("  text, ");        // COLUMN_REMARK
        builder.append("m").append("  integer, ");          // COLUMN_JUMPCODE
        builder.append("n").append("  text, ");        // COLUMN_DETAILURL
        // NOT NULL here means an insert without a creation time value fails with a constraint
        // error.
        builder.append("o").append("  long not null ");  // COLUMN_CREATETIMEVALUE
        builder.append(" ) ");
        // @formatter:on  

        try {
            LogUtil.I(FEED_MSG_TABLE_NAME, builder.toString());
            // A failed create leaves no table; later reads or writes on it would fail in SQLite.
            database.execSQL(builder.toString());
        } catch (Exception ex) {
            LogUtil.E(FEED_MSG_TABLE_NAME, "fail to create FeedMsgs");
        }
    }

    @Override
    public int minVersion() {
        // Returns 16, the only target version that onUpgrade acts on.
        return 16;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        creacteTableFeedMsgV16(arg0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int newVersion) {
        // Only target version 16 creates the table; any other target, including later ones, does
        // nothing here.
        switch (newVersion) {
            case 16:
                creacteTableFeedMsgV16(db);
                break;
            default:

                break;
        }

    }
}
