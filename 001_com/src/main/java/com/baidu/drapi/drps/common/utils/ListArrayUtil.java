/*
 * Converts between lists and arrays: it splits a list into consecutive chunks of a fixed size, and
 * copies an array into a new ArrayList.
 */
package com.baidu.drapi.drps.common.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 数组间转化工具。
 */
public class ListArrayUtil {
	
	@SuppressWarnings("unchecked")
	public static <T> List<T>[] split2Array(List<T> list , int interval) {
		List<T>[] resultList;
		if (list == null) {
			resultList = new ArrayList[0];
		} else {
			int length = list.size();
			// For example, 13 elements with an interval of 4 give ceil(3.25) = 4 chunks of 4, 4, 4
			// and 1; an empty list gives none.
			int intervalNum = (int) Math.ceil((length / (interval * 1.0)));
			resultList = new ArrayList[intervalNum];
			for (int i = 0; i < intervalNum; ++i) {
				List<T> newList = new ArrayList<>(interval);
				for (int j = i * interval; j < (i+1) * interval && j < length; ++j) {
					newList.add(list.get(j));
				}
				resultList[i] = newList;
			}
		}
		return resultList;
	}
	
	public static <T> List<T> array2List(T[] array) {
		List<T> list = new ArrayList<T>();
		// A null or empty array gives an empty list rather than null.
		if (array != null && array.length != 0) {
			for (int i = 0; i < array.length; ++i) {
				list.add(array[i]);
			}
		}
		return list;
	}
	
	public static void main(String[] args) {
		List<Object> a = new LinkedList<Object>();
		for (int i = 0; i < 13; ++i) {
			a.add(new Object());
		}
		List<Object>[] result =  split2Array(a, 4);
		System.out.println(result.length);
		
	}
}
