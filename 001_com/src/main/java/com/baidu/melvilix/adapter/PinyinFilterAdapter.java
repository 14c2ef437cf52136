/*
 * Shows a list of named items and filters it by typed text that matches either an item's name or a
 * pinyin spelling computed for it. updateListData computes one pinyin set per item at the same
 * index and stores the source list and sets together under the lock. The displayed list is a
 * separate copy. The filter reads both references under that lock, builds matches, and then
 * publishResults swaps the displayed list. sortType decides whether matches keep source order once
 * each or are collected in a HashSet.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.melvilix.view.bean.PinyinFilterBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 拼音过滤adapter
 * 
 * @param <T>
 */
public class PinyinFilterAdapter<T extends PinyinFilterBean> extends BaseAdapter implements Filterable {
	
	/**
	 * 排序方式，返回结果列表仍为一维结构，保持原顺序
	 */
	public final static int SORT_TYPE_LIST = 0;

	/**
	 * 排序方式，匹配结果经去重后返回
	 */
	public final static int SORT_TYPE_REGION = 1;

	/**
	 * The list the rows render; the filter replaces it with its results.
	 */
	protected List<T> listData;
	
	/**
	 * Full unfiltered list that every filter pass reads.
	 */
	protected List<T> originalListData;
	
	/**
	 * Index i holds the pinyin spellings of originalListData item i.
	 */
	protected List<Set<String>> initialPinyinList;

	protected final Object lock = new Object();
	
	/**
	 * Read by the filter without taking the lock.
	 */
	protected int sortType = SORT_TYPE_LIST;

	protected final Context context;
	
	protected final LayoutInflater inflater;
	
	protected final PinyinFilter filter;

	public PinyinFilterAdapter(Context context, List<T> listData) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		filter = new PinyinFilter();
		updateListData(listData);
	}

	public void updateListData(List<T> listData) {
		// Pinyin conversion runs before taking the lock, so the lock is held only for the two
		// assignments.
		List<Set<String>> pinyinList = getInitialPinyinList(listData);
		synchronized(lock) {
			originalListData = listData;
			initialPinyinList = pinyinList;
		}
		// A copy, so a later filter result replacing listData never touches originalListData.
		this.listData = new ArrayList<T>(listData);
		notifyDataSetChanged();
	}
	
	public void setSortType(int value) {
		sortType = value;
	}
	
	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when position is past the end.
		return (listData != null && listData.size() > position) ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views whose tag is not set are inflated fresh rather than reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.pinyin_filter_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		T value = listData.get(position);
		if (value != null && value.getFilterableName() != null) {
			viewHolder.text.setText(value.getFilterableName());
		}
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		return filter;
	}
	
	/**
	 * Returns null for null input; otherwise one set per item, with an empty set for a null item
	 * or empty name so indices match the data list.
	 */
	private List<Set<String>> getInitialPinyinList(List<T> value) {
		List<Set<String>> pinyinList = null;
		if (value != null) {
			pinyinList = new ArrayList<Set<String>>();
			PinYin4j pinyinUtil = new PinYin4j();
			int len = value.size();
			for (int i = 0; i < len; ++i) {
				if (value.get(i) != null && !TextUtils.isEmpty(value.get(i).getFilterableName())) {
					pinyinList.add(pinyinUtil.getPinyin(value.get(i).getFilterableName()));
				} else {
					// 占位，保持与数据列表下标一致
					pinyinList.add(new HashSet<String>());
				}
			}
		}
		return pinyinList;
	}

	private class ViewHolder {
		TextView text;
		
		public ViewHolder(View view) {
			text = (TextView)view.findViewById(R.id.item_name);
		}
	}

	public class PinyinFilter extends Filter {

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			
			if (TextUtils.isEmpty(prefix)) {
				// performFiltering runs on the Filter's worker thread. This copy is taken
				// under the lock.
				synchronized(lock) {
					List<T> list = new ArrayList<T>(originalListData);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Lowercased with the default locale, like the names and pinyin it is compared to.
				String prefixString = prefix.toString().toLowerCase(Locale.getDefault());
				
				List<T> sourceList;
				List<Set<String>> pinyinSourceList;
				synchronized(lock) {
					sourceList = originalListData;
					pinyinSourceList = initialPinyinList;
				}
				// Only the references were taken under the lock; the lists are iterated without
				// it.
				int count = sourceList.size();
				List<T> newListValues = null;
				Set<T> newSetValues = null;
				if (sortType == SORT_TYPE_LIST) {
					newListValues = new ArrayList<T>(count);
				} else if (sortType == SORT_TYPE_REGION) {
					newSetValues = new HashSet<T>(count);
				}
				
				for (int index = 0; index < count; index++) {
					T value = sourceList.get(index);
					// The name test sits inside the loop over pinyin, so an item whose pinyin set
					// is empty is never matched.
					if (value != null && pinyinSourceList != null) {
						String valueText = value.getFilterableName().toLowerCase(Locale.getDefault());
						// 由于源字符串可能是多音字，因此可能有多个拼音
						Set<String> pinyinSet = pinyinSourceList.get(index);
						Iterator<String> it = pinyinSet.iterator();
						while (it.hasNext()) {
							String pinyin = it.next();
							pinyin = pinyin.toLowerCase(Locale.getDefault());
							// 字符串匹配和拼音匹配
							if (pinyin.indexOf(prefixString) != -1 || valueText.indexOf(prefixString) != -1) {

								// LIST stops after the first match so each item is added once;
								// REGION keeps looping, and the HashSet absorbs repeats.
								if (sortType == SORT_TYPE_LIST) {
									newListValues.add(value);
									break;
								} else if (sortType == SORT_TYPE_REGION) {
									newSetValues.add(value);
								}
							}
						}
					}
				}

				// With any other sortType the results keep null values and a count of 0, so
				// publishResults sets listData to null and getCount returns 0.
				if (sortType == SORT_TYPE_LIST) {
					results.values = newListValues;
					results.count = newListValues.size();
				} else if (sortType == SORT_TYPE_REGION) {
					// Copying from a HashSet loses source order; duplicates are judged by T's
					// equals and hashCode.
					List<T> newListValues2 = new ArrayList<T>(newSetValues);
					results.values = newListValues2;
					results.count = newListValues2.size();
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread after performFiltering; an empty result invalidates the data
			// set instead of just notifying a change.
			listData = (List<T>) results.values;

			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
