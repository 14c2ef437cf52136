package com.baidu.commonlib.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.wolf.sdk.db.DaoQueryStructure;

import java.util.List;

/**
 * Contract for table-level database access. A returned Cursor belongs to the caller, who must
 * close it. Parameter names such as nullColumnHack, where and whereArgs follow the Android
 * SQLiteDatabase style.
 */
public interface IDataBaseManager {
	/**
	 * 功能描述:(执行查询)
	 * @param queryStructure
	 * @return
	 */
	public Cursor queryData(DaoQueryStructure queryStructure);
	
	/**
	 * Raw SQL variant of queryData. The args fill the statement's placeholders in order.
	 */
	public Cursor queryData(String sql, String[] args);
	
	/**
	 * 功能描述:(查询表中所有内容)
	 * @param tableName
	 * @param groupBy
	 * @return
	 */
	public Cursor queryAll(String tableName, String groupBy);
	
	/**
	 * 功能描述:(插入数据)
	 * @param tableName
	 * @param nullColumnHack
	 * @param contentValues
	 * @return
	 */
	public Long insertData(String tableName, String nullColumnHack, ContentValues contentValues);
	
	/**
	 * 功能描述:(批量插入数据)
	 * @param tableName
	 * @param nullColumnHack
	 * @param list
	 * @return
	 */
	public boolean insertData(String tableName, String nullColumnHack, List<ContentValues> list);
	
	/**
	 * 功能描述:(replace数据,返回row id)
	 * @param tableName
	 * @param nullColumnHack
	 * @param contentValues
	 * @return
	 */
	public long replace(String tableName, String nullColumnHack, ContentValues contentValues);
	
	/**
	 * 调用replace接口，插入数据，返回row id。 
	 */
	public long replace(String tableName, String nullColumnHack, List<ContentValues> list);
	
	/**
	 * 功能描述:(更新数据)
	 * @param tableName
	 * @param contentValues
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public int updateData(String tableName, ContentValues contentValues, String where, String[] whereArgs);
	
	/**
	 * 功能描述:(批量更新数据)
	 * @param tableName
	 * @param list
	 * @param whereList
	 * @param whereArgsList
	 * @return
	 */
	public boolean updateData(String tableName, List<ContentValues> list, List<String> whereList, List<String[]> whereArgsList);
	
	/**
	 * 功能描述:(删除数据)
	 * @param tableName
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public int deleteData(String tableName, String where, String[] whereArgs);
	
	/**
	 * Unlike deleteData, this reports neither a row count nor a failure to the caller.
	 */
	public void deleteAll(String tableName);
	
	/**
	 * 功能描述:(删除原有数据并插入新数据)
	 * @param tableName
	 * @param where
	 * @param whereArgs
	 * @param nullColumnHack
	 * @param cvList
	 * @return
	 */
	public boolean deleteDataThenInsertData(String tableName, String where, String[] whereArgs, String nullColumnHack, List<ContentValues> cvList);
	
	/**
	 * 功能描述:(插入数据)
	 * @param sql
     * @param whereArgs
	 * @return
	 */
	public Long insertDataBySql(String sql, String[] whereArgs)throws Exception;
	
	/**
	 * 功能描述:(更新数据)
	 * @param sql
	 * @param whereArgs
	 */
	public void updateDataBySql(String sql, String[] whereArgs)throws Exception;
	
	/**
	 * 功能描述:(获取指定Sum记录数)
	 * @param tableName
	 * @param column
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public int querySum(String tableName, String column, String selection, String[] selectionArgs);
	
	/**
	 * 功能描述:(获取总记录数)
	 * @param tableName
	 * @return
	 */
	public int getCount(String tableName);
	
	/**
	 * 功能描述:(关闭数据库)
	 */
	public void close();
}
