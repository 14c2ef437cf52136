/*
 * Lists PinyinFilterBean items by name and filters them by typed text, matched against pinyin keys
 * computed for each item or against the name itself. setSourceItems builds an index that holds one
 * key set per source position and swaps the list and the index together under lock. The filter,
 * which Filter runs off the UI thread, therefore reads a matching pair. publishResults replaces
 * filteredItems, which getCount, getItem and getView read. matchMode picks list mode, which keeps
 * source order with one entry per match, or set mode, which removes duplicates through a HashSet
 * and does not keep order.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.commonlib.melvilix.view.bean.PinyinFilterBean;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PinyinFilterAdapter<T extends PinyinFilterBean> extends BaseAdapter
  implements Filterable
{
  public static final int MODE_LIST = 0;
  public static final int MODE_SET = 1;
  public final Context context;
  public final PinyinFilter filter;
  public List<T> filteredItems;
  public final LayoutInflater inflater;
  /**
   * Starts as MODE_LIST.
   */
  public int matchMode = 0;
  public List<T> sourceItems;
  /**
   * Entry i holds the keys for sourceItems.get(i); the filter relies on both lists having the same
   * positions.
   */
  public List<Set<String>> pinyinIndex;

  /**
   * Guards sourceItems and pinyinIndex so that a reader never sees a new list with an old index.
   */
  public final Object lock=new Object();
  
  public PinyinFilterAdapter(Context context, List<T> list)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.filter = new PinyinFilter();
    setSourceItems(list);
  }

  /**
   * Returns null for a null list. Items that are null or have an empty name get an empty key set.
   */
  public final List<Set<String>> buildPinyinIndex(List<T> original){
	  List<Set<String>> pinyins=null;
	  // 取出拼音
	  if(original!=null){
		  pinyins=new ArrayList<Set<String>>();
		  PinYin4j py4j=new PinYin4j(); 
		  for (int i=0,size=original.size();i<size;i++) {
				// An empty key set still takes a slot, so index positions stay aligned with the
				// source list.
				if( original.get(i) ==null || TextUtils.isEmpty(original.get(i).getFilterableName())){pinyins.add(new HashSet<String>());continue;}
	            pinyins.add(py4j.getPinyin(original.get(i).getFilterableName()));
			}
	  }
	  return pinyins;
  }
  
  //更新sourcelist
  public void setSourceItems(List<T> list){
	  // The index is built before taking the lock, so the lock is held only for the two
	  // assignments.
	  List<Set<String>> index=buildPinyinIndex(list);
	  synchronized (lock) {
		  this.sourceItems=list;
		  this.pinyinIndex=index;
	  }
	  // filteredItems gets its own copy, so publishing filter results never touches the source
	  // list; list must be non-null, since the ArrayList copy constructor needs a collection.
	  this.filteredItems = new ArrayList(list);
	  notifyDataSetChanged();
  }
  
  public Object getItem(int position)
  {
    Object item = null;
    if (filteredItems != null) {
      // Positions past the end give null instead of throwing.
      if (filteredItems.size() > position) {
        item = filteredItems.get(position);
      }
    }
    return item;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    ItemViewHolder itemViewHolder = null;
    // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is inflated
    // and tagged.
    if ((convertView != null) && (convertView.getTag() != null)) {
      itemViewHolder = (ItemViewHolder) convertView.getTag();
    } else {
      view = this.inflater.inflate(R.layout.pinyin_filter_list_item, null);
      itemViewHolder = new ItemViewHolder(view);
      view.setTag(itemViewHolder);
    }
    PinyinFilterBean bean = (PinyinFilterBean) this.filteredItems.get(position);
    if ((bean != null) && (bean.getFilterableName() != null)){
      itemViewHolder.nameView.setText(bean.getFilterableName());
    }
    return view;
  }

  public void setMatchMode(int matchMode)
  {
    this.matchMode = matchMode;
  }

  public int getCount()
  {
    if (this.filteredItems != null) {
      return this.filteredItems.size();
    }
    return 0;
  }

  public Filter getFilter()
  {
    return this.filter;
  }

  public class PinyinFilter extends Filter
  {
    public Filter.FilterResults performFiltering(CharSequence constraint)
    {
      Filter.FilterResults results = new Filter.FilterResults();
      // Empty or null text returns a copy of the whole source list, which undoes any earlier
      // filter.
      if (TextUtils.isEmpty(constraint))
      {
        synchronized (PinyinFilterAdapter.this.lock) {
        	// 空白的情况返回初始的sourceItems
            ArrayList list = new ArrayList(PinyinFilterAdapter.this.sourceItems);
            results.values = list;
            results.count = list.size();
            return results;
        }
      }
      // Lowercased with the default locale, the same way keys and names are lowercased below, so
      // matching ignores case.
      String str = constraint.toString().toLowerCase(Locale.getDefault());

      // realFiltered初始    
      List<T> items;
      List<Set<String>> index;
      // Takes the list and index as one snapshot under the lock; the loop then runs on that
      // snapshot without holding the lock.
      synchronized (PinyinFilterAdapter.this.lock) {
          items=PinyinFilterAdapter.this.sourceItems;
          index=PinyinFilterAdapter.this.pinyinIndex;
      }
      int len=items.size();
      
      List<T> realFiltered=null;  
      Set<T> setFiltered=null;
      
      if (PinyinFilterAdapter.this.matchMode == 0){
    	  realFiltered=new ArrayList<T>(len);
      }else if(PinyinFilterAdapter.this.matchMode==1){
    	  setFiltered=new HashSet<T>(len);
      }
      for (int i = 0 ;i< len; i++) {
			T bean = items.get(i);
			// Null beans are skipped, and a null index skips every item, which gives an empty
			// result.
			if (bean == null || index == null) {continue;}
			String property= bean.getFilterableName().toLowerCase(Locale.getDefault());
			Set<String> set = index.get(i);
			// The name test sits inside the key loop, so an item whose key set is empty never
			// matches, even by name. Example: with keys {"abc"} and name "Xyz", constraint "b"
			// matches through the key and "y" through the name.
			for (String key : set) {
				if (key.toLowerCase(Locale.getDefault()).contains(str)) {
					if (PinyinFilterAdapter.this.matchMode == 0) {
						realFiltered.add(bean);
						// In list mode, break stops at the first match, so each item is added at
						// most once.
						break;
					} else if (PinyinFilterAdapter.this.matchMode == 1) {
						// Set mode keeps looping over keys, but the HashSet drops repeated adds of
						// the same bean.
						setFiltered.add(bean);
					}
				} else if (property.contains(str)) {
					if (PinyinFilterAdapter.this.matchMode == 0) {
						realFiltered.add(bean);
						break;
					} else if (PinyinFilterAdapter.this.matchMode == 1) {
						setFiltered.add(bean);
					}
				}
			}
      }
      if (PinyinFilterAdapter.this.matchMode == 0){
    	  results.values = realFiltered;
          results.count = realFiltered.size();
      }else if(PinyinFilterAdapter.this.matchMode==1){
    	 // Copying the set gives the result list, whose order follows hash iteration and not
    	 // source order.
    	 List<T> filterList=new ArrayList<T>(setFiltered);
         results.values = filterList;
         results.count = filterList.size();
      }
      
      return results;
      
      
    }

    @SuppressWarnings("unchecked")
	public void publishResults(CharSequence constraint, Filter.FilterResults results)
    {
      // Filter calls this on the UI thread, so swapping filteredItems here does not race with
      // getView.
      PinyinFilterAdapter.this.filteredItems = (List<T>) results.values;
      // An empty result invalidates the data set instead of reporting a change.
      if(results.count>0){
    	  notifyDataSetChanged();
      }else {
    	  notifyDataSetInvalidated();
      }
    }
  }

  public class ItemViewHolder
  {
    public TextView nameView;

    public ItemViewHolder(View view)
    {
      this.nameView = ((TextView)view.findViewById(R.id.item_name));
    }
  }
}
