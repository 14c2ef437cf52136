/*
 * Shows provinces or cities in a flat list, with a filter that matches typed text against
 * caller-supplied pinyin keys or against names. The first filter run copies items into
 * originalList, and every later run filters from that copy, because publishResults replaces items
 * with the filtered result. Matches are gathered in a HashSet, so results hold no duplicates and
 * come back in hash order.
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

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RegionProvinceAdapter extends BaseAdapter implements Filterable{
	/**
	 * Guards the creation and copying of originalList.
	 */
	public final Object lock=new Object();
	
	/**
	 * Filled once on the first filter run and never refreshed, so items changed after that are
	 * invisible to the filter.
	 */
	public ArrayList<LivePromotionCityInfo> originalList;
	/**
	 * Entry i holds the keys for originalList position i, so the caller must pass a list and an
	 * index with the same positions.
	 */
	public List<Set<String>> pinyinIndex;
	public Context context;
	public ProvinceFilter filter;
	public List<LivePromotionCityInfo> items;
	public LayoutInflater inflater;
	public ProvinceViewHolder currentHolder;

	public RegionProvinceAdapter(Context context,
			List<LivePromotionCityInfo> items,List<Set<String>> pinyinIndex) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.pinyinIndex = pinyinIndex;
	}

	public int getCount() {
		// Assumes items is non-null; filter results always publish a list.
		return this.items.size();
	}

	public Filter getFilter() {
		// Created on first request and reused after that.
		if (this.filter == null) {
			this.filter = new ProvinceFilter();
		}
		return this.filter;
	}

	public Object getItem(int position) {
		if ((position >= 0) && (position < this.items.size())) {
			return this.items.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = this.inflater.inflate(R.layout.region_prov_layout, null);

			this.currentHolder = new ProvinceViewHolder();
			this.currentHolder.nameView = ((TextView) view
					.findViewById(R.id.province_name));
			this.currentHolder.checkView = ((ImageView) view
					.findViewById(R.id.province_check));
			view.setTag(this.currentHolder);
		} else {
			this.currentHolder = ((ProvinceViewHolder) view.getTag());
		}
		if ((this.items != null) && (position >= 0) && (position < this.items.size())) {

			LivePromotionCityInfo info = this.items.get(position);

			this.currentHolder.nameView.setText(info.getName());
			// The check icon is always hidden and the colour reset on each bind, so recycled rows
			// carry no leftover state.
			this.currentHolder.checkView.setVisibility(View.GONE);
			this.currentHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.color_343532));
		}
		return view;
	}

	public class ProvinceFilter extends Filter
  {

	public ProvinceFilter()
	{
	}

	public Filter.FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
	  
	  // 首次筛选时保存完整数据，之后始终从完整数据中筛选
      if (originalList == null) {
          synchronized (lock) {
              originalList = new ArrayList(items);
          }
      }
	
      // Empty or null text restores a copy of the full list.
      if ((constraint == null) || (constraint.length() == 0))
      {
        synchronized (lock) {
          ArrayList list = new ArrayList(originalList);
          results.values = list;
          results.count = list.size();
        }
      }
      else
      {
        // Lowercased with the default locale, matching how keys and names are lowercased below.
        String str = constraint.toString().toLowerCase();
        
        ArrayList<LivePromotionCityInfo> list = originalList;
        int origSize = list.size();
        Set<LivePromotionCityInfo> set=new HashSet<LivePromotionCityInfo>(origSize);
        for (int i = 0 ;i< origSize; i++) {
  			LivePromotionCityInfo bean = list.get(i);
  			// Null beans are skipped, and a null index gives an empty result.
  			if (bean == null || pinyinIndex == null) {continue;}
  			String property = bean.getName().toLowerCase();
  			Set<String> set2 = pinyinIndex.get(i);
  			// The name test sits inside the key loop, so an item with no keys never matches, even
  			// by name; repeated adds of one bean fold into the set.
  			for (String key : set2) {
  				if (key.toString().toLowerCase().indexOf(str) != -1) {
  					set.add(bean);
  				} else if (property.indexOf(str) != -1) {
  					set.add(bean);
  				}
  			}
        }
        // Turns the set into a list, so the published order is hash order and not the original
        // order.
        List<LivePromotionCityInfo> list2 = toArrayList(set);
        results.values = list2;
        results.count = list2.size();
      }
      return results;
	}

	public void publishResults(CharSequence constraint,
			Filter.FilterResults results) {
		// Replaces the list that getCount, getItem and getView read; later filter runs still start
		// from originalList.
		RegionProvinceAdapter.this.items = (List<LivePromotionCityInfo>) results.values;
		
		// An empty result invalidates the data set instead of reporting a change.
		if (results.count > 0)
		{
			RegionProvinceAdapter.this.notifyDataSetChanged();
		}
		else
		{
			RegionProvinceAdapter.this.notifyDataSetInvalidated();
		}
	}
  }


	  public class ProvinceViewHolder {
		public ProvinceViewHolder(){}
		public ImageView checkView;
	    public TextView nameView;
	  }



	  public LivePromotionCityInfo getCityItem(int position) {
	      // Same bounds checks as getItem, but returns the typed item and also tolerates a null
	      // list.
	      if ((this.items != null) && (position >= 0) && (position < items.size()))
	      {
	        return items.get(position);
	      }
	      return null;

	  }
	  public final <T> List<T> toArrayList(Set<T> target){
		 // Returns a new list holding the set's elements in the set's own iteration order.
		 List<T> list=new ArrayList<T>(target);
		 return list;  
	  }
}
