/*
 * Handles the "ab" sync exchange with the server, building the upload body and applying the reply.
 * createPostData reports each local tag's version, the stored SAP version and the stored trans and
 * zeus values. handleRequest walks each tag under abtest.params and compares it with the manager's
 * local data, sorting tags into saves, deletions and instant on/off sets. It then diffs the SAP id
 * list against the stored one in the same way. All collected lists go to AbTestManager together,
 * an EventMessage is posted, and the callback gets per-product result items plus a
 * "count,valid,invalid" summary.
 */
package app.abtest;

import android.text.TextUtils;
import android.util.Log;

import item.AbTestItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import manager.AbTestManager;
import manager.ConfigStore;

import version.VersionPair;

import storage.AbTestStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sync.DataResult;
import sync.SyncRequest;

import response.ProcessCallback;

import processor.DataProcessor;

import config.AppConfig;

import device.DeviceState;

import util.NumberParser;

import eventbus.EventBus;

import event.EventMessage;

public class AbTestDataProcessor implements DataProcessor {
    public static final String TAG = "AbTestDataProcessor";
    public static final String VALID_KEY = "valid";
    public static final String ITEMS_KEY = "items";
    public static final String COUNT_KEY = "count";
    public static final String AB_TYPE = "ab";
    public static final String ABTEST_KEY = "abtest";
    public static final String VERSION_ASC_KEY = "version_asc";
    public static final String PARAMS_KEY = "params";
    public static final String TRANS_KEY = "trans";
    public static final String PRODUCT_KEY = "product";
    public static final String VERSION_KEY = "version";
    public static final String DATA_KEY = "data";
    public static final String SID_KEY = "sid";
    public static final String INSTANT_KEY = "instant";
    public static final String DEL_KEY = "del";
    public static final String SAP_KEY = "sap";
    public static final String ZEUS_VERSION_KEY = "zeus_version";
    /**
     * Values for the per-item valid flag: "1" means applied, "0" means the entry was not a JSON
     * object, and "2" means it was discarded as not newer under version_asc.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_TWO = "2";
    /**
     * When extras carry this value, ordering is strict: a payload whose version is not greater
     * than the local one is dropped.
     */
    public static final String VERSION_ASC_ON  = "1";
    public static final String INSTANT_ON = VALUE_ONE;
    public static final String DEL_ON = VALUE_ONE;
    /**
     * Prefixed to each tag to form the product name in the result items; for example, tag "x" is
     * reported as "abtest/x".
     */
    public static final String ABTEST_PREFIX = "abtest/";

    @Override
    public void handleRequest(final SyncRequest request, final ProcessCallback callback) throws JSONException {
        // In debug builds with DeviceState enabled, the reply is ignored entirely: nothing is
        // stored and the callback is never invoked.
        if (AppConfig.isDebug() && DeviceState.isEnabled()) {
            return;
        }

        // Only "ab" requests are processed. Other types, and a request with no data object, return
        // without invoking the callback.
        if (!request.getType().equals(AB_TYPE)) {
            return;
        }

        JSONObject data = request.getData();
        if (data == null) {
            return;
        }

        JSONObject ext = request.getExtras();
        // Ordering applies only when extras exist and version_asc equals "1"; any other value
        // disables it.
        boolean isVersionAsc = ext != null && ext.optString(VERSION_ASC_KEY).equals(VERSION_ASC_ON);

        JSONArray items = new JSONArray();
        JSONObject abtest = data.optJSONObject(ABTEST_KEY);
        // These accumulators are filled by both the abtest and the SAP passes and applied together
        // at the end. They hold item lists for deletion and instant activation, and VersionPair
        // lists for ids to add, remove and switch on or off.
        List<AbTestItem> offlineAbTestItems = new ArrayList<>();
        List<AbTestItem> threadOnItems = new ArrayList<>();
        List<AbTestItem> threadDelItems = new ArrayList<>();
        List<VersionPair> onIds = new ArrayList<>();
        List<VersionPair> offIds = new ArrayList<>();
        List<VersionPair> updateVersions = new ArrayList<>();
        List<VersionPair> delVersions = new ArrayList<>();
        JSONObject outputVersions = new JSONObject();
        JSONObject outputData = new JSONObject();
        // Local per-tag parameter objects keyed by tag, used to look up each tag's previous
        // version, sid and instant flag.
        HashMap<String, JSONObject> localAbData = AbTestManager.getInstance().getLocalData();
        // count covers every params tag plus the SAP entry, which is counted even when absent.
        // validCount and invalidCount cover applied and discarded entries, so non-object tags and
        // a missing SAP fall in neither.
        int count = 0;
        int validCount = 0;
        int invalidCount = 0;
        if (abtest != null) {
            JSONObject params = abtest.optJSONObject(PARAMS_KEY);
            JSONObject trans = abtest.optJSONObject(TRANS_KEY);
            // The trans object is handed to storage before params are read, even when the response
            // has none.
            AbTestStorage.getInstance().setTrans(trans);
            Iterator<String> keys = params.keys();

            while (keys.hasNext()) {
                count++;
                String tag = keys.next();
                JSONObject paramsItem = params.optJSONObject(tag);
                JSONObject resultItem = new JSONObject();
                resultItem.put(PRODUCT_KEY, ABTEST_PREFIX + tag);
                // The version defaults to -1, so a non-object entry still reports a version; it is
                // replaced by the server version when the entry is an object.
                resultItem.put(VERSION_KEY, -1);

                if (paramsItem != null) {
                    Object jsonDataObj = paramsItem.opt(DATA_KEY);
                    // The sid string is what VersionPair.parse turns into an id. The numeric
                    // version is used only for ordering and for the result item.
                    String version = paramsItem.optString(SID_KEY);
                    long newVersionAsL = paramsItem.optLong(VERSION_KEY);
                    String instant = paramsItem.optString(INSTANT_KEY);
                    String delFlag = paramsItem.optString(DEL_KEY);
                    resultItem.put(VERSION_KEY, newVersionAsL);

                    JSONObject localVersion = localAbData.get(tag);
                    String localVersionVal = "";
                    String localInstantVal = "";
                    // Without local data the local version is 0. Under version_asc a server
                    // version of 5 then passes, while 0 or below is dropped.
                    long localVersionValAsL = 0;
                    if (localVersion != null) {
                        localVersionValAsL = localVersion.optLong(VERSION_KEY);
                        localInstantVal = localVersion.optString(INSTANT_KEY);
                        localVersionVal = localVersion.optString(SID_KEY);
                    }

                    // Example: version_asc on and local version 7. A server version of 7 or 5
                    // marks the item "2" and leaves storage untouched, while 8 falls through to
                    // the update path.
                    if (isVersionAsc && newVersionAsL <= localVersionValAsL) {
                        // 丢弃
                        invalidCount++;
                        resultItem.put(VALID_KEY, VALUE_TWO);
                    } else {
                        VersionPair newVersion = VersionPair.parse(version);
                        if (newVersion != null) {
                            // The new sid id is queued for saving even when the same tag is
                            // deleted below.
                            updateVersions.add(newVersion);
                        }

                        VersionPair localVersionPair = VersionPair.parse(localVersionVal);
                        // When the stored sid differs from the incoming one, the old id is queued
                        // for deletion. It is also queued for instant-off if the old entry was
                        // instant, and contains checks keep each old id from being queued twice.
                        if (!TextUtils.isEmpty(localVersionVal)
                                && !localVersionVal.equals(version)) {
                            if (localVersionPair != null && !delVersions.contains(localVersionPair)) {
                                delVersions.add(localVersionPair);
                            }

                            // 旧版本支持离线
                            if (localInstantVal.equals(INSTANT_ON) && localVersionPair != null
                                    && !offIds.contains(localVersionPair)) {
                                offIds.add(localVersionPair);
                            }
                        }

                        // A del flag of "1" removes the tag's stored params and queues the item
                        // for removal. It is queued for instant removal too only if the local copy
                        // was instant.
                        if (delFlag.equals(DEL_ON)) {
                            // 下线舍弃，不保存到本地
                            AbTestItem offlineItem = new AbTestItem(tag, jsonDataObj);
                            threadDelItems.add(offlineItem);
                            AbTestStorage.getInstance().removeParams(tag);

                            if (localInstantVal.equals(INSTANT_ON)) {
                                offlineAbTestItems.add(offlineItem);
                            }
                        } else {
                            // 添加
                            outputVersions.put(tag, paramsItem);
                            // outputData keeps only the data payload, while outputVersions keeps
                            // the whole entry; both go to saveItems, and the entry is also saved
                            // per tag in AbTestStorage.
                            outputData.put(tag, jsonDataObj);

                            // 记录即时生效的 ID
                            if (instant.equals(INSTANT_ON)) {
                                // An instant tag is queued for immediate update with its data, and
                                // its id is switched on when the sid parses.
                                AbTestItem abTestItem = new AbTestItem(tag, jsonDataObj);
                                threadOnItems.add(abTestItem);
                                if (newVersion != null) {
                                    onIds.add(newVersion);
                                }
                            }

                            AbTestStorage.getInstance().saveParams(tag, paramsItem);
                        }
                        // Deletions and additions alike count as valid and mark the item "1".
                        validCount++;
                        resultItem.put(VALID_KEY, VALUE_ONE);
                    }
                } else {
                    // A tag whose value is not a JSON object is reported as "0" and changes
                    // nothing.
                    resultItem.put(VALID_KEY, VALUE_ZERO);
                }
                items.put(resultItem);
            }
        }

        // sap
        JSONObject sapObj = data.optJSONObject(SAP_KEY);
        JSONObject sapResultItem = new JSONObject();
        // The SAP entry is always counted and always appended to items, marked "0" when the
        // response has no sap object.
        count++;
        sapResultItem.put(PRODUCT_KEY, SAP_KEY);
        sapResultItem.put(VERSION_KEY, -1);
        if (sapObj != null) {
            JSONArray sapDataArray = sapObj.optJSONArray(DATA_KEY);
            // The data array is echoed into the result item; a missing array is put as null, which
            // JSONObject.put treats as removing the key.
            sapResultItem.put(DATA_KEY, sapDataArray);
            String newVersion = sapObj.optString(VERSION_KEY);
            sapResultItem.put(VERSION_KEY, newVersion);
            String localSapVersion = AbTestStorage.getInstance().getSapVersion();

            // SAP versions are strings compared through parseVersionNumber, so unparsable or empty
            // values count as 0. For example, new "12" against local "abc" compares 12 > 0 and is
            // applied.
            if (isVersionAsc && parseVersionNumber(newVersion) <= parseVersionNumber(localSapVersion)) {
                // 丢弃
                invalidCount++;
                sapResultItem.put(VALID_KEY, VALUE_TWO);
            } else {
                // Local ids are read from the stored SAP config before saveData overwrites it
                // below, so the diff compares against the previous array.
                List<VersionPair> localDataArray = loadLocalItems(); // 从本地获取的list
                List<VersionPair> newDataArray = parseVersions(sapDataArray);
                // 处理服务 ID
                //  处理本地 ID 不在新数据中的列表
                for (VersionPair localItem : localDataArray) {
                    // This is a set difference using List.contains and VersionPair equality. For
                    // example, local [1_2, 3_4] and new [3_4, 5_6] queue 1_2 for deletion and
                    // instant-off, and 5_6 for saving and instant-on.
                    if (!newDataArray.contains(localItem)) {
                        delVersions.add(localItem);
                        offIds.add(localItem);
                    }
                }
                // 处理新添加的 ID 数据
                for (VersionPair newItem : newDataArray) {
                    if (!localDataArray.contains(newItem)) {
                        updateVersions.add(newItem);
                        onIds.add(newItem);
                    }
                }
                // 保存到本地
                saveData(sapDataArray, newVersion);
                validCount++;
                sapResultItem.put(VALID_KEY, VALUE_ONE);
            }
        } else {
            sapResultItem.put(VALID_KEY, VALUE_ZERO);
        }

        items.put(sapResultItem);

        // 下线舍弃
        AbTestManager.getInstance().removeItems(threadDelItems, delVersions);
        // 新添加的数据
        AbTestManager.getInstance().saveItems(outputVersions, outputData, updateVersions);
        // After the batch removal and save, instant items are updated and then removed, and
        // instant ids are removed before the new ones are added.
        AbTestManager.getInstance().updateInstantItems(threadOnItems, true);
        AbTestManager.getInstance().removeInstantItems(offlineAbTestItems);
        AbTestManager.getInstance().removeInstantIds(offIds);
        AbTestManager.getInstance().addInstantIds(onIds);
        // An empty EventMessage is posted only after every manager call above has run.
        EventBus.Companion.getInstance().post(new EventMessage());
        JSONObject responseObject =  new JSONObject();
        responseObject.put(ITEMS_KEY, items);
        // For example, two tags both applied plus a discarded SAP entry give "3,2,1".
        responseObject.put(COUNT_KEY, String.format("%s,%s,%s", count, validCount, invalidCount));
        callback.onResult(responseObject);
    }

    @Override
    public DataResult createPostData(String appendParams, boolean isPush, JSONObject pushBody) {
        // An empty push body produces no request, while a null body proceeds.
        if (pushBody != null && pushBody.length() == 0) {
            return null;
        }

        JSONObject abtest = new JSONObject(); // abtest 内容
        JSONObject versionObj = new JSONObject();
        HashMap<String, JSONObject> abTestLocalMap = AbTestManager.getInstance().getLocalData();

        try {
            // Each local tag's version goes out as a string under abtest.params; null entries are
            // skipped.
            for (String key: abTestLocalMap.keySet()) {
                JSONObject abTestLocalItem = abTestLocalMap.get(key);
                if (abTestLocalItem != null) {
                    versionObj.put(key, abTestLocalItem.optString(VERSION_KEY));
                }
            }
        } catch (JSONException e) {
            if (AppConfig.isDebug()) {
                Log.d(TAG, "versions put error");
            }
        }

        JSONObject data = new JSONObject();
        try {
            // The stored SAP version is sent as data.sap, next to the abtest object.
            data.put(SAP_KEY, AbTestStorage.getInstance().getSapVersion());
            abtest.put(PARAMS_KEY, versionObj);

            String locaTrans = AbTestStorage.getInstance().getTrans();
            // trans is sent as an empty object when nothing is stored, otherwise as the stored
            // string rather than a parsed object.
            if (TextUtils.isEmpty(locaTrans)) {
                abtest.put(TRANS_KEY, new JSONObject());
            } else {
                abtest.put(TRANS_KEY, locaTrans);
            }

            String zeusVersion = AbTestStorage.getInstance().getZeusVersion();
            // zeus_version is included only when a value is stored.
            if (!TextUtils.isEmpty(zeusVersion)) {
                abtest.put(ZEUS_VERSION_KEY, zeusVersion);
            }

            data.put(ABTEST_KEY, abtest);
        } catch (JSONException e) {
            // On a JSON error, the keys already put remain and the result is still returned.
            if (AppConfig.isDebug()) {
                Log.d(TAG, "postData put error");
            }
        }

        // The type "ab" matches the only type that handleRequest accepts.
        return new DataResult(AB_TYPE, data, null, null, null, false);
    }

    /**
     * 获取本地 items 的值
     *
     * @return 本地 items 的值
     */
    public final List<VersionPair> loadLocalItems() {
        // Reads the {version, data} object written by saveData and returns the ids in its data
        // array. An empty config, unparsable JSON or a missing data key all yield an empty list.
        String localData = ConfigStore.getSapConfig();
        List<VersionPair> localDataArray = new ArrayList<>();
        if (TextUtils.isEmpty(localData)) {
            return localDataArray;
        }

        try {
            JSONObject localObj = new JSONObject(localData);
            JSONArray array = localObj.getJSONArray(DATA_KEY);

            if (array.length() > 0) {
                localDataArray.addAll(parseVersions(array));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return localDataArray;
    }


    /**
     * 将版本 JSONArray 转换为 List
     *
     * @param jsonArray 版本 JSONArray
     * @return List
     */
    public final List<VersionPair> parseVersions(JSONArray jsonArray) {
        // Entries must be "major_minor" with exactly one underscore, and each part goes through
        // NumberParser.parseInt; others, such as "7" or "1_2_3", are skipped. For example, ["3_4",
        // "x"] yields one pair (3, 4). A JSON error stops the loop but returns the pairs parsed so
        // far.
        List<VersionPair> list = new ArrayList<>();

        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String versionString = jsonArray.getString(i);
                String[] versionArray = versionString.split("_");
                if (versionArray.length == 2) {
                    int major = NumberParser.parseInt(versionArray[0]);
                    int minor = NumberParser.parseInt(versionArray[1]);
                    VersionPair versionPair = new VersionPair(major, minor);
                    list.add(versionPair);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes the array and version to AbTestStorage, skipping a null array or an empty version. It
     * also writes a {version, data} object to ConfigStore, which loadLocalItems reads back.
     */
    public final void saveData(JSONArray sapDataArray, String newVersion) {
        if (sapDataArray != null) {
            AbTestStorage.getInstance().saveSapData(sapDataArray.toString());
        }

        if (!TextUtils.isEmpty(newVersion)) {
            AbTestStorage.getInstance().saveSapVersion(newVersion);
        }
        JSONObject localObj = new JSONObject();
        try {
            localObj.put(VERSION_KEY, newVersion);
            localObj.put(DATA_KEY, sapDataArray);

            ConfigStore.saveSapConfig(localObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any parse failure, including null or empty input, returns 0: "15" gives 15 and "v2" gives 0.
     */
    public final long parseVersionNumber(String version) {
        try {
            return Long.parseLong(version);
        } catch (Exception e) {
            return 0;
        }
    }
}
