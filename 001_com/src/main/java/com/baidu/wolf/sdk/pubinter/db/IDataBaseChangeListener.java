package com.baidu.wolf.sdk.pubinter.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates and upgrades the tables of one part of the app in the shared database.
 */
public interface IDataBaseChangeListener {

    /**
     * The database version that brought in this listener's tables. The database is kept at the
     * highest version of all listeners.
     */
    int minVersion();

    void onCreate(SQLiteDatabase db);

    /**
     * Called once for each version step of an upgrade, with currentVersion the version reached.
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion);
}
