/*
 * Runs one app-list job on a worker thread: a constructor picks the action and its inputs, and
 * run() dispatches on the action. App records live in two database tables. Table "g" holds one row
 * per app uid. Table "h" holds per-user rows whose "ab" column carries the encrypted MD5 of the
 * current user name. Every stored value goes through Encrypt, keyed by its column name. Each read
 * or save also refreshes the in-memory lists under cache_key_all_app_info or
 * cache_key_my_app_info. Several booleans per app are packed as bits into the integer columns "z"
 * and "ae". Icons are read from the app files directory, or downloaded into it over HTTP when
 * missing.
 */
package com.baidu.umbrella.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.businessbridge.common.Encrypt;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppData;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.melvilix.common.Constants;
import com.baidu.umbrella.constant.AppInfoConstants;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.net.proxy.ConnectionProxy;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The fields filled by the chosen constructor decide which actions have their inputs: the save and
 * icon actions read appInfoList, and the update action reads uidList, attributeColumn, valuelist
 * and boolFlag.
 */
public class ConfigManagerThreadTask implements IThreadTask {

    private static final String TAG = "ConfigManagerThreadTask";

    private static final String EMPTY_STRING = "";

    private static final String RESOLUTION_HIGH = "high";

    private static final String RESOLUTION_LOW = "low";

    private static final String RESOLUTION_MIDDLE = "middle";

    private static final String RESOLUTION_X_HIGH = "xhigh";

    /**
     * Upper dpi bounds used by getResolution: at or below 120 maps to low, up to 160 to middle, up
     * to 240 to high, and anything above 240 to xhigh.
     */
    private static final int DPI_XH = 320;

    private static final int DPI_H = 240;

    private static final int DPI_M = 160;

    private static final int DPI_L = 120;

    /**
     * Suffixes inserted before the file extension of an icon name by getIconNameByAppendString,
     * giving a separate file name for each menu state.
     */
    private static final String APPEND_MENU_PRESSED = "_menu_pressed";
    private static final String APPEND_MENU_DEFAULT = "_menu_default";

    private Context context;

    /**
     * Stays -1 only if no constructor sets it; run() returns null for any code its switch does not
     * list.
     */
    private int action = -1;

    private ApiRequestListener listener = null;

    /**
     * Input for the save actions and getBitmapIcons. The first constructor leaves it null, so
     * saveAllApps and saveMyApps then return false and getBitmapIcons returns null.
     */
    private List<LocalAppInfo> appInfoList;

    /**
     * Used only by updateAppInfo: uidList.get(i) is paired by position with valuelist.get(i), so
     * both lists must have the same size.
     */
    private List<String> uidList;

    /**
     * Name of the single table column being changed in every uid of an update; it also selects the
     * Java type expected in valuelist.
     */
    private String attributeColumn;

    private List<Object> valuelist;

    /**
     * When the column is "z" or "ae", this value is OR-ed into or cleared from the stored packed
     * integer, so it acts as the bit mask of the field being changed. Any value above zero also
     * makes getContentValuesForUpdateAppInfo load the table to read the old bits.
     */
    private int boolFlag;

    /**
     * Path segment placed between the uid and the icon name, both in the local icon path and in
     * the download URL.
     */
    private static final String NEW_UI_FLAG = "v1";

    /**
     * For actions that take no input, such as reading all apps or the current user's apps from the
     * database.
     */
    public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener) {
        this.context = context;
        this.action = action;
        this.listener = listener;
        this.appInfoList = null;
    }

    /**
     * For the save actions and icon loading, which all work on the given list.
     */
    public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener, List<LocalAppInfo> appInfoList) {
        this.context = context;
        this.action = action;
        this.listener = listener;
        this.appInfoList = appInfoList;
    }

    /**
     * For ACTION_UPDATE_APP_INFO; appInfoList stays null here, so this task cannot also save or
     * load icons.
     */
    public ConfigManagerThreadTask(Context context, int action, ApiRequestListener listener, List<String> uidList,
            String attributeColumn, List<Object> valuelist, int boolFlag) {
        this.context = context;
        this.action = action;
        this.listener = listener;
        this.uidList = uidList;
        this.attributeColumn = attributeColumn;
        this.valuelist = valuelist;
        this.boolFlag = boolFlag;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    /**
     * Result type depends on the action: a List of LocalAppInfo for the two reads, a boxed Boolean
     * for the saves and the update, a Map of uid to Bitmap for icons, and null for an unknown
     * action.
     */
    @Override
    public Object run() {
        Object result = null;

        switch (action) {
        case Constants.ACTION_GET_ALL_APPS_FROM_LOCAL: {
            result = getAllApps();
            break;
        }

        case Constants.ACTION_GET_MY_APPS_FROM_LOCAL: {
            result = getMyApps();
            break;
        }

        case Constants.ACTION_SAVE_ALL_APPS: {
            result = saveAllApps();
            break;
        }

        case Constants.ACTION_SAVE_MY_APPS: {
            result = saveMyApps();
            break;
        }

        case Constants.ACTION_UPDATE_APP_INFO: {
            result = updateAppInfo();
            break;
        }

        case Constants.ACTION_GET_ICONS: {
            result = getBitmapIcons();
            break;
        }
        default:
            break;
        }
        return result;
    }

    /**
     * Builds one LocalAppInfo per row. Each column is looked up by name and skipped when
     * getColumnIndex gives -1, so the same code reads both "g" rows and "h" rows. Fields of absent
     * columns keep the defaults of a fresh AppInfo and LocalAppInfo. Returns null for a null
     * cursor and an empty list for a cursor with no rows. It never closes the cursor; callers do.
     */
    private List<LocalAppInfo> getAppsFromCursor(Cursor cursor) {
        List<LocalAppInfo> appInfoList = null;
        if (cursor == null) {
            return appInfoList;
        }
        appInfoList = new ArrayList<LocalAppInfo>();

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the body never
        // runs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            LocalAppInfo appInfo = new LocalAppInfo(new AppInfo());

            // Global column
            int index = cursor.getColumnIndex("a");
            if (index >= 0) {
                appInfo.appInfo.setUid(Encrypt.getStringDecrypt("a", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("b");
            if (index >= 0) {
                appInfo.appInfo.name = Encrypt.getStringDecrypt("b", cursor.getString(index));
            }

            index = cursor.getColumnIndex("c");
            if (index >= 0) {
                appInfo.appInfo.setIcon(Encrypt.getStringDecrypt("c", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("ac");
            if (index >= 0) {
                appInfo.appInfo.setIndex(Encrypt.getIntDecrypt("ac", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("d");
            if (index >= 0) {
                appInfo.appInfo.setDescription(Encrypt
                        .getStringDecrypt("d", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("e");
            if (index >= 0) {
                appInfo.appInfo.setUpdateDescription(Encrypt.getStringDecrypt("e",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("f");
            if (index >= 0) {
                appInfo.appInfo.setVersion(Encrypt
                        .getStringDecrypt("f", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("g");
            if (index >= 0) {
                // Array columns are stored as one semicolon-joined string; getArrayFromString
                // splits it back and turns an empty string into a null array.
                appInfo.appInfo.setEntry(getArrayFromString(Encrypt.getStringDecrypt("g",
                        cursor.getString(index))));
            }

            index = cursor.getColumnIndex("h");
            if (index >= 0) {
                appInfo.appInfo.setType(Encrypt.getStringDecrypt("h", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("i");
            if (index >= 0) {
                appInfo.appInfo.setHomepage(Encrypt.getStringDecrypt("i", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("j");
            if (index >= 0) {
                appInfo.appInfo.setLoadingImage(Encrypt.getStringDecrypt("j",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("k");
            if (index >= 0) {
                appInfo.appInfo.setPackageName(Encrypt.getStringDecrypt("k",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("l");
            if (index >= 0) {
                appInfo.appInfo.setSchemeURI(Encrypt
                        .getStringDecrypt("l", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("ad");
            if (index >= 0) {
                appInfo.appInfo.setStatus(Encrypt.getStringDecrypt("ad", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("af");
            if (index >= 0) {
                appInfo.appInfo.isShow = Encrypt.getIntDecrypt("af", cursor.getString(index));
            }

            index = cursor.getColumnIndex("m");
            if (index >= 0) {
                appInfo.appInfo.setPlatforms(getArrayFromString(Encrypt.getStringDecrypt(
                        "m", cursor.getString(index))));
            }

            index = cursor.getColumnIndex("n");
            if (index >= 0) {
                appInfo.appInfo.setResolutions(getArrayFromString(Encrypt.getStringDecrypt(
                        "n", cursor.getString(index))));
            }

            index = cursor.getColumnIndex("o");
            if (index >= 0) {
                appInfo.appInfo.setMinRuntimeVersion(Encrypt.getStringDecrypt("o",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("p");
            if (index >= 0) {
                appInfo.appInfo.setMaxRuntimeVersion(Encrypt.getStringDecrypt("p",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("q");
            if (index >= 0) {
                appInfo.appInfo
                        .setMinOSVersion(Encrypt.getStringDecrypt("q", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("r");
            if (index >= 0) {
                appInfo.appInfo
                        .setMaxOSVersion(Encrypt.getStringDecrypt("r", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("s");
            if (index >= 0) {
                appInfo.appInfo.setPrerequisites(getArrayFromString(Encrypt.getStringDecrypt(
                        "s", cursor.getString(index))));
            }

            index = cursor.getColumnIndex("t");
            if (index >= 0) {
                appInfo.appInfo.setDownloadURL(Encrypt.getStringDecrypt("t",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("u");
            if (index >= 0) {
                appInfo.appInfo.setChecksum(Encrypt.getStringDecrypt("u", cursor.getString(index)));
            }

            index = cursor.getColumnIndex("v");
            if (index >= 0) {
                appInfo.appInfo.setUpdateDownloadURL(Encrypt.getStringDecrypt("v",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("w");
            if (index >= 0) {
                appInfo.appInfo.setUpdateChecksum(Encrypt.getStringDecrypt("w",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("x");
            if (index >= 0) {
                appInfo.appInfo.setCardType(Encrypt.getIntDecrypt("x", cursor.getString(index)));
            }

            // Extra data is a semicolon-joined list of JSON objects. If parsing fails, only a
            // warning is logged, extraData stays unset, and the row is still added to the list.
            index = cursor.getColumnIndex("y");
            if (index >= 0) {
                try {
                    appInfo.appInfo.setExtraData(getAppDataListFormString(Encrypt.getStringDecrypt(
                            "y", cursor.getString(index))));
                } catch (JsonParseException e) {
                    LogUtil.W(TAG, "JsonParseException!", e);
                } catch (JsonMappingException e) {
                    LogUtil.W(TAG, "JsonMappingException!", e);
                } catch (IOException e) {
                    LogUtil.W(TAG, "IOException!", e);
                }
            }

            index = cursor.getColumnIndex("z");
            if (index >= 0) {
                // Six flags are packed in this integer. For example, 41 (0x29) sets online from
                // bit 0, ready from bit 3 and hasUpdate from bit 5, and clears recommended, hot
                // and forcedUpdate.
                int temp = Encrypt.getIntDecrypt("z", cursor.getString(index));
                // bit[0] is used for appInfo.online
                if ((temp & 0x1) > 0) {
                    appInfo.appInfo.setOnline(true);
                } else {
                    appInfo.appInfo.setOnline(false);
                }

                // bit[1] is used for appInfo.recommended
                if ((temp & 0x2) > 0) {
                    appInfo.appInfo.setRecommended(true);
                } else {
                    appInfo.appInfo.setRecommended(false);
                }

                // bit[2] is used for appInfo.isHot
                if ((temp & 0x4) > 0) {
                    appInfo.appInfo.setHot(true);
                } else {
                    appInfo.appInfo.setHot(false);
                }

                // bit[3] is used for appInfo.ready
                if ((temp & 0x8) > 0) {
                    appInfo.ready = true;
                } else {
                    appInfo.ready = false;
                }

                // bit[4] is used for appInfo.forcedUpdate
                if ((temp & 0x10) > 0) {
                    appInfo.forcedUpdate = true;
                } else {
                    appInfo.forcedUpdate = false;
                }

                // bit[5] is used for appInfo.hasUpdate
                if ((temp & 0x20) > 0) {
                    appInfo.hasUpdate = true;
                } else {
                    appInfo.hasUpdate = false;
                }

            }

            index = cursor.getColumnIndex("ae");
            if (index >= 0) {
                // Three per-user flags are packed here. For example, 5 sets dirty and newApp and
                // clears opened.
                int temp = Encrypt.getIntDecrypt("ae", cursor.getString(index));

                // bit[0] is used for appInfo.dirty
                if ((temp & 0x1) > 0) {
                    appInfo.dirty = true;
                } else {
                    appInfo.dirty = false;
                }

                // bit[1] is used for appInfo.isOpened
                if ((temp & 0x2) > 0) {
                    appInfo.appInfo.setOpened(true);
                } else {
                    appInfo.appInfo.setOpened(false);
                }

                // bit[2] is used for appInfo.newApp
                if ((temp & 0x4) > 0) {
                    appInfo.newApp = true;
                } else {
                    appInfo.newApp = false;
                }
            }

            index = cursor.getColumnIndex("za");
            if (index >= 0) {
                // A null size is written as -1 by getContentValuesForGlobalTable, so it comes back
                // as -1, not null.
                appInfo.appInfo.setDownloadSize(Encrypt.getLongDecrypt("za",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("zb");
            if (index >= 0) {
                appInfo.appInfo.setUpdateDownloadSize(Encrypt.getLongDecrypt("zb",
                        cursor.getString(index)));
            }

            index = cursor.getColumnIndex("zc");
            if (index >= 0) {
                appInfo.appInfo.category = Encrypt.getIntDecrypt("zc", cursor.getString(index));
            }

            // add to list
            appInfoList.add(appInfo);
        }

        return appInfoList;
    }

    /**
     * 获得配置信息 列表中的所有应用信息
     * 
     * @return List<LocalAppInfo> 配置信息 列表中的所有应用信息
     */
    private List<LocalAppInfo> getAllApps() {
        List<LocalAppInfo> appInfoList = null;
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        // first read all global cursor
        Cursor globalCursor = databaseModule.getDataBaseManager().queryAll("g", null);

        // The cursor is turned into objects before it is closed, because the list holds no
        // reference to it. getMyApps also reaches this method through fillGlobalAppInfo, so
        // reading the user's apps refreshes the all-apps cache as well.
        appInfoList = getAppsFromCursor(globalCursor);

        if (globalCursor != null && !globalCursor.isClosed()) {
            globalCursor.close();
        }

        // The cache is written only for a non-empty result, so an empty or unreadable table leaves
        // any earlier cached list in place while null or an empty list is returned.
        if (appInfoList != null && !appInfoList.isEmpty()) {
            ResponseCacheManager.getInstance().saveMemeryCache("cache_key_all_app_info", appInfoList);
        }

        return appInfoList;
    }

    private List<LocalAppInfo> getMyApps() {
        List<LocalAppInfo> appInfoList = null;
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        CIDaoQueryStructure daoQueryStructure = databaseModule.getDaoQueryStructure();

        // Selects only the current user's rows. The argument is built exactly as
        // getContentValuesForCustomizedTable builds the stored "ab" value, so rows match by
        // comparing encrypted forms.
        daoQueryStructure.setTableName("h");
        daoQueryStructure.setSelection("ab=?");
        daoQueryStructure
                .setSelectionArgs(new String[] { Encrypt.saveStringEncrypt("ab",
                                MD5Util.getMD5(Utils.getUserName(context))) });

        Cursor cursor = dataBaseManager.queryData(daoQueryStructure);

        List<LocalAppInfo> customizededAppInfoList = getAppsFromCursor(cursor);

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        /**
         * if get customized app list from db successful, we will query again
         * the global app list
         */
        appInfoList = fillGlobalAppInfo(customizededAppInfoList);

        // The merged list is null when the query gave a null cursor. If table "g" was empty, it
        // holds only the customized rows.
        if (appInfoList != null && !appInfoList.isEmpty()) {
            LogUtil.D(TAG, "Get app list from db successed and fill to cache!");
            LogUtil.printLocalAppInfoList(appInfoList, "ConfigManagerThreadTask getMyApps");
            ResponseCacheManager.getInstance().saveMemeryCache("cache_key_my_app_info", appInfoList);
        } else {
            LogUtil.D(TAG, "Get app list from db failed!");
        }

        return appInfoList;
    }

    /**
     * Writes the cache first and then replaces the whole "g" table: deleteAll followed by one
     * insert of every row. A failed insert still leaves the cache updated. The return value is the
     * insert result, and a null list returns false without touching either store.
     */
    private boolean saveAllApps() {
        boolean saveAllAppsRet = false;

        if (appInfoList == null) {
            return saveAllAppsRet;
        }

        // Save all global app information to cache
        ResponseCacheManager.getInstance().saveMemeryCache("cache_key_all_app_info", appInfoList);

        // Save all global app information to db
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();

        // Delete all rows in global table
        dbManager.deleteAll("g");

        // One ContentValues per app, in list order, each holding every global column.
        List<ContentValues> globalValues = getContentValuesForGlobalTable(appInfoList);

        saveAllAppsRet = dbManager.insertData("g", "a", globalValues);

        return saveAllAppsRet;
    }

    /**
     * Save customized app list and all global app list
     */
    private boolean saveMyApps() {
        // Unlike saveAllApps, this replaces "g" rows one by one instead of clearing the table, so
        // apps missing from this list keep their rows. It then rewrites only this user's "h" rows.
        // Only the result of the "h" write is returned; the results of the individual replace
        // calls are ignored.
        boolean saveMyAppsRet = false;

        if (appInfoList == null) {
            return saveMyAppsRet;
        }

        ResponseCacheManager.getInstance().saveMemeryCache("cache_key_my_app_info", appInfoList);

        LogUtil.printLocalAppInfoList(appInfoList, "ConfigManagerThreadTask saveMyApps");
        // Save all global app information to db
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();

        List<ContentValues> globalValues = getContentValuesForGlobalTable(appInfoList);
        /**
         * Insert data into global table, if it has exist then replace
         */
        for (ContentValues EachContentValues : globalValues) {
            dbManager.replace("g", "a", EachContentValues);
        }

        if (globalValues != null) {
            globalValues.clear();
        }

        // Save customized app information to db
        String encryptUserName = Encrypt.saveStringEncrypt("ab",
                MD5Util.getMD5(Utils.getUserName(context)));

        List<ContentValues> customizedValues = getContentValuesForCustomizedTable(appInfoList);

        // Deletes the rows whose "ab" equals this user's encrypted name and then inserts the new
        // rows, so other users' rows in "h" are left as they were.
        saveMyAppsRet = dbManager.deleteDataThenInsertData("h",
                "ab=?", new String[] { encryptUserName }, "aa", customizedValues);

        return saveMyAppsRet;
    }

    /**
     * 更新应用信息 (包括myApp列表和AllApp列表)
     */
    private boolean updateAppInfo() {

        boolean updateAppInfoRet = false;

        // Both lists must be non-empty and of equal size. The column must be non-empty and must
        // not be "a", "aa" or "ab", which identify rows. On any failure the listener gets
        // onIOException with this action and -3, so this path needs a non-null listener.
        if (uidList == null || uidList.isEmpty() || valuelist == null || valuelist.isEmpty()
                || uidList.size() != valuelist.size() || TextUtils.isEmpty(attributeColumn)
                || attributeColumn.equals("a") || attributeColumn.equals("aa")
                || attributeColumn.equals("ab") || attributeColumn.equals("a")) {
            listener.onIOException(Constants.ACTION_UPDATE_APP_INFO, -3);

            LogUtil.W(TAG, "updateAppInfo: input is wrong!");
            return updateAppInfoRet;
        }

        // Update cache data
        for (int i = 0; i < uidList.size(); i++) {
            updateCache(uidList.get(i), attributeColumn, valuelist.get(i), boolFlag);
        }

        // Update data base
        updateAppInfoRet = updateDataBase();

        return updateAppInfoRet;
    }

    /**
     * Picks the table by the constant set that lists attributeColumn, checking the global set
     * first, so a column listed in both goes to "g". It then sends one row change per uid, with
     * where clauses and arguments in lists aligned by position with the ContentValues list. For
     * example, two uids and column "b" give two "a=?" clauses, each bound to one encrypted uid.
     */
    private boolean updateDataBase() {
        boolean updateDataBaseRet = false;
        String tableName = null;

        boolean isGlobalTable = false;
        if (AppInfoConstants.S_GLOBAL_APP_INFO_COLUMN.contains(attributeColumn)) {
            tableName = "g";
            isGlobalTable = true;
        } else if (AppInfoConstants.S_CUSTOMIZED_APP_INFO_COLUMN.contains(attributeColumn)) {
            tableName = "h";
        } else {
            LogUtil.W(TAG, "attributeColumn is wrong: " + attributeColumn);
            return updateDataBaseRet;
        }

        // When not null, this list has one entry per uid. Every entry uses the same column, and
        // the builder either fills all of them or returns null, so it stays aligned with the where
        // lists built below.
        List<ContentValues> values = getContentValuesForUpdateAppInfo(isGlobalTable);

        if (values == null) {
            LogUtil.W(TAG, "The result of getContentValuesForUpdateAppInfo is NULL!");
            return updateDataBaseRet;
        }

        List<String> whereClauseList = new ArrayList<String>();
        List<String[]> whereArgsList = new ArrayList<String[]>();

        // Let uid in each row of contentValues equal to uidList.get(i)
        String whereClause_global = "a=?";
        // Customized rows are matched by both uid and user, so only the current user's row for
        // each app changes.
        String whereClause_customized = "a=? and ab=?";

        for (int i = 0; i < uidList.size(); i++) {
            if (isGlobalTable) {
                whereClauseList.add(whereClause_global);
                whereArgsList
                        .add(new String[] { Encrypt.saveStringEncrypt("a", uidList.get(i)) });
            } else {
                whereClauseList.add(whereClause_customized);
                whereArgsList.add(new String[] {
                        Encrypt.saveStringEncrypt("a", uidList.get(i)),
                        Encrypt.saveStringEncrypt("ab",
                                MD5Util.getMD5(Utils.getUserName(context))) });
            }
        }

        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();
        // The i-th ContentValues is applied with the i-th clause and its arguments.
        updateDataBaseRet = dbManager.updateData(tableName, values, whereClauseList, whereArgsList);

        return updateDataBaseRet;
    }

    /**
     * Applies one value to every cached LocalAppInfo whose uid matches, first in the all-apps list
     * and then in the my-apps list. A cache entry that is missing or not a List is skipped without
     * notice, and a uid with no match changes nothing.
     */
    private void updateCache(String appUid, String attributeColumn, Object value, int boolFlag) {
        LogUtil.D("ConfigManagerThreadTask,printLocalAppInfoList",
                "updateCache appUid=" + appUid + ", attributeColumn=" + attributeColumn + ", value=" + value
                        + ", boolFlag=" + boolFlag);
        Object temp = ResponseCacheManager.getInstance().getMemeryCache("cache_key_all_app_info");

        if (temp instanceof List) {
            List<?> listTemp = (List<?>) temp;

            for (Object objectTemp : listTemp) {
                if (objectTemp instanceof LocalAppInfo) {
                    LocalAppInfo localAppInfo = (LocalAppInfo) objectTemp;
                    if (!TextUtils.isEmpty(localAppInfo.appInfo.getUid())
                            && localAppInfo.appInfo.getUid().equals(appUid)) {
                        updateAppOneAttributeValue(localAppInfo, attributeColumn, value, boolFlag);
                    }
                } else {
                    LogUtil.W(TAG, "updateCache, wrong class in cache: " + objectTemp.getClass());
                }
            }
        }

        temp = ResponseCacheManager.getInstance().getMemeryCache("cache_key_my_app_info");

        if (temp instanceof List) {
            List<?> listTemp = (List<?>) temp;

            for (Object objectTemp : listTemp) {
                if (objectTemp instanceof LocalAppInfo) {
                    LocalAppInfo localAppInfo = (LocalAppInfo) objectTemp;
                    if (!TextUtils.isEmpty(localAppInfo.appInfo.getUid())
                            && localAppInfo.appInfo.getUid().equals(appUid)) {
                        updateAppOneAttributeValue(localAppInfo, attributeColumn, value, boolFlag);
                    }
                } else {
                    LogUtil.W(TAG, "updateCache, wrong class in cache: " + objectTemp.getClass());
                }
            }
        }

    }

    /**
     * The runtime type of the value must match the cast for its column: String, String[], Integer,
     * Long, Boolean, or a List for "y". A mismatch throws ClassCastException. For "z" and "ae",
     * boolFlag picks the field. That same boolFlag is also used as the bit mask in the database
     * update, so each FLAG constant here must equal the bit that the content-value builders give
     * to the same field.
     */
    private void updateAppOneAttributeValue(LocalAppInfo localappInfo, String attributeColumn, Object value,
            int boolFlag) {
        if (localappInfo == null || TextUtils.isEmpty(attributeColumn) || value == null) {
            return;
        }

        if (attributeColumn.equals("b")) {
            localappInfo.appInfo.name = (String) value;
        } else if (attributeColumn.equals("c")) {
            localappInfo.appInfo.setIcon((String) value);
        } else if (attributeColumn.equals("d")) {
            localappInfo.appInfo.setDescription((String) value);
        } else if (attributeColumn.equals("e")) {
            localappInfo.appInfo.setUpdateDescription((String) value);
        } else if (attributeColumn.equals("f")) {
            localappInfo.appInfo.setVersion((String) value);
        } else if (attributeColumn.equals("g")) {
            localappInfo.appInfo.setEntry((String[]) value);
        } else if (attributeColumn.equals("h")) {
            localappInfo.appInfo.setType((String) value);
        } else if (attributeColumn.equals("i")) {
            localappInfo.appInfo.setHomepage((String) value);
        } else if (attributeColumn.equals("j")) {
            localappInfo.appInfo.setLoadingImage((String) value);
        } else if (attributeColumn.equals("k")) {
            localappInfo.appInfo.setPackageName((String) value);
        } else if (attributeColumn.equals("l")) {
            localappInfo.appInfo.setSchemeURI((String) value);
        } else if (attributeColumn.equals("m")) {
            localappInfo.appInfo.setPlatforms((String[]) value);
        } else if (attributeColumn.equals("n")) {
            localappInfo.appInfo.setResolutions((String[]) value);
        } else if (attributeColumn.equals("o")) {
            localappInfo.appInfo.setMinRuntimeVersion((String) value);
        } else if (attributeColumn.equals("p")) {
            localappInfo.appInfo.setMaxRuntimeVersion((String) value);
        } else if (attributeColumn.equals("q")) {
            localappInfo.appInfo.setMinOSVersion((String) value);
        } else if (attributeColumn.equals("r")) {
            localappInfo.appInfo.setMaxOSVersion((String) value);
        } else if (attributeColumn.equals("s")) {
            localappInfo.appInfo.setPrerequisites((String[]) value);
        } else if (attributeColumn.equals("t")) {
            localappInfo.appInfo.setDownloadURL((String) value);
        } else if (attributeColumn.equals("u")) {
            localappInfo.appInfo.setChecksum((String) value);
        } else if (attributeColumn.equals("v")) {
            localappInfo.appInfo.setUpdateDownloadURL((String) value);
        } else if (attributeColumn.equals("w")) {
            localappInfo.appInfo.setUpdateChecksum((String) value);
        } else if (attributeColumn.equals("x")) {
            localappInfo.appInfo.setCardType((Integer) value);
        } else if (attributeColumn.equals("y")) {
            // A value that is not a List is ignored without a log line.
            if(value instanceof List<?>){
                localappInfo.appInfo.setExtraData((List<AppData>) value);
            }
            
        } else if (attributeColumn.equals("z")) {
            switch (boolFlag) {
            case AppInfoConstants.FLAG_ONLINE:
                localappInfo.appInfo.setOnline((Boolean) value);
                break;
            case AppInfoConstants.FLAG_RECOMMENDED:
                localappInfo.appInfo.setRecommended((Boolean) value);
                break;
            case AppInfoConstants.FLAG_HOT:
                localappInfo.appInfo.setHot((Boolean) value);
                break;
            case AppInfoConstants.FLAG_READY:
                localappInfo.ready = (Boolean) value;
                break;
            case AppInfoConstants.FLAG_FORCED_UPDATE:
                localappInfo.forcedUpdate = (Boolean) value;
                break;
            case AppInfoConstants.FLAG_HAS_UPDATE:
                localappInfo.hasUpdate = (Boolean) value;
                break;
            default:
                LogUtil.W(TAG, "wrong input in updateAppOneAttributeValue,attributeColumn=" + attributeColumn
                        + ", value=" + value);
                break;
            }

        } else if (attributeColumn.equals("ac")) {
            localappInfo.appInfo.setIndex((Integer) value);
        } else if (attributeColumn.equals("ad")) {
            localappInfo.appInfo.setStatus((String) value);
        } else if(attributeColumn.equals("af")){
            localappInfo.appInfo.isShow = (Integer) value;
        } else if (attributeColumn.equals("ae")) {
            switch (boolFlag) {
            case AppInfoConstants.FLAG_DIRTY:
                localappInfo.dirty = (Boolean) value;
                break;
            case AppInfoConstants.FLAG_OPENED:
                localappInfo.appInfo.setOpened((Boolean) value);
                break;
            case AppInfoConstants.FLAG_NEW:
                localappInfo.newApp = (Boolean) value;
                break;
            default:
                LogUtil.W(TAG, "wrong input in updateAppOneAttributeValue,attributeColumn=" + attributeColumn
                        + ", value=" + value);
                break;
            }
        } else if (attributeColumn.equals("za")) {
            localappInfo.appInfo.setDownloadSize((Long) value);
        } else if (attributeColumn.equals("zb")) {
            localappInfo.appInfo.setUpdateDownloadSize((Long) value);
        } else if (attributeColumn.equals("zc")) {
            // The null case was rejected at the top, so unboxing cannot fail on null here.
            localappInfo.appInfo.category = ((Integer) value).intValue();
        } else {
            LogUtil.E(TAG, "wrong attributeColumn: " + attributeColumn);
        }
    }

    /**
     * Builds the full "g" row for each app, encrypting every value with its column name. Null
     * wrapper values get defaults: cardType becomes 0, both download sizes become -1, and null
     * Boolean flags count as false. Returns null for a null list.
     */
    private List<ContentValues> getContentValuesForGlobalTable(List<LocalAppInfo> appList) {
        if (appList == null) {
            return null;
        }

        List<ContentValues> globalValues = new ArrayList<ContentValues>();

        String temp = null;
        int localAppListNum = appList.size();
        for (int i = 0; i < localAppListNum; i++) {
            ContentValues values = new ContentValues();
            LocalAppInfo localAppInfo = appList.get(i);

            // Global column
            values.put("a", Encrypt.saveStringEncrypt("a", localAppInfo.appInfo.getUid()));

            values.put("b", Encrypt.saveStringEncrypt("b", localAppInfo.appInfo.name));

            values.put("c", Encrypt.saveStringEncrypt("c", localAppInfo.appInfo.getIcon()));

            values.put("d",
                    Encrypt.saveStringEncrypt("d", localAppInfo.appInfo.getDescription()));

            values.put("e", Encrypt.saveStringEncrypt(
                    "e", localAppInfo.appInfo.getUpdateDescription()));

            values.put("f",
                    Encrypt.saveStringEncrypt("f", localAppInfo.appInfo.getVersion()));

            temp = getStringFromArray(localAppInfo.appInfo.getEntry());
            values.put("g", Encrypt.saveStringEncrypt("g", temp));

            values.put("h",
                    Encrypt.saveStringEncrypt("h", localAppInfo.appInfo.getType()));

            values.put("i",
                    Encrypt.saveStringEncrypt("i", localAppInfo.appInfo.getHomepage()));

            values.put("j",
                    Encrypt.saveStringEncrypt("j", localAppInfo.appInfo.getLoadingImage()));

            values.put("k",
                    Encrypt.saveStringEncrypt("k", localAppInfo.appInfo.getPackageName()));

            values.put("l",
                    Encrypt.saveStringEncrypt("l", localAppInfo.appInfo.getSchemeURI()));

            temp = getStringFromArray(localAppInfo.appInfo.getPlatforms());
            values.put("m", Encrypt.saveStringEncrypt("m", temp));

            temp = getStringFromArray(localAppInfo.appInfo.getResolutions());
            values.put("n", Encrypt.saveStringEncrypt("n", temp));

            values.put("o", Encrypt.saveStringEncrypt(
                    "o", localAppInfo.appInfo.getMinRuntimeVersion()));

            values.put("p", Encrypt.saveStringEncrypt(
                    "p", localAppInfo.appInfo.getMaxRuntimeVersion()));

            values.put("q",
                    Encrypt.saveStringEncrypt("q", localAppInfo.appInfo.getMinOSVersion()));

            values.put("r",
                    Encrypt.saveStringEncrypt("r", localAppInfo.appInfo.getMaxOSVersion()));

            temp = getStringFromArray(localAppInfo.appInfo.getPrerequisites());
            values.put("s", Encrypt.saveStringEncrypt("s", temp));

            values.put("t",
                    Encrypt.saveStringEncrypt("t", localAppInfo.appInfo.getDownloadURL()));

            values.put("u",
                    Encrypt.saveStringEncrypt("u", localAppInfo.appInfo.getChecksum()));

            values.put("v", Encrypt.saveStringEncrypt(
                    "v", localAppInfo.appInfo.getUpdateDownloadURL()));

            values.put("w",
                    Encrypt.saveStringEncrypt("w", localAppInfo.appInfo.getUpdateChecksum()));

            values.put("x",
                    Encrypt.saveIntEncrypt("x",
                            (localAppInfo.appInfo.getCardType() != null) ? localAppInfo.appInfo.getCardType() : 0));

            // If extra data cannot be serialized, the warning is logged and this row is still
            // added, without a "y" value.
            try {
                values.put("y", Encrypt.saveStringEncrypt("y",
                        getStringFromAppDataList(localAppInfo.appInfo.getExtraData())));
            } catch (JsonGenerationException e) {
                LogUtil.W(TAG, "JsonGenerationException!", e);
            } catch (JsonMappingException e) {
                LogUtil.W(TAG, "JsonMappingException!", e);
            } catch (IOException e) {
                LogUtil.W(TAG, "IOException!", e);
            }

            // Mirrors the bit layout that getAppsFromCursor decodes. For example, online, hot and
            // hasUpdate set give 0x1 | 0x4 | 0x20 = 0x25 (37).
            int temp_bool_value = 0;

            // bit[0] is used for appInfo.online
            if (localAppInfo.appInfo.getOnline() != null && localAppInfo.appInfo.getOnline()) {
                temp_bool_value |= 0x1;
            }

            // bit[1] is used for appInfo.recommended
            if (localAppInfo.appInfo.getRecommended() != null && localAppInfo.appInfo.getRecommended()) {
                temp_bool_value |= 0x2;
            }

            // bit[2] is used for appInfo.isHot
            if (localAppInfo.appInfo.getHot() != null && localAppInfo.appInfo.getHot()) {
                temp_bool_value |= 0x4;
            }

            // bit[3] is used for appInfo.ready
            if (localAppInfo.ready) {
                temp_bool_value |= 0x8;
            }

            // bit[4] is used for appInfo.forcedUpdate
            if (localAppInfo.forcedUpdate) {
                temp_bool_value |= 0x10;
            }

            // bit[5] is used for appInfo.hasUpdate
            if (localAppInfo.hasUpdate) {
                temp_bool_value |= 0x20;
            }

            values.put("z",
                    Encrypt.saveIntEncrypt("z", temp_bool_value));

            values.put("za", Encrypt.saveLongEncrypt("za",
                    (localAppInfo.appInfo.getDownloadSize() != null) ? localAppInfo.appInfo.getDownloadSize() : -1));

            values.put("zb", Encrypt.saveLongEncrypt(
                    "zb", (localAppInfo.appInfo.getUpdateDownloadSize() != null) ? localAppInfo.appInfo
                            .getUpdateDownloadSize() : -1));

            values.put("zc", Encrypt.saveIntEncrypt("zc", localAppInfo.appInfo.category));

            globalValues.add(values);
        }

        return globalValues;
    }

    /**
     * Builds the "h" row for each app. The row holds the user key, the uid, the index (0 when
     * null), the status, the packed per-user flags and isShow. The MD5 of the user name is
     * computed once and shared by all rows.
     */
    private List<ContentValues> getContentValuesForCustomizedTable(List<LocalAppInfo> appList) {
        if (appList == null) {
            return null;
        }

        List<ContentValues> customizedValues = new ArrayList<ContentValues>();

        String userName = MD5Util.getMD5(Utils.getUserName(context));

        int localAppListNum = appList.size();
        for (int i = 0; i < localAppListNum; i++) {
            ContentValues values = new ContentValues();
            LocalAppInfo localAppInfo = appList.get(i);

            // Customized column
            values.put("ab", Encrypt.saveStringEncrypt("ab", userName));

            values.put("a", Encrypt.saveStringEncrypt("a", localAppInfo.appInfo.getUid()));

            values.put("ac",
                    Encrypt.saveIntEncrypt("ac",
                            (localAppInfo.appInfo.getIndex() != null) ? localAppInfo.appInfo.getIndex() : 0));

            values.put("ad",
                    Encrypt.saveStringEncrypt("ad", localAppInfo.appInfo.getStatus()));

            // Bit layout matches the "ae" decoding in getAppsFromCursor. For example, dirty and
            // opened set give 0x3.
            int temp_bool_value = 0;

            // bit[0] is used for appInfo.dirty
            if (localAppInfo.dirty) {
                temp_bool_value |= 0x1;
            }

            // bit[1] is used for appInfo.isOpened
            if (localAppInfo.appInfo.getOpened() != null && localAppInfo.appInfo.getOpened()) {
                temp_bool_value |= 0x2;
            }

            // bit[2] is used for appInfo.newApp
            if (localAppInfo.newApp) {
                temp_bool_value |= 0x4;
            }

            values.put("ae",
                    Encrypt.saveIntEncrypt("ae", temp_bool_value));

            values.put("af", Encrypt.saveIntEncrypt("af", localAppInfo.appInfo.isShow));
            customizedValues.add(values);
        }

        return customizedValues;
    }

    /**
     * Builds one single-column ContentValues per entry of valuelist, converting the value by the
     * column's group. Returns null on any failure, and also when nothing was produced, so
     * updateDataBase then reports false. For "z" and "ae", the new integer is the stored packed
     * value with the boolFlag bits set or cleared.
     */
    private List<ContentValues> getContentValuesForUpdateAppInfo(boolean isGlobalTable) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        Cursor cursor = null;

        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();

        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();

        // The whole table is loaded once and rescanned from its first row for each value. This
        // only happens for flag updates; other columns need no stored data.
        if (boolFlag > 0) {
            // A bool flag is being updated, so the stored bool values (z or ae)
            // must be read first
            if (isGlobalTable) {
                cursor = dbManager.queryAll("g", null);
            } else {
                cursor = dbManager.queryAll("h", null);
            }
        }

        for (int i = 0; i < valuelist.size(); i++) {
            ContentValues contentValues = new ContentValues();

            // The columns in this group need String values. x, ac, zc and af need Integer; g, m, n and
            // s need String[]; za and zb need Long; y needs List<AppData>; z and ae need Boolean.
            // A column in no group gives an empty ContentValues, which is skipped below.
            if (attributeColumn.equals("b") || attributeColumn.equals("c")
                    || attributeColumn.equals("d")
                    || attributeColumn.equals("e")
                    || attributeColumn.equals("f")
                    || attributeColumn.equals("h")
                    || attributeColumn.equals("i")
                    || attributeColumn.equals("j")
                    || attributeColumn.equals("k")
                    || attributeColumn.equals("l")
                    || attributeColumn.equals("o")
                    || attributeColumn.equals("p")
                    || attributeColumn.equals("q")
                    || attributeColumn.equals("r")
                    || attributeColumn.equals("t")
                    || attributeColumn.equals("u")
                    || attributeColumn.equals("v")
                    || attributeColumn.equals("w")
                    || attributeColumn.equals("ad")) {
                contentValues.put(attributeColumn,
                        Encrypt.saveStringEncrypt(attributeColumn, (String) valuelist.get(i)));
            } else if (attributeColumn.equals("x") || attributeColumn.equals("ac")
                    || attributeColumn.equals("zc") || attributeColumn.equals("af")) {
                contentValues.put(attributeColumn,
                        Encrypt.saveIntEncrypt(attributeColumn, (Integer) valuelist.get(i)));
            } else if (attributeColumn.equals("g")
                    || attributeColumn.equals("m")
                    || attributeColumn.equals("n")
                    || attributeColumn.equals("s")) {
                contentValues.put(attributeColumn,
                        Encrypt.saveStringEncrypt(attributeColumn, getStringFromArray((String[]) valuelist.get(i))));
            } else if (attributeColumn.equals("za")
                    || attributeColumn.equals("zb")) {
                contentValues.put(attributeColumn,
                        Encrypt.saveLongEncrypt(attributeColumn, (Long) valuelist.get(i)));
            } else if (attributeColumn.equals("y")) {
                try {
                    contentValues.put(
                            attributeColumn,
                            Encrypt.saveStringEncrypt(attributeColumn,
                                    getStringFromAppDataList((List<AppData>) valuelist.get(i))));
                } catch (Exception e) {
                    LogUtil.E(TAG, e.getMessage(), e);
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    
                    return null;
                }
                
            } else if (attributeColumn.equals("z")
                    || attributeColumn.equals("ae")) {
                // The cursor exists only when boolFlag is above zero, so updates of "z" or "ae"
                // require a positive boolFlag.
                if (cursor == null || cursor.isClosed()) {
                    LogUtil.E(TAG, "cursor is null or is closed!");
                    return null;
                }

                //get the old value from db
                int old_bool_value = -1;

                // Finds the first row for this value's uid. In table "h", rows of other users are
                // skipped first.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // For my customized table, check if the username is equal to cache's username
                    if (!isGlobalTable) {
                        int index = cursor.getColumnIndex("ab");
                        String encryptUserName = Encrypt.saveStringEncrypt("ab",
                                MD5Util.getMD5(Utils.getUserName(context)));
                        // The stored user key is compared in its encrypted form against a freshly
                        // encrypted name, so the row is never decrypted for this check.
                        if (index < 0 || !encryptUserName.equals(cursor.getString(index))) {
                            continue;
                        }
                    }
         
                    // Check if the uid is equal to cache's uid
                    int index = cursor.getColumnIndex("a");
                    if (index >= 0) {
                        String dbUid = Encrypt.getStringDecrypt("a", cursor.getString(index));
                                            
                        // Stops at the first row with this uid, so only one stored value is used
                        // per uid.
                        if (!TextUtils.isEmpty(dbUid) && dbUid.equals(uidList.get(i))) {
                            if (isGlobalTable) {
                                index = cursor.getColumnIndex("z");
                            } else {
                                index = cursor.getColumnIndex("ae");
                            }
                            if (index > 0) {
                                old_bool_value = Encrypt.getIntDecrypt(
                                        isGlobalTable ? "z"
                                                : "ae", cursor.getString(index)); 
                                break;
                            }
                        }
                    }
                }

                // if there is no result from db
                if (old_bool_value < 0) {
                    LogUtil.E(TAG, "Can NOT find the boolFlag value, isGlobalTable = " + isGlobalTable);
                    cursor.close();
                    return null;
                }

                // Sets or clears the mask bits and leaves the other bits as they were. For
                // example, a stored 0x9 with boolFlag 0x4 and true becomes 0xD, while 0x9 with
                // boolFlag 0x8 and false becomes 0x1.
                if ((Boolean) valuelist.get(i)) {
                    old_bool_value |= boolFlag;
                } else {
                    old_bool_value &= ~boolFlag;
                }

                contentValues.put(attributeColumn, Encrypt.saveIntEncrypt(attributeColumn, old_bool_value));
            }

            // An empty ContentValues happens only when the column belongs to none of the groups
            // above. Every entry then fails the same way, and the method returns null.
            if (contentValues.size() != 0) {
                values.add(contentValues);
            } else {
                LogUtil.W(TAG, "Can NOT get the contentValues, attributeColumn=" + attributeColumn);
            }
        }

        // Closes the table cursor on the success path; the early returns above close it themselves
        // where it is open.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // An empty list becomes null, so having nothing to write is treated as failure by
        // updateDataBase.
        if (values == null || values.isEmpty()) {
            return null;
        }

        return values;
    }

    /**
     * Joins the elements with ';' and no trailing separator. For example, {"x","y"} gives "x;y",
     * an empty array gives "", and a null element becomes "null". Elements must not contain ';' to
     * survive the split on reading.
     */
    private String getStringFromArray(String[] strArray) {
        if (strArray == null) {
            return null;
        }

        // get string from array and split with semicolon
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < strArray.length; i++) {
            strBuffer.append(strArray[i]);
            if (i != strArray.length - 1) {
                strBuffer.append(";");
            }
        }

        return strBuffer.toString();
    }

    /**
     * String.split drops trailing empty pieces. For example, "x;;" gives {"x"}, and a stored ""
     * (from an empty array) comes back as null.
     */
    private String[] getArrayFromString(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // split sting with semicolon to get array
        String[] strArray = string.split(";");

        return strArray;
    }

    /**
     * Parses each ';'-separated piece as one AppData with Jackson; a bad piece throws and the
     * whole list is lost. A string made only of separators, such as ";", splits into no pieces, so
     * the empty list becomes null.
     */
    private List<AppData> getAppDataListFormString(String jsonStringWithSemicolon) throws JsonParseException,
            JsonMappingException, IOException {
        if (TextUtils.isEmpty(jsonStringWithSemicolon)) {
            return null;
        }

        List<AppData> appDataList = new ArrayList<AppData>();

        // split sting with semicolon to get array
        String[] strArray = jsonStringWithSemicolon.split(";");

        for (int i = 0; i < strArray.length; i++) {
            AppData appData = JacksonUtil.str2Obj(strArray[i], AppData.class);
            appDataList.add(appData);
        }

        if (appDataList.isEmpty()) {
            appDataList = null;
        }

        return appDataList;
    }

    /**
     * the format of return string will be like this: json1;json2
     */
    private String getStringFromAppDataList(List<AppData> appDataList) throws JsonGenerationException,
            JsonMappingException, IOException {
        if (appDataList == null || appDataList.isEmpty()) {
            return EMPTY_STRING;
        }

        // get string from array and split with semicolon
        StringBuffer strBuffer = new StringBuffer();
        int size = appDataList.size();
        for (int i = 0; i < size; i++) {
            strBuffer.append(JacksonUtil.obj2Str(appDataList.get(i)));

            if (i != size - 1) {
                strBuffer.append(";");
            }
        }

        return strBuffer.toString();
    }
    
    /**
     * Loads each app's plain icon, which may mean a blocking HTTP download for every icon not
     * already on disk. Icons are keyed by uid, and apps without a bitmap are left out. The map is
     * cached under cache_key_icon only when non-empty; otherwise null is returned.
     */
    private Map<String, Bitmap> getBitmapIcons() {
        if(appInfoList == null || appInfoList.isEmpty()) {
            return null;
        }
        
        Map<String, Bitmap> bitmapIconMap = new HashMap<String, Bitmap>();
        
        //get icon images
        for (LocalAppInfo localAppInfo : appInfoList) {
            // The empty suffix leaves the icon file name unchanged.
            Bitmap bitmap = getBitmapIcon(localAppInfo, EMPTY_STRING);
            if (bitmap != null) {                
                bitmapIconMap.put(localAppInfo.appInfo.getUid(), bitmap);
            }
        }
  
        if(!bitmapIconMap.isEmpty()) {
            ResponseCacheManager.getInstance().saveMemeryCache("cache_key_icon", bitmapIconMap);
            LogUtil.D(TAG, "Get icons success, and save it to cache!");
        } else {
            bitmapIconMap = null;
        }
        
        return bitmapIconMap;
    }
    
    private Map<String, Pair<Bitmap, Bitmap>> getBitmapMenuIcons() {
        if (appInfoList == null || appInfoList.isEmpty()) {
            return null;
        }

        Map<String, Pair<Bitmap, Bitmap>> bitmapMenuIconMap = new HashMap<String, Pair<Bitmap, Bitmap>>();

        // get menu icon images
        for (LocalAppInfo localAppInfo : appInfoList) {
            Bitmap bitmapFistState = getBitmapIcon(localAppInfo, APPEND_MENU_DEFAULT);
            Bitmap bitmapSecondState = getBitmapIcon(localAppInfo, APPEND_MENU_PRESSED);  

            if (bitmapFistState != null && bitmapSecondState != null) {
                bitmapMenuIconMap.put(localAppInfo.appInfo.getUid(), new Pair<Bitmap, Bitmap>(bitmapFistState,
                        bitmapSecondState));
            }
        }

        if (!bitmapMenuIconMap.isEmpty()) {
            ResponseCacheManager.getInstance().saveMemeryCache("cache_key_menu_icon", bitmapMenuIconMap);
        } else {
            bitmapMenuIconMap = null;
        }

        return bitmapMenuIconMap;
    }
    
    /**
     * Needs a uid, an icon name and at least one resolution. It first tries the file at
     * uid/v1/name under the app files directory. On a miss, it downloads from the base URL plus
     * uid/v1/resolution/name into that same path, so the next call finds the file locally. For
     * example, uid "42" and icon "abc.png" on a 240 dpi device listing "high" read
     * "42/v1/abc.png", else fetch base + "42/v1/high/abc.png".
     */
    private Bitmap getBitmapIcon(LocalAppInfo localAppInfo, String attribute) {
        Bitmap bitmap = null;
        String iconPath = null;
        if (localAppInfo == null || TextUtils.isEmpty(localAppInfo.appInfo.getUid())
                || TextUtils.isEmpty(localAppInfo.appInfo.getIcon()) || localAppInfo.appInfo.getResolutions() == null
                || localAppInfo.appInfo.getResolutions().length == 0) {
            return bitmap;
        }

        // check for the file with default icon name, if it does not exist, then
        // find it from net
        iconPath = localAppInfo.appInfo.getUid() + "/" + NEW_UI_FLAG + "/"
                + getIconNameByAppendString(localAppInfo.appInfo.getIcon(), attribute);
        bitmap = getBitmapIconFormLocal(iconPath);

        if (bitmap != null) {
            LogUtil.D(TAG, "getBitmapIconFormLocal success!");
        } else {
            // not exist, then find it from net
            String uid = localAppInfo.appInfo.getUid();
            // Never null here, since the resolutions array was checked to be non-empty and
            // getResolution always falls back to "high".
            String resolution = getResolution(localAppInfo.appInfo.getResolutions());
            String iconName = getIconNameByAppendString(localAppInfo.appInfo.getIcon(), attribute);

            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(iconName) || TextUtils.isEmpty(resolution)) {
                return bitmap;
            }

            StringBuffer url = new StringBuffer();
            url.append(ConfigEnvironAttributes.getAppBaseUrl(context)).append(uid).append('/').append(NEW_UI_FLAG)
                    .append('/').append(resolution).append('/').append(iconName);

            StringBuffer path = new StringBuffer();
            path.append(FileManager.getInstance().getPath(context, FileManager.FLAG_APP_FILES_DIR)).append('/').append(uid)
                    .append('/').append(NEW_UI_FLAG).append('/').append(iconName);

            bitmap = getBitmapIconFormNet(url.toString(), path.toString());
        }

        return bitmap;
    }
    
    private Bitmap getBitmapIconFormLocal(String iconPath) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(iconPath)) {
            LogUtil.E(TAG, "getBitmapIconFormLocal: iconPath is empty!");
            return bitmap;
        }

        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which the
        // caller takes as a cache miss.
        bitmap = BitmapFactory.decodeFile(FileManager.getInstance().getPath(context, FileManager.FLAG_APP_FILES_DIR) + "/"
                + iconPath);
        return bitmap;
    }

    private Bitmap getBitmapIconFormNet(String url, String path) {
        Bitmap bitmap = null;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            LogUtil.E(TAG, "getBitmapIconFormNet url or path is empty!");
            return bitmap;
        }

        // Create the parent directory
        File parentFile = new File(path).getParentFile();
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // apart from a real failure. A failure is only logged, and the download is still tried.
        if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
            LogUtil.E(TAG, "Can NOT mkdirs:" + parentFile.getAbsolutePath());
        }

        boolean getIconFormNetRet = ConnectionProxy.httpGetFile(url, path, null);

        LogUtil.I(TAG, "Get Icon ( " + url + " ) from Net: " + (getIconFormNetRet ? "success!" : "failed"));

        // Decoding is tried only when the download call reports success; the decoded file stays on
        // disk for later local reads.
        if (getIconFormNetRet) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        return bitmap;
    }
    
    /**
     * Get the name of the icon. For example, if icon = abc.png and append =
     * _menu, then the name will be abc_menu.png
     */
    private String getIconNameByAppendString(String iconName, String append) {
        // Only a non-empty suffix changes the name; otherwise the name is returned as given, even
        // when null. The suffix goes before the last dot: "a.b.png" becomes
        // "a.b_menu_pressed.png", and a name with no dot such as "abc" becomes "abc_menu_default".
        if (!TextUtils.isEmpty(append)) {
            if (TextUtils.isEmpty(iconName)) {
                iconName = EMPTY_STRING;
            } else {
                int dotIndex = iconName.lastIndexOf('.');

                if (dotIndex < 0) {
                    dotIndex = iconName.length();
                }

                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(iconName.substring(0, dotIndex));
                strBuffer.append(append);
                strBuffer.append(iconName.substring(dotIndex));

                iconName = strBuffer.toString();
            }
        }

        return iconName;
    }
    
    /**
     * get the resolution according to dpi and resolution list,here need care
     * for the matching between resolution and dpi, for example, if dpi is
     * between 0 ~ 120, then resolution should be low; if dpi is between 120 ~
     * 160, then resolution should be middle...
     */
    private String getResolution(String[] resolutions) {
        // Maps the device density to one bucket and returns it only if the app lists it. In every
        // other case, including a missing bucket, it returns "high" even when "high" is not
        // listed. For example, 480 dpi gives "xhigh" if listed, 200 dpi gives "high", and 160 dpi
        // gives "middle" if listed, else "high".
        String result = null;

        if (resolutions == null || resolutions.length == 0) {
            return result;
        }

        List<String> resolutionList = Arrays.asList(resolutions);
        int dpi = this.context.getResources().getDisplayMetrics().densityDpi;

        if (dpi <= DPI_L) {
            if (resolutionList.contains(RESOLUTION_LOW)) {
                return RESOLUTION_LOW;
            }
        } else if (dpi > DPI_L && dpi <= DPI_M) {
            if (resolutionList.contains(RESOLUTION_MIDDLE)) {
                return RESOLUTION_MIDDLE;
            }
        } else if (dpi > DPI_M && dpi <= DPI_H) {
            if (resolutionList.contains(RESOLUTION_HIGH)) {
                return RESOLUTION_HIGH;
            }
        } else if (dpi > DPI_H) {
            if (resolutionList.contains(RESOLUTION_X_HIGH)) {
                return RESOLUTION_X_HIGH;
            }
        }

        result = RESOLUTION_HIGH;

        return result;
    }
    
    /**
     * Keeps only the global apps whose uid also appears in the customized list, in global-table
     * order. It overwrites their per-user fields (index, status, isShow, dirty, opened, newApp)
     * with the customized values. Customized apps with no global row are dropped. If the global
     * table gives nothing, the customized list is returned as is, without global fields. Null
     * input returns null.
     */
    private List<LocalAppInfo> fillGlobalAppInfo(List<LocalAppInfo> customizedAppInfoList) {
        if (customizedAppInfoList == null) {
            return null;
        }

        List<LocalAppInfo> appInfoList = getAllApps();

        // if get app list from db failed, we will use customized app list
        // instead,
        // but some of the information will be missed, such as downloadURL, type
        // and others
        if (appInfoList == null || appInfoList.isEmpty()) {
            appInfoList = customizedAppInfoList;
        } else {
            // Copying the list keeps the removals below from changing the list getAllApps
            // returned. The elements are not copied, so the per-user values written below also
            // show in that list's objects.
            appInfoList = new ArrayList<LocalAppInfo>(appInfoList);
            LocalAppInfo customizedAppInfo = null;
            LocalAppInfo globalAppInfo = null;
            // Walks backwards so that remove(i) only shifts elements that were already visited.
            for (int i = appInfoList.size() - 1; i >= 0; i--) {
                globalAppInfo = appInfoList.get(i);
                if (globalAppInfo == null) {
                    appInfoList.remove(i);
                    continue;
                }

                // A global row with an empty uid finds no match here and is removed.
                customizedAppInfo = findAppInfoWithUid(globalAppInfo.appInfo.getUid(), customizedAppInfoList);

                if (customizedAppInfo == null) {
                    appInfoList.remove(i);
                    continue;
                }

                // if pass the test above, then replace the customized data to
                // replace those which has been modified temporary, such as
                // index and dirty
                globalAppInfo.appInfo.setIndex(customizedAppInfo.appInfo.getIndex());

                globalAppInfo.appInfo.setStatus(customizedAppInfo.appInfo.getStatus());

                globalAppInfo.appInfo.isShow = customizedAppInfo.appInfo.isShow;
                
                globalAppInfo.dirty = customizedAppInfo.dirty;

                globalAppInfo.appInfo.setOpened(customizedAppInfo.appInfo.getOpened());

                globalAppInfo.newApp = customizedAppInfo.newApp;

                appInfoList.set(i, globalAppInfo);
            }
        }

        return appInfoList;
    }

    /**
     * Linear search that returns the first element with an equal uid, so with duplicate uids the
     * later ones are never used. Empty uids and a null list give null.
     */
    private LocalAppInfo findAppInfoWithUid(String uid, List<LocalAppInfo> appInfoList) {
        if (TextUtils.isEmpty(uid) || appInfoList == null) {
            return null;
        }

        for (int i = 0; i < appInfoList.size(); i++) {
            if (uid.equals(appInfoList.get(i).appInfo.getUid())) {
                return appInfoList.get(i);
            }
        }

        return null;
    }
}
