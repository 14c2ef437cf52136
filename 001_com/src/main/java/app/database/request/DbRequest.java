package app.database.request;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.browser.core.database.BdDbDataModel;

import app.database.callback.OperationCallback;

/**
 * base database operation
 */
public abstract class DbRequest {

    /**
     * Each request sets this, and its table name is looked up through the manager before any
     * statement runs.
     */
    public Class<? extends BdDbDataModel> modelClass;
    public Class<? extends BdDbDataModel> getModelClass() {
        return modelClass;
    }

    /**
     * excute ,operate database asynchronous.
     */
    public abstract void execute(OperationCallback callback);

    /**
     * cancle operation.
     */
    public abstract void cancel();

    /**
     * excute insert,update,delete oprerate database.
     *
     * @return affected rows.
     */
    public long executeOnDb(SQLiteDatabase db) {
        // Requests that do not write, such as selects, keep this default, and -1 marks that no
        // write happened.
        return -1;
    }
}
