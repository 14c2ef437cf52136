/*
 * Lists regions with a check on the selected one and narrows the list through a Filter that
 * matches typed text against each region's name and keyword set. The rows shown are whatever items
 * currently points to; the first filtering pass copies items into filteredList and every later
 * pass searches that copy, so results are always taken from the starting list. keywordSets is read
 * by position alongside that copy, so its order must match the list given to the constructor.
 * publishResults swaps items for the result and refreshes the view.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 定向功能-地区定向-选择城市
 */
public class RegionTypeFilterAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Matches either a region's cityId, or its provId when that region's cityId is "0".
     */
    private String selectedCityId;
    private ViewHolder viewHolder;

    private List<Set<String>> keywordSets;

    public RegionTypeFilterAdapter(Context c, List<RegionType> list, String id, List<Set<String>> keywordSets) {
        inflater = LayoutInflater.from(c);
        context = c;
        // Replaced by each filter result, so getCount and getItem describe the filtered list.
        items = list;
        selectedCityId = id;

        this.keywordSets = keywordSets;
    }

    private List<RegionType> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.region_prov_layout, null);
            viewHolder = new ViewHolder();

            viewHolder.provinceName = (TextView) view.findViewById(R.id.province_name);
            viewHolder.provinceCheck = (ImageView) view.findViewById(R.id.province_check);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (null != items && i >= 0 && i < items.size()) {
            RegionType regionType = items.get(i);
            viewHolder.provinceName.setText(regionType.name);

            // Example: with selectedCityId "12", a region with cityId "12" is checked, and so is a
            // region with cityId "0" and provId "12".
            if (regionType.cityId.equals(selectedCityId) ||
                    (regionType.cityId.equals("0") && regionType.provId.equals(selectedCityId))) {
                viewHolder.provinceCheck.setVisibility(View.VISIBLE);
                viewHolder.provinceCheck.setImageResource(R.drawable.region_check);
                viewHolder.provinceName.setTextColor(context.getResources().getColor(R.color.busitext_color));
            } else {
                viewHolder.provinceCheck.setVisibility(View.GONE);
                viewHolder.provinceName.setTextColor(context.getResources().getColor(R.color.color_343532));
            }
        }

        return view;
    }

    private RegionFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new RegionFilter();
        }

        return filter;
    }

    /**
     * 返回当前列表里某个位置的Region
     */
    public RegionType getRegion(int position) {
        if (null != items && position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    private class ViewHolder {
        TextView provinceName;
        ImageView provinceCheck;
    }

    /**
     * Snapshot of the starting list taken on the first filter call and not changed afterwards, so
     * clearing the text brings back every region.
     */
    private ArrayList<RegionType> filteredList;
    /**
     * Guards the snapshot; performFiltering runs on the Filter's worker thread while
     * publishResults swaps items on the main thread.
     */
    private final Object lock = new Object();

    private class RegionFilter extends Filter {

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // 名字的缓存操作
            if (filteredList == null) {
                synchronized (lock) {
                    filteredList = new ArrayList<>(items);
                }
            }

            // 过滤为空的情况
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<RegionType> regions = new ArrayList<RegionType>(filteredList);
                    result.values = regions;
                    result.count = regions.size();
                }
            } else {
                // Lowercased once; matching is a case-insensitive substring search anywhere in the
                // text.
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<RegionType> regions = filteredList;

                final int count = regions.size();

                // set自动去除重复项
                Set<RegionType> newValues = new HashSet<RegionType>(count);

                for (int index = 0; index < count; index++) {
                    RegionType value = regions.get(index);

                    if (value == null || keywordSets == null) {
                        continue;
                    }

                    String region = value.name.toLowerCase();

                    // Keyword sets are looked up by the region's position in filteredList.
                    Set<String> keywordSet = keywordSets.get(index);

                    // 如果按关键字判断不上，就按地域名称判断
                    for (String name : keywordSet) {
                        if (name.toString().toLowerCase().indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else if (region.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        }
                    }
                }

                List<RegionType> list = toList(newValues);
                result.values = list;
                result.count = list.size();
            }

            return result;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // 刷新数据并通知页面更新
            items = (List<RegionType>) results.values;
            // An empty result calls notifyDataSetInvalidated instead, telling the list its data is
            // no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * 将set转换成list
     */
    public <T> List<T> toList(Set<T> set) {
        return new ArrayList<>(set);
    }

}
