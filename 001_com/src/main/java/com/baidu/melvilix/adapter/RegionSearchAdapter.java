/*
 * Shows a list of regions and narrows it with a Filter that matches the typed text against each
 * region's name or any of its pinyin spellings. On the first query the full list is copied into
 * unfilteredData, and every later query, including an empty one that restores everything, works
 * from that copy while regionList is replaced by the results. pinyinList must be indexed in step
 * with the original list, since entry i holds the spellings of region i. Rows mark the region
 * whose city id, or whose province id when the city id is "0", equals currentRegionId.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.view.bean.RegionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 地域搜索的adapter
 *
 */
public class RegionSearchAdapter extends BaseAdapter implements Filterable {

	private Context context;
	// 地域列表 或者 过滤之后的结果
	private List<RegionType> regionList;
	private ArrayFilter filter;
	/**
	 * Guards the copies of unfilteredData, since performFiltering runs on the filter's worker
	 * thread.
	 */
	private final Object lock = new Object();
	private ArrayList<RegionType> unfilteredData;
	private RegionItemHolder regionHolder;
	private LayoutInflater inflater;
	
	private String currentRegionId;
	
	private List<Set<String>> pinyinList;
	
	public RegionSearchAdapter(Context context,
			List<RegionType> unfilteredList,String currentRegionId  ,List<Set<String>> pinyinList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.regionList = unfilteredList;
		this.currentRegionId = currentRegionId;
		this.pinyinList = pinyinList;
	}

	@Override
	public int getCount() {
		// regionList must be non-null here; after a query it holds the filter's result list.
		return regionList.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < regionList.size() ? regionList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.region_prov_layout, null);
			regionHolder = new RegionItemHolder();
			regionHolder.regionNameTxt = (TextView) convertView
					.findViewById(R.id.province_name);
			regionHolder.checkedImg = (ImageView) convertView.findViewById(R.id.province_check);
			convertView.setTag(regionHolder);
		} else {
			regionHolder = (RegionItemHolder) convertView.getTag();
		}
		
		if(regionList!=null&&position>=0&&position<regionList.size()){
			RegionType selectRegion = regionList.get(position);
			regionHolder.regionNameTxt.setText(selectRegion.name);
			// A province entry with cityId "0" and provId "5" is checked when currentRegionId is
			// "5"; a city entry is checked when its own cityId matches.
			if(selectRegion.cityId.equals(currentRegionId)||(selectRegion.cityId.equals("0")&&selectRegion.provId.equals(currentRegionId))){
				regionHolder.checkedImg.setVisibility(View.VISIBLE);
				regionHolder.checkedImg.setImageResource(R.drawable.region_check);
				regionHolder.regionNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
			}else{
				// Visibility and colour are set in both branches so recycled rows are reset.
				regionHolder.checkedImg.setVisibility(View.GONE);
				regionHolder.regionNameTxt.setTextColor(context.getResources().getColor(R.color.color_343532));
			}
		}
		
		return convertView;
	}

	private class RegionItemHolder {
		public TextView regionNameTxt;
		public ImageView checkedImg;
	}

	@Override
	public Filter getFilter() {
		// A single lazily created filter is kept, so all queries share the same unfiltered copy.
		if (filter == null) {
			filter = new ArrayFilter();
		}
		return filter;
	}

	// 输入框输入内容，进行地域的筛选
	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// prefix是传进来的要过滤的字符串
			FilterResults results = new FilterResults();
			// The copy is taken only once, from regionList as it is before any results replace it,
			// so it keeps the full list for all later queries.
			if (unfilteredData == null) {
				// 备份原来的数据
				synchronized (lock) {
					unfilteredData = new ArrayList<RegionType>(regionList);
				}
			}
			if (prefix == null || prefix.length() == 0) {
				ArrayList<RegionType> list;
				synchronized (lock) {
					// 将备份的数据传入过滤器
					list = new ArrayList<RegionType>(unfilteredData);
				}
				results.values = list;
				results.count = list.size();
			} else {
				// Both the query and the candidates are lowercased, so matching is a
				// case-insensitive substring test.
				String prefixString = prefix.toString().toLowerCase();
				// 取出原始数据
				final ArrayList<RegionType> unfilteredValues = unfilteredData;
				int count = unfilteredValues.size();

				// 过滤之后的数据
				Set<RegionType> newValues = new LinkedHashSet<RegionType>(count);
				for (int i = 0; i < count; i++) {
					// 取出地域信息
					RegionType value = unfilteredValues.get(i);
					// With no pinyinList, every region is skipped and the result is empty.
					if (null == value || null == pinyinList)
						continue;
					String valueText = value.name.toLowerCase();
					// 匹配拼音或者汉字名称
					Set<String> pinyinSet = pinyinList.get(i);
					Iterator<String> iterator = pinyinSet.iterator();
					// The name test is repeated for each spelling, so a region can be added
					// several times; the LinkedHashSet keeps one copy in the original order. A
					// region with an empty spelling set is never added, even if its name matches.
					while (iterator.hasNext()) {
						String pinyin = iterator.next().toString().toLowerCase();
						if (pinyin.indexOf(prefixString) != -1) {
							newValues.add(value);
						} else if (valueText.indexOf(prefixString) != -1) {
							newValues.add(value);
						}
					}
				}
				List<RegionType> list = set2List(newValues);
				results.values = list;
				results.count = list.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// An empty result invalidates the list, while any other result only notifies a change.
			regionList = (List<RegionType>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * The new list keeps the set's iteration order, which for the LinkedHashSet used by the filter
	 * is the original list order.
	 */
	public <T> List<T> set2List(Set<T> oSet) {
		return new ArrayList<T>(oSet);
	}

	// 得到单击的Item
	public RegionType getClickItem(int itemPosition) {
		// The position refers to the list currently shown, which may be the filtered one.
		if (regionList != null && itemPosition >= 0
				&& itemPosition < regionList.size()) {
			return regionList.get(itemPosition);
		}
		return null;
	}

}
