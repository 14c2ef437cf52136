/*
 * Ordered key/value store. mKeys records each key once, in first-insertion order, and mParameters
 * holds the values, so access by position and by key see the same entries. add, remove and clear
 * change both structures together to keep them in step. toJsonStr serializes only the HashMap, so
 * its key order need not match insertion order.
 */
package com.baidu.commonlib.melvilix.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MelvilixParameters {
    public static Object getParamValue(MelvilixParameters params, String key) {
        if (!Utils.isBundleEmpty(params)) {
            for (int i = 0; i < params.size(); i++) {
                String keyName = params.getKey(i);
                // Returns null both when the key is absent and when the stored value is null.
                // Out-of-range positions cannot occur here because i stays below size().
                if (keyName.equals(key)) {
                    return params.getValue(i);
                }
            }

        }
        return null;
    }

    private HashMap<String, Object> mParameters=new HashMap<String, Object>();

    private List<String> mKeys=new ArrayList<>();

    public void add(String key, Object value) {
        // Re-adding an existing key only replaces its value and keeps its position. For example,
        // add(a), add(b), add(a) keeps the order a, b.
        if (mKeys.contains(key)) {
            mParameters.put(key, value);
        } else {
            mKeys.add(key);
            mParameters.put(key, value);
        }
    }

    public void addAll(MelvilixParameters params) {
        for (int i = 0; i < params.size(); i++) {
            add(params.getKey(i), params.getValue(i));
        }
    }

    public void clear() {
        mKeys.clear();
        mParameters.clear();
    }

    public String getKey(int pos) {
        if (pos >= 0 && pos < mKeys.size()) {
            return mKeys.get(pos);
        } else {
            // Out-of-range positions give an empty string rather than throwing. getValue(int) and
            // remove(int) call List.get instead, which throws IndexOutOfBoundsException.
            return "";
        }
    }
    /**
     *   获取Key指在数组位置
     * */
    public int getLocation(String key) {
        if (mKeys.contains(key)) {
            return mKeys.indexOf(key);
        } else {
            return -1;
        }
    }

    public Object getValue(int pos) {
        String key = mKeys.get(pos);
        return mParameters.get(key);
    }

    public Object getValue(String key) {
        return mParameters.get(key);
    }

    public boolean hasParm(String key) {
        if (mKeys != null) {
            return mKeys.contains(key);
        }
        return false;
    }

    public void remove(String key) {
        // Removes the key by value. Removing an absent key leaves both structures unchanged.
        mKeys.remove(key);
        mParameters.remove(key);
    }

    public void remove(int pos) {
        String key = mKeys.get(pos);
        mParameters.remove(key);
        // Removing by the looked-up key has the same effect as removing by index, because each key
        // appears only once in mKeys.
        mKeys.remove(key);
    }

    public int size() {
        return mKeys.size();
    }

    public String toJsonStr() {
        try {
            return JacksonUtil.obj2Str(mParameters);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
