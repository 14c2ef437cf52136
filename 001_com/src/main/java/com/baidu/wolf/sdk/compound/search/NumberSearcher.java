/*
 * Finds items whose phone number contains the normalized key as a contiguous run, dyeing the
 * matched digit positions of each hit, and returns the hits ordered by where the match starts. The
 * static preKey remembers the last key across all calls, so a longer key searches only the
 * previous hits. dyeItem later maps the dye array back onto the raw number as coloured spans.
 */
package com.baidu.wolf.sdk.compound.search;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.baidu.wolf.sdk.compound.pinyin.P4jUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wolf: 联系人/数字查询接口
 *
 */
public class NumberSearcher<T extends SearchModel> {
	public static final int MAX_LENGTH = 20;
	/**
	 * Holds the last normalized non-empty key from any caller and is kept across calls.
	 */
	private static String preKey;

	/**
	 * 数据源可以是全部的，有一个newData参数的原因是可能会有基于上次搜索的结果继续搜索缩小范围
	 * @param key
	 * @param sourceList
	 * @param newData
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public synchronized static <T extends SearchModel> ArrayList<T> search(String key, ArrayList<T> sourceList, ArrayList<T> newData) {
		if (sourceList == null || sourceList.size() == 0) {
			return new ArrayList<T>();
		}
		if (newData != null && newData.size() != 0) {
			bleachList(newData);
		}
		// key must not be null. An empty key returns sourceList itself rather than a copy, and
		// leaves preKey unchanged.
		if (key.equals("")) {
			
			return sourceList;
		}
		key = key.toLowerCase();
		key = P4jUtils.nameTrim(key);
		key = P4jUtils.qbChange(key);
		ArrayList<T> resultList = new ArrayList<T>();
		ArrayList<T> searchList;
		// Narrows the search to the previous hits only when the new key extends the previous key.
		// Any number containing "138" must have been a hit for "13". A null or empty newData
		// falls back to sourceList.
		if(preKey!=null&&key.startsWith(preKey)&&newData!=null&&newData.size()!=0){
			searchList = new ArrayList<T>(newData);
		}else {
			searchList = new ArrayList<T>(sourceList);
		}
		preKey = key;
		Iterator<T> iterator = searchList.iterator();
		// 电话号码搜索
		while (iterator.hasNext()) {
			T item = iterator.next();
			if (item.getSearchPhoneNum() == null) {
				continue;
			}
			String phoneNum = item.getSearchPhoneNum();
			// The number goes through the same nameTrim as the key, and dye indexes refer to
			// positions in this trimmed form, so the dye array must be at least this long.
			phoneNum = P4jUtils.nameTrim(phoneNum);
			boolean isFound = false;
			if (phoneNum.length() < key.length()) {
				continue;
			} else {
				// Each start position i is tried from left to right, and a mismatch clears all
				// phone dye before the next start is tried. For key "38" and number "13800", start
				// 0 fails, while start 1 dyes positions 1 and 2 and adds the item.
				for (int i = 0; !isFound && i +key.length() <= phoneNum.length(); i++) {
					int j = i;
					int mKeyLength = key.length();
					for (int n = 0; n + 1 <= mKeyLength; n++) {
						int result = 0;
						if (key.charAt(n) == phoneNum.charAt(j)) {
							item.setPhoneDye(j, true);
							result = 1;
						}
						if (result != 0) {
							if (n == mKeyLength - 1) {
								resultList.add(item);
								isFound = true;
							}
							j++;
						}else {
							if (item.isSearchPhoneHaveDyed()) {
								item.bleachPhone();
							}
							break;
						}
					}
				}
			}
		}
		ArrayList<T> reslut = new ArrayList<T>();
		int m = 0;
		// Round m moves every hit whose digit m is dyed, so hits come out ordered by match start.
		// Every hit has a dyed position below its array length, so the loop ends.
		while (resultList.size() != 0) {
			Iterator<T> iterator2 = resultList.iterator();
			while (iterator2.hasNext()) {
				T t = iterator2.next();
				if (m < t.getPhoneDyeNum() && t.isPhoneDye(m)) {
					reslut.add(t);
					iterator2.remove();
				}
			}
			m++;
		}
		return reslut;
	}
	
	public static <T extends SearchModel> void bleachList(ArrayList<T> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		for (T item : data) {
			if (item.isSearchPhoneHaveDyed()) {
				item.bleachPhone();
			}
		}
	}
	
	public static <T extends SearchModel> SpannableStringBuilder dyeItem(T item, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(item.getSearchPhoneNum());
		if (!item.isInitPhoneDye() || !item.isSearchPhoneHaveDyed()) {
			return builder;
		}
		boolean[] isDye = item.getSearchPhoneDye();
		int j = 0;
		for (int i = 0; i < item.getSearchPhoneNum().length() && j < item.getPhoneDyeNum(); i++) {
			if (item.getSearchPhoneNum().charAt(i) != ' ' && item.getSearchPhoneNum().charAt(i) != '　') {
				if (isDye[j] == true) {
					builder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else {
					builder.delete(i, i);
				}
				j++;			
			}
		}
		return builder;
	}
	
	public static <T extends SearchModel> void setSearchInfotoItem(T item, int strlength) {
		item.initSearchPhoneDye(strlength);
	}
}
