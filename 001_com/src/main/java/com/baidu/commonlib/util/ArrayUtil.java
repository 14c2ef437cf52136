/*
 * Static helpers that convert between int arrays, String arrays, lists and comma-joined strings,
 * compare two SparseIntArray instances by content, and look up a key or position by value in an
 * insertion-ordered map. Each method stands alone, and most return an empty result rather than
 * null for empty input.
 */
package com.baidu.commonlib.util;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 数组操作帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ArrayUtil {

    /**
     * from int[] to String[]
     */
    public static String[] int2String(int[] i) {
        if (EmptyUtils.isEmpty(i)) {
            return new String[]{};
        }
        String[] result = new String[i.length];
        for (int j = 0; j < i.length; j++) {
            result[j] = String.valueOf(i[j]);
        }
        return result;
    }

    /**
     * List to String数组
     */
    public static String[] asArray(List<String> list) {
        if (EmptyUtils.isEmpty(list)) {
            return new String[]{};
        }
        return list.toArray(new String[]{});
    }

    /**
     * 把一个数组转化为String集合
     */
    public static List<String> asList(String[] array) {
        // The list is a fixed-size view backed by the given array, so writes through either show
        // in the other, and adding or removing fails.
        return Arrays.asList(array);
    }

    /**
     * 把一个数组转化为Integer集合
     */
    public static List<Integer> asList(int[] array) {
        if (array == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(array)) {
            return new ArrayList<>();
        }
        // A null array yields null, while an empty one yields a new ArrayList; otherwise the
        // values are boxed and wrapped by Arrays.asList, so the list is fixed-size.
        return Arrays.asList(ArrayUtils.toObject(array));
    }

    /**
     * 数组转换为String, 格式同{@link Arrays#toString(Object[])}, null返回""
     */
    public static String array2String(String[] array) {
        if (array == null) {
            return "";
        }
        return Arrays.toString(array);
    }

    /**
     * String数组转换为int数组
     */
    public static int[] stringArray2IntArray(String[] array) {
        if (EmptyUtils.isEmpty(array)) {
            return new int[0];
        }
        int[] res = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            try {
                // An entry that fails to parse is skipped and keeps the default 0, so {"4", "x"}
                // gives {4, 0}.
                res[i] = Integer.parseInt(array[i]);
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * 将数组转换为String, 其中的"[]{}"都会被去除, 空白字符也被去除
     */
    public static String array2String(int[] array) {
        if (array == null) {
            return "";
        }
        // For {1, 2, 3}, Arrays.toString gives "[1, 2, 3]", and stripping the brackets and
        // whitespace leaves "1,2,3"; an empty array gives "".
        return Arrays.toString(array).replaceAll("\\[", "").replaceAll("\\]", "")
                .replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\\s*", "");
    }

    /**
     * 将String转换为数组, 用","分割
     */
    public static String[] string2Array(String string) {
        if (EmptyUtils.isEmpty(string)) {
            return new String[]{};
        }
        // String.split drops trailing empty strings, so "a,b," gives {"a", "b"}.
        return string.split(",");
    }

    /**
     * 比较两个{@code SparseIntArray}对象内部的数据是否相等
     */
    public static boolean equals(SparseIntArray ar1, SparseIntArray ar2) {
        if (ar1 == ar2) {
            return true;
        }

        if (ar1 == null || ar2 == null) {
            return false;
        }

        if (ar1.size() != ar2.size()) {
            return false;
        }

        // Each key of ar1 is looked up in ar2, and the stored ints are compared.
        for (int i = 0; i < ar1.size(); i++) {
            final int key = ar1.keyAt(i);
            if (ar1.get(key) != ar2.get(key)) {
                return false;
            }
        }

        return true;
    }

    /**
     * get的逆方法
     */
    public static String getFirstKeyByValue(LinkedHashMap<String, Integer> map, int value) {
        for (String key : map.keySet()) {
            // The int is boxed to Integer, so equals compares numeric values; iteration follows
            // insertion order, so the result is the earliest inserted key with that value, or
            // null.
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    /**
     * index的逆方法
     * -1 if not found.
     */
    public static int getFirstIndexByValue(LinkedHashMap<String, Integer> map, int value) {
        // Copies the values in insertion order and returns the first position holding value, so
        // values {7, 9, 7} with value 7 give 0.
        return new ArrayList<>(map.values()).indexOf(value);

    }
}
