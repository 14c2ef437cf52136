/*
 * Reads a server-side switch, named by a type and a key, and keeps its value in shared
 * preferences. It asks the server at most about once per calendar day.
 * getSwitcherValueByTypeAndKey checks a stored day stamp: on the same day it answers from
 * preferences, otherwise it queries the server and falls back to preferences when nothing usable
 * comes back. As a thread task, run does that lookup only so the stored value gets refreshed.
 */
package com.baidu.umbrella.controller;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.net.proxy.ConnectionProxy;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class KVSwitcher implements IThreadTask {

    public static final String TYPE_PERFORMANCE_SWITCH = "featureswitch";

    public static final String KEY_PERFORMANCE_SWITCH = "interfacePerformanceDisabled";

    public static final String TYPE_NETWORK_SWITCH = "network";

    public static final String KEY_NETWORK_SWITCH = "log";

    /**
     * Preferences key under each type that holds the millisecond time of that type's last daily
     * check.
     */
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
    public Object run() {

        // The returned value is thrown away; the point of the call is that a fresh server value
        // gets written to preferences.
        getSwitcherValueByTypeAndKey(type, key);

        return null;

    }

    /**
     * Read the switch from the preferences if it was fetched today,
     * otherwise fetch it from the server and fall back to the preferences.
     */
    public static String getSwitcherValueByTypeAndKey(String type, String key) {

        long cacheTime = getOldTimeFromSharedPreferences(type, KVSwitcher.KEY_TIME_STAMP);

        // When the stamp is stale, isToday also writes the current time. So once this call runs,
        // later calls on the same day read from preferences even if the network fetch below fails.
        boolean isToday = isToday(type, KVSwitcher.KEY_TIME_STAMP, cacheTime);

        String tempSwitcher;

        if (isToday) {

            tempSwitcher = getSwitcherFromSharedPreferences(type, key);

        } else {

            String result = getSwitcherFromNet(type, key);

            // A null or empty server answer means no usable value, for example a failed request or
            // an absent key, so the stored value, or false, is used instead.
            if (TextUtils.isEmpty(result)) {

                tempSwitcher = getSwitcherFromSharedPreferences(type, key);

            } else {

                tempSwitcher = result;

            }

        }
        return tempSwitcher;
    }

    private static long getOldTimeFromSharedPreferences(String type, String key) {

        String timeStr =
                Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), type, key);

        long cacheTime = -1;

        try {

            // A missing or non-numeric stamp makes parseLong throw and leaves -1. That value sits
            // at the epoch, so isToday treats it as not today.
            cacheTime = Long.parseLong(timeStr);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return cacheTime;

    }

    public static String getSwitcherFromSharedPreferences(String type,
                                                          String key) {
        String tempSwitcher;
        tempSwitcher =
                Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                        type, key);

        // An absent or empty stored value reads as the string false, so this method never returns
        // null.
        if (TextUtils.isEmpty(tempSwitcher)) {

            tempSwitcher = FALSE;

        }

        return tempSwitcher;
    }

    public static String getSwitcherFromNet(String type, String key) {

        GetSettingsRequest getSettingsRequest = new GetSettingsRequest();

        getSettingsRequest.setPlatform(1);

        // The request asks for one setting only: the type maps to a one-element array holding the
        // key.
        Map<String, String[]> map = new HashMap<String, String[]>();
        String[] mod = {key};
        map.put(type, mod);

        getSettingsRequest.setSettings(map);

        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", getSettingsRequest);

        params.add("tracker", "254");

        params.add("send_performance", "performance_str");

        String result = null;

        Object object = ConnectionProxy.httpMelvilixMobileRequest(params,
                Constants.ACTION_GET_SETTINGS);

        if (object != null && object instanceof GetSettingsResponse) {

            GetSettingsResponse response = (GetSettingsResponse) object;

            // Only a response with code 0 is read. A null code, a non-zero code or any other
            // object type leaves the result null.
            if (response.getCode() != null && 0 == response.getCode()) {
                Map<String, Map<String, String>> settings = response.getSettings();

                if (settings == null) {
                    return result;
                }

                Map<String, String> typeSettings = settings.get(type);

                if (typeSettings == null) {
                    return result;
                }

                String value = typeSettings.get(key);

                if (TextUtils.isEmpty(value)) {
                    return result;
                }

                // A non-empty value is both returned and saved under type and key, which is what
                // later same-day reads return.
                result = value;

                Utils.saveSharedPreferencesValue(
                        UmbrellaApplication.getInstance(), type, key, value);

            }
        }

        return result;
    }

    /**
     * Whether the given time is today; if not, the current time is stored under the key.
     */
    private static boolean isToday(String type, String key, long dateMills) {

        Calendar today = Calendar.getInstance();

        Calendar oldDay = Calendar.getInstance();

        oldDay.setTimeInMillis(dateMills);

        boolean isToday;

        // Compares year, month and day of month in the device's default time zone, so the day
        // rolls over at local midnight.
        if (today.get(Calendar.YEAR) == oldDay.get(Calendar.YEAR)

                && today.get(Calendar.MONTH) == oldDay.get(Calendar.MONTH)

                && today.get(Calendar.DATE) == oldDay.get(Calendar.DATE)) {

            isToday = true;

        } else {

            isToday = false;

            Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), type, key, String.valueOf(System.currentTimeMillis()));

        }

        return isToday;

    }

    /**
     * The header carries the app-wide user name, the session id in the password field, and the
     * configured token.
     */
    private static Header getHeader3() {

        Header header = new Header();

        header.setUsername(UmbrellaApplication.USERNAME);
        header.setPassword(UmbrellaApplication.SESSIONID);

        header.setToken(ConfigEnvironAttributes.getToken(UmbrellaApplication
                .getInstance()));

        return header;
    }

    /**
     * With no listener and action 0, nobody is told the task's result.
     */
    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {

        return null;
    }

    @Override
    public int getAction() {

        return 0;
    }

}
