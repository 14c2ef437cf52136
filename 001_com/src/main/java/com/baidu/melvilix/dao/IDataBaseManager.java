/*
 * Declares a database access contract over named tables: inserts, updates, deletes and replaces
 * that take ContentValues with a where clause and argument array, raw SQL variants declared to
 * throw, and queries that return Cursors. Each list overload differs from its single-row form in
 * return type, such as Long versus boolean for insertData.
 */
package com.baidu.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.wolf.sdk.db.DaoQueryStructure;

import java.util.List;

public interface IDataBaseManager {
    
    void deleteAll(String databasetable);

    Long insertData(String databasetable, String nullColumnHack, ContentValues values);

    boolean insertData(String databasetable, String nullColumnHack, List<ContentValues> listContentValues);

    int updateData(String databasetable, ContentValues values, String whereClause, String[] args);

    boolean updateData(String databasetable, List<ContentValues> values, List<String> whereClauses,
            List<String[]> argsList);

    int deleteData(String databasetable, String whereClause, String[] strings);


    void updateDataBySql(String sql, String[] args) throws Exception;

    Cursor queryAll(String databasetable, String orderColumnName);

    Cursor queryData(DaoQueryStructure queryStructure);

    int getCount(String table);

    Cursor queryData(String sql, String[] selectionArgs);

    int querySum(String tableName, String columnName, String whereClause, String[] selectionArgs);

    void close();

    /**
     * Combines a delete of the rows selected by whereClause and args with inserts of the listed
     * rows into the same table, and reports one boolean.
     */
    boolean deleteDataThenInsertData(final String databasetable, final String whereClause,
            final String[] args, final String nullColumnHack, final List<ContentValues> value);
    
    long replace(String table, String nullColumnHack, ContentValues values);
    
    long replace(String table, String nullColumnHack, List<ContentValues> listContentValues);
    
    Long insertDataBySql(String sql, String[] args) throws Exception;
    
}
