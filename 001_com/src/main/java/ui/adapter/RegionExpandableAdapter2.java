/*
 * Shows an expandable list of provinces, each holding a list of cities, and highlights the
 * selection passed in at construction. Region codes come in blocks of GROUP_CODE_UNIT: a code's
 * group is code - code % 1000, so 11005 belongs to group 11000. A child whose code is a whole
 * multiple of 1000 stands for the whole province and gets the choose_all_place suffix.
 * getChildView marks the selected city, and getGroupView colours the selected province and writes
 * the chosen city's name into choosedView beside it.
 */
package ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * Adapter for provinces and their cities.
 */
public class RegionExpandableAdapter2 extends BaseExpandableListAdapter {
	public Context context;
	public List<List<LivePromotionCityInfo>> children;
	/**
	 * Shared by every child row; each getChildView call points it at the holder of the row being
	 * bound.
	 */
	public CityViewHolder childHolder;

	/**
	 * A full city code, or a province code when the whole province is chosen.
	 */
	public int selectedCityCode;
	/**
	 * Compared with each code rounded down to a multiple of GROUP_CODE_UNIT.
	 */
	public int selectedGroupCode;
	public GroupViewHolder groupHolder;
	public List<LivePromotionCityInfo> groups;
	
	/**
	 * Size of a province's code block; codes that share value / 1000 belong to the same group.
	 */
	public static final int GROUP_CODE_UNIT=1000;

	public RegionExpandableAdapter2(Context context,
			List<LivePromotionCityInfo> groups,
			List<List<LivePromotionCityInfo>> children, int selectdGroupCode,
			int selectedCityCode) {
		super();
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.selectedGroupCode = selectdGroupCode;
		this.selectedCityCode = selectedCityCode;
	}
	
	/**
	 * Returns 0 for a position outside children or for a null city list.
	 */
	public int childCountOf(int groupPosition){
		int count=0;
		if((groupPosition>=0)&&(groupPosition<this.children.size())){
			List<LivePromotionCityInfo> tmps=this.children.get(groupPosition);
			if(tmps!=null){
				count=tmps.size();
			}
		}
		
		return count;
	}
	
	/**
	 * Returns null instead of throwing when either position is out of range or the city list is
	 * null.
	 */
	public LivePromotionCityInfo getCityAt(int groupPosition,int childPosition){
		LivePromotionCityInfo currentCity=null;
		if((groupPosition>=0)&&(groupPosition<this.children.size())){
			List<LivePromotionCityInfo> tmps=this.children.get(groupPosition);
			if(tmps!=null&&(childPosition>=0)&&(childPosition<tmps.size())){
				currentCity=tmps.get(childPosition);
			}
		}
		return currentCity;
	}
	
	public LivePromotionCityInfo getProvinceAt(int position){
		LivePromotionCityInfo p=null;
		if((position>=0)&&(position<this.groups.size())){
			p=this.groups.get(position);
		}
		return p;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		Object obj = null;
		if (this.children != null) {
			obj = getCityAt(groupPosition, childPosition);
		}

		return obj;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		View cityView = convertView;
		// A new row stores its holder as a tag, so recycled rows skip the findViewById lookups.
		if (cityView == null) {
			cityView = LayoutInflater.from(this.context).inflate(R.layout.region_city_layout, null);
			this.childHolder = new CityViewHolder();
			this.childHolder.nameView = ((TextView) cityView
					.findViewById(R.id.city_name));
			this.childHolder.checkView = ((ImageView) cityView
					.findViewById(R.id.city_check));
			cityView.setTag(this.childHolder);
		} else {
			this.childHolder = ((CityViewHolder) cityView.getTag());
		}

		if ((this.children != null)
				&& (groupPosition >= 0 && groupPosition < this.children.size())) {
			List<LivePromotionCityInfo> city = this.children.get(groupPosition);
			if ((city != null) && (childPosition >= 0 && childPosition < city.size())) {
				
				LivePromotionCityInfo currentCity = city.get(childPosition);
				if(currentCity==null){
					return null;
				}
				String name = currentCity.getName();
				// Example: code 11000 % 1000 == 0, so that entry reads as the province name
				// followed by the choose_all_place text.
				if (currentCity.getCode() % GROUP_CODE_UNIT == 0) {
					name += this.context.getResources().getString(
							R.string.choose_all_place);
				}
				this.childHolder.nameView.setText(name);
				int currentCode=currentCity.getCode();
				
				// Example: 11005 - 11005 % 1000 = 11005 - 5 = 11000.
				int tmpGroupCode=currentCode-currentCode%GROUP_CODE_UNIT;
				// 如果被选中
				if (this.selectedGroupCode==tmpGroupCode
						&& this.selectedCityCode == currentCode) {
					this.childHolder.checkView.setVisibility(View.VISIBLE);
					TextView nameView = this.childHolder.nameView;
					Resources resources = this.context.getResources();
					int colorId = R.color.busitext_color;
					nameView.setTextColor(resources
							.getColor(colorId));

				} else {

					this.childHolder.checkView.setVisibility(View.GONE);
					TextView nameView = this.childHolder.nameView;
					Resources resources = this.context.getResources();
					int colorId = R.color.homepage_content_color;
					nameView.setTextColor(resources
							.getColor(colorId));
				}

			}
		}
		return cityView;
	}

	public int getChildrenCount(int groupPosition) {
		if ((this.children != null) && (groupPosition >= 0)
				&& (groupPosition < this.children.size())) {
			List<LivePromotionCityInfo> c = this.children.get(groupPosition);
			if (c != null) {
				return c.size();
			}
		}
		return 0;
	}

	public Object getGroup(int groupPosition) {
		if ((this.groups != null) && (groupPosition >= 0)
				&& (groupPosition < this.groups.size())) {
			return this.groups.get(groupPosition);
		}
		return null;
	}

	public int getGroupCount() {
		if (this.groups != null) {
			return this.groups.size();
		}
		return 0;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(this.context).inflate(R.layout.region_prov_layout, null);
			this.groupHolder = new GroupViewHolder();
			this.groupHolder.nameView = ((TextView) v.findViewById(R.id.province_name));
			
			this.groupHolder.choosedView=((TextView)v.findViewById(R.id.choosed_prov_name));
			
			this.groupHolder.checkView = ((ImageView) v.findViewById(R.id.province_check));
			v.setTag(this.groupHolder);
		} else {
			this.groupHolder = ((GroupViewHolder) v.getTag());
		}

		// groups的情况
		if ((this.groups != null)
				&& ((groupPosition >= 0) && (groupPosition < this.groups.size()))) {

			LivePromotionCityInfo currentProvince = this.groups.get(groupPosition);
			this.groupHolder.nameView.setText(currentProvince.getName());

			List<LivePromotionCityInfo> cities = null;
			
			// The arrow icon is shown only when the province has cities; INVISIBLE keeps its
			// space, and a null city list leaves its visibility unchanged.
			if ((children != null) && (groupPosition >= 0)
					&& (groupPosition < children.size())) {
				cities = children.get(groupPosition);
				if (cities != null) {
					if (cities.size() == 0) {
						this.groupHolder.checkView.setVisibility(View.INVISIBLE);
					} else {
					    this.groupHolder.checkView.setVisibility(View.VISIBLE);
					}
				}
			}

			// The arrow shows the expand state; the selected-province branch below may replace it
			// with the check image.
			if (isExpanded) {
				this.groupHolder.checkView.setImageResource(R.drawable.arrow_up);
			} else {
				this.groupHolder.checkView.setImageResource(R.drawable.arrow_down);
			}
			int currentProvinceCode=currentProvince.getCode();
			// Rounded to its block the same way as city codes, so a province stored as 11000 or
			// 11xxx compares equal to selectedGroupCode 11000.
			int tmpProvinceCode=currentProvinceCode-currentProvinceCode%GROUP_CODE_UNIT;
			
			if (selectedGroupCode==tmpProvinceCode) {
				TextView nameView = this.groupHolder.nameView;
				Resources resources = this.context.getResources();
				int selectedColorId = R.color.busitext_color;
				nameView.setTextColor(resources.getColor(selectedColorId));
				// A province with no cities that is itself the selection shows a check instead of
				// an arrow.
				if (selectedCityCode == tmpProvinceCode
						&& cities != null && cities.size() == 0) {
					groupHolder.checkView.setVisibility(View.VISIBLE);
					groupHolder.checkView.setImageResource(R.drawable.region_check);
					
				} else if(cities!=null) {

					//显示selected的名称
					groupHolder.choosedView.setVisibility(View.VISIBLE);
					groupHolder.choosedView.setTextColor(this.context.getResources().getColor(selectedColorId));
					// Scans the cities for the code equal to selectedCityCode and writes that
					// city's name into choosedView.
					for(int i=0,len=cities.size();i<len;i++){

						LivePromotionCityInfo currentCity=cities.get(i);
						if(this.selectedCityCode==currentCity.getCode()){
							
							// A selected code that is a multiple of 1000 is the whole-province
							// entry, so it gets the same suffix as in getChildView.
							if(this.selectedCityCode%GROUP_CODE_UNIT==0){
								
								groupHolder.choosedView.setText(currentCity.getName()+this.context.getResources().getString(R.string.choose_all_place));
							}else{
								groupHolder.choosedView.setText(currentCity.getName());
							}
						}
					}

				}
			} else {

				// choosedView is hidden for unselected provinces, so a recycled row never shows
				// another province's choice.
				groupHolder.choosedView.setVisibility(View.GONE);
				TextView nameView = this.groupHolder.nameView;
				Resources resources = this.context.getResources();
				int colorId = R.color.homepage_content_color;
				nameView.setTextColor(resources.getColor(colorId));

			}

		}
		return v;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every city row can be tapped, including the whole-province entry.
		return true;
	}

	public class CityViewHolder {
		public CityViewHolder() {
		}

		public ImageView checkView;

		public TextView nameView;
	}

	public class GroupViewHolder {
		public TextView nameView;

		public TextView choosedView;
		public ImageView checkView;

		public GroupViewHolder() {
		}
	}

}
