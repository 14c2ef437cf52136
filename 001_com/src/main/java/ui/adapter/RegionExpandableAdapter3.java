/*
 * Shows provinces as the groups of an expandable list with their cities as children, marking the
 * province and city that match the ids given to the constructor. provinces and citiesByProvince
 * are parallel lists: the cities at index i belong to the province at index i, and each lookup
 * uses that shared index with its own bounds check. Group rows carry an arrow that flips with
 * expansion, or a check mark when the selection is a province with no cities, plus a second label
 * naming the selected city. Child rows append the choose_all_place text to the entry whose cityId
 * is "0" and show a check on the selected one. Both selected ids have equals called on them during
 * binding, so they must not be null.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.mainuilib.R;

import java.util.List;

public class RegionExpandableAdapter3 extends BaseExpandableListAdapter {
    private List<RegionType> provinces;
    private List<List<RegionType>> citiesByProvince;
    private Context context;
    /**
     * Like cityViewHolder, reassigned on every bind; it only refers to the row currently being
     * drawn.
     */
    private ProvinceViewHolder provinceViewHolder;
    private CityViewHolder cityViewHolder;
    private String selectedProvId;
    /**
     * Compared with each city's cityId; the value "0" together with an empty city list marks the
     * selected province itself as the choice.
     */
    private String selectedCityId;

    public RegionExpandableAdapter3(Context ctx, List<RegionType> prov, List<List<RegionType>> list, String selectedId, String selectedCityId) {
        context = ctx;
        provinces = prov;
        citiesByProvince = list;
        this.selectedProvId = selectedId;
    	this.selectedCityId=selectedCityId;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Delegates to getCity, which returns null for out-of-range positions instead of throwing.
        List<List<RegionType>> childs = citiesByProvince;
        return childs!=null?getCity(groupPosition, childPosition):null;
    }

    /**
     * Returns 0 for an out-of-range group or a null city list, the same result getChildrenCount
     * gives.
     */
    public int getCityCount(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < citiesByProvince.size()) {
            List<RegionType> list = citiesByProvince.get(groupPosition);
            if (list != null)
                return list.size();
        }

        return 0;
    }

    /**
     * 根据省份和城市的位置，获取城市
     */
    public RegionType getCity(int provPosition, int cityPosition) {
        // Both indexes are checked, so e.g. (2, 5) on a province with 3 cities gives null.
        if (provPosition >= 0 && provPosition < citiesByProvince.size()) {
            List<RegionType> list = citiesByProvince.get(provPosition);
            if (list != null && cityPosition >= 0 && cityPosition < list.size()) {
                return list.get(cityPosition);
            }
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the same childPosition occurs in every province.
        return childPosition;
    }

    /**
     * 获取省份
     */
    public RegionType getProvince(int groupPostion) {
        if (groupPostion >= 0 && groupPostion < provinces.size()) {
            return provinces.get(groupPostion);
        }

        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
    		ViewGroup parent) {
        // Inflates a new row only when there is no view to recycle; otherwise the holder from the
        // tag is reused, so the fields below are reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_city_layout, null);
            cityViewHolder = new CityViewHolder();
            cityViewHolder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            cityViewHolder.cityCheck = (ImageView) convertView.findViewById(R.id.city_check);

            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }

        if (null != citiesByProvince && groupPosition >= 0 && groupPosition < citiesByProvince.size()) {
            List<RegionType> city = citiesByProvince.get(groupPosition);

            if (null != city && childPosition >= 0 && childPosition < city.size()) {
                RegionType regionType = city.get(childPosition);
                String name = regionType.name;
                // Example: a city named "X" with cityId "0" is shown as "X" followed by the
                // choose_all_place string.
                if (regionType.cityId.equals("0")) {
                    name += context.getResources().getString(R.string.choose_all_place);
                }
                cityViewHolder.cityName.setText(name);
                // A child is checked only when both ids match, so a city with the right cityId
                // under another province stays unchecked.
                if (selectedProvId.equals(regionType.provId) && selectedCityId.equals(regionType.cityId)) {
                    cityViewHolder.cityCheck.setVisibility(View.VISIBLE);
                    cityViewHolder.cityName.setTextColor(context.getResources().getColor(R.color.busitext_color));
                } else {
                    cityViewHolder.cityCheck.setVisibility(View.GONE);
                    cityViewHolder.cityName.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
                }
            }
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<List<RegionType>> child = citiesByProvince;

        if (null != child && groupPosition >= 0 && groupPosition < child.size()) {
            List<RegionType> list = child.get(groupPosition);

            if (list != null)
                return list.size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        List<RegionType> list = provinces;
        if (null != list && groupPosition >= 0 && groupPosition < list.size())
            return list.get(groupPosition);

        return null;
    }

    @Override
    public int getGroupCount() {

        return provinces != null ? provinces.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    private class CityViewHolder {
        TextView cityName;
        ImageView cityCheck;
    }

    /**
     * choosedProvName is the second label that names the selected city inside the selected
     * province's row.
     */
    private class ProvinceViewHolder {
        TextView provinceName;
        TextView choosedProvName;
        ImageView provinceCheck;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_prov_layout, null);
            provinceViewHolder = new ProvinceViewHolder();
            provinceViewHolder.provinceName = (TextView) convertView.findViewById(R.id.province_name);
            provinceViewHolder.choosedProvName = (TextView) convertView.findViewById(R.id.choosed_prov_name);
            provinceViewHolder.provinceCheck = (ImageView) convertView.findViewById(R.id.province_check);

            convertView.setTag(provinceViewHolder);
        } else {
            provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
        }

        if (null != provinces && groupPosition >= 0 && groupPosition < provinces.size()) {
            RegionType province = provinces.get(groupPosition);
            provinceViewHolder.provinceName.setText(province.name);
            List<RegionType> city = null;

            if (null != citiesByProvince && groupPosition >= 0 && groupPosition < citiesByProvince.size()) {
                city = citiesByProvince.get(groupPosition);

                // An empty city list hides the arrow with INVISIBLE, so the row keeps its layout
                // space.
                if (null != city) {
                    // 没有城市，只有省份信息（直辖市等）
                    if (city.size() == 0) {
                        provinceViewHolder.provinceCheck.setVisibility(View.INVISIBLE);
                    } else {
                        provinceViewHolder.provinceCheck.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs after the visibility choice, so the image flips even while hidden, and it may
            // still be replaced by the check mark below.
            if (isExpanded) {
                provinceViewHolder.provinceCheck.setImageResource(R.drawable.arrow_up);
            } else {
                provinceViewHolder.provinceCheck.setImageResource(R.drawable.arrow_down);
            }

            // Selected province: the name takes the highlight colour and either the arrow slot
            // becomes a check mark or the second label shows the chosen city.
            if (selectedProvId.equals(province.provId)) {
                provinceViewHolder.provinceName.setTextColor(context.getResources().getColor(R.color.busitext_color));
                // Example: selectedProvId matches, selectedCityId is "0" and the city list is
                // empty, so the province itself is the choice and the arrow slot shows
                // region_check.
                if (selectedCityId.equals("0") && null != city && city.size() == 0) {
                    provinceViewHolder.provinceCheck.setVisibility(View.VISIBLE);
                    provinceViewHolder.provinceCheck.setImageResource(R.drawable.region_check);
                } else {
                    if (null != city) {
                        provinceViewHolder.choosedProvName.setVisibility(View.VISIBLE);
                        provinceViewHolder.choosedProvName.setTextColor(context.getResources().getColor(R.color.busitext_color));
                        int size = city.size();

                        // Scans every city for a cityId equal to selectedCityId; for "0" the
                        // choose_all_place text is appended, as in the child rows.
                        for (int j = 0; j < size; j++) {
                            RegionType regionType = city.get(j);
                            if (selectedCityId.equals(regionType.cityId)) {
                                if (selectedCityId.equals("0")) {
                                    provinceViewHolder.choosedProvName.setText(regionType.name
                                            + context.getResources().getString(R.string.choose_all_place));
                                } else {
                                    provinceViewHolder.choosedProvName.setText(regionType.name);
                                }
                            }
                        }
                    }
                }
            } else {
                // Unselected provinces hide the second label and use the normal text colour.
                provinceViewHolder.choosedProvName.setVisibility(View.GONE);
                provinceViewHolder.provinceName.setTextColor(context.getResources().getColor(R.color.homepage_content_color));
            }
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
