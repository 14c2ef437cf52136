/*
 * Reads, writes and updates locally stored responses for a numbered api, picking the store from
 * entries in a MelvilixParameters bag. Reads first try ResponseCacheManager's memory and
 * cache-file layer under a key built from the api and parameters. After that, the "from_db" entry
 * routes to the database module (true) or to named files (false), and when it is absent the work
 * goes to ApiResponseFactory. Writes follow the same three-way routing and refresh the cache on
 * success. The singleton's fields bind the cache, file and database managers once, when the
 * instance is first built.
 */
package com.baidu.commonlib.melvilix.dao;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.ApiResponseFactory;
import com.baidu.commonlib.melvilix.bean.DataBaseOperateParams;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

/**
 * The class used to operate local data
 *
 */
public class LocalDataManager {

    private static LocalDataManager instance;

    private static final String TAG = "LocalDataManager";

    private ResponseCacheManager cacheManager = ResponseCacheManager.getInstance();
    private FileManager fileManager = FileManager.getInstance();
    /**
     * Evaluated when the singleton is first constructed, so DataManager must already hold a
     * context by the first getInstance call.
     */
    private IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
    private CIDataBaseManager dbManager = databaseModule.getDataBaseManager();

    private LocalDataManager() {
    }

    /**
     * Returns the "operate_db_param" entry only when it is a DataBaseOperateParams; any other type
     * or absence gives null, which every database path treats as failure.
     */
    private DataBaseOperateParams getDBOperateParams(MelvilixParameters parameters) {
        Object operateParams = MelvilixParameters.getParamValue(parameters,
                "operate_db_param");
        if (operateParams instanceof DataBaseOperateParams) {
            return (DataBaseOperateParams) operateParams;
        }
        return null;
    }

    /**
     * A query structure takes precedence over raw SQL; SQL is used only when both the statement
     * and its argument array are set, otherwise the result is null.
     */
    private Object getDataFormDB(MelvilixParameters parameters) {
        DataBaseOperateParams params = getDBOperateParams(parameters);
        if (params == null) {
            return null;
        }
        Object response = null;
        if (params.getDaoQueryStructure() != null) {
            response = dbManager.queryData(params.getDaoQueryStructure());
        } else if (params.getSql() != null && params.getArgs() != null) {
            response = dbManager.queryData(params.getSql(), params.getArgs());
        }
        return response;
    }

    /**
     * The SD card copy is tried first and returned without caching; only a copy found in the app
     * data file is put into the memory cache under cacheKey. A missing or non-String
     * "file_name_param" gives null.
     */
    private Object getDateFromFile(Context context, MelvilixParameters parameters, String cacheKey) {
        Object fileNameObj  = MelvilixParameters.getParamValue(parameters,
                "file_name_param");
        if (!(fileNameObj instanceof String)) {
            return null;
        }
        byte[] response = fileManager.readObjectFormSDCard((String) fileNameObj);
        if (response != null) {
            return response;
        }
        response = fileManager.readObjectFormDataFile(context, (String) fileNameObj);
        if (response != null) {
            cacheManager.saveCacheData(context, cacheKey, response);
            return response;
        }
        return null;
    }

    /**
     * Lazily created under the class lock so concurrent first calls share one instance.
     */
    public static synchronized LocalDataManager getInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }
        return instance;
    }

    /**
     * Insert paths in order: a non-empty table with a null column hack and one ContentValues
     * (success when the returned row id is above -1), the same with a list of ContentValues
     * (boolean result passed through), then raw SQL. A table set without a null column hack falls
     * through to the SQL path.
     */
    private boolean saveDateToDB(MelvilixParameters parameters) {
        DataBaseOperateParams params =  getDBOperateParams(parameters);
        if (params == null) {
            return false;
        }
        long result = -1;
        String table = params.getTable();
        if (!TextUtils.isEmpty(table)) {
            if (params.getNullColumnHack() != null && params.getContentValues()!= null) {
                result = dbManager.insertData(table,
                        params.getNullColumnHack(), params.getContentValues());
                return result > -1;
            } else if (params.getNullColumnHack() != null && params.getListContentValues() != null) {
                return dbManager.
                        insertData(table, params.getNullColumnHack(), params.getListContentValues());
            }
        }
        if (params.getSql() != null) {
            result = -1;
            // A failing SQL insert is logged and leaves result at -1, so the method reports false
            // instead of throwing.
            try {
                result = dbManager.insertDataBySql(params.getSql(), params.getArgs());
            } catch (Exception e) {
                LogUtil.D(TAG, "Exception when insertDataBySql", e);
            }
            return result > -1;
        }
        return false;
    }

    /**
     * Get data from LocalDataManager
     *
     * @param context   Context the context of local data
     * @param api       Integer the api to get the data
     * @param parameters    MelvilixParameters the parameters that the specific api needs
     * @return the data the api gets from LocalDataManager
     */
    public Object getDateFromLocal(Context context, int api, MelvilixParameters parameters) {
        Object body = MelvilixParameters.getParamValue(parameters, "body");
        Object result = null;
        String cacheKey = ResponseCacheManager.getCacheKey(api, parameters);
        // A cache hit returns immediately, so neither the database, the files nor the factory are
        // consulted.
        result = cacheManager.getCacheData(context, cacheKey, api, parameters);
        if (result != null) {
            LogUtil.D(TAG, "get data from cache");
            return result;
        }
        Object fromDB = MelvilixParameters.getParamValue(parameters,
                "from_db");
        // "from_db" must hold a Boolean when present; the chosen store's result, null included, is
        // returned without falling back to the factory.
        if (fromDB != null) {
            if ((Boolean) fromDB) {
                result = getDataFormDB(parameters);
            } else {
                result = getDateFromFile(context, parameters, cacheKey);
            }
            return result;
        }
        // Reached only when "from_db" is absent; a factory exception is logged and null is
        // returned.
        try {
            result = ApiResponseFactory.getLocalDataOperate(cacheKey, context, api, body);
        } catch (Exception e) {
            LogUtil.W(TAG, "get local data error" + e);
        }
        return result;
    }

    /**
     * Save api object to LocalDataManager
     *
     * @param context   Context the context of api
     * @param api       Integer the api that needs saving
     * @param parameters    MelvilixParameters the parameters that the specific api needs
     * @return the storage status of the api
     */
    public Object saveLocalData (Context context, int api, MelvilixParameters parameters) {
        Object obj = MelvilixParameters.getParamValue(parameters,
                "save_obj");
        String cacheKey = ResponseCacheManager.getCacheKey(api, parameters);
        boolean resultStatus = false;
        Object fromDB = MelvilixParameters.getParamValue(parameters,
                "from_db");
        // Without "from_db", the factory's returned status, not the saved object, is placed in the
        // memory cache under cacheKey; an exception leads to the final false.
        if (fromDB == null) {
            try {
                Object status = ApiResponseFactory.saveLocalDataOperate(cacheKey, context, api, obj);
                cacheManager.saveCacheData(context, cacheKey, status);
                return status;
            } catch (Exception e) {
                LogUtil.D(TAG, "save local data error" + e, e);
            }
        } else {
            // Database writes return a boxed Boolean and do not touch the cache.
            if ((Boolean) fromDB) {
                return saveDateToDB(parameters);
            } else {
                if (obj == null) {
                    return false;
                }
                Object fileNameObj = MelvilixParameters.getParamValue(parameters,
                        "file_name_param");
                // The memory cache is refreshed only after the file write succeeds, so a failed
                // write leaves any earlier cached value in place. A non-String file name falls
                // through to false.
                if (fileNameObj instanceof String) {
                    resultStatus = fileManager.writeObject(context, (String) fileNameObj, obj);
                    if (resultStatus) {
                        cacheManager.saveCacheData(context, cacheKey, obj);
                    }
                    return resultStatus;
                }
            }
        }
        return false;
    }

    /**
     * Update local data
     *
     * @param context   Context of local data
     * @param api       Integer the api that needs updates
     * @param parameters    MelvilixParameters the parameters that the specific api needs
     * @return the update status
     */
    public boolean updateLocalDate(Context context, int api, MelvilixParameters parameters) {

        DataBaseOperateParams params = getDBOperateParams(parameters);
        Object fromDB = MelvilixParameters.getParamValue(parameters,
                "from_db");
        Object obj = MelvilixParameters.getParamValue(parameters,
                "update_obj");
        // An absent or false "from_db" both go to the factory, whose result must be a Boolean; an
        // exception is logged and false is returned.
        if (fromDB == null || !((Boolean) fromDB)) {
            try {
                Object status = ApiResponseFactory.updateLocalData(context, api, obj);
                return (Boolean) status;
            } catch (Exception e) {
                LogUtil.W(TAG, "save local data error", e);
            }
        } else {
            if (params == null) {
                return false;
            }
            // The table path counts changed rows, so an update that matches no row reports false
            // even though nothing failed.
            int result = 0;
            if (params.getTable() != null && params.getContentValues() != null) {
                result = dbManager.updateData(params.getTable(), params.getContentValues(),
                        params.getWhereClause(), params.getArgs());
                return result > 0 ;
            } else if (params.getSql() != null) {
                // updateDataBySql gives no count, so success means only that no exception was
                // thrown.
                try {
                    dbManager.updateDataBySql(params.getSql(), params.getArgs());
                    return true;
                } catch (Exception e) {
                    LogUtil.D(TAG, "Exception when updateDataBySql", e);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Stores obj in memory under cacheKey, with the target user name appended when one is set;
     * fromSync true also writes it to the encrypted cache file.
     */
    public void saveCache (Context context, String cacheKey, Object obj, boolean fromSync) {
        cacheManager.saveCacheData(context, cacheKey, obj, fromSync);
    }
}
