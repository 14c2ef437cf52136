/*
 * Helpers that compare SparseIntArray contents and find the first LinkedHashMap entry holding a
 * given value.
 */
package com.baidu.commonlib.util;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ArrayUtils {

	public static boolean equals(SparseIntArray lhs, SparseIntArray rhs) {
		if (lhs == rhs)
			return true;
		if (lhs == null || rhs == null)
			return false;
		if (lhs.size() != rhs.size())
			return false;
		for (int i = 0; i < lhs.size(); i++) {
			int keyLhs = lhs.keyAt(i);
			// rhs.get returns 0 for an absent key, so with equal sizes {5:0} and {6:0} compare as
			// equal.
			if (lhs.get(keyLhs) != rhs.get(keyLhs))
				return false;
		}
		return true;
	}

	// 根据数值取得key
	public static String getFirstKeyByValue(
			LinkedHashMap<String, Integer> linkedHashMap, int value) {
		for (Iterator<String> iterator = linkedHashMap.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();
			if (linkedHashMap.get(key).equals(value)) // 并不是判断两个对象的内存地址是否相等
				return key;
		}
		return null;
	}

	// 根据数值取得索引
	public static int getFirstIndexByValue(
			LinkedHashMap<String, Integer> linkedHashMap, int value) {
		ArrayList<Integer> arrayList = new ArrayList<Integer>(
				linkedHashMap.values());
		// indexOf compares with equals in insertion order: for {"a":3,"b":7} and 7 the result is
		// 1, and it is -1 when no value matches.
		int index = arrayList.indexOf(value);
		return index;
	}

}
