/*
 * Converts org.json values into plain Java collections and reads map entries with a fallback.
 * jsonObjToMap and jsonArrToList call each other recursively, so nested objects become Maps and
 * nested arrays become Lists at any depth.
 */
package com.baidu.commonlib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {
    /**
     * 获取map中key对应的value，没有就返回一个指定的defaultValue
     */
    public static String getValueOrDefault(Map<String, String> map, String key, String defaultValue) {
        // The test is containsKey, so a key mapped to null returns null, not defaultValue.
        if (map == null || !map.containsKey(key)) {
            return defaultValue;
        }
        return map.get(key);
    }

    /**
     * Convert a JSON object to map
     *
     * @return map
     */
    public static Map<String, Object> jsonObjToMap(JSONObject object) throws JSONException {
        // The result is a HashMap, so it does not keep the JSON key order.
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            // Members set to JSON null are left out, so {"a":1,"b":null,"c":[{"d":2}]} becomes
            // {a=1, c=[{d=2}]}.
            if (value == null || value.equals(JSONObject.NULL)) {
                continue;// ignore the NULL value
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                if (value instanceof JSONObject) {
                    map.put(key, jsonObjToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.put(key, jsonArrToList((JSONArray) value));
                }
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    private static List<Object> jsonArrToList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject || value instanceof JSONArray) {
                if (value instanceof JSONObject) {
                    list.add(jsonObjToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(jsonArrToList((JSONArray) value));
                }
            } else {
                // Unlike object members, JSONObject.NULL elements are kept, so array positions
                // stay aligned with the source.
                list.add(value);
            }
        }
        return list;
    }
}
