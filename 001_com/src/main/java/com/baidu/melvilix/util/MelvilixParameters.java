/*
 * Insertion-ordered key-value store. mKeys records each key once, in the order it was first added,
 * while mParameters holds the values. Every mutator updates both, so indexes used by getKey and
 * getValue(int) stay aligned. Callers can read by key or walk by index from 0 to size() minus 1,
 * as getParamValue and addAll do.
 */
package com.baidu.melvilix.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MelvilixParameters {
    private HashMap<String, Object> mParameters = new HashMap<String, Object>();
    private List<String> mKeys = new ArrayList<String>();

    /**
     * 从一个Bundle对象中获取一个数据
     * 
     * @param params
     *            bundle包
     * @param targetKey
     *            目标数据的key值
     * @return 目标数据
     */
    public static Object getParamValue(MelvilixParameters params,
            String targetKey) {
        Object value = null;

        // Returns null when Utils.isBundleEmpty reports params empty. Otherwise a linear scan
        // returns the value of the first matching key, or null when the key is absent, including
        // when targetKey is null.
        if (Utils.isBundleEmpty(params)) {
            return value;
        }

        for (int i = 0; i < params.size(); i++) {
            String key = params.getKey(i);
            if (key.equals(targetKey)) {
                value = params.getValue(i);
                break;
            }
        }
        return value;
    }

    /**
     * 是否包含某个key值
     */
    public boolean hasParm(String key) {
        if (mKeys != null) {
            return mKeys.contains(key);
        } else {
            return false;
        }
    }

    /**
     * 添加新的key值。如果Key值已经存在，会自动更新。
     */
    public void add(String key, Object value) {
        // Re-adding an existing key replaces its value but keeps its original position: add a, add
        // b, then add a again leaves the order a, b.
        if (mKeys.contains(key)) {
            mParameters.put(key, value);
        } else {
            mKeys.add(key);
            mParameters.put(key, value);
        }
    }

    /**
     * 删除某个key所对应的值
     */
    public void remove(String key) {
        mKeys.remove(key);
        mParameters.remove(key);
    }

    /**
     * 根据key的下标删除某个key所对应的值
     */
    public void remove(int i) {
        // An index outside 0..size()-1 throws from ArrayList.get, unlike getKey, which returns an
        // empty string.
        String key = mKeys.get(i);
        mParameters.remove(key);
        mKeys.remove(key);
    }

    /**
     * 根据key值返回key值对应的下标
     * 
     * @return -1表明没有key值对应的数据
     */
    public int getLocation(String key) {
        if (mKeys.contains(key)) {
            return mKeys.indexOf(key);
        } else {
            return -1;
        }
    }

    /**
     * 根据下标来获取一个key值。
     */
    public String getKey(int i) {
        String result = "";
        // Out-of-range indexes give an empty string instead of throwing.
        if (i >= 0 && i < mKeys.size()) {
            result = mKeys.get(i);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 根据key值获取相应的value
     */
    public Object getValue(String key) {
        Object result;
        result = mParameters.get(key);
        return result;
    }

    /**
     * 获取下标为i的key值相应的value
     */
    public Object getValue(int i) {
        Object result;
        String key = mKeys.get(i);
        result = mParameters.get(key);
        return result;
    }

    /**
     * 返回key/value数据对的数量
     */
    public int size() {
        return mKeys.size();
    }

    public void addAll(MelvilixParameters params) {
        // Copies in the source order. Keys already present keep their position and take the source
        // value.
        for (int i = 0; i < params.size(); i++) {
            this.add(params.getKey(i), params.getValue(i));
        }
    }

    public void clear() {
        mKeys.clear();
        mParameters.clear();
    }
}
