/*
 * Wraps one unit of database work in an SQLite transaction. A subclass implements doInTransaction
 * and may store output through setResult or setResults; a caller runs runInTransaction and then
 * reads isSucceeded and the results.
 */
package pms.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import log.Logger;

public abstract class PmsDbTransaction<T> {

    public static final String TAG = "PMSDBTransaction";
    public static final Logger LOG = Logger.getInstance();

    /**
     * return true means exec db success
     */
    public abstract boolean doInTransaction(SQLiteDatabase db);

    public boolean succeeded = false;
    public T result = null;
    public List<T> results = null;

    public void setResult(T result) {
        this.result = result;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    /**
     * run in transaction with transaction control
     */
    public void runInTransaction(SQLiteDatabase SQLiteDatabase) {
        // Reset first so that a reused instance never reports an earlier run's success.
        succeeded = false;
        try {
            SQLiteDatabase.beginTransaction();
            if (doInTransaction(SQLiteDatabase)) {
                SQLiteDatabase.setTransactionSuccessful();
                succeeded = true;
            }
        } catch (Exception e) {
            LOG.error(TAG, "#run error", e);
        } finally {
            try {
                // Commits only if setTransactionSuccessful was reached, that is, if
                // doInTransaction returned true without throwing; otherwise the work is rolled
                // back, and any exception is only logged.
                SQLiteDatabase.endTransaction();
            } catch (Exception e) {
                LOG.error(TAG, "#endTransaction error", e);
            }
        }
    }

    public T getResult() {
        return result;
    }

    public List<T> getResults() {
        return results;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
