/*
 * Routes local reads and writes according to the request parameters. Reads try
 * ResponseCacheManager first, then a database query, a file read or ApiResponseFactory, chosen by
 * whether "from_db" is true, false or absent. Saves make the same three-way choice; updates split
 * only into database or factory. Database work goes through a CIDataBaseManager obtained once in
 * the constructor. The operation itself (table with ContentValues, raw SQL with args, or a
 * DaoQueryStructure) arrives packed in a DataBaseOperateParams under "operate_db_param".
 */
package com.baidu.melvilix.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.melvilix.api.ApiResponseFactory;
import com.baidu.commonlib.melvilix.bean.DataBaseOperateParams;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

/**
 * 本地数据管理类,负责先从缓存取数,缓存取不到再从本地(数据库、文件或本地数据操作)获取
 * 
 */
public class LocalDataManager {

    private static final String TAG = "LocalDataManager";

    /**
     * Created lazily by the synchronized getInstance, so one manager and one set of collaborators
     * serve the process.
     */
    private static LocalDataManager instance = null;

    private ResponseCacheManager cacheManager;
    private FileManager fileManager;

    private IDatabaseModule databaseModule;
    private CIDataBaseManager dbManager;

    /**
     * Reads the database module through UmbrellaApplication.getInstance(), so the application
     * object must exist before the first getInstance call.
     */
    private LocalDataManager() {
        cacheManager = ResponseCacheManager.getInstance();
        fileManager = FileManager.getInstance();
        databaseModule =
                ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        dbManager = databaseModule.getDataBaseManager();
    }

    public static synchronized LocalDataManager getInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }
        return instance;
    }

    /**
     * 取本地保存的数据
     * 
     * @param context
     *            activity上下文
     * @param reuqestAction
     *            http请求标识
     * @param parameter
     *            请求参数
     * @return 本地保存的数据
     */
    public Object getDateFromLocal(Context context, int reuqestAction, MelvilixParameters parameter) {
        Object result = null;
        Object requestParams = MelvilixParameters.getParamValue(parameter, "body");
        // Null when the action is not listed in Constants.API_CACHE_MAP; getCacheData then returns
        // null, so such requests always fall through to the persistent sources.
        String cacheKey = ResponseCacheManager.getCacheKey(reuqestAction, parameter);

        // 从缓存中取得数据
        result = cacheManager.getCacheData(context, cacheKey, reuqestAction, parameter);
        if (result != null) {// 缓存里有请求结果。
            LogUtil.D(TAG, "get data from cache");
            return result;
        }

        // 判断是来自数据库还是通过文件
        Object formOrToDB = MelvilixParameters.getParamValue(parameter, "from_db");
        // 缓存里没有请求结果，需要从持久层获取
        if (formOrToDB != null) {
            // A present "from_db" value must be a Boolean, or this cast throws ClassCastException
            // out of the method.
            if ((Boolean) formOrToDB) {// 从数据库获取
                // Yields an open Cursor or null; nothing here closes it, so whoever receives it
                // from this method owns closing it.
                result = getDataFormDB(parameter);
            } else {// 从文件获取
                result = getDateFromFile(context, parameter, cacheKey);
            }
        } else {
            try {
                // Any exception from the factory is logged and turned into a null result, the same
                // value a miss gives.
                result =
                        ApiResponseFactory.getLocalDataOperate(cacheKey, context, reuqestAction,
                                requestParams);
            } catch (Exception e) {
                LogUtil.W(TAG, "get local data error" + e);
                return null;
            }
        }

        return result;
    }

    /**
     * 保存本地数据
     * 
     * @param context
     *            activity上下文
     * @param reuqestAction
     *            http请求标识
     * @param parameter
     *            请求参数
     * @return 保存本地数据的结果
     */
    public Object saveLocalData(Context context, int reuqestAction, MelvilixParameters parameter) {
        // The object to persist; only the file branch requires it to be non-null.
        Object requestParams = MelvilixParameters.getParamValue(parameter, "save_obj");
        String cacheKey = ResponseCacheManager.getCacheKey(reuqestAction, parameter);

        Object formOrToDB = MelvilixParameters.getParamValue(parameter, "from_db");
        if (formOrToDB != null) {
            if ((Boolean) formOrToDB) {// 保存到数据库
                // Returns the Boolean from saveDateToDB; this path does not touch the memory
                // cache.
                return saveDateToDB(parameter);
            } else {// 保存到本地文件
                if (requestParams == null) {
                    return false;
                }
                // A file name that is not a String, including a missing one, makes the save fail
                // with false before anything is written.
                Object fileName = MelvilixParameters.getParamValue(parameter, "file_name_param");
                if (fileName instanceof String) {
                    boolean succeed =
                            fileManager.writeObject(context, ((String) fileName), requestParams);
                    // The memory cache gets the value only when writeObject succeeded.
                    if (succeed) {
                        cacheManager.saveCacheData(context, cacheKey, requestParams);
                    }
                    return succeed;
                } else {
                    return false;
                }
            }
        } else {
            Object result = null;
            try {
                // On success the factory result, not the input object, goes into the memory cache
                // only (no cache file) and is then returned; if the call throws, false is returned
                // instead.
                result =
                        ApiResponseFactory.saveLocalDataOperate(cacheKey, context, reuqestAction,
                                requestParams);
                cacheManager.saveCacheData(context, cacheKey, result);
            } catch (Exception e) {
                LogUtil.D(TAG, "save local data error" + e, e);
                return false;
            }
            return result;
        }
    }

    /**
     * 更新本地数据
     * 
     * @param context
     *            activity上下文
     * @param reuqestAction
     *            http请求标识
     * @param parameter
     *            请求参数
     * @return true/false
     */
    public boolean updateLocalDate(Context context, int reuqestAction, MelvilixParameters parameter) {
        boolean flag = false;
        // Null unless "operate_db_param" holds a DataBaseOperateParams, in which case the database
        // branch reports false.
        DataBaseOperateParams runParams = getDBOperateParams(parameter);

        Object formOrToDB = MelvilixParameters.getParamValue(parameter, "from_db");
        Object params = MelvilixParameters.getParamValue(parameter, "update_obj");
        if (formOrToDB != null && ((Boolean) formOrToDB)) {// 数据库更新
            if (runParams != null) {
                // Table plus ContentValues wins over raw SQL when both are set; success means at
                // least one row changed, so an update matching zero rows returns false.
                if ((runParams.getTable() != null) && (runParams.getContentValues() != null)) {// 由table+contentValue构成的操作参数
                    int count =
                            dbManager.updateData(runParams.getTable(),
                                    runParams.getContentValues(), runParams.getWhereClause(),
                                    runParams.getArgs());
                    flag = count <= 0 ? false : true;
                } else if (runParams.getSql() != null) {// 由sql + args构成的操作参数
                    try {
                        // No row count is available on this path, so any call that does not throw
                        // counts as success.
                        dbManager.updateDataBySql(runParams.getSql(), runParams.getArgs());
                        flag = true;
                    } catch (Exception e) {
                        LogUtil.D(TAG, "Exception when updateDataBySql", e);
                        flag = false;
                    }
                }
            }
        } else {// 本地数据更新
            try {
                // A null factory result fails the unboxing into flag with a NullPointerException,
                // which the catch maps to false. Neither branch of this method touches the
                // response cache.
                flag = (Boolean) ApiResponseFactory.updateLocalData(context, reuqestAction, params);
            } catch (Exception e) {
                LogUtil.W(TAG, "save local data error", e);
                flag = false;
            }
        }
        return flag;
    }

    // 获取数据库操作参数
    private DataBaseOperateParams getDBOperateParams(MelvilixParameters melvilixParams) {
        DataBaseOperateParams runParams = null;
        Object operateParams =
                MelvilixParameters.getParamValue(melvilixParams, "operate_db_param");
        if (operateParams instanceof DataBaseOperateParams) {
            runParams = (DataBaseOperateParams) operateParams;
        }
        return runParams;
    }

    /**
     * Passing saveCacheFile true also writes an encrypted copy into the context's cache directory.
     */
    public void saveCache(Context context, String cacheKey, Object value, boolean saveCacheFile) {
        cacheManager.saveCacheData(context, cacheKey, value, saveCacheFile);
    }

    // 从数据库获取对应的数据
    private Object getDataFormDB(MelvilixParameters melvilixParams) {
        Cursor cursor = null;
        DataBaseOperateParams runParams = getDBOperateParams(melvilixParams);
        if (runParams != null) {
            // A DaoQueryStructure takes precedence; the SQL form is used only when both sql and
            // args are non-null, otherwise null comes back as if nothing were found.
            if (runParams.getDaoQueryStructure() != null) {
                cursor = dbManager.queryData(runParams.getDaoQueryStructure());
            } else if (runParams.getSql() != null && runParams.getArgs() != null) {
                cursor = dbManager.queryData(runParams.getSql(), runParams.getArgs());
            }
        }

        return cursor;
    }

    // 从数据文件中获取数据
    private Object getDateFromFile(Context context, MelvilixParameters parameter, String cacheKey) {
        Object result = null;
        Object fileName = MelvilixParameters.getParamValue(parameter, "file_name_param");
        if (fileName instanceof String) {
            String relativeFileFilename = (String) fileName;
            // The SD card copy is tried first; only a fallback read from the data file is stored
            // in the memory cache, so an SD card hit is read from disk again on every call.
            result = fileManager.readObjectFormSDCard(relativeFileFilename);
            if (result == null) {
                result = fileManager.readObjectFormDataFile(context, relativeFileFilename);
                if (result != null) {
                    cacheManager.saveCacheData(context, cacheKey, result);
                }
            }
        }
        return result;
    }

    // 保存数据到数据库
    private boolean saveDateToDB(MelvilixParameters parameter) {
        boolean flag = false;
        DataBaseOperateParams runParams = getDBOperateParams(parameter);
        if (runParams != null) {
            String table = runParams.getTable();
            if (!TextUtils.isEmpty(table)) {
                // A non-empty table with a nullColumnHack selects the ContentValues forms, single
                // row before list; for a single row, success is any returned value above -1.
                if ((runParams.getNullColumnHack() != null)
                        && (runParams.getContentValues() != null)) {
                    long count = dbManager.insertData(table, runParams.getNullColumnHack(),
                            runParams.getContentValues());
                    return count <= -1 ? false : true;
                } else if ((runParams.getNullColumnHack() != null)
                        && (runParams.getListContentValues() != null)) {
                    return dbManager.insertData(table, runParams.getNullColumnHack(),
                            runParams.getListContentValues());
                }
            }
            // Reached when the table is empty or neither table form applies; for example, table
            // "t" with a null nullColumnHack but sql set runs the SQL insert. An exception leaves
            // count at -1 and so returns false.
            if (runParams.getSql() != null) {
                long count = -1;
                try {
                    count = dbManager.insertDataBySql(runParams.getSql(), runParams.getArgs());
                } catch (Exception e) {
                    LogUtil.D(TAG, "Exception when insertDataBySql", e);
                }
                flag = count <= -1 ? false : true;
            }
        }
        return flag;
    }

}
