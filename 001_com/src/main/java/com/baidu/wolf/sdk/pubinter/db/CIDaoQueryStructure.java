/*
 * Each part set here is read back by its matching getter, so a query is described by calling the
 * setters before the object is passed to CIDataBaseManager.queryData.
 */
package com.baidu.wolf.sdk.pubinter.db;

/**
 * 查询条件：表名、列、where条件及参数、排序、条数
 */
public interface CIDaoQueryStructure {

    void setTableName(String tableName);

    void setColumns(String[] columns);

    void setSelection(String selection);

    void setSelectionArgs(String[] selectionArgs);

    void setOrderBy(String orderBy);

    void setLimit(String limit);

    String getTableName();

    String[] getColumns();

    String getSelection();

    String[] getSelectionArgs();

    String getOrderBy();

    String getLimit();
}
