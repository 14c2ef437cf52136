/*
 * Launches apps of type "native" by opening an Activity whose class name is the app's homepage. A
 * "params" entry in any query after "?" is URL-decoded, parsed as JSON and copied into the Intent
 * as extras. The launch goes through PluginManager, and the first launch of an app marked new
 * clears that flag and persists it through ConfigManagerThreadTask. The launch event then receives
 * the homepage and type, whether the launch happened or not.
 */
package com.baidu.commonlib.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.ConfigManagerThreadTask;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NativeAppManager extends AbstractAppManager {

    private static final String TAG = "NativeAppManager";
    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    public NativeAppManager() {
    }

    public NativeAppManager(LocalAppInfo localAppInfo, ILauncherEvent event){
        appInfo = localAppInfo;
        this.event = event;
    }

    /**
     * 从"a=1&b=2"形式的串中取出key对应的值
     * @param key key
     * @param value value
     * @param defaultValue defaultValue
     * @return value
     */
    private String getValueByKey(String key, String value, String defaultValue) {
        // Splits on "&", then on "="; the first pair whose key matches exactly wins, and pieces
        // without "=" are skipped. With "myparams=1&params=2", key "params" gives "2". Returns
        // defaultValue when the key is absent or either string is empty.
        String result = defaultValue;
        if(!TextUtils.isEmpty(value)
                && !TextUtils.isEmpty(key)) {
            String[] strArray = value.trim().split("&");
            for(int i = 0; i < strArray.length; i++) {
                String[] childArray = strArray[i].split("=");
                if(childArray.length >= 2) {
                    if(key.equals(childArray[0])) {
                        result = childArray[1];
                        break;
                    }
                }
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private void setParamToIntent(Intent intent, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            params = URLDecoder.decode(params, "utf-8");
            Map<String, Object> items = (Map<String, Object>) JacksonUtil.str2Obj(params, HashMap.class);
            Iterator<Map.Entry<String, Object>> it = items.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> e = it.next();
                String key = e.getKey();
                Object value = e.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(key, ((Integer) value).intValue());
                } else if (value instanceof String) {
                    intent.putExtra(key, (String)value);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void start(boolean isFromMenu, Bundle savedInstanceState) {
        if (appInfo == null  || appInfo.appInfo== null) {
            return;
        }
        LogUtil.I(TAG, "Start Native App ---> "+appInfo.appInfo.name+", App id === "+appInfo.appInfo.getUid());
        String type = appInfo.appInfo.getType();
        String startPage = appInfo.appInfo.getHomepage();
        // Read before the try because it decides below whether the launch happens at all.
        Activity contextActivity = event.getActivity();
        LogUtil.I(TAG, "Start " + type + " app, open page " + startPage);

        Intent intent = new Intent();
        //通过intent标记是否从菜单启动
        try {
            intent.putExtra("fromMenu", isFromMenu);

            // Example: homepage "com.example.FooActivity?params=%7B%22id%22%3A5%7D" launches
            // com.example.FooActivity with the int extra id = 5. Without "?", the whole homepage
            // is used as the class name.
            if (!TextUtils.isEmpty(startPage) && startPage.contains("?")) {
                String extraParams = startPage.substring(startPage.indexOf("?") + 1);
                String nativeParams = getValueByKey("params", extraParams, "");
                setParamToIntent(intent, nativeParams);
                startPage = startPage.substring(0, startPage.indexOf("?"));
            }
            // The class is resolved against the application context, so startPage must be a fully
            // qualified class name.
            intent.setClassName(DataManager.getInstance().getContext(), startPage);
            // With no current activity nothing is launched and the new-app flag stays set, though
            // startFinished below still runs.
            if (contextActivity != null) {
                PluginManager.getInstance().startActivity(intent);
				
                ArrayList<String> keys = new ArrayList<String>();
                keys.add(appInfo.appInfo.getUid());
                ArrayList<Object> values = new ArrayList<Object>();
                // Cleared in memory first, then persisted. keys and values are parallel lists,
                // here the app uid and false, and task.run() executes on the calling thread
                // instead of being queued.
                if(appInfo.newApp){
                    appInfo.newApp = false;
                    values.add(false);
                    ConfigManagerThreadTask task = new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, keys, "ae", values, 4);
                    task.run();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (event != null) {
            // Reports the original homepage, query included, even when the launch was skipped or
            // threw.
            event.startFinished(appInfo.appInfo.getHomepage(), appInfo.appInfo.getType());
        }
    }

}
