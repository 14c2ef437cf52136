/*
 * Stores analytics records (StatsBean) in a single SQLite table named "stats" and provides insert,
 * delete, count and query operations through one shared instance. Every operation gets its
 * database from getDB, which builds the nested StatsDBHelper and caches one writable handle until
 * close clears it. Inserts and deletes other than clearStats hold the static dbLock for their
 * whole run, while clearStats, count and the queries hold it only while fetching the handle.
 * statsToContentValues and statsFromCursor map beans to rows and back, and the cursor side depends
 * on the column order of StatsTable.COLUMNS.
 */
package com.baidu.wolf.sdk.fengxi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {

    private StatsDBHelper openHelper;
    private SQLiteDatabase database;

    /**
     * Because this is public and static, code outside the class can synchronize on the same
     * monitor the write methods use.
     */
    public static final Object dbLock = new Object();

    /**
     * Returns the cached writable handle, creating the helper from the application context and
     * opening the database on first use or after close. The lock stops two threads from opening
     * separate handles. Java monitors are reentrant, so write methods that already hold dbLock can
     * call this safely.
     */
    private SQLiteDatabase getDB(Context context) {
        synchronized (dbLock) {
            if (openHelper == null) {
                openHelper = new StatsDBHelper(context.getApplicationContext());
            }
            if (database == null) {
                database = openHelper.getWritableDatabase();
            }
            return database;
        }
    }

    /**
     * The _id is left out, so SQLite assigns the autoincrement id when the row is inserted.
     */
    private ContentValues statsToContentValues(StatsBean statsBean) {
        ContentValues values = new ContentValues();
        values.put(StatsDBHelper.StatsTable.CREATE_TIME, statsBean.createTime);
        values.put(StatsDBHelper.StatsTable.LOG_TYPE, statsBean.logType);
        values.put(StatsDBHelper.StatsTable.ACTION_ID, statsBean.actionId);
        values.put(StatsDBHelper.StatsTable.PAGE_ID, statsBean.pageId);
        values.put(StatsDBHelper.StatsTable.SESSION_ID, statsBean.sessionId);
        values.put(StatsDBHelper.StatsTable.CONTENT, statsBean.content);
        values.put(StatsDBHelper.StatsTable.EXT1, statsBean.ext1);
        values.put(StatsDBHelper.StatsTable.EXT2, statsBean.ext2);
        values.put(StatsDBHelper.StatsTable.EXT3, statsBean.ext3);
        return values;
    }

    public void clearStats(Context context) {
        SQLiteDatabase db = getDB(context);
        if (db != null) {
            // The where clause "1" matches every row, so all records are removed; the returned row
            // count is ignored.
            db.delete(StatsDBHelper.StatsTable.TABLE_NAME, "1", null);
        }
    }

    /**
     * Closes the helper and drops the cached handle, so the next getDB call reopens the database
     * through the same helper.
     */
    public void close() {
        synchronized (dbLock) {
            if (openHelper != null) {
                openHelper.close();
            }
            database = null;
        }
    }

    /**
     * Deletes the row whose _id equals the bean's id, passed as a bound string argument. Returns
     * true only when at least one row was removed, so a bean that was never inserted (id 0) gives
     * false.
     */
    public boolean delete(Context context, StatsBean statsBean) {
        synchronized (dbLock) {
            boolean ret = false;
            if (statsBean == null) {
                return false;
            }

            SQLiteDatabase db = getDB(context);
            int rows = 0;
            if (db != null) {
                rows = db.delete(StatsDBHelper.StatsTable.TABLE_NAME,
                        StatsDBHelper.StatsTable.ID + "=?", new String[]{statsBean.id + ""});
            }
            if (rows > 0) {
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Reads the single long from the first row of select count(*). Any exception is printed and 0
     * is returned, which is also the result when no database is available.
     */
    public long getCount(Context context) {
        SQLiteDatabase db = getDB(context);
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select count(*) from " + StatsDBHelper.StatsTable.TABLE_NAME, null);
                cursor.moveToFirst();
                return cursor.getLong(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * Inserts one bean and writes the new row id back into statsBean.id. SQLiteDatabase.insert
     * returns -1 on failure, so the id > 0 check then yields false. For example, the first insert
     * into a fresh table gets id 1 and returns true.
     */
    public boolean insert(Context context, StatsBean statsBean) {
        synchronized (dbLock) {
            boolean ret = false;
            if (statsBean == null) {
                return false;
            }

            SQLiteDatabase db = getDB(context);
            long id = 0;
            if (db != null) {
                ContentValues values = statsToContentValues(statsBean);
                id = db.insert(StatsDBHelper.StatsTable.TABLE_NAME, null, values);
                statsBean.id = (int) id;
            }

            if (statsBean.id > 0) {
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Reads every row, oldest createTime first. Rows that fail to convert are skipped, and if the
     * query throws, the rows collected so far are returned. The result is never null, though it
     * may be empty.
     */
    public List<StatsBean> query(Context context) {
        List<StatsBean> statsBeans = new ArrayList<StatsBean>();
        SQLiteDatabase db = getDB(context);

        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(StatsDBHelper.StatsTable.TABLE_NAME, StatsDBHelper.StatsTable.COLUMNS, null, null, null, null, StatsDBHelper.StatsTable.CREATE_TIME + " asc");
                StatsBean statsBean;
                while (cursor.moveToNext()) {
                    statsBean = statsFromCursor(cursor);
                    if (statsBean != null) {
                        statsBeans.add(statsBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return statsBeans;
    }

    /**
     * Unlike query, this returns the open cursor itself in the same order, and the caller must
     * close it. Null means there was no database or the query threw.
     */
    public Cursor queryAll(Context context) {
        SQLiteDatabase db = getDB(context);
        if (db != null) {
            try {
                return db.query(StatsDBHelper.StatsTable.TABLE_NAME, StatsDBHelper.StatsTable.COLUMNS, null, null, null, null, StatsDBHelper.StatsTable.CREATE_TIME + " asc");

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * Reads columns by position rather than by name, so the cursor must follow StatsTable.COLUMNS
     * order, with _id at 0 through ext3 at 9. Any read error returns null, and the query methods
     * skip such rows.
     */
    public StatsBean statsFromCursor(Cursor cursor) {
        StatsBean bean;

        try {
            bean = new StatsBean();
            bean.id = cursor.getLong(0);
            bean.createTime = cursor.getLong(1);
            bean.logType = cursor.getInt(2);
            bean.actionId = cursor.getString(3);
            bean.pageId = cursor.getString(4);
            bean.sessionId = cursor.getString(5);
            bean.content = cursor.getString(6);
            bean.ext1 = cursor.getString(7);
            bean.ext2 = cursor.getString(8);
            bean.ext3 = cursor.getString(9);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Private, so the holder class supplies the only instance.
     */
    private DataBaseManager() {

    }

    /**
     * Deletes each listed bean by _id inside one transaction, so all the deletes commit or none
     * do. It returns true once the transaction ends normally, even if some ids matched no row. An
     * exception ends the transaction without setTransactionSuccessful, which rolls it back, and
     * the method returns false.
     */
    public boolean delete(Context context, List<StatsBean> statsBeans) {
        synchronized (dbLock) {
            boolean ret = false;
            if (statsBeans == null || statsBeans.size() <= 0) {
                return false;
            }

            SQLiteDatabase db = getDB(context);

            if (db != null) {
                db.beginTransaction();
                try {
                    for (int i = 0; i < statsBeans.size(); i++) {
                        db.delete(StatsDBHelper.StatsTable.TABLE_NAME,
                                StatsDBHelper.StatsTable.ID + "=?",
                                new String[]{statsBeans.get(i).id + ""});
                    }
                    db.setTransactionSuccessful();

                } catch (Exception e) {
                    return false;
                } finally {
                    db.endTransaction();
                }

                ret = true;
            }

            return ret;
        }
    }

    /**
     * Inserts all beans in one transaction and writes each new row id back into its bean, in list
     * order. True only means no exception was thrown, because the ids are not checked. On an
     * exception the transaction rolls back and false is returned, but beans already processed keep
     * the ids set before the rollback.
     */
    public boolean insert(Context context, List<StatsBean> statsBeans) {
        synchronized (dbLock) {
            boolean ret = false;
            if (statsBeans == null || statsBeans.size() <= 0) {
                return false;
            }

            SQLiteDatabase db = getDB(context);
            long id;

            if (db != null) {
                db.beginTransaction();
                ContentValues values;
                try {
                    for (int i = 0; i < statsBeans.size(); i++) {
                        values = statsToContentValues(statsBeans.get(i));
                        id = db.insert(StatsDBHelper.StatsTable.TABLE_NAME, null, values);
                        statsBeans.get(i).id = (int) id;
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    return false;
                } finally {
                    db.endTransaction();
                }
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Returns up to count records, newest first, with _id descending breaking ties between equal
     * times; count is passed as text to the LIMIT clause. For example, with five rows and count 3,
     * the three latest rows come back.
     */
    public List<StatsBean> query(Context context, int count) {


        List<StatsBean> statsBeans = new ArrayList<StatsBean>();
        SQLiteDatabase db = getDB(context);

        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(StatsDBHelper.StatsTable.TABLE_NAME, StatsDBHelper.StatsTable.COLUMNS, null, null, null, null, StatsDBHelper.StatsTable.CREATE_TIME + " desc, " + StatsDBHelper.StatsTable.ID + " desc", "" + count);
                StatsBean statsBean;
                while (cursor.moveToNext()) {
                    statsBean = statsFromCursor(cursor);
                    if (statsBean != null) {
                        statsBeans.add(statsBean);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return statsBeans;
    }

    /**
     * Removes the count oldest rows by createTime, using a subquery that selects their ids with
     * limit 0,count. For example, count 2 on rows timed 10, 20 and 30 deletes the rows at 10 and
     * 20. A count of 0 or less returns false without touching the table.
     */
    public boolean delete(Context context, int count) {
        synchronized (dbLock) {

            if (count <= 0) {
                return false;
            }

            SQLiteDatabase db = getDB(context);

            if (db != null) {

                String sql = "delete from " + StatsDBHelper.StatsTable.TABLE_NAME
                        + " where " + StatsDBHelper.StatsTable.ID
                        + " in ( select " + StatsDBHelper.StatsTable.ID + " from " + StatsDBHelper.StatsTable.TABLE_NAME
                        + " order by " + StatsDBHelper.StatsTable.CREATE_TIME + " asc limit 0," + count + ")";

                // execSQL errors are not caught here and reach the caller. When the statement
                // runs, true is returned whatever the number of rows removed.
                db.execSQL(sql);
                return true;
            }
        }

        return false;

    }

    public static DataBaseManager getInstance() {
        return InnerFactory.instance;
    }

    /**
     * Holder class whose static field is built when getInstance first touches it, giving a single
     * shared manager.
     */
    public static class InnerFactory {
        private static DataBaseManager instance = new DataBaseManager();

        private InnerFactory() {
        }
    }

    /**
     * Opens, or creates, the database file "stats_db" at version 1; onCreate builds the table when
     * the file is new.
     */
    public static class StatsDBHelper extends SQLiteOpenHelper {

        private static String DB_NAME = "stats_db";
        private static int DB_VERSION = 1;

        public StatsDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("create table if not exists ").append(StatsTable.TABLE_NAME).append("(")
                    .append(StatsTable.ID).append(" integer primary key autoincrement,")
                    .append(StatsTable.CREATE_TIME).append(" long,")
                    .append(StatsTable.LOG_TYPE).append(" interger,")
                    .append(StatsTable.ACTION_ID).append(" text,")
                    .append(StatsTable.PAGE_ID).append(" text,")
                    .append(StatsTable.SESSION_ID).append(" text,")
                    .append(StatsTable.CONTENT).append(" text,")
                    .append(StatsTable.EXT1).append(" text,")
                    .append(StatsTable.EXT2).append(" text,")
                    .append(StatsTable.EXT3).append(" text")
                    .append(");");
            db.execSQL(sqlBuilder.toString());
        }

        /**
         * Left empty, so a database version above 1 would run this and keep the existing table
         * unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {

        }

        public static class StatsTable {

            public static final String ID = "_id";
            public static final String TABLE_NAME = "stats";
            public static final String CREATE_TIME = "time";
            public static final String LOG_TYPE = "log_type"; //0-自动   1-手动
            public static final String ACTION_ID = "action_id";
            public static final String PAGE_ID = "page_id";
            public static final String SESSION_ID = "session_id";
            public static final String CONTENT = "content";
            public static final String EXT1 = "ext1";
            public static final String EXT2 = "ext2";
            public static final String EXT3 = "ext3";

            /**
             * Projection used by the queries; statsFromCursor hard-codes the positions listed
             * here.
             */
            public static final String[] COLUMNS = {ID,
                    CREATE_TIME,
                    LOG_TYPE,
                    ACTION_ID,
                    PAGE_ID,
                    SESSION_ID,
                    CONTENT,
                    EXT1,
                    EXT2,
                    EXT3
            };

        }
    }
}
