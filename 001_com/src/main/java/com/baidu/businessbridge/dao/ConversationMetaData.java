/*
 * Names the columns of the conversation table and, as an IDataBaseChangeListener, creates that
 * table. minVersion reports 6. Both onCreate and an upgrade whose current version is 6 call the
 * same create method, and its "if not exists" clause makes a repeated call leave an existing table
 * alone.
 */
package com.baidu.businessbridge.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

/**
 * 
 * 用于存储会话信息的数据库描述类
 * 
 */

public class ConversationMetaData implements IDataBaseChangeListener {
    //会话id
    public static final String CON_ID = "a";
    //消息内容
    public static final String MSG_BODY = "b";
    //消息未读数目
    public static final String UNREAD_COUNT = "c";
    //对方用户id
    public static final String OPPOSITE_UID = "d";
    //最后一条消息的时间
    public static final String MSG_CTIME = "e";
    //最后一条消息的类型
    public static final String MSG_TYPE = "f";
    //当前的会话状态
    public static final String STATUS = "g";
    //对方名字
    public static final String OPPOSITE_DISPLAY_NAME = "h";
    //表名
    public static final String TABLE_NAME = "conversation";
    //用户id
    public static final String UID = "k";
    //头像标识码
    public static final String HEAD_MD5 = "i";

    @Override
    public int minVersion() {
        return 6;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        creacteTables_conversation(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // The switch is on the target version, not the old one, so only an upgrade to version 6
        // creates the table and any other target leaves the schema unchanged.
        switch (currentVersion) {
        case 6:
            creacteTables_conversation(db);
            break;
        default:
            break;
        }
    }

    private void creacteTables_conversation(SQLiteDatabase dbase) {
        StringBuilder conversation = new StringBuilder();
        conversation.append("create table if not exists ");
        conversation.append(ConversationMetaData.TABLE_NAME);
        conversation.append(" (  ");
        // An integer primary key column aliases the SQLite rowid, which
        // ConversationDao.deleteFirst orders by.
        conversation.append("id  integer primary key not null, ");
        conversation.append(ConversationMetaData.CON_ID + "  integer, ");
        conversation.append(ConversationMetaData.MSG_BODY + "  text, ");
        conversation.append(ConversationMetaData.UNREAD_COUNT + "  integer, ");
        conversation.append(ConversationMetaData.OPPOSITE_UID + "  integer, ");
        // MSG_CTIME and MSG_TYPE are declared not null, so an insert must supply both;
        // ConversationDao.getContentValues puts both keys.
        conversation.append(ConversationMetaData.MSG_CTIME + "  long not null, ");
        conversation.append(ConversationMetaData.MSG_TYPE + "  integer not null, ");
        conversation.append(ConversationMetaData.STATUS + "  integer, ");
        conversation.append(ConversationMetaData.HEAD_MD5 + "  text, ");
        conversation.append(ConversationMetaData.OPPOSITE_DISPLAY_NAME + "  text, ");
        conversation.append(UID + "  long) ");
        // Errors are logged with a fixed message and swallowed, so a failed create leaves no table
        // and raises no exception to the caller.
        try {
            LogUtil.I(TABLE_NAME, conversation.toString());
            dbase.execSQL(conversation.toString());
        } catch (Exception e) {
            LogUtil.I(TABLE_NAME, "创建数据库错误");
        }
    }

}
