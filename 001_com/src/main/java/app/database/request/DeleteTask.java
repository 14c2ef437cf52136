/*
 * A delete request: setTable picks the model class, and applyWhere or setConditions supply the
 * filter. execute passes the task to DbManager, which later runs executeOnDb on an open database
 * and reports through the OperationCallback.
 */
package app.database.request;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.List;

import callback.OperationCallback;

public class DeleteTask extends DbRequest {
    public String[] args;
    public OperationCallback callback;
    public List<WhereClause> conditions = null;
    public String where;

    @Override // app.database.request.DbRequest
    public void cancel() {
    }

    public DeleteTask setTable(Class<? extends BdDbDataModel> cls) {
        this.modelClass = cls;
        return this;
    }

    /**
     * Copies the clause's SQL and argument values into where and args; a null clause leaves the
     * previous filter in place.
     */
    public DeleteTask applyWhere(WhereClause whereClause) {
        if (whereClause == null) {
            return this;
        }
        this.where = whereClause.getSql();
        this.args = new String[whereClause.getArgs().size()];
        whereClause.getArgs().copyInto(this.args);
        return this;
    }

    public DeleteTask setConditions(List<WhereClause> list) {
        this.conditions = list;
        return this;
    }

    /**
     * Stores the callback before submitting, because executeOnDb reads it when the task runs.
     */
    @Override // app.database.request.DbRequest
    public void execute(OperationCallback operationCallback) {
        this.callback = operationCallback;
        DbManager.getInstance().submitRequest(this, this.modelClass);
    }

    /**
     * Returns the number of deleted rows, or 0 when the model class has no table name.
     */
    @Override // app.database.request.DbRequest
    public long executeOnDb(SQLiteDatabase sQLiteDatabase) {
        String tableName = DbManager.getInstance().getTableName(this.modelClass);
        if (TextUtils.isEmpty(tableName)) {
            return 0L;
        }
        int count = 0;
        try {
            OperationCallback operationCallback = this.callback;
            if (operationCallback != null) {
                operationCallback.onStart();
            }
            List<WhereClause> list = this.conditions;
            // Each condition overwrites where and args in turn and runs its own delete, and the
            // counts are summed; two conditions that remove 3 and 2 rows give 5.
            if (list != null && list.size() > 0) {
                for (WhereClause whereClause : this.conditions) {
                    applyWhere(whereClause);
                    count += sQLiteDatabase.delete(tableName, this.where, this.args);
                }
            } else {
                // Without conditions, a null where deletes every row of the table.
                count = sQLiteDatabase.delete(tableName, this.where, this.args);
            }
            OperationCallback operationCallback1 = this.callback;
            if (operationCallback1 != null) {
                operationCallback1.onComplete(count);
            }
        } catch (Exception e) {
            Log.d("Delete", "::excuteOnDb:" + e);
            // On failure onError is called instead of onComplete, and the count reached so far is
            // still returned.
            OperationCallback operationCallback2 = this.callback;
            if (operationCallback2 != null) {
                operationCallback2.onError(e);
            }
        }
        return count;
    }
}
