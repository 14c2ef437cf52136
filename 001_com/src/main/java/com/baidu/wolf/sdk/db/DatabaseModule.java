/*
 * Builds one DataBaseManager from the application context when the module is made and returns that
 * same manager on every call, while each getDaoQueryStructure call gives a new, empty query
 * structure.
 */
package com.baidu.wolf.sdk.db;

import android.content.Context;

import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

/**
 * 数据库模块：one DataBaseManager over the app's SQLite database.
 */
public class DatabaseModule implements IDatabaseModule {

    private final DataBaseManager dataBaseManager;

    public DatabaseModule(Context context) {
        dataBaseManager = new DataBaseManager(context.getApplicationContext());
    }

    @Override
    public CIDataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }

    @Override
    public CIDaoQueryStructure getDaoQueryStructure() {
        return new DaoQueryStructure();
    }
}
