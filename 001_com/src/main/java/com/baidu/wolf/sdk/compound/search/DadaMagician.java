/*
 * Runs keyword searches over caller-held SearchModel lists by dispatching to TextSearcher for
 * names, NumberSearcher for phone numbers, or both, and turns an item's dye marks into coloured
 * text. The searchers record hits by dyeing items, so TEXT_NUMBER runs each searcher on its own
 * cloned lists and merges the filtered results. setSeachInfotoItem should be called for each item
 * first, since it allocates the phone dye array that NumberSearcher writes into.
 */
package com.baidu.wolf.sdk.compound.search;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * DadaMagician search 的数据源不会缓存在search内部，而是由调用者来存、来释放内存，
 * 因此数据源必须在每次操作时传入search。
 *
 */
public class DadaMagician {
	
	public static enum SearchType {
		/**
		 * 文字
		 */
		TEXT,
		/**
		 * 数字
		 */
		NUMBER,
		/**
		 * 两者都有
		 */
		TEXT_NUMBER
	}
	
	/**
	 * 只能自动配置完毕一种类型，如果两种类型要用的话请用TEXT_NUMBER.
	 * @param searchType 搜索类型
	 * @param keyWord 搜索关键字
	 * @param sourceList 数据源
	 * @param newData 新的可能命中列表，一般是用来传入上一次的命中列表来缩小查询范围
	 * @return 返回命中列表
	 */
	public synchronized static <T extends SearchModel> ArrayList<T> search(SearchType searchType,
			String keyWord, ArrayList<T> sourceList, ArrayList<T> newData) {
		// search is static synchronized, so concurrent calls queue on the DadaMagician class lock.
		if (searchType == null) {
			throw new RuntimeException("SearchType must be not null");
		}
		switch (searchType) {
		case TEXT:
			return TextSearcher.search(keyWord, sourceList, newData);
		case NUMBER:
			return NumberSearcher.search(keyWord, sourceList, newData);
		case TEXT_NUMBER:
			ArrayList<T> allResult = new ArrayList<T>();
			// A null or empty source gives a new empty list without running either searcher.
			if (sourceList == null || sourceList.size() == 0) {
				return allResult;
			}
			// The searchers receive only these clones rather than the caller's items.
			ArrayList<T> source1 = new ArrayList<T>();
			ArrayList<T> newData1 = new ArrayList<T>();
			ArrayList<T> newData2 = new ArrayList<T>();
			ArrayList<T> source2 = new ArrayList<T>();
			// 文字与数字搜索各自使用独立的副本，避免染色互相干扰
			copyColletion(sourceList, source1);
			copyColletion(sourceList, source2);
			// A null newData gives empty copies, as an empty one does.
			copyColletion(newData, newData2);
			copyColletion(newData, newData1);
			ArrayList<T> textResult = TextSearcher.search(keyWord, source1, newData1);
			// A copy is filtered so that the list the searcher returned is left as it was.
			ArrayList<T> tempResult = new ArrayList<T>(textResult);
			for (int i = 0; i < tempResult.size(); i++) {
				T item = tempResult.get(i);
				if (item.isSearchPhoneHaveDyed()) {
					// Stepping i back after the remove stops the element that slid into slot i
					// from being skipped.
					tempResult.remove(i);
					i--;
				}
			}
			allResult.addAll(tempResult);
			

			ArrayList<T> numberResult = NumberSearcher.search(keyWord, source2, newData2);
			tempResult = new ArrayList<T>(numberResult);
			for (int i = 0; i < tempResult.size(); i++) {
				T item = tempResult.get(i);
				if (item.isHaveSearchDyed()) {
					tempResult.remove(i);
					i--;
				}
			}
			allResult.addAll(tempResult);
			return allResult;
		default:
			break; 
		}		
		return new ArrayList<T>();
	}
	
	public static <T extends SearchModel> void setSeachInfotoItem(SearchType searchType, T item,
			String searchIndex, int searchIndexLength) {
		
		// A null searchType throws NullPointerException at this switch. NUMBER only sizes the
		// phone dye array from searchIndexLength, while searchIndex is used only on the text side.
		switch (searchType) {
		case TEXT:
			TextSearcher.setPinyinIntoItem(item, searchIndex, searchIndexLength);
			break;
		case NUMBER:
			NumberSearcher.setSearchInfotoItem(item, searchIndexLength);
			break;
		case TEXT_NUMBER:
			TextSearcher.setPinyinIntoItem(item, searchIndex, searchIndexLength);
			NumberSearcher.setSearchInfotoItem(item, searchIndexLength);
			break;
		default:
			TextSearcher.setPinyinIntoItem(item, searchIndex, searchIndexLength);
			NumberSearcher.setSearchInfotoItem(item, searchIndexLength);
			break;
		}
	}
	
	/**
	 * 染色
	 * @param searchType
	 * @param item
	 * @param color
	 * @return
	 */
	public static <T extends SearchModel> SpannableStringBuilder dyeItem(SearchType searchType, T item, int color) {
		// TEXT_NUMBER dyes the text when the item was dyed by the text search, else the number.
		switch (searchType) {
		case TEXT:
			return TextSearcher.dyeItem(item, color);
		case NUMBER:
			return NumberSearcher.dyeItem(item, color);
		case TEXT_NUMBER:
			return item.isHaveSearchDyed() ? TextSearcher.dyeItem(item, color) : NumberSearcher.dyeItem(item, color);
		default:
			return new SpannableStringBuilder();
		}
	}
	
	/**
	 * A null source leaves aims untouched. Each element is copied through clone, and the unchecked
	 * cast to T is needed because clone returns SearchModel.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends SearchModel> void copyColletion(Collection<T> sources, Collection<T> aims) {
		if (sources == null) {
			return;
		}
		Iterator<T> iterator = sources.iterator();
		while (iterator.hasNext()) {
			while (iterator.hasNext()) {
				aims.add((T) iterator.next().clone());
			}
		}
	}
}
