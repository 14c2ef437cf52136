/*
 * Describes an SQLite select on the table mapped to a model class and runs it in one of two ways:
 * as a row query parsed into model objects, or as a count(*) query. The builder setters fill
 * public fields that pass straight into SQLiteDatabase.query. query, queryAsync, count and
 * countAsync hand the request to DbManager, while the ...OnDb methods run the query on the
 * database they are given. The async forms report through callbacks, and queryOnDb and countOnDb
 * return null or -1 when they fail.
 */
package app.database.request;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.List;

import app.database.callback.CountCallback;
import app.database.callback.OperationCallback;
import app.database.callback.QueryCallback;
import app.database.parser.CursorParser;

/**
 * a select database request builder
 */
public class SelectRequest extends DbRequest {

    /**
     * This is a where clause with ? placeholders; its bind arguments are held in columns, not in
     * projection.
     */
    public String selection;
    /**
     * These are the bind arguments for selection, passed as the selectionArgs of every query in
     * placeholder order.
     */
    public String[] columns;
    /**
     * The columns to return; null selects every column.
     */
    public String[] projection;
    public String groupBy;
    public String having;
    public String orderBy;
    public String limit;

    public boolean distinct = false;

    public SelectRequest() {
        this.projection = null;
    }

    public SelectRequest(String... args) {
        // The given names become the projection for query and queryOnDb; the count methods replace
        // it with count(*).
        this.projection = args;
    }

    @Override
    public void execute(OperationCallback callback) {
    }

    @Override
    public void cancel() {
    }

    /**
     * query database asynchronously
     */
    public void queryAsync(QueryCallback callback) {
        DbManager.getInstance().queryAsync(callback, modelClass, this);
    }

    /**
     * make the select distinct
     */
    public SelectRequest distinct() {
        distinct = true;
        return this;
    }

    /**
     * set select class
     */
    public SelectRequest setModelClass(Class<? extends BdDbDataModel> modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    /**
     * set group by , change the return row unit for select
     */
    public SelectRequest setGroupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    /**
     * set having clause in select
     */
    public SelectRequest setHaving(String having) {
        this.having = having;
        return this;
    }

    /**
     * set limit for return rows of select, ignored unless positive
     */
    public SelectRequest setLimit(int limit) {
        // Zero or a negative value leaves any earlier limit unchanged. For example, setLimit(20)
        // stores "20", while setLimit(0) stores nothing.
        return limit > 0 ? setLimit(String.valueOf(limit)) : this;
    }

    /**
     * set limit for return rows of select
     */
    public SelectRequest setLimit(String limit) {
        this.limit = limit;
        return this;
    }

    /**
     * set order by for return rows of select
     */
    public SelectRequest setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * set where clause and params for select
     */
    public SelectRequest setCondition(WhereClause where) {
        // A null clause keeps the earlier selection and bind arguments.
        if (where == null) {
            return this;
        }

        this.selection = where.getSql();
        this.columns = new String[where.getArgs().size()];
        where.getArgs().copyInto(this.columns);
        return this;
    }

    /**
     * block query database
     */
    public <T extends BdDbDataModel> List<T> query() {
        return DbManager.getInstance().query(this, modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends BdDbDataModel> void queryAsyncOnDb(SQLiteDatabase db, QueryCallback callback) {
        Cursor cursor = null;
        List<T> list = null;
        // An empty table name returns before onStart, so the callback is never called.
        String tabName = DbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        try {
            if (callback != null) {
                callback.onStart();
            }
            // distinct, projection, selection, columns (as bind arguments), groupBy, having,
            // orderBy and limit all pass through to SQLiteDatabase.query unchanged.
            cursor = db.query(distinct, tabName, projection, selection, columns, groupBy, having, orderBy, limit);
            // CursorParser turns the rows into instances of modelClass. The cursor is closed in
            // finally whether parsing succeeds or throws.
            list = CursorParser.<T>parse(modelClass, cursor);
            if (callback != null) {
                callback.onResult(list);
            }
        } catch (Exception e) {
            Log.d("Select", "::asyncQueryOnDb:" + e);
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * count query rows asynchronously
     */
    public void countAsync(CountCallback callback) {
        DbManager.getInstance().countAsync(callback, modelClass, this);
    }

    /**
     * block count query rows
     *
     * @return row count
     */
    public long count() {
        return DbManager.getInstance().count(this, modelClass);
    }

    public void countAsyncOnDb(SQLiteDatabase db, CountCallback callback) {
        Cursor cursor = null;
        // The count stays -1 when the query throws or returns no rows, and that value is still
        // delivered to onResult.
        long count = -1;
        String tabName = DbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        try {
            if (callback != null) {
                callback.onStart();
            }

            // The projection is replaced by one count(*) column, but the filter, grouping, order
            // and limit still apply. With groupBy set, the query yields one row per group and only
            // the first row's count is read.
            String[] p = new String[]{"count(*) AS count"};
            cursor = db.query(distinct, tabName, p, selection, columns, groupBy, having, orderBy, limit);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getLong(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("Select", "::queryAsyncCountOnDb:" + e);
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // This runs after the catch too, so on failure the callback gets onError and then
        // onResult(-1). It is skipped only when the table name is empty.
        if (callback != null) {
            callback.onResult(count);
        }
    }

    /**
     * excute query database.
     *
     * @return list.
     */
    public <T extends BdDbDataModel> List<T> queryOnDb(SQLiteDatabase db) {
        Cursor cursor = null;
        List<T> list = null;
        String tabName = DbManager.getInstance().getTableName(modelClass);
        // This returns null when the table name is empty. An exception in the query or in parsing
        // also leaves list null, and that exception is only logged.
        if (TextUtils.isEmpty(tabName)) {
            return null;
        }
        try {
            cursor = db.query(distinct, tabName, projection, selection, columns, groupBy, having, orderBy, limit);
            list = CursorParser.<T>parse(modelClass, cursor);
        } catch (Exception e) {
            Log.d("Select", "::queryOnDb:" + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * excute count query database.
     *
     * @return row count, or -1.
     */
    public long countOnDb(SQLiteDatabase db) {
        Cursor cursor = null;
        // Unlike countAsyncOnDb, this reads the count as an int. The value -1 means an empty table
        // name, a failed query or no result row.
        int count = -1;
        String tabName = DbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tabName)) {
            return -1;
        }
        try {
            String[] p = new String[]{"count(*) AS count"};
            cursor = db.query(distinct, tabName, p, selection, columns, groupBy, having, orderBy, limit);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("Select", "::queryCountOnDb:" + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return count;
    }
}
