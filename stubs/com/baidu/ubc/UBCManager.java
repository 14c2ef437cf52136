/*
 * Stand-in for the UBC statistics SDK bundled with the Swan mini-app runtime: no statistics server runs here,
 * so each event, flow step and config it is given goes to the log (vendor SDK, not served by any registry).
 */
package com.baidu.ubc;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.ubcsdk.UbcConfig;

public class UBCManager {
    private static final String TAG = "UBCManager";

    private final String channel;

    public UBCManager(String channel) {
        this.channel = channel;
    }

    public void onEvent(String id, Map<String, String> values) {
        Log.d(TAG, channel + " event " + id + " " + values);
    }

    public void onEvent(String id, JSONObject content) {
        Log.d(TAG, channel + " event " + id + " " + content);
    }

    public void onEvent(String id, String value) {
        Log.d(TAG, channel + " event " + id + " " + value);
    }

    public Flow beginFlow(String name) {
        return new Flow(name);
    }

    public void flowAddEvent(Flow flow, String name, String value) {
        Log.d(TAG, channel + " flow " + flow.name + " " + name + "=" + value);
    }

    public void flowAddEventWithDate(Flow flow, String name, String value, long time) {
        Log.d(TAG, channel + " flow " + flow.name + " " + name + "=" + value + " @" + time);
    }

    public void flowSetValueWithDuration(Flow flow, String value) {
        Log.d(TAG, channel + " flow " + flow.name + " " + value + " after "
                + (System.currentTimeMillis() - flow.startTime) + " ms");
    }

    public void flowEnd(Flow flow) {
        Log.d(TAG, channel + " flow " + flow.name + " ended after "
                + (System.currentTimeMillis() - flow.startTime) + " ms");
    }

    public void flowCancel(Flow flow) {
        Log.d(TAG, channel + " flow " + flow.name + " cancelled");
    }

    public void registerConfig(UbcConfig config) {
        Log.d(TAG, channel + " config " + config.getContent());
    }
}
