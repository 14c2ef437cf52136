/*
 * Feeds an expandable list with provinces as groups and their cities as children, where cityList
 * runs in parallel with provList so the children of group i are cityList.get(i). Both row builders
 * compare each region with the chosen province and city ids given at construction, highlighting
 * the match and showing a check image or the chosen city's name on the province row. A city id of
 * "0" marks a province-wide entry, shown with the choose_all_place string appended. The position
 * helpers at the end let callers map clicked positions back to RegionType objects.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.view.bean.RegionType;

import java.util.List;

/**
 * 类说明：展开式类表功能的adapter: 省份和地区均展开显示
 * 
 */
public class RegionListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<RegionType> provList;
	/**
	 * Parallel to provList: entry i holds the cities of province i, and a null or missing entry
	 * counts as no children.
	 */
	private List<List<RegionType>> cityList;
	/**
	 * Both holders are reassigned on every bind, so they only refer to the row currently being
	 * filled.
	 */
	private ProvinceItemHolder provinceHolder;
	private CityItemHolder cityHolder;
	// 省份和地区的区分
	private String choosedProvId;// 要与之对比的省份
	/**
	 * Compared with equals in both row builders, so both chosen ids must be non-null.
	 */
	private String choosedCityId;// 城市无：cityId = "0";

	public RegionListAdapter(Context context,
			List<RegionType> provList, List<List<RegionType>> cityList, String choosedProvId, String choosedCityId) {
		this.context = context;
		this.provList = provList;
		this.cityList = cityList;
		this.choosedProvId = choosedProvId;
		this.choosedCityId = choosedCityId;
	}

	@Override
	public int getGroupCount() {
		return provList != null ? provList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<RegionType> sublist = null;
		// Out-of-range positions and null sublists yield zero children instead of throwing, so a
		// cityList shorter than provList is tolerated.
		if (cityList != null && groupPosition >= 0
				&& groupPosition < cityList.size()) {
			sublist = cityList.get(groupPosition);
			if (sublist != null) {
				return sublist.size();
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 实际返回省份
		return provList != null && groupPosition >= 0
				&& groupPosition < provList.size() ? provList.get(groupPosition)
				: null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 实际返回该省份下的城市列表
		return cityList != null ? cityList.get(groupPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only child positions, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled; otherwise the holder stored in its tag is
		// reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.region_prov_layout, null);
			provinceHolder = new ProvinceItemHolder();
			provinceHolder.provinceNameTxt = (TextView) convertView
					.findViewById(R.id.province_name);
			provinceHolder.choosenNameTxt = (TextView) convertView
					.findViewById(R.id.choosed_prov_name);
			provinceHolder.choosenImg = (ImageView) convertView
					.findViewById(R.id.province_check);
			convertView.setTag(provinceHolder);
		} else {
			provinceHolder = (ProvinceItemHolder) convertView.getTag();
		}
		if (provList != null && groupPosition >= 0
				&& groupPosition < provList.size()) {
			String provinceName = "";
			
			RegionType prov = provList.get(groupPosition);
			provinceName = prov.name;

			// 设置名称，判断选中的省份和城市
			provinceHolder.provinceNameTxt.setText(provinceName);
			
			List<RegionType> subList = null;
			
			// A province with an empty city list hides the arrow because there is nothing to
			// expand; a null sublist leaves the visibility the recycled row already had.
			if(cityList != null && groupPosition >= 0
					&& groupPosition < cityList.size()){
				subList = cityList.get(groupPosition);
				if(subList != null){
					if((subList.size()==0)){
						provinceHolder.choosenImg.setVisibility(View.INVISIBLE);
					}else{
						provinceHolder.choosenImg.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// 设置加减标签。。。
			if (isExpanded) {
				provinceHolder.choosenImg
						.setImageResource(R.drawable.arrow_up);
			} else {
				provinceHolder.choosenImg
						.setImageResource(R.drawable.arrow_down);
			}
			
			// For the chosen province, the name is highlighted; when the province itself is chosen
			// (city id "0") and it has no cities, the arrow slot shows the check image instead.
			if(choosedProvId.equals(prov.provId)){
				provinceHolder.provinceNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
				if(choosedCityId.equals("0")&&subList!=null&&subList.size()==0){
					//省级菜单的子选项不能展开
					provinceHolder.choosenImg.setVisibility(View.VISIBLE);
					provinceHolder.choosenImg.setImageResource(R.drawable.region_check);
				}else if(subList!=null){
					provinceHolder.choosenNameTxt.setVisibility(View.VISIBLE);
					provinceHolder.choosenNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
					
					int num = subList.size();
					for(int j=0;j<num;j++){
						RegionType city = subList.get(j);
						if(choosedCityId.equals(city.cityId)){
							if(choosedCityId.equals("0")){
								provinceHolder.choosenNameTxt.setText(city.name+context.getResources().getString(R.string.choose_all_place));
							}else{
								provinceHolder.choosenNameTxt.setText(city.name);
							}
						}

					}
				}
			}else{
				// Unselected provinces hide the chosen-city text and use the normal content
				// colour, which resets rows recycled from the selected province.
				provinceHolder.choosenNameTxt.setVisibility(View.GONE);
				provinceHolder.provinceNameTxt.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.region_city_layout, null);
			cityHolder = new CityItemHolder();
			cityHolder.cityNameTxt = (TextView) convertView
					.findViewById(R.id.city_name);
			cityHolder.choosenImg = (ImageView) convertView
					.findViewById(R.id.city_check);
			convertView.setTag(cityHolder);
		} else {
			cityHolder = (CityItemHolder) convertView.getTag();
		}
		if (cityList != null && groupPosition >= 0
				&& groupPosition < cityList.size()) {
			List<RegionType> sublist = cityList.get(groupPosition);
			if (sublist != null && childPosition >= 0
					&& childPosition < sublist.size()) {
				RegionType city = sublist.get(childPosition);
				
				String cityNameStr = city.name;
				// city.cityId must be non-null; "0" marks the entry that stands for the whole
				// province.
				if(city.cityId.equals("0")){
					cityNameStr += context.getResources().getString(R.string.choose_all_place);
				}
				cityHolder.cityNameTxt.setText(cityNameStr);
				
				// Both ids must match: with choosedProvId "1" and choosedCityId "0", only the "0"
				// entry under province "1" is checked, not the "0" entries of other provinces.
				if(choosedProvId.equals(city.provId)&&choosedCityId.equals(city.cityId)){
					cityHolder.choosenImg.setVisibility(View.VISIBLE);
					cityHolder.cityNameTxt.setTextColor(context.getResources().getColor(R.color.busitext_color));
				}else{
					// The check is hidden and the colour reset in this branch so recycled rows
					// lose an earlier selection.
					cityHolder.choosenImg.setVisibility(View.GONE);
					cityHolder.cityNameTxt.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
				}
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must report selectable for child clicks to reach the list's child click
		// listener.
		return true;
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
	 * Gives the same count as getChildrenCount, but cityList must be non-null here.
	 */
	public int getCityNumber(int itemPosition) {
		if (itemPosition >= 0 && itemPosition < cityList.size()) {
			List<RegionType> subList = cityList.get(itemPosition);
			if (subList != null) {
				return subList.size();
			}
		}
		return 0;
	}

	/**
	 * Bounds-checked lookup that maps a group position to its province, returning null when out of
	 * range; provList must be non-null.
	 */
	public RegionType getProvRegion(int provPosition) {
		if (provPosition >= 0 && provPosition < provList.size()) {
			return provList.get(provPosition);
		}
		return null;
	}

	/**
	 * Resolves a clicked child to its city, returning null for any position outside cityList or
	 * its sublist.
	 */
	public RegionType getCityRegion(int provPosition, int cityPosition) {
		if (provPosition >= 0 && provPosition < cityList.size()) {
			List<RegionType> subList = cityList.get(provPosition);
			if (subList != null && cityPosition >= 0
					&& cityPosition < subList.size()) {
				return subList.get(cityPosition);
			}
		}
		return null;
	}

}
