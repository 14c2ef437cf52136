/*
 * A replace request for a list of models: execute queues it through DbManager, and executeOnDb
 * writes each model with SQLiteDatabase.replace. That call deletes any row clashing on a primary
 * key or unique constraint and inserts the new one.
 */
package app.database.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.ArrayList;
import java.util.List;

import callback.OperationCallback;

public class ReplaceTask extends DbRequest {
    public OperationCallback callback;
    public BdDbDataModel model;
    public List<BdDbDataModel> models;
    public ContentValues values;

    @Override // app.database.request.DbRequest
    public void cancel() {
    }

    /**
     * Copies the models into a new list; model and values start as null, so the list branch runs
     * unless they are assigned directly.
     */
    public ReplaceTask(List<? extends BdDbDataModel> list) {
        this.models = null;
        this.values = null;
        this.model = null;
        this.models = new ArrayList();
        for (BdDbDataModel bdDbDataModel : list) {
            this.models.add(bdDbDataModel);
        }
    }

    /**
     * Sets the model class whose table name DbManager looks up when the task runs.
     */
    public ReplaceTask setTable(Class<? extends BdDbDataModel> cls) {
        this.modelClass = cls;
        return this;
    }

    @Override // app.database.request.DbRequest
    public void execute(OperationCallback operationCallback) {
        this.callback = operationCallback;
        DbManager.getInstance().submitRequest(this, this.modelClass);
    }

    @Override // app.database.request.DbRequest
    public long executeOnDb(SQLiteDatabase sQLiteDatabase) {
        String tableName = DbManager.getInstance().getTableName(this.modelClass);
        // Starts at -1; replace returns the new row id, or -1 on failure, and each call overwrites
        // it.
        long j = -1;
        if (TextUtils.isEmpty(tableName)) {
            return -1L;
        }
        OperationCallback operationCallback = this.callback;
        if (operationCallback != null) {
            operationCallback.onStart();
        }
        List<BdDbDataModel> list = this.models;
        // The list is kept after the run, so executing the task again writes the same rows once
        // more.
        if (list != null) {
            for (BdDbDataModel bdDbDataModel : list) {
                ContentValues contentValues = bdDbDataModel.toContentValues();
                try {
                    // Each model is replaced on its own; an exception goes to onError and the loop
                    // continues.
                    j = sQLiteDatabase.replace(tableName, null, contentValues);
                } catch (Exception e) {
                    Log.d("Replace", "::excuteOnDb:" + e);
                    OperationCallback operationCallback2 = this.callback;
                    if (operationCallback2 != null) {
                        operationCallback2.onError(e);
                    }
                }
            }
        } else if (this.model != null) {
            try {
                j = sQLiteDatabase.replace(tableName, null, this.model.toContentValues());
            } catch (Exception e2) {
                Log.d("Replace", "::excuteOnDb:" + e2);
                OperationCallback operationCallback3 = this.callback;
                if (operationCallback3 != null) {
                    operationCallback3.onError(e2);
                }
            }
        } else if (this.values != null) {
            try {
                j = sQLiteDatabase.replace(tableName, null, this.values);
            } catch (Exception e3) {
                Log.d("Replace", "::excuteOnDb:" + e3);
                OperationCallback operationCallback4 = this.callback;
                if (operationCallback4 != null) {
                    operationCallback4.onError(e3);
                }
            }
        }
        // Reports the last row id as an int, also after errors, and returns it as a long.
        OperationCallback operationCallback1 = this.callback;
        if (operationCallback1 != null) {
            operationCallback1.onComplete((int) j);
        }
        return j;
    }
}
