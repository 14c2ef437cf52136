/*
 * Funnels every read and write through getDB, which builds the SQLiteOpenHelper once from
 * listeners loaded by reflection, then asks it for the writable database on each call. Single-row
 * writes and queries catch and log their exceptions. List writes run in one transaction, through
 * writeAll or the update loop, and the two raw-SQL writes let errors reach the caller. DBHelper
 * passes creation and each upgrade step to the listeners, which own the table definitions.
 */
package com.baidu.wolf.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one SQLite database. Its tables come from the IDataBaseChangeListener classes named
 * in the string array resource "wolf_db_change_listeners"; the database version is the highest
 * minVersion among them. Failed writes give -1 (or false), failed queries give null.
 */
public class DataBaseManager implements CIDataBaseManager {

    private static final String TAG = "DataBaseManager";

    /**
     * The app's database file (Constants.DBNAME_NEW).
     */
    static final String DB_NAME = "mobile-fc-new.db";

    private static final String LISTENERS_RESOURCE = "wolf_db_change_listeners";

    private final Context context;
    /**
     * Null until the first getDB; once set it is never replaced, and it is read or written only
     * under this object's lock.
     */
    private DBHelper helper;

    DataBaseManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the database on first use, which creates or upgrades the tables. The listeners are
     * made outside the lock, since some of them reach ModuleProvider while being made.
     */
    private SQLiteDatabase getDB() {
        DBHelper openHelper;
        synchronized (this) {
            openHelper = helper;
        }
        if (openHelper == null) {
            List<IDataBaseChangeListener> listeners = loadListeners();
            // Starts at 1, the lowest version SQLiteOpenHelper takes; with listeners of minVersion
            // 1, 3 and 2 the version is 3, and with none it stays 1.
            int version = 1;
            for (IDataBaseChangeListener listener : listeners) {
                version = Math.max(version, listener.minVersion());
            }
            synchronized (this) {
                // Checked again because another thread may have built the helper while this one
                // loaded listeners; the later thread then drops its own listener list and uses the
                // first helper.
                if (helper == null) {
                    helper = new DBHelper(context, version, listeners);
                }
                openHelper = helper;
            }
        }
        // The first call on a helper is where SQLite runs DBHelper.onCreate or onUpgrade, so table
        // setup happens here, on the calling thread.
        return openHelper.getWritableDatabase();
    }

    /**
     * A listed class that can't be loaded is skipped. A class with a static getInstance(Context) is
     * made through it, any other through its no-argument constructor.
     */
    private List<IDataBaseChangeListener> loadListeners() {
        List<IDataBaseChangeListener> listeners = new ArrayList<IDataBaseChangeListener>();
        // getIdentifier gives 0 when the app defines no such array.
        int id = context.getResources().getIdentifier(LISTENERS_RESOURCE, "array", context.getPackageName());
        if (id == 0) {
            Log.w(TAG, "no " + LISTENERS_RESOURCE + " resource, the database has no tables");
            return listeners;
        }
        for (String name : context.getResources().getStringArray(id)) {
            try {
                Class<?> clazz = Class.forName(name);
                Object listener;
                try {
                    Method getInstance = clazz.getMethod("getInstance", Context.class);
                    // Invoked with a null receiver, so getInstance must be public and static; an
                    // instance method throws here and the outer catch skips the class.
                    listener = getInstance.invoke(null, context);
                } catch (NoSuchMethodException e) {
                    Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    listener = constructor.newInstance();
                }
                // The cast is inside the try, so a listed class that does not implement
                // IDataBaseChangeListener is logged and skipped.
                listeners.add((IDataBaseChangeListener) listener);
            } catch (Exception e) {
                Log.w(TAG, "database listener " + name + " not loaded: " + e);
            }
        }
        return listeners;
    }

    @Override
    public long insertData(String table, String nullColumnHack, ContentValues values) {
        try {
            // insert returns the new row id, or -1 when SQLite rejects the row; an exception while
            // opening the database also ends as -1.
            return getDB().insert(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.w(TAG, "insert into " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public boolean insertData(String table, String nullColumnHack, List<ContentValues> valuesList) {
        return writeAll(table, null, null, nullColumnHack, valuesList, false, false);
    }

    @Override
    public Long insertDataBySql(String sql, String[] args) {
        // compileStatement is outside the try and nothing here is caught, so an SQL or open error
        // reaches the caller; finally closes the statement once it exists.
        SQLiteStatement statement = getDB().compileStatement(sql);
        try {
            if (args != null) {
                statement.bindAllArgsAsStrings(args);
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    @Override
    public int updateData(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            // Returns how many rows changed, so 0 means no row matched and -1 comes only from an
            // exception.
            return getDB().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            Log.w(TAG, "update of " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public boolean updateData(String table, List<ContentValues> valuesList, List<String> whereClauses,
                              List<String[]> whereArgsList) {
        SQLiteDatabase db;
        try {
            db = getDB();
        } catch (Exception e) {
            Log.w(TAG, "database not opened", e);
            return false;
        }
        db.beginTransaction();
        try {
            // The three lists are read by the same index and valuesList sets the count, so
            // whereClauses and whereArgsList must be at least as long; a shorter one throws, which
            // rolls back every update and gives false.
            for (int i = 0; i < valuesList.size(); i++) {
                db.update(table, valuesList.get(i), whereClauses.get(i), whereArgsList.get(i));
            }
            db.setTransactionSuccessful();
            // Returning inside try still runs finally, where endTransaction commits only because
            // setTransactionSuccessful was reached.
            return true;
        } catch (Exception e) {
            Log.w(TAG, "update of " + table + " failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateDataBySql(String sql, String[] args) {
        // A null args array is swapped for an empty one, since execSQL with bind arguments does
        // not take null; errors are not caught here.
        getDB().execSQL(sql, args != null ? args : new String[0]);
    }

    @Override
    public int deleteData(String table, String whereClause, String[] whereArgs) {
        try {
            return getDB().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Log.w(TAG, "delete from " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public int deleteAll(String table) {
        return deleteData(table, null, null);
    }

    @Override
    public boolean deleteDataThenInsertData(String table, String whereClause, String[] whereArgs,
                                            String nullColumnHack, List<ContentValues> valuesList) {
        return writeAll(table, whereClause, whereArgs, nullColumnHack, valuesList, true, false);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        try {
            return getDB().replace(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.w(TAG, "replace in " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public boolean replace(String table, String nullColumnHack, List<ContentValues> valuesList) {
        return writeAll(table, null, null, nullColumnHack, valuesList, false, true);
    }

    /**
     * One transaction: optionally delete the matching rows, then insert (or replace) every row.
     * Any failed row rolls the whole change back.
     */
    private boolean writeAll(String table, String whereClause, String[] whereArgs, String nullColumnHack,
                             List<ContentValues> valuesList, boolean deleteFirst, boolean replace) {
        SQLiteDatabase db;
        try {
            db = getDB();
        } catch (Exception e) {
            Log.w(TAG, "database not opened", e);
            return false;
        }
        db.beginTransaction();
        try {
            if (deleteFirst) {
                // The delete shares the transaction with the inserts, so when an insert fails the
                // deleted rows come back.
                db.delete(table, whereClause, whereArgs);
            }
            if (valuesList != null) {
                for (ContentValues values : valuesList) {
                    long rowId = replace ? db.replace(table, nullColumnHack, values)
                            : db.insert(table, nullColumnHack, values);
                    // Returning here skips setTransactionSuccessful, so endTransaction rolls back;
                    // with three rows where the second is rejected, none of them stay.
                    if (rowId == -1) {
                        return false;
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.w(TAG, "write to " + table + " failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Cursor queryData(CIDaoQueryStructure q) {
        try {
            // groupBy and having are passed as null, so this form never groups rows.
            return getDB().query(q.getTableName(), q.getColumns(), q.getSelection(), q.getSelectionArgs(),
                    null, null, q.getOrderBy(), q.getLimit());
        } catch (Exception e) {
            Log.w(TAG, "query of " + q.getTableName() + " failed", e);
            return null;
        }
    }

    @Override
    public Cursor queryData(String sql, String[] selectionArgs) {
        try {
            // The caller owns the returned cursor and must close it.
            return getDB().rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            Log.w(TAG, "query failed: " + sql, e);
            return null;
        }
    }

    @Override
    public Cursor queryAll(String table, String orderBy) {
        try {
            return getDB().query(table, null, null, null, null, null, orderBy);
        } catch (Exception e) {
            Log.w(TAG, "query of " + table + " failed", e);
            return null;
        }
    }

    @Override
    public int querySum(String table, String column, String selection, String[] selectionArgs) {
        // Table, column and selection are pasted into the SQL text and only the selection's "?"
        // values are bound; ("t", "n", "a = ?", {"1"}) runs select sum(n) from t where a = ?.
        String sql = "select sum(" + column + ") from " + table
                + (selection != null ? " where " + selection : "");
        Cursor cursor = queryData(sql, selectionArgs);
        if (cursor == null) {
            return 0;
        }
        try {
            // When there is no row, moveToFirst is false and the result is 0; the cursor is closed
            // here because queryData hands it to its caller.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * A new database gets every listener's tables. An upgrade first creates the tables of the
     * listeners newer than the old version, then hands each listener every version step.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        private final List<IDataBaseChangeListener> listeners;

        DBHelper(Context context, int version, List<IDataBaseChangeListener> listeners) {
            super(context, DB_NAME, null, version);
            this.listeners = listeners;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (IDataBaseChangeListener listener : listeners) {
                // Each listener gets onCreate and no onUpgrade follows, because a fresh database
                // starts at the target version.
                listener.onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (IDataBaseChangeListener listener : listeners) {
                // A listener whose minVersion is above the stored version had no tables in the old
                // database, so it creates them first; e.g. old version 2 and minVersion 3.
                if (oldVersion < listener.minVersion()) {
                    listener.onCreate(db);
                }
            }
            // Steps go one at a time, so from 2 to 4 each listener sees onUpgrade(2, 3) and then
            // onUpgrade(3, 4), including listeners just created above.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                for (IDataBaseChangeListener listener : listeners) {
                    listener.onUpgrade(db, version - 1, version);
                }
            }
        }

        /**
         * The version drops when a listed listener can't be loaded; the tables stay as they are.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
