/*
 * Creates two SQLite tables with the same layout, "k" and "l", each with an autoincrement _id,
 * five columns and a unique index on a, b, c and e, through the IDataBaseChangeListener callbacks.
 * onCreate builds both, and onUpgrade builds them again only when the new version equals 13,
 * relying on IF NOT EXISTS so existing tables and indexes are kept. Each statement runs in its own
 * try, so a failure is logged and the next statement still runs.
 */
package com.baidu.commonlib.mccaccount.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

public class MccDataCenterDao implements IDataBaseChangeListener {
	/**
	 * Used both as the minimum version reported and as the only upgrade target that triggers table
	 * creation.
	 */
	private static final int DATABASE_VERSION = 13;

	@Override
	public int minVersion() {

		return DATABASE_VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTableForDataCenter(db);
		createTableForDataCenterByHour(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The check is for equality: upgrading from 12 to 13 creates both tables, while 13 to 14
		// creates nothing.
		if (newVersion == DATABASE_VERSION) {
			createTableForDataCenterByHour(db);
			createTableForDataCenter(db);
		}
	}

	private void createTableForDataCenter(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ");
		sb.append("k");
		sb.append(" (  ");
		sb.append("_id");
		sb.append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
		sb.append("a");
		sb.append("  long, ");
		sb.append("b");
		sb.append("  text, ");
		sb.append("c");
		sb.append("  integer, ");
		sb.append("d");
		sb.append("  text, ");
		sb.append("e");
		sb.append("  text ");
		sb.append(" ) ");

		try {
			LogUtil.I("k", sb.toString());
			db.execSQL(sb.toString());
		} catch (Exception e) {
			LogUtil.E("k", "fail to create MccDataCenterDao database");
		}

		// 创建唯一性约束
		StringBuilder sbuniqueindex = new StringBuilder();
		// The unique index rejects a second row with the same a, b, c and e values; _id and d are
		// not part of the key.
		sbuniqueindex.append("create unique index if not exists ");
		sbuniqueindex.append(" unique_index_k ");
		sbuniqueindex.append(" on ");
		sbuniqueindex.append("k");
		sbuniqueindex.append(" (  ");
		sbuniqueindex.append("a");
		sbuniqueindex.append(",");
		sbuniqueindex.append("b");
		sbuniqueindex.append(",");
		sbuniqueindex.append("c");
		sbuniqueindex.append(",");
		sbuniqueindex.append("e");
		sbuniqueindex.append(" ) ");
		// Kept apart from the table's try, so if the table statement fails the index statement is
		// still attempted and its error is logged on its own.
		try {
			LogUtil.I("k", sbuniqueindex.toString());
			db.execSQL(sbuniqueindex.toString());
		} catch (Exception e) {
			LogUtil.E("k", "fail to create MccDataCenterDao index");
		}
	}

	private void createTableForDataCenterByHour(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ");
		sb.append("l");
		sb.append(" (  ");
		sb.append("_id");
		sb.append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
		sb.append("a");
		sb.append("  long, ");
		sb.append("b");
		sb.append("  text, ");
		sb.append("c");
		sb.append("  integer, ");
		sb.append("d");
		sb.append("  text, ");
		sb.append("e");
		sb.append("  text ");
		sb.append(" ) ");
		try {
			LogUtil.I("l", sb.toString());
			db.execSQL(sb.toString());
		} catch (Exception e) {
			LogUtil.E("l", "fail to create DataCenter database");
		}

		// 创建唯一性约束
		StringBuilder sbuniqueindex = new StringBuilder();
		sbuniqueindex.append("create unique index if not exists ");
		sbuniqueindex.append(" unique_index_l ");
		sbuniqueindex.append(" on ");
		sbuniqueindex.append("l");
		sbuniqueindex.append(" (  ");
		sbuniqueindex.append("a");
		sbuniqueindex.append(",");
		sbuniqueindex.append("b");
		sbuniqueindex.append(",");
		sbuniqueindex.append("c");
		sbuniqueindex.append(",");
		sbuniqueindex.append("e");
		sbuniqueindex.append(" ) ");
		try {
			LogUtil.I("l", sbuniqueindex.toString());
			db.execSQL(sbuniqueindex.toString());
		} catch (Exception e) {
			LogUtil.E("l", "fail to create DataCenter index");
		}
	}

}
