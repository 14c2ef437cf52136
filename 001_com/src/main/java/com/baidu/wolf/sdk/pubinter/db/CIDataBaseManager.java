package com.baidu.wolf.sdk.pubinter.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * 数据库操作。Cursors returned here belong to the caller, who closes them.
 */
public interface CIDataBaseManager {

    /**
     * @return the new row id, or -1 on failure
     */
    long insertData(String table, String nullColumnHack, ContentValues values);

    /**
     * Inserts all rows in one transaction.
     *
     * @return true only when every row was inserted
     */
    boolean insertData(String table, String nullColumnHack, List<ContentValues> valuesList);

    /**
     * Runs an insert statement with "?" arguments.
     *
     * @return the new row id, or -1 on failure
     */
    Long insertDataBySql(String sql, String[] args);

    /**
     * @return the number of rows changed
     */
    int updateData(String table, ContentValues values, String whereClause, String[] whereArgs);

    /**
     * Updates row i with valuesList[i], whereClauses[i] and whereArgsList[i], all in one
     * transaction.
     *
     * @return true only when every update ran
     */
    boolean updateData(String table, List<ContentValues> valuesList, List<String> whereClauses,
                       List<String[]> whereArgsList);

    /**
     * Runs an update statement with "?" arguments. Errors are thrown as SQLException.
     */
    void updateDataBySql(String sql, String[] args);

    /**
     * @return the number of rows deleted
     */
    int deleteData(String table, String whereClause, String[] whereArgs);

    int deleteAll(String table);

    /**
     * Deletes the matching rows and inserts the new ones in one transaction.
     *
     * @return true only when the whole change was written
     */
    boolean deleteDataThenInsertData(String table, String whereClause, String[] whereArgs,
                                     String nullColumnHack, List<ContentValues> valuesList);

    /**
     * Inserts the row, or replaces the row it collides with on a unique key.
     *
     * @return the row id, or -1 on failure
     */
    long replace(String table, String nullColumnHack, ContentValues values);

    /**
     * Replaces all rows in one transaction.
     *
     * @return true only when every row was written
     */
    boolean replace(String table, String nullColumnHack, List<ContentValues> valuesList);

    Cursor queryData(CIDaoQueryStructure queryStructure);

    Cursor queryData(String sql, String[] selectionArgs);

    Cursor queryAll(String table, String orderBy);

    /**
     * @return the sum of the column over the matching rows, 0 when none match
     */
    int querySum(String table, String column, String selection, String[] selectionArgs);
}
