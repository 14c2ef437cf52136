/*
 * Applies an SQL UPDATE of the given ContentValues to the table mapped to a model class.
 * executeOnDb runs it either once with a single where clause or once for each clause in a list.
 * execute keeps the callback and hands the request to DbManager, and results or failures come back
 * through onSuccess and onError.
 */
package app.database.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.List;

import app.database.callback.OperationCallback;

/**
 * a update database request builder
 */
public class UpdateRequest extends DbRequest {

    public ContentValues values;
    public String where;
    public String[] whereArgs;
    /**
     * When this list is non-empty it wins over where: executeOnDb runs one update per clause and
     * adds up the affected rows.
     */
    public List<WhereClause> conditions = null;
    public OperationCallback callback;

    public UpdateRequest(Class<? extends BdDbDataModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void execute(OperationCallback callback) {
        this.callback = callback;
        DbManager.getInstance().execute(this, modelClass);
    }

    /**
     * set new values for update
     */
    public UpdateRequest setValues(ContentValues values) {
        this.values = values;
        return this;
    }

    /**
     * set new  conditions for update
     */
    public UpdateRequest setConditions(List<WhereClause> conditions) {
        this.conditions = conditions;
        return this;
    }

    /**
     * executeOnDb calls this for each condition, so where and whereArgs are overwritten and end up
     * holding the last clause. A null clause keeps the previous one, and that update runs again
     * with it.
     */
    public UpdateRequest setWhere(WhereClause where) {
        if (where == null) {
            return this;
        }

        this.where = where.getSql();
        this.whereArgs = new String[where.getArgs().size()];
        where.getArgs().copyInto(this.whereArgs);
        return this;
    }

    @Override
    public void cancel() {
    }

    /**
     * excute update database, once per condition if conditions are set.
     *
     * @return affected rows.
     */
    @Override
    public long executeOnDb(SQLiteDatabase db) {
        int count = 0;
        String tabName = DbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tabName)) {
            return 0;
        }

        try {
            if (callback != null) {
                callback.onStart();
            }
            // For example, two conditions that match 3 and 2 rows give a count of 5. If one update
            // throws, onError is called, onSuccess is not, and the rows counted so far are
            // returned.
            if (conditions != null && conditions.size() > 0) {
                for (WhereClause where : conditions) {
                    setWhere(where);
                    count += db.update(tabName, values, this.where, whereArgs);
                }
            } else {
                // A null where here updates every row in the table, as SQLiteDatabase.update does
                // with a null where clause.
                count = db.update(tabName, values, this.where, whereArgs);
            }
            if (callback != null) {
                callback.onSuccess(count);
            }
        } catch (Exception e) {
            Log.d("Update", "::excuteOnDb:" + e);
            if (callback != null) {
                callback.onError(e);
            }
        }
        return count;
    }
}
