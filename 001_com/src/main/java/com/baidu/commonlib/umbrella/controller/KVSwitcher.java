/*
 * Looks up a string switch value identified by a settings type and key. It normally fetches from
 * the server once per calendar day for each type, and otherwise reads the copy kept in shared
 * preferences. getSwitcherValueByTypeAndKey reads the last fetch timestamp, lets isToday decide
 * and record a new one, then calls getSwitcherFromNet, which stores a successful value, or
 * getSwitcherFromSharedPreferences, which defaults to "false". As an IThreadTask, run() performs
 * that lookup for the constructor's type and key and discards the result.
 */
package com.baidu.commonlib.umbrella.controller;

import android.text.TextUtils;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * kv开关
 */

public class KVSwitcher implements IThreadTask {

    public static final String TYPE_NETWORK_SWITCH = "network";

    public static final String KEY_NETWORK_SWITCH = "log";

    public static final String TYPE_PERFORMANCE_SWITCH = "featureswitch";

    public static final String KEY_PERFORMANCE_SWITCH = "interfacePerformanceDisabled";

    public static final String KEY_TIME_STAMP = "keytimestamp";

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private String type;
    private String key;

    public KVSwitcher(String type, String key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public int getAction() {
        // Action 0 and a null callback: nothing is reported back when this runs as a task.
        return 0;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return null;
    }

    @Override
    public Object run() {
        // The value is dropped; what matters is the refreshed stored value and timestamp.
        getSwitcherValueByTypeAndKey(type, key);
        return null;
    }

    /**
     * 获取header3
     *
     * @return Header
     */
    private static Header getHeader3() {
        Header header = new Header();
        header.setUsername(DataManager.getInstance().getUserName());
        header.setPassword(DataManager.getInstance().getSessionID());
        header.setToken(ConfigEnvironAttributes.getToken(DataManager.getInstance().getContext()));
        header.APPDEVICEID = AccountUtils.getCuidAnyProcess(DataManager.getInstance().getContext());
        return header;
    }

    /**
     * 从本地存储获上一次网络请求的时间戳
     * @param type
     * @param key
     * @return
     */
    private static long getOldTimeFromSharedPreferences(String type, String key) {
        String timeStampStr = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), type, key);
        // -1 means no stored timestamp or one that could not be parsed; isToday then sees a moment
        // just before the epoch, which is never today, so a fetch follows.
        long timeStamp = -1;
        try {
            if(!TextUtils.isEmpty(timeStampStr)) {
                timeStamp = Long.parseLong(timeStampStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 从网络获取，需要在子线程运行，内部会把值写入本地存储
     * @param type
     * @param key
     * @return
     */
    public static String getSwitcherFromNet(String type, String key) {
        GetSettingsRequest requestBody = new GetSettingsRequest();
        // Same value as UmbrellaConstants.PLATFORM_ANDROID.
        requestBody.setPlatform(1);
        Map<String, String[]> settings = new HashMap<>();
        // Only this one key is requested under the type.
        settings.put(type, new String[]{key});
        requestBody.setSettings(settings);

        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", requestBody);
        parameters.add("tracker", "254");
        parameters.add("send_performance", "performance_str");
        // Synchronous request whose result comes back directly, which is why the Javadoc requires
        // a worker thread.
        Object result = ConnectionProxy.httpMelvilixMobileRequest(
                parameters, 128);

        // Each failure returns null without writing anything: no response, wrong type, a missing
        // or nonzero code, missing settings, type or key, or an empty value. The previously stored
        // value therefore survives.
        if(result == null || !(result instanceof GetSettingsResponse)) {
            return null;
        }
        GetSettingsResponse response = (GetSettingsResponse) result;
        if(response.getCode() == null || response.getCode().intValue() != 0) {
            return null;
        }
        Map<String, Map<String, String>> responseSettings = response.getSettings();
        if(responseSettings == null) {
            return null;
        }
        Map<String, String> temp = responseSettings.get(type);
        if(temp == null) {
            return null;
        }
        String value = temp.get(key);
        if(TextUtils.isEmpty(value)) {
            return null;
        }
        // Only a non-empty server value is persisted.
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                type, key, value);
        return value;
    }

    /**
     * 从本地存储获取上一次网络请求拉取下来的值
     * @param type
     * @param key
     * @return
     */
    public static String getSwitcherFromSharedPreferences(String type, String key) {
        String value = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                type, key);
        if(TextUtils.isEmpty(value)) {
            // A missing or empty stored value becomes FALSE, so this never returns null or empty.
            value = FALSE;
        }
        return value;
    }

    /**
     * 根据类型、key，获取对应的值
     * @param type
     * @param key
     * @return 该方法一定有返回值
     */
    public static String getSwitcherValueByTypeAndKey(String type, String key) {
        // The timestamp is stored under the type with key KEY_TIME_STAMP and shared by every key
        // of that type. Once one key of a type is fetched today, other keys of the same type are
        // read from storage until the next day.
        long oldTimeStamp = getOldTimeFromSharedPreferences(type, KEY_TIME_STAMP);
        boolean isToday = isToday(type, KEY_TIME_STAMP, oldTimeStamp);
        String result = null;
        if(isToday) {
            result = getSwitcherFromSharedPreferences(type, key);
        } else {
            // isToday has already written the new timestamp, so a failed fetch is not retried
            // until the next day.
            result = getSwitcherFromNet(type, key);
            // 如果当天从服务器取数据失败，从本地获取上一次从服务器获得的值，如果还是没有，则返回FALSE
            if(TextUtils.isEmpty(result)) {
                result = getSwitcherFromSharedPreferences(type, key);
            }
        }
        return result;
    }

    /**
     * 判断时间戳是不是当天，不是则把当前时间写入本地存储
     * @param type
     * @param key
     * @param oldTime
     * @return
     */
    private static boolean isToday(String type, String key, long oldTime) {
        boolean isToday = true;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(oldTime);
        // Year, month and day are compared in the device's default time zone. For example, a last
        // fetch yesterday at 23:50 checked now at 00:10 counts as a different day and gives false.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                || now.get(Calendar.MONTH) != then.get(Calendar.MONTH)
                || now.get(Calendar.DAY_OF_MONTH) != then.get(Calendar.DAY_OF_MONTH)) {
            isToday = false;
            // The new timestamp is written here, before the caller attempts any fetch.
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                    type, key, String.valueOf(System.currentTimeMillis()));
        }
        return isToday;
    }
}
