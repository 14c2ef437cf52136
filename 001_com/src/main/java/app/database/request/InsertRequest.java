/*
 * Builds and runs an upsert on the table mapped to the model class. Each row is first updated
 * where its key columns match, and it is inserted only when no row matched. The caller sets one
 * source (a list of models, one model, or raw ContentValues), can name key columns, and then calls
 * execute, which keeps the callback and passes the request to DbManager. executeOnDb does the
 * database work and reports through that callback.
 */
package app.database.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.Iterator;
import java.util.List;

import app.database.callback.OperationCallback;

/**
 * a insert database request builder
 */
public class InsertRequest extends DbRequest {
    /**
     * Only one source is used per run: models wins over model, and model wins over values, so any
     * other source that is set is ignored.
     */
    public List<BdDbDataModel> models = null;
    public ContentValues values = null;
    public BdDbDataModel model = null;
    public OperationCallback callback;

    /**
     * Each row's values for these columns become keyArgs, in the same order as the placeholders in
     * keySelection.
     */
    public String[] keyColumns;
    /**
     * fillKeyArgs rewrites this for every row, so it holds only the arguments of the row being
     * written now.
     */
    public String[] keyArgs;
    /**
     * Null until setKeyColumns is called. A null or empty selection skips the update, so the row
     * is always inserted.
     */
    public String keySelection;

    public InsertRequest(Class<? extends BdDbDataModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void execute(OperationCallback callback) {
        // The callback is kept on the request because executeOnDb, which calls onStart, onError
        // and onSuccess, receives only the database.
        this.callback = callback;
        DbManager.getInstance().execute(this, modelClass);
    }

    /**
     * set values for insert.
     */
    public InsertRequest setValues(ContentValues values) {
        this.values = values;
        return this;
    }

    /**
     * set model for insert.
     */
    public InsertRequest setModel(BdDbDataModel model) {
        this.model = model;
        return this;
    }

    /**
     * set models for insert.
     */
    public InsertRequest setModels(List<BdDbDataModel> models) {
        this.models = models;
        return this;
    }

    @Override
    public void cancel() {
    }

    /**
     * set key fields for insert.
     */
    public InsertRequest setKeyColumns(String[] keys) {
        // A null array is ignored, so any key columns and selection set earlier stay in place.
        if (keys == null) {
            return this;
        }
        this.keyColumns = keys;
        buildKeySelection();
        return this;
    }

    /**
     * Looks up each key column in the row's values; a column missing from the values gives a null
     * argument at that index. With no key columns set it does nothing, and keyArgs keeps its old
     * contents.
     */
    public final void fillKeyArgs(ContentValues values) {
        if (keyColumns != null) {
            keyArgs = new String[keyColumns.length];
            for (int i = 0; i < keyColumns.length; i++) {
                keyArgs[i] = values.getAsString(keyColumns[i]);
            }
        }
    }

    /**
     * Joins one placeholder per key column with AND, so keys {"url", "title"} give "url=? AND
     * title=?". An empty array gives an empty string, and then executeOnDb skips the update and
     * always inserts.
     */
    public final void buildKeySelection() {
        StringBuilder sb = new StringBuilder();
        if (keyColumns != null) {
            for (int i = 0; i < keyColumns.length; i++) {
                sb.append(keyColumns[i] + "=?");
                if (i < keyColumns.length - 1) {
                    sb.append(" AND ");
                }
            }
        }
        this.keySelection = sb.toString();
    }

    /**
     * block execute insert for model; updates rows matching the key columns
     * and inserts when none match.
     *
     * @return updated rows.
     */
    @Override
    public long executeOnDb(SQLiteDatabase db) {
        int count = 0;
        // If the model class has no table name, nothing runs and no callback is called at all.
        String tabName = DbManager.getInstance().getTableName(modelClass);
        if (TextUtils.isEmpty(tabName)) {
            return 0;
        }

        try {
            if (callback != null) {
                callback.onStart();
            }
            if (models != null) {
                Iterator<BdDbDataModel> it = models.iterator();
                while (it.hasNext()) {
                    BdDbDataModel model = it.next();
                    ContentValues values = model.toContentValues();
                    // A failing row calls onError and the loop goes on to the next model.
                    // toContentValues runs outside this try, so an exception there ends the whole
                    // loop in the outer catch.
                    try {
                        fillKeyArgs(values);
                        // Update first and insert only when no row matched, so rows sharing key
                        // values are replaced rather than duplicated. Without key columns the
                        // update is skipped and the row is always inserted.
                        int updateCount = TextUtils.isEmpty(keySelection) ? 0
                                : db.update(tabName, values, keySelection, keyArgs);
                        // Only updated rows add to the count; inserts add nothing. For example,
                        // three models where one update matches two rows and the other two rows
                        // are inserted return 2.
                        if (updateCount <= 0) {
                            db.insert(tabName, null, values);
                        } else {
                            count += updateCount;
                        }
                    } catch (Exception e) {
                        Log.d("Insert", "::excuteOnDb:" + e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            } else if (this.model != null) {
                try {
                    ContentValues values = this.model.toContentValues();
                    fillKeyArgs(values);
                    int updateCount = TextUtils.isEmpty(keySelection) ? 0
                            : db.update(tabName, values, keySelection, keyArgs);
                    if (updateCount <= 0) {
                        db.insert(tabName, null, values);
                    } else {
                        count += updateCount;
                    }
                } catch (Exception e) {
                    Log.d("Insert", "::excuteOnDb:" + e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            } else if (this.values != null) {
                try {
                    ContentValues values = this.values;
                    fillKeyArgs(values);
                    int updateCount = TextUtils.isEmpty(keySelection) ? 0
                            : db.update(tabName, values, keySelection, keyArgs);
                    if (updateCount <= 0) {
                        db.insert(tabName, null, values);
                    } else {
                        count += updateCount;
                    }
                } catch (Exception e) {
                    Log.d("Insert", "::excuteOnDb:" + e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
            // This runs even after per-row errors, so the callback can get onError one or more
            // times and then onSuccess.
            if (callback != null) {
                callback.onSuccess(count);
            }
        } catch (Exception e) {
            // Handles failures outside the per-row blocks, such as a throwing onStart or
            // toContentValues. In that case onSuccess is skipped and the count reached so far is
            // returned.
            Log.d("Update", "::excuteOnDb:" + e);
            if (callback != null) {
                callback.onError(e);
            }
        }
        return count;
    }

}
