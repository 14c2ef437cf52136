/*
 * Shows a list of cities that can be filtered by typed text. The text is matched, ignoring case,
 * against each city's pinyin spellings or its name. On the first filter run the current regionList
 * is copied into unfilteredData, and every later query searches that copy. pinyinList must line up
 * with it index by index. publishResults then swaps regionList for the matches, and getCount,
 * getView and getClickItem read that swapped list.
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

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LivePromotionCityInfoSearchAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private Context context;

    private List<LivePromotionCityInfo> regionList;
    /**
     * Each set holds the pinyin spellings of the city at the same index in the list given to the
     * constructor. Filtering reads pinyinList.get(i) for unfilteredData.get(i), so the two must
     * keep the same order and length.
     */
    private List<Set<String>> pinyinList;
    private ArrayFilter filter;
    private RegionItemHolder regionHolder;
    private final Object lock = new Object();
    /**
     * Snapshot of the full city list, taken the first time a filter runs. Filtering never reads
     * the narrowed regionList, so clearing the query restores every city.
     */
    private ArrayList<LivePromotionCityInfo> unfilteredData;

    public LivePromotionCityInfoSearchAdapter(Context context, List<LivePromotionCityInfo> regionList,List<Set<String>> pinyinList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.regionList = regionList;
        this.pinyinList=pinyinList;
    }

    @Override
    public int getCount() {
        // regionList must not be null here. Only getView and getClickItem check it.
        return regionList.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < regionList.size() ? regionList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.region_prov_layout, null);
            regionHolder = new RegionItemHolder();
            regionHolder.regionNameTxt = (TextView) convertView
                    .findViewById(R.id.province_name);
            regionHolder.checkedImg = (ImageView) convertView
                    .findViewById(R.id.province_check);
            convertView.setTag(regionHolder);
        } else {
            regionHolder = (RegionItemHolder) convertView.getTag();
        }

        if (regionList != null && position >= 0 && position < regionList.size()) {
            LivePromotionCityInfo region = regionList.get(position);
            regionHolder.regionNameTxt.setText(region.getName());

            // Every row hides the check mark and uses the same text color, so a recycled row never
            // keeps another row's state.
            regionHolder.checkedImg.setVisibility(View.GONE);

            regionHolder.regionNameTxt.setTextColor(context.getResources().getColor(
                    R.color.color_343532));

        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Copies the set into a new ArrayList. Used to turn the HashSet of matches into the list that
     * publishResults installs.
     */
    public <T> List<T> set2List(Set<T> oSet) {
        return new ArrayList<T>(oSet);
    }
    /**
     * 地域类
     */
    private class RegionItemHolder {
        public TextView regionNameTxt;
        public ImageView checkedImg;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // performFiltering runs on the Filter's worker thread. The lock guards taking the
            // snapshot, and later queries reuse it unchanged.
            if (unfilteredData == null) {
                synchronized (lock) {
                    unfilteredData = new ArrayList<LivePromotionCityInfo>(
                            regionList);
                }
            }

            // An empty or null query returns a fresh copy of the whole snapshot in its original
            // order.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<LivePromotionCityInfo> list = new ArrayList<LivePromotionCityInfo>(
                            unfilteredData);
                    results.values = list;
                    results.count = list.size();
                }
            } else {

                String prefixString = prefix.toString().toLowerCase();
                ArrayList<LivePromotionCityInfo> hanzi = unfilteredData;

                int count = hanzi.size();

                // A HashSet collapses a city matched by several spellings into a single entry. The
                // list built from it therefore follows the set's order, not the original list
                // order.
                Set<LivePromotionCityInfo> newValues = new HashSet<LivePromotionCityInfo>(
                        count);

                for (int i = 0; i < count; i++) {
                    LivePromotionCityInfo value = hanzi.get(i);
                    if (value != null && pinyinList!=null){
                        String valueText = value.getName().toLowerCase();
                        Set<String> pinyinSet = pinyinList.get(i);

                        for (Iterator<String> it = pinyinSet.iterator(); it.hasNext(); ) {
                            String pinyin = it.next().toString().toLowerCase();
                            // Substring match, not a prefix match. For example, the query "jing"
                            // matches a spelling "beijing" because indexOf returns 4, not -1.
                            if (pinyin.indexOf(prefixString) != -1) {
                                newValues.add(value);
                                continue;
                            } else if(valueText.indexOf(prefixString)!=-1){
                                newValues.add(value);
                               continue;
                            }
                        }
                    }

                }

                List<LivePromotionCityInfo> list = set2List(newValues);

                results.values = list;
                results.count = list.size();

            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // Replaces the shown list with the matches. An empty result calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            regionList = (List<LivePromotionCityInfo>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    /**
     * Looks up a position in the current, possibly filtered, list. An out-of-range position
     * returns null, so click positions map to the rows actually shown.
     */
    public LivePromotionCityInfo getClickItem(int position) {
        return regionList != null && position >= 0 && position < regionList.size() ? regionList
                .get(position) : null;
    }

}
