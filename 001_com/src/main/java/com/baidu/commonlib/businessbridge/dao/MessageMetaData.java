/*
 * Names the business_message table and its single-letter columns, and creates that table as a
 * change listener for the database module. onCreate always runs the create statement, while
 * onUpgrade runs it only when the target version is 6; because the statement uses create table if
 * not exists, running it on a database that already has the table changes nothing. minVersion
 * reports 6.
 */
package com.baidu.commonlib.businessbridge.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

public class MessageMetaData implements IDataBaseChangeListener {
	/**
	 * 指定会话中的消息记录
	 */
	public static final String TABLE_NAME = "business_message";
	/**
	 * 消息ID，自增长
	 */
	public static final String MSG_ID = "a";
	/**
	 * 消息内容，加密
	 */
	public static final String MSG_BODY = "b";
	/**
	 * 缩略图，加密
	 */
	public static final String THUMBNAIL_URL = "c";
	/**
	 * 区分，是销售还是广告主的消息，加密
	 */
	public static final String IN_OUT = "d";

	/**
	 * 是否已读，加密
	 */
	public static final String READ_OR_NOT = "e";

	/**
	 * 发送状态，加密
	 */
	public static final String SENT_STATUS = "f";

	/**
	 * 交谈方ID 或者 销售adviserID,加密。
	 */
	public static final String OPPOSITE_UID = "g";

	/**
	 * 消息创建时间，加密
	 */
	public static final String MSG_CTIME = "h";
	/**
	 * 消息类型，text、image、file、article，加密
	 */
	public static final String MSG_TYPE = "i";

	/**
	 * 消息展示会话名称，加密
	 */
	public static final String DISPLAY_NAME = "k";
	/**
	 * 消息展示会话头像，加密
	 */
	public static final String HEAD_URL = "l";

	/**
	 * 群主ID或会话所属销售ID，如果是广告主这边，value为销售ID，如果是营销这边，value为群主ID, 加密
	 */
	public static final String OPPOSITE_OWNER = "m";

	/**
	 * 展示消息内容, 加密
	 */
	public static final String DISPLAY_MSG = "n";

	/**
	 * 展示消息类型，加密
	 */
	public static final String DISPLAY_MSG_TYPE = "o";

	/**
	 * 展示消息时间，加密
	 */
	public static final String DISPLAY_TIME = "p";
	/**
	 * 是否同意接入标记
	 */
	public static final String AGREE = "r";

	/**
	 * 是否为灰色词
	 */
	public static final String ISGRAY = "t";
	/**
	 * 所在会话是归属于哪个账号
	 */
	public static final String ACCOUNT = "s";
	/**
	 * 是否已解析过消息体里的实体
	 */
	public static final String IS_PARSE = "q";
	/**
	 * 当前登录用户ID,加密
	 */
	public static final String UID = "u";
	/**
	 * Sequence column, written and read with the int encryption in MessageDao.
	 */
	public static final String SEQ = "v";

	private void creacteTables_message(SQLiteDatabase db) {
		// MSG_ID is the only autoincrement primary key; IN_OUT, READ_OR_NOT, SENT_STATUS,
		// OPPOSITE_UID, MSG_CTIME and MSG_TYPE are not null, so every insert must give them
		// values, which getContentValues does.
		StringBuilder s = new StringBuilder();
		s.append("create table if not exists ").append(TABLE_NAME)
				.append(" (  ").append(MSG_ID)
				.append("  integer primary key autoincrement not null, ")
				.append(MSG_BODY).append("  text, ")
				.append(THUMBNAIL_URL).append("  text, ").append(IN_OUT)
				.append("  bool not null, ").append(READ_OR_NOT)
				.append("  bool not null, ").append(SENT_STATUS)
				.append("  integer not null, ").append(OPPOSITE_UID)
				.append("  integer not null, ").append(MSG_CTIME)
				.append("  long not null, ").append(MSG_TYPE)
				.append("  integer not null, ").append(DISPLAY_NAME)
				.append("  text, ").append(HEAD_URL)
				.append("  text, ").append(OPPOSITE_OWNER)
				.append("  integer, ").append(DISPLAY_MSG)
				.append("  text, ").append(DISPLAY_MSG_TYPE)
				.append("  integer, ").append(DISPLAY_TIME)
				.append("  text, ").append(AGREE)
				.append("  integer, ").append(ISGRAY)
				.append("  integer, ").append(ACCOUNT)
				.append("  integer, ").append(IS_PARSE)
				.append("  integer, ").append(UID)
				.append(" long, ").append(SEQ)
				.append(" integer ").append(" ) ");
		// The statement is logged first; a failure is only logged, so onCreate and onUpgrade never
		// throw and the table may be missing afterwards.
		try {
			LogUtil.I(TABLE_NAME, s.toString());
			db.execSQL(s.toString());
		} catch (Exception x) {
			LogUtil.I(TABLE_NAME, "创建数据库错误");
		}
	}

	@Override
	public int minVersion() {
		// Version 6 is also the only version for which onUpgrade creates the table.
		return 6;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creacteTables_message(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades to any other version leave the schema untouched.
		if (newVersion == 6) {
			creacteTables_message(db);
		}
	}

}
