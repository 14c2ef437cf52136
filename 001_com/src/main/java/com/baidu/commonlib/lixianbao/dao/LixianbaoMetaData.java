/*
 * Defines the SQLite schema for two tables, a call table and a contact table, with short column
 * names, and ties it to the database lifecycle through IDataBaseChangeListener. onCreate and
 * onUpgrade both lead to one private method that builds two CREATE TABLE IF NOT EXISTS statements
 * with StringBuilder and runs them. Because of IF NOT EXISTS, running the method again on a
 * database that already has the tables leaves them and their rows as they are.
 */
package com.baidu.commonlib.lixianbao.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

public class LixianbaoMetaData implements IDataBaseChangeListener {
	public static final String TABLE_NAME_CALL = "lxbcl";
	public static final String TABLE_NAME_CONTACT = "lxbct";
	// call list
	public static final String ID = "a";
	public static final String PHONE = "b";
	public static final String REGION = "c";
	public static final String TIME = "d";
	public static final String REMARK = "e";
	public static final String CALL_ID = "f";
	// contact
	public static final String CONTACT_ID = "c";
	public static final String NAME = "d";
	public static final String ORIGIN = "e";
	public static final String INTENTION = "f";
	// 共有
	public static final String TYPE = "b";
	public static final String USER_ID = "ui";
	public static final String EXTENED_1 = "ex1";
	public static final String EXTENED_2 = "ex2";
	public static final String EXTENED_3 = "ex3";
	public static final String EXTENED_4 = "ex4";
	public static final String EXTENED_5 = "ex5";

	public static final int TYPE_MISSED = 0;// 未接来电
	public static final int TYPE_RECEIVED = 1;// 接听来电

	// 创建表
	private void createTableForLixianbao(SQLiteDatabase db) {
		StringBuilder calllist = new StringBuilder();
		calllist.append("create table if not exists ");
		calllist.append(TABLE_NAME_CALL);
		calllist.append(" (  ");
		calllist.append(ID);
		calllist.append(" integer primary key not null, ");
		calllist.append(PHONE);
		calllist.append("  text, ");
		calllist.append(REGION);
		calllist.append("  integer, ");
		calllist.append(TIME);
		calllist.append("  text, ");
		calllist.append(REMARK);
		calllist.append("  text, ");
		calllist.append(CALL_ID);
		calllist.append("  integer, ");
		calllist.append(USER_ID);
		calllist.append("  text, ");
		calllist.append(EXTENED_1);
		calllist.append("  text, ");
		calllist.append(EXTENED_2);
		calllist.append("  text, ");
		calllist.append(EXTENED_3);
		calllist.append("  text, ");
		calllist.append(EXTENED_4);
		calllist.append("  text, ");
		calllist.append(EXTENED_5);
		calllist.append("  text");
		calllist.append(" ) ");

		StringBuilder contact = new StringBuilder();
		contact.append("create table if not exists ");
		contact.append(TABLE_NAME_CONTACT);
		contact.append(" (  ");
		contact.append(ID);
		contact.append(" integer primary key not null, ");
		contact.append(PHONE);
		contact.append("  text, ");
		contact.append(CONTACT_ID);
		contact.append("  text, ");
		contact.append(NAME);
		contact.append("  text, ");
		contact.append(ORIGIN);
		contact.append("  text, ");
		contact.append(INTENTION);
		contact.append("  text, ");
		contact.append(USER_ID);
		contact.append("  text, ");
		contact.append(EXTENED_1);
		contact.append("  text, ");
		contact.append(EXTENED_2);
		contact.append("  text, ");
		contact.append(EXTENED_3);
		contact.append("  text, ");
		contact.append(EXTENED_4);
		contact.append("  text, ");
		contact.append(EXTENED_5);
		contact.append("  text");
		contact.append(" ) ");

		// Both statements share one try, so if the call-table statement throws, the contact-table
		// statement is skipped; the error is only logged and not rethrown.
		try {
			LogUtil.I(TABLE_NAME_CALL, calllist.toString());
			LogUtil.I(TABLE_NAME_CONTACT, contact.toString());
			db.execSQL(calllist.toString());
			db.execSQL(contact.toString());
		} catch (Exception e) {
			LogUtil.I(TABLE_NAME_CALL, "创建数据库错误");
		}
	}

	@Override
	public int minVersion() {
		// Reports 8 as the minimum version for this listener, the same number that onUpgrade
		// checks.
		return 8;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTableForLixianbao(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Creation runs only when the new version is 8 or 9; an upgrade to 10, for example,
		// creates nothing, and running again at 9 after 8 is harmless because of IF NOT EXISTS.
		if (newVersion == 8 || newVersion == 9) {
			createTableForLixianbao(db);
		}
	}

}
