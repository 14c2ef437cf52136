/*
 * Bundles every input a database call might need, from a raw sql string to table, where clause,
 * arguments, ordering and row values. Each is a nullable field with a plain getter and setter and
 * no checks, so each caller fills only what its operation uses.
 */
package com.baidu.commonlib.melvilix.bean;

import android.content.ContentValues;

import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;

import java.util.List;

/**
 * 
 * 数据库操作的入参。
 *
 */
public class DataBaseOperateParams {
	private CIDaoQueryStructure daoQueryStructure;
	
	/**
	 * Values for several rows, kept apart from the single-row contentValues.
	 */
	private List<ContentValues> listContentValues;
	
	private String sql;
	
	/**
	 * The name matches the SQLiteDatabase.insert parameter that names a column set to NULL when
	 * the values are empty, which lets an empty row be inserted.
	 */
	private String nullColumnHack;
	
	private ContentValues contentValues;
	
	private String table;
	
	private String whereClause;
	
	/**
	 * Stored by reference, so later edits to the caller's array show through getArgs.
	 */
	private String[] args;
	
	private String orderBy;
	
	public String[] getArgs() {
		return args;
	}

	public ContentValues getContentValues() {
		return contentValues;
	}

	public CIDaoQueryStructure getDaoQueryStructure() {
		return daoQueryStructure;
	}

	public List<ContentValues> getListContentValues() {
		return listContentValues;
	}

	public String getNullColumnHack() {
		return nullColumnHack;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getSql() {
		return sql;
	}

	public String getTable() {
		return table;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public void setContentValues(ContentValues contentValues) {
		this.contentValues = contentValues;
	}

	public void setDaoQueryStructure(CIDaoQueryStructure daoQueryStructure) {
		this.daoQueryStructure = daoQueryStructure;
	}

	public void setListContentValues(List<ContentValues> listContentValues) {
		this.listContentValues = listContentValues;
	}

	public void setNullColumnHack(String nullColumnHack) {
		this.nullColumnHack = nullColumnHack;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
	
	
}
