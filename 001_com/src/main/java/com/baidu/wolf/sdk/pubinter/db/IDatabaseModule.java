package com.baidu.wolf.sdk.pubinter.db;

/**
 * 数据库模块
 */
public interface IDatabaseModule {

    /**
     * The one manager of the app's database.
     */
    CIDataBaseManager getDataBaseManager();

    /**
     * A new, empty query description for {@link CIDataBaseManager#queryData(CIDaoQueryStructure)}.
     */
    CIDaoQueryStructure getDaoQueryStructure();
}
