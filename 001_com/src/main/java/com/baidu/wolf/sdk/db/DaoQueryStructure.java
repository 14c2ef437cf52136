/*
 * Collects the parts of one SQLite query through setters so DataBaseManager.queryData can pass
 * them straight to SQLiteDatabase.query. No part is checked, and the arrays are stored as given.
 */
package com.baidu.wolf.sdk.db;

import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;

/**
 * Plain holder of one query; unset parts stay null and mean "no restriction".
 */
public class DaoQueryStructure implements CIDaoQueryStructure {

    private String tableName;
    private String[] columns;
    /**
     * A WHERE clause without the keyword, whose "?" placeholders are filled in order from
     * selectionArgs, e.g. "id = ?" with {"7"}.
     */
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    /**
     * Kept as text, e.g. "10", since it goes straight into the LIMIT clause.
     */
    private String limit;

    @Override
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    @Override
    public void setSelection(String selection) {
        this.selection = selection;
    }

    @Override
    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public String getSelection() {
        return selection;
    }

    @Override
    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    @Override
    public String getOrderBy() {
        return orderBy;
    }

    @Override
    public String getLimit() {
        return limit;
    }
}
