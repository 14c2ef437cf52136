/*
 * Backs a two-level expandable list: each group is an entry of provList, and its children are the
 * list at the same index in cityList. A code's province is found by rounding it down to a multiple
 * of 1000, and a code that is itself such a multiple gets an extra "whole area" label. The chosen
 * province and city ids are set once in the constructor and drive highlighting. A matching child
 * row shows a check mark, and a matching group shows either a check or the chosen child's name.
 * Row views cache their holders in the view tag so recycled rows skip the findViewById lookups.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.melvilix.ui.R;

import java.util.List;

public class LivePromotionCityListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	
	/**
	 * Parallel to cityList: cityList.get(i) holds the children shown under provList.get(i).
	 */
	private List<LivePromotionCityInfo> provList;
	private List<List<LivePromotionCityInfo>> cityList;

	/**
	 * Compared against province codes rounded down to a multiple of 1000.
	 */
	private int choosedProvId;		// 用户选择的省的id
	/**
	 * Compared against each child's full code, so it can name either a city or a province-level
	 * entry.
	 */
	private int choosedCityId;		// 用户选择的市的id
	
	/**
	 * Reassigned on every getGroupView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	private ProvinceItemHolder provinceHolder;
	private CityItemHolder cityHolder;
	
	/**
	 * Used as a modulus: a code with code % PROV_SUFFIX == 0 is treated as province level; the
	 * literal 1000 used elsewhere in this class has the same value.
	 */
	public static final int PROV_SUFFIX = 1000;				//省后面三位是0

	public LivePromotionCityListAdapter(Context context, List<LivePromotionCityInfo> provList,
			List<List<LivePromotionCityInfo>> cityList,int choosedProvId,int choosedCityId) {
		this.context = context;
		this.provList = provList;
		this.cityList = cityList;
		this.choosedProvId = choosedProvId;
		this.choosedCityId = choosedCityId;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null only when the whole cityList is null; indices out of range fall through to
		// List.get.
		return cityList != null ? cityList.get(groupPosition).get(childPosition) : null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position inside its group, so children of different groups share ids.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_city_layout, null);
			cityHolder = new CityItemHolder();
			cityHolder.cityNameTxt = (TextView)convertView.findViewById(R.id.city_name);
			cityHolder.choosenImg = (ImageView)convertView.findViewById(R.id.city_check);
			convertView.setTag(cityHolder);
		} else {
			// A recycled row brings back its holder, so the row's old text, colour and check state
			// remain until overwritten below.
			cityHolder = (CityItemHolder)convertView.getTag();
		}
		// Out-of-range positions or a null group list leave the row as it was last bound.
		if (cityList != null && groupPosition >= 0 && groupPosition < cityList.size()) {
			List<LivePromotionCityInfo> cities = cityList.get(groupPosition);
			if(cities != null && childPosition >= 0 && childPosition < cities.size()){
				LivePromotionCityInfo region = cities.get(childPosition);
				if (region == null) {
					// A null entry makes this method return null instead of a row.
					convertView = null;
				} else {
					String cityName = region.getName();
					// 城市后面为1000的显示为省级别的投放
					if(region.getCode() % PROV_SUFFIX == 0){
						cityName += context.getResources().getString(R.string.choose_all_place);
					}
					cityHolder.cityNameTxt.setText(cityName);
					int code = region.getCode();
					// Rounds down to the province: 12345 - (12345 % 1000) = 12345 - 345 = 12000;
					// the row is marked only if both that value and the exact code match the
					// chosen ids.
					int prov = code - (code % 1000);
					if(choosedProvId == prov && choosedCityId == code){
						cityHolder.choosenImg.setVisibility(View.VISIBLE);
						cityHolder.cityNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
					} else {
						cityHolder.choosenImg.setVisibility(View.GONE);
						cityHolder.cityNameTxt.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
					}
				}
			}
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		if (cityList != null && groupPosition >= 0 && groupPosition < cityList.size()) {
			List<LivePromotionCityInfo> cities = cityList.get(groupPosition);
			if(cities != null){
				return cities.size();
			}
		}
		return 0;
	}

	public Object getGroup(int groupPosition) {
		if (provList != null && groupPosition >= 0 && groupPosition < provList.size()) {
			return provList.get(groupPosition);
		} else {
			return null;
		}
	}

	public int getGroupCount() {
		return (provList != null) ? provList.size() : 0;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_prov_layout, null);
			provinceHolder = new ProvinceItemHolder();
			provinceHolder.provinceNameTxt = (TextView)convertView.findViewById(R.id.province_name);
			provinceHolder.choosenNameTxt = (TextView)convertView.findViewById(R.id.choosed_prov_name);
			provinceHolder.choosenImg = (ImageView)convertView.findViewById(R.id.province_check);
			convertView.setTag(provinceHolder);
		} else {
			provinceHolder = (ProvinceItemHolder)convertView.getTag();
		}
		// Only bound when the position is in range; otherwise the recycled row is returned as is.
		if (provList != null && groupPosition >= 0 && groupPosition < provList.size()) {
			LivePromotionCityInfo region = provList.get(groupPosition);
			provinceHolder.provinceNameTxt.setText(region.getName());
			List<LivePromotionCityInfo> cities =null;
			if (cityList != null && groupPosition >= 0 && groupPosition < cityList.size()) {
				cities = cityList.get(groupPosition);
				if(cities != null){
					// INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned
					// for provinces with no cities.
					if(cities.size() == 0){
						provinceHolder.choosenImg.setVisibility(View.INVISIBLE);
					} else {
						provinceHolder.choosenImg.setVisibility(View.VISIBLE);
					}
				}
			}
			// The arrow image is updated even when it has just been hidden, so it is correct once
			// the view is shown again.
			if (isExpanded) {
				provinceHolder.choosenImg.setImageResource(R.drawable.arrow_up);
			} else {
				provinceHolder.choosenImg.setImageResource(R.drawable.arrow_down);
			}
			int provID = region.getCode();
			// Same rounding as for child rows: 12345 becomes 12000.
			int prov = provID - (provID % 1000);
			if (choosedProvId == prov) {
				provinceHolder.provinceNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
				// 选中的是没有下级城市的省本身
				if(choosedCityId == prov && cities != null && cities.size() == 0){
					provinceHolder.choosenImg.setVisibility(View.VISIBLE);
					provinceHolder.choosenImg.setImageResource(R.drawable.region_check);
				} else if(cities != null){
					// Shows the name of whichever child's code equals the chosen city id; if none
					// matches, the text from the row's earlier binding remains.
					provinceHolder.choosenNameTxt.setVisibility(View.VISIBLE);
					provinceHolder.choosenNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
					int cityNum = cities.size();
					for (int i = 0; i < cityNum; i++) {
						LivePromotionCityInfo city = cities.get(i);
						if (choosedCityId == city.getCode()) {
							// A chosen code that is a multiple of 1000 is a province-level entry,
							// so it gets the same suffix as in child rows.
							if(choosedCityId % PROV_SUFFIX == 0){
								provinceHolder.choosenNameTxt.setText(city.getName() + context.getResources().getString(R.string.choose_all_place));
							}else{
								provinceHolder.choosenNameTxt.setText(city.getName());
							} 
						}
					}
				}
			} else {
				// Clears the chosen-name label, which a recycled row may still show from a chosen
				// province.
				provinceHolder.choosenNameTxt.setVisibility(View.GONE);
				provinceHolder.provinceNameTxt.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
			}
		}
		return convertView;
	}

	private class ProvinceItemHolder {
		public TextView provinceNameTxt;
		public TextView choosenNameTxt;
		public ImageView choosenImg;
	}
	private class CityItemHolder {
		public TextView cityNameTxt;
		public ImageView choosenImg;
	}
	
	/**
	 * Returns null for an index outside provList; unlike getGroup, provList must be non-null.
	 */
	public LivePromotionCityInfo getProvRegion(int index) {
		if (index < 0 || index >= provList.size()) {
			return null;
		}
		return provList.get(index);
	}

	/**
	 * Returns null if either index is out of range or the group's list is null; cityList itself
	 * must be non-null.
	 */
	public LivePromotionCityInfo getCityRegion(int groupIndex, int childIndex) {
		if (groupIndex < 0 || groupIndex >= cityList.size()) {
			return null;
		}
		List<LivePromotionCityInfo> cities = cityList.get(groupIndex);
		if(cities != null && (childIndex >= 0 && childIndex < cities.size())){
			
			return cities.get(childIndex);
		}
		return null;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Gives the same count as getChildrenCount but needs cityList to be non-null.
	 */
	public int getCityNumber(int index) {
		if (index < 0 || index >= cityList.size()) {
			return 0;
		}
		List<LivePromotionCityInfo> cities = cityList.get(index);
		if(cities != null){
			return cities.size();
		}
		return 0;
	}
}
