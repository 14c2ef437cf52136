/*
 * Opens one SQLite database per instance with write-ahead logging on, builds tables and indexes
 * from the @Column annotations on a BdDbDataModel subclass, and runs request objects against that
 * database. Creating and upgrading the schema is left to the IDbVersionManager that DbManager
 * holds for this database name, and downgrades are refused. Write requests go through
 * openDatabase, which caches one writable handle that later calls share. Read requests ask for a
 * readable database, either on the caller's thread or on a new thread per call. Errors are mostly
 * logged and turned into null, -1 or a silent return instead of being thrown.
 */
package app.database.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.browser.core.database.BdDbDataModel;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import callback.CountCallback;
import callback.QueryCallback;
import schema.Column;
import schema.TableInfo;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Writable handle kept after the first successful openDatabase call and returned by every
     * later one.
     */
    public SQLiteDatabase cachedDatabase;
    public Context context;
    public String dbName;
    public int version;

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase sQLiteDatabase) {
    }

    /**
     * Passes the name and version to SQLiteOpenHelper, which compares the version with the one
     * stored in the file on first open to choose onCreate, onUpgrade or onDowngrade; write-ahead
     * logging is switched on here so it applies from that first open.
     */
    public DbHelper(String name, Context context, int version) {
        super(context, name, (SQLiteDatabase.CursorFactory) null, version);
        this.version = 0;
        this.cachedDatabase = null;
        enableWriteAheadLogging();
        this.version = version;
        this.dbName = name;
        this.context = context;
    }

    /**
     * Creates one single-column index per pair, where first is the column and second is the index
     * name; ("title", "idx_title") on table t runs CREATE INDEX IF NOT EXISTS idx_title ON t
     * (title);. Each statement is tried on its own, so a failing index is logged and the rest
     * still run.
     */
    public final void creatIndex(Vector<Pair<String, String>> vector, String str, SQLiteDatabase sQLiteDatabase) {
        Iterator<Pair<String, String>> it = vector.iterator();
        while (it.hasNext()) {
            Pair<String, String> next = it.next();
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE INDEX IF NOT EXISTS ");
            sb.append((String) next.second);
            sb.append(" ON ");
            sb.append(str);
            sb.append(" (");
            sb.append((String) next.first);
            sb.append(");");
            try {
                Log.d("wgnDbExcute: ", sb.toString());
                sQLiteDatabase.execSQL(sb.toString());
            } catch (Exception e) {
                Log.d("BdDbOperator", "::creatIndex:" + e);
            }
        }
    }

    /**
     * Builds one multi-column index per map entry, the key being the index name and the value its
     * columns in order; {"g": [a, b]} on t gives CREATE INDEX IF NOT EXISTS g ON t (a, b);.
     * Entries with a null key or list are skipped, entries run in HashMap order, and a failure is
     * logged without stopping the others.
     */
    public final void creatIndexGroups(HashMap<String, Vector<String>> indexGroups, String tableName, SQLiteDatabase db) {
        String separator;
        for (String indexName : indexGroups.keySet()) {
            Vector<String> vector = indexGroups.get(indexName);
            if (indexName != null && vector != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("CREATE INDEX IF NOT EXISTS ");
                sb.append(indexName);
                sb.append(" ON ");
                sb.append(tableName);
                sb.append(" (");
                for (int i = 0; i < vector.size(); i++) {
                    sb.append(vector.elementAt(i));
                    if (i < vector.size() - 1) {
                        separator = ", ";
                    } else {
                        separator = "";
                    }
                    sb.append(separator);
                }
                sb.append(");");
                try {
                    Log.d("wgnDbExcute: ", sb.toString());
                    db.execSQL(sb.toString());
                } catch (Exception e) {
                    Log.d("BdDbOperator", "::creatIndexGroups:" + e);
                }
            }
        }
    }

    public void createTable(Class<? extends BdDbDataModel> cls, SQLiteDatabase sQLiteDatabase) {
        try {
            StringBuilder sb = new StringBuilder();
            TableInfo tableInfo = DbManager.getInstance().getTableInfo(cls);
            if (tableInfo != null && !TextUtils.isEmpty(tableInfo.name())) {
                // Pairs of (column, index name) for single-column indexes.
                Vector vector = new Vector();
                // Columns that share a named primary-key group, in field order.
                Vector vector2 = new Vector();
                // Name of the composite primary-key constraint; the last column that has a group
                // name sets it.
                String str = null;
                // Index name mapped to its columns, filled from each column's indexGroups.
                HashMap<String, Vector<String>> hashMap = new HashMap<>();
                sb.append("CREATE TABLE IF NOT EXISTS ");
                sb.append(tableInfo.name());
                sb.append(" (");
                Field[] declaredFields = cls.getDeclaredFields();
                if (declaredFields != null) {
                    for (int i2 = 0; i2 < declaredFields.length; i2++) {
                        Column column = declaredFields[i2].getAnnotation(Column.class);
                        // Example: an INTEGER column id with primaryKey and autoIncrement gives
                        // "id INTEGER PRIMARY KEY AUTOINCREMENT , ", and a TEXT column title with
                        // notNull gives "title TEXT NOT NULL , ".
                        if (column != null && !TextUtils.isEmpty(column.name()) && column.type() != null) {
                            String sqlType = sqlType(column.type());
                            sb.append(column.name());
                            sb.append(" ");
                            sb.append(sqlType);
                            sb.append(" ");
                            if (column.primaryKey()) {
                                sb.append("PRIMARY KEY ");
                                // AUTOINCREMENT is written only together with PRIMARY KEY.
                                if (column.autoIncrement()) {
                                    sb.append("AUTOINCREMENT ");
                                }
                            }
                            if (column.notNull()) {
                                sb.append("NOT NULL ");
                            }
                            if (column.unique()) {
                                sb.append("UNIQUE ");
                            }
                            // Defaults are written only for TEXT, INTEGER, LONG and FLOAT; SHORT
                            // and BLOB columns get none even when hasDefault is set.
                            if (column.hasDefault()) {
                                if (sqlType.equals("TEXT")) {
                                    if (column.defaultText() != null) {
                                        sb.append("DEFAULT ");
                                        // The text default is appended as given, so any SQL
                                        // quoting must already be part of defaultText.
                                        sb.append(column.defaultText());
                                        sb.append(" ");
                                    }
                                } else if (sqlType.equals("INTEGER") || sqlType.equals("LONG") || sqlType.equals("FLOAT")) {
                                    sb.append("DEFAULT ");
                                    sb.append(column.defaultValue());
                                    sb.append(" ");
                                }
                            }
                            sb.append(", ");
                            // An index needs both the flag and a non-empty index name.
                            if (column.index() && !TextUtils.isEmpty(column.indexName())) {
                                vector.add(new Pair(column.name(), column.indexName()));
                            }
                            // A column listed in several groups joins each of them; a group seen
                            // for the first time gets a new list.
                            if (column.indexGroups() != null) {
                                for (int i3 = 0; i3 < column.indexGroups().length; i3++) {
                                    Vector<String> vector3 = hashMap.get(column.indexGroups()[i3]);
                                    if (vector3 != null) {
                                        vector3.add(column.name());
                                    } else {
                                        Vector<String> vector4 = new Vector<>();
                                        vector4.add(column.name());
                                        hashMap.put(column.indexGroups()[i3], vector4);
                                    }
                                }
                            }
                            if (column.primaryKeyGroup() != null && !column.primaryKeyGroup().equals("")) {
                                vector2.add(column.name());
                                str = column.primaryKeyGroup();
                            }
                        }
                    }
                    // remove the comma after the last column definition
                    sb.delete(sb.length() - 2, sb.length() - 1);
                    String[] uniqueGroup = tableInfo.uniqueGroup();
                    // Table-level UNIQUE over the names listed in TableInfo; {"a", "b"} adds ",
                    // UNIQUE (a, b)".
                    if (uniqueGroup != null && uniqueGroup.length > 0) {
                        sb.append(", ");
                        sb.append("UNIQUE (");
                        for (int i = 0; i < uniqueGroup.length; i++) {
                            sb.append(uniqueGroup[i]);
                            if (i < uniqueGroup.length - 1) {
                                sb.append(", ");
                            }
                        }
                        sb.append(")");
                    }
                    // Composite key: with columns a and b both in group pk, this adds ",
                    // CONSTRAINT pk PRIMARY KEY (a, b)".
                    if (str != null && !str.equals("") && vector2.size() > 0) {
                        sb.append(", ");
                        sb.append("CONSTRAINT ");
                        sb.append(str);
                        sb.append(" ");
                        sb.append("PRIMARY KEY (");
                        int i = 0;
                        while (i < vector2.size()) {
                            sb.append((String) vector2.get(i));
                            if (i < vector2.size() - 1) {
                                sb.append(", ");
                            }
                            i++;
                        }
                        sb.append(")");
                    }
                    sb.append(");");
                }
                Log.d("wgnDbExcute: ", sb.toString());
                if (sQLiteDatabase == null) {
                    sQLiteDatabase = openDatabase();
                }
                if (sQLiteDatabase == null) {
                    return;
                }
                // Indexes are created only after the table statement succeeds; if it throws, the
                // catch below skips them.
                sQLiteDatabase.execSQL(sb.toString());
                creatIndex(vector, tableInfo.name(), sQLiteDatabase);
                creatIndexGroups(hashMap, tableInfo.name(), sQLiteDatabase);
            }
        } catch (Exception e) {
            Log.d("BdDbOperator", "::creatTable:" + e);
        }
    }

    /**
     * Runs a write request on the cached writable handle, choosing the executeOnDb of DeleteTask,
     * InsertTask, UpdateRequest or ReplaceTask by runtime type. Any other type, a null request or
     * a failed open does nothing. The request's result value is discarded and exceptions are only
     * logged.
     */
    public void execute(DbRequest dbRequest) {
        if (dbRequest == null) {
            return;
        }
        try {
            SQLiteDatabase openDatabase = openDatabase();
            if (openDatabase == null) {
                return;
            }
            if (dbRequest instanceof DeleteTask) {
                ((DeleteTask) dbRequest).executeOnDb(openDatabase);
            } else if (dbRequest instanceof InsertTask) {
                ((InsertTask) dbRequest).executeOnDb(openDatabase);
            } else if (dbRequest instanceof UpdateRequest) {
                ((UpdateRequest) dbRequest).executeOnDb(openDatabase);
            } else if (dbRequest instanceof ReplaceTask) {
                ((ReplaceTask) dbRequest).executeOnDb(openDatabase);
            }
        } catch (Exception e) {
            Log.d("BdDbOperator", "::open Exception:" + e);
        }
    }

    /**
     * Starts a new thread on every call and runs the select there, handing it the callback. An
     * exception while opening or querying is only logged in this method.
     */
    public void findAsync(final QueryCallback queryCallback, final SelectRequest selectRequest) {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    selectRequest.queryAsyncOnDb(DbHelper.this.getReadableDatabase(), queryCallback);
                } catch (Exception e) {
                    Log.d("database", " open exception: error: " + e);
                }
            }
        }).start();
    }

    /**
     * Runs the select on the caller's thread and returns null, not an empty list, when opening or
     * querying throws.
     */
    public <T extends BdDbDataModel> List<T> queryList(SelectRequest selectRequest) {
        try {
            return selectRequest.queryOnDb(getReadableDatabase());
        } catch (Exception e) {
            Log.d("database", " open exception: error: " + e);
            return null;
        }
    }

    /**
     * Same threading as findAsync, but counts rows through countAsyncOnDb and reports to the
     * CountCallback.
     */
    public void persistAsync(final CountCallback countCallback, final SelectRequest selectRequest) {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    selectRequest.countAsyncOnDb(DbHelper.this.getReadableDatabase(), countCallback);
                } catch (Exception e) {
                    Log.d("database", " open exception: error: " + e);
                }
            }
        }).start();
    }

    /**
     * Synchronous count; -1 marks a failure, so it can be told apart from a result of 0.
     */
    public long queryCount(SelectRequest selectRequest) {
        try {
            return selectRequest.countOnDb(getReadableDatabase());
        } catch (Exception e) {
            Log.d("database", " open exception: error: " + e);
            return -1L;
        }
    }

    /**
     * Synchronized so that concurrent callers open the writable database once and share the
     * handle. If getWritableDatabase fails, the Error or Exception is printed and the previous
     * value is returned, which is null while no open has succeeded, so callers must check for
     * null.
     */
    public synchronized SQLiteDatabase openDatabase() {
        try {
            if (this.cachedDatabase == null) {
                this.cachedDatabase = getWritableDatabase();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return this.cachedDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Table creation is delegated to the manager registered for this name; without one, the
        // database stays empty. A failure is thrown on, so no version is recorded and the tables
        // are created again at the next open.
        DbVersionInfo versionInfo = DbManager.getInstance().getVersionInfo(this.dbName);
        if (versionInfo != null) {
            try {
                versionInfo.manager.onCreate(versionInfo.version, sQLiteDatabase, this.dbName);
            } catch (Exception e) {
                Log.d("database", " open exception: error: " + e);
                throw new SQLiteException("Can't create database " + this.dbName, e);
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A failed upgrade is thrown on, so the database keeps its old version and the upgrade runs
        // again at the next open.
        DbVersionInfo versionInfo = DbManager.getInstance().getVersionInfo(this.dbName);
        if (versionInfo != null) {
            try {
                versionInfo.manager.onUpgrade(oldVersion, newVersion, db, this.dbName);
            } catch (Exception e) {
                Log.d("database", " open exception: error: " + e);
                throw new SQLiteException("Can't upgrade database from version " + oldVersion + " to " + newVersion, e);
            }
        }
    }

    /**
     * Opening a file whose stored version is higher than this helper's version fails with this
     * exception, and the data is left untouched.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    /**
     * Maps the column enum to the type word used in CREATE TABLE, and every value not listed falls
     * back to TEXT; the returned word also picks which DEFAULT branch createTable takes.
     */
    public final String sqlType(Column.ColumnType columnType) {
        switch (columnType) {
            case INTEGER:
                return "INTEGER";
            case LONG:
                return "LONG";
            case SHORT:
                return "SHORT";
            case FLOAT:
                return "FLOAT";
            case BLOB:
                return "BLOB";
            default:
                return "TEXT";
        }
    }

    /**
     * setWriteAheadLoggingEnabled needs API level 16, hence the lint suppression.
     */
    @SuppressLint({"NewApi"})
    public void enableWriteAheadLogging() {
        setWriteAheadLoggingEnabled(true);
    }
}
