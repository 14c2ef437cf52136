/*
 * Converts between Java objects and JSON text through one shared Gson instance. Each method
 * catches any exception, prints its stack trace and returns null instead of throwing, so callers
 * must treat null as failure. gsonToList can also return a partly filled list. The map-based
 * methods read values without knowing the caller's T.
 */
package com.baidu.commonlib.melvilix.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson工具类.
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 将bean对象转换成json字符串
     */
    public static String gsonString(Object object) {
        String gsonString = null;
        try {
            if (gson != null) {
                gsonString = gson.toJson(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }

    /**
     * 将json字符串转化成bean对象.
     */
    public static <T> T gson2Bean(String gsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将json转换为list列表.
     */
    public static <T> List<T> gsonToList(String jsonArray, Class<T> cls) {
        List<T> list = null;
        try {
            // Parses the whole text first, then converts each element to cls on its own. If the
            // top-level value is not an array, getAsJsonArray throws and null is returned. If a
            // later element fails, the elements already converted stay in the returned list.
            JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
            list = new ArrayList<T>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将json转换为list中含有maps的结构
     */
    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> listMap = null;
        try {
            if (gson != null) {
                // T is erased at run time, so the token cannot carry the caller's element type,
                // and the map values are deserialized as plain Object whatever T is named.
                listMap = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listMap;

    }

    /**
     * 将json转换为map的结构
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                // Same erasure as in gsonToListMaps: values come back as plain Object, and the
                // caller's T only shapes the unchecked return type.
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
