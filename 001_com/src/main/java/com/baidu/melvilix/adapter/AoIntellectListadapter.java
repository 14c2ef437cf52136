/*
 * Backs a list of recommended keyword rows, each with a checkbox, an optional changed marker, a
 * search-volume bucket and a suggested bid. Three parallel lists hold the rows, their checked
 * flags and their changed flags, and adds, sets and removals work by index so position i means the
 * same row in each. getView binds a row from the item's key/value datas and wires its checkbox to
 * update the checked flag. Only real flips of that flag are reported to the registered listener,
 * together with the opt type id given at construction. Callers read the selection back through
 * getSelectedItems, getSelectedCount and isChanged.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.view.bean.IntellectWordsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能推词适配器
 *
 */
public class AoIntellectListadapter extends BaseAdapter {
    private final static String TAG = "AoIntellectListadapter";
    private Context mContext;
    /**
     * Row data; null until setDetailresitems or addNewItem runs, in which case getCount reports 0.
     */
    protected List<DetailResItem> mDetailResItems = null;
    /**
     * Checked flag per row, index-aligned with mDetailResItems; entries start false.
     */
    protected List<Boolean> mCheckStatusOfDetailResItems = null;
    /**
     * Changed flag per row, index-aligned with mDetailResItems; a true entry shows the changed
     * marker in getView and makes isChanged return true.
     */
    protected List<Boolean> mIsItemChanged = null;
    private IntellectItemOnCheckedChangedListener mIntellectItemOnCheckedChangedListener;
    /**
     * Passed unchanged to the listener; stays 0 when the one-argument constructor is used.
     */
    private int mOptTypeId;
    
    /**
     * Receives checkbox transitions from getView; it is called only when a row's stored flag
     * actually flips, not when the flag is re-set to the same value.
     */
    public interface IntellectItemOnCheckedChangedListener{
        /**
         * 智能推词某一项被勾选/非勾选
         * @param optTypeId 来源类型
         * @param position 对应的适配器中的位置
         */
        public void onCheckedChanged(boolean isChecked, int optTypeId, int position);
    }
    
    public AoIntellectListadapter(Context context){
        mContext = context;
    }
    
    public AoIntellectListadapter(Context context,int opttypeid){
        mContext = context;
        mOptTypeId = opttypeid;
    }
    
    public void setIntellectItemOnCheckedChangedListener(
            IntellectItemOnCheckedChangedListener listener){
        mIntellectItemOnCheckedChangedListener = listener;
    }
    
    public void removeIntellectItemOnCheckedChangedListener(){
        mIntellectItemOnCheckedChangedListener = null;
    }
    
    public List<DetailResItem> getDetailresitems() {
        return mDetailResItems;
    }


    public void addNewItem(DetailResItem item){
        // All three lists are created together on first use so they never differ in nullness; the
        // item is then appended with both flags false.
        if(mDetailResItems == null){
            mDetailResItems = new ArrayList<DetailResItem>();
            mCheckStatusOfDetailResItems = new ArrayList<Boolean>();
            mIsItemChanged = new ArrayList<Boolean>();
        }
        mDetailResItems.add(item);
        mCheckStatusOfDetailResItems.add(false);//默认为不勾选
        mIsItemChanged.add(false);//是否改变 默认为不改变
    }

    /**
     * 设置适配器的数据
     * @param detailresitems 要用来显示的数据
     */
    public void setDetailresitems(List<DetailResItem> detailresitems) {
        // The adapter holds the caller's list itself, not a copy, so the flag lists only line up
        // with it while it is changed through this adapter. Both flag lists are rebuilt with one
        // false per item, which discards any earlier selection; passing null leaves the old flag
        // lists in place while getCount reports 0.
        mDetailResItems = detailresitems;
        
        if(mDetailResItems != null){
            mCheckStatusOfDetailResItems = new ArrayList<Boolean>();
            mIsItemChanged = new ArrayList<Boolean>();
            
            for(final DetailResItem item:detailresitems){
                mCheckStatusOfDetailResItems.add(false);//默认为不勾选
                mIsItemChanged.add(false);//是否改变 默认为不改变
            }
        }

    }

    public void setCheckStatus(boolean bChecked, int pos){
        // Out-of-range positions and a null list are ignored without error; no redraw is
        // requested, so callers call notifyDataSetChanged when the row must update.
        if(
                mCheckStatusOfDetailResItems != null &&
                pos >= 0 &&
                mCheckStatusOfDetailResItems.size() > pos
        ){
            mCheckStatusOfDetailResItems.set(pos, bChecked);
        }
    }
    
    public void setChangedStatus(boolean bChange,int pos){
        if( mIsItemChanged != null 
                && pos >=0
                && mIsItemChanged.size() > pos)
        {
            mIsItemChanged.set(pos, bChange);
        }
    }
    
    public boolean getCheckStatus(int pos){
        // Returns false for an out-of-range position or before any data is set, the same as for an
        // unchecked row.
        boolean ret = false;
        if(
                mCheckStatusOfDetailResItems != null &&
                pos >= 0 &&
                mCheckStatusOfDetailResItems.size() > pos
        ){
            ret = mCheckStatusOfDetailResItems.get(pos);
        }
        return ret;
    }
    
    public boolean getChangedStatus(int pos){
        boolean ret = false;
        if( mIsItemChanged != null && pos >= 0 && mIsItemChanged.size() > pos)
        {
            ret = mIsItemChanged.get(pos);
        }
        return ret;
    }

    /**
     * 在Listview中移除指定的一些子项
     * 根据对象
     * @param items
     */
    public void removeItemsAndUpdateList(List<DetailResItem> items){
        // Null or empty input returns at once without a redraw.
        if(items == null || items.size() == 0){
            return;
        }
        
        int pos = 0;
        DetailResItem  item = null;
        // Walks by index and advances only when nothing is removed, because a removal shifts the
        // next row into the current index. Example: rows [A,B,C] with items [A,B]: A is removed at
        // 0, B slides to 0 and is removed, C is kept and pos becomes 1.
        while(mDetailResItems!=null && pos < mDetailResItems.size()){
            item = mDetailResItems.get(pos);
            if(items.contains(item)){
                // Taking the match out of the caller's list as well means each listed object
                // removes at most one row, even if the adapter holds equal duplicates.
                items.remove(item);
                mDetailResItems.remove(item);
                // Flag entries are removed by index, not by object, because their Boolean values
                // are not unique.
                mCheckStatusOfDetailResItems.remove(pos);
                mIsItemChanged.remove(pos);
            }else{
                pos++;//只有在不删除的情况下这个计数器累加
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 在Listview中移除指定的一些子项
     * 根据对象
     * @return 被删除项的位置列表
     */
    public List<Integer> removeItems(List<DetailResItem> items){
    	// Returns null for null or empty input, but an empty list when the adapter has no data.
    	if(items == null || items.size() == 0){
    		return null;
    	}
    	
    	List<Integer> removeItems = new ArrayList<Integer>();


    	if(mDetailResItems==null)
    		return removeItems;

    	// The first pass records the original indices of matches before any removal can shift
    	// them; tmpItems is a snapshot that the second pass shrinks.
    	List<DetailResItem> tmpItems = new ArrayList<DetailResItem>();
    	
    	for(int i = 0; i < mDetailResItems.size(); i++){
    		DetailResItem item = null;
    		item = mDetailResItems.get(i);
    		tmpItems.add(item);
    		if(items.contains(item)){
    			removeItems.add(i);
    		}
    	}
    	int i = 0;
        // Same shift-aware walk as removeItemsAndUpdateList: at each match the flag entries at
        // index i are dropped and the match is taken out of the caller's list. No redraw is
        // requested.
        while( i < tmpItems.size()){
            DetailResItem item = tmpItems.get(i);
            if(items.contains(item)){
                items.remove(item);
                tmpItems.remove(item);
                if(mCheckStatusOfDetailResItems!=null)
                    mCheckStatusOfDetailResItems.remove(i);
                if(mIsItemChanged!=null)
                    mIsItemChanged.remove(i);
            }else{
                i++;//只有在不删除的情况下这个计数器累加
            }
        }
        return removeItems;
    }


    /**
     * 在Listview中移除指定的一些子项，使用listview的移除动画效果
     * 根据索引位置
     */
    public void removeItemsAndUpdateListAnimations(int[] items){
        if(items == null || items.length == 0 || mDetailResItems == null){
            return;
        }

        int pos = 0;

        // Indices are applied one after another to the shrinking list, so each refers to the list
        // as left by the previous removal; e.g. [0,0] on [A,B,C] leaves [C].
        for( pos = 0; pos < items.length; pos++){
            int delPos = items[pos];
            mDetailResItems.remove(delPos);
        }
        notifyDataSetChanged();
    }
    
    public boolean isChanged(){
    	// True as soon as any row's changed flag is set; false when no data has been set.
    	if( mIsItemChanged != null){
    		for(int i =0;i < mIsItemChanged.size();i++){
    			if(mIsItemChanged.get(i)){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    public List<DetailResItem> getSelectedItems(){
        // Collects rows whose checked flag is true, in list order, walking the length of the flag
        // list.
        List<DetailResItem> ret = new ArrayList<DetailResItem>();
        if(mDetailResItems != null && mCheckStatusOfDetailResItems != null){
            for(int i = 0; i < mCheckStatusOfDetailResItems.size(); i++){
                if(mCheckStatusOfDetailResItems.get(i).booleanValue() == true){
                    ret.add(mDetailResItems.get(i));
                }
            }
        }
        return ret;
    }

    /**
     * 返回被勾选项的个数
     * @return 勾选项目的个数
     */
    public int getSelectedCount(){
        // Counts the same rows getSelectedItems would return, without building a list.
        int ret = 0;
        if(mDetailResItems != null && mCheckStatusOfDetailResItems != null){
            for(int i = 0; i < mCheckStatusOfDetailResItems.size(); i++){
                if(mCheckStatusOfDetailResItems.get(i).booleanValue() == true){
                    ret++;
                }
            }
        }
        return ret;
    }
    
	@Override
	public int getCount() {
		return (mDetailResItems == null)?0:mDetailResItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for out-of-range positions instead of throwing.
		return ((mDetailResItems==null) || position < 0 || position >= mDetailResItems.size())?null:mDetailResItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids shift when rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(mContext);
		IntellectWordsViewHolder viewHolder = null;
		// Recycled rows reuse the view holder stored in their tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.intellect_item, null);
			viewHolder = new IntellectWordsViewHolder();
			viewHolder.keyword_title = (TextView) convertView
					.findViewById(R.id.intel_item_text);
			viewHolder.keyword_bid = (TextView) convertView
					.findViewById(R.id.recm_bid_tx);
			viewHolder.keyword_search = (TextView) convertView
					.findViewById(R.id.item_search_text);
			viewHolder.checked = (CheckBox) convertView
					.findViewById(R.id.intel_item_check);
			viewHolder.changed_image = (TextView) convertView.findViewById(R.id.changed_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IntellectWordsViewHolder) convertView.getTag();
		}
		
		//select words infos;
		DetailResItem resItem = mDetailResItems.get(position);
		List<StringMapItemType> datas = resItem.getDatas();
		// The listener is replaced on every bind, before setChecked below, so a recycled checkbox
		// reports this row's position; when setChecked then restores the stored flag, old and new
		// values match and no listener call is made.
		viewHolder.checked.setOnCheckedChangeListener(
		    new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(
                            mCheckStatusOfDetailResItems != null &&
                            position < mCheckStatusOfDetailResItems.size()
                    ){
                        // The old flag is read before the new one is stored so a real flip can be
                        // told apart from a redundant event.
                        boolean oldCheckStatus = mCheckStatusOfDetailResItems.get(position).booleanValue();
                        
                        mCheckStatusOfDetailResItems.set(position, isChecked);
                        
                        //勾选状态变化时通知监听者
                        if(oldCheckStatus == false && isChecked == true){
                            LogUtil.D(TAG, "user checked");
                            if(mIntellectItemOnCheckedChangedListener != null){
                                mIntellectItemOnCheckedChangedListener.onCheckedChanged(
                                        true, mOptTypeId, position);
                            }
                        }else if(oldCheckStatus == true && isChecked == false){
                            LogUtil.D(TAG, "user unchecked");
                            if(mIntellectItemOnCheckedChangedListener != null){
                                mIntellectItemOnCheckedChangedListener.onCheckedChanged(
                                        false, mOptTypeId, position);
                            }
                        }
                    }
                }
		    }
        );

		// A null or missing flag renders as unchecked.
		if (
		        mCheckStatusOfDetailResItems != null && 
                position < mCheckStatusOfDetailResItems.size() && 
                mCheckStatusOfDetailResItems.get(position) != null && 
                mCheckStatusOfDetailResItems.get(position).booleanValue() == true
        ) {
			viewHolder.checked.setChecked(true);
		} else {
	        viewHolder.checked.setChecked(false);
        }
		
		// 设置修改icon的显示与隐藏
        if (
                mIsItemChanged != null && 
                position < mIsItemChanged.size() && 
                mIsItemChanged.get(position) != null && 
                mIsItemChanged.get(position).booleanValue() == true
        ) {
            // Shown only when the row's changed flag is true and GONE otherwise, so a recycled row
            // never keeps the marker.
            viewHolder.changed_image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changed_image.setVisibility(View.GONE);
        }
		
		// Each key/value pair fills its field: showword sets the title, dailypv the search-volume
		// bucket and recmbid the formatted bid; other keys are ignored. A field whose key is
		// absent keeps whatever text a recycled view last showed.
		for (int j = 0; j < datas.size(); j++) {
			StringMapItemType mStringMapItemType = datas.get(j);
			if (mStringMapItemType.getKey().equals("showword"))
				viewHolder.keyword_title.setText(mStringMapItemType.getValue());
			else if (mStringMapItemType.getKey().equals("dailypv")) {
				String dailyPv = calcDailyPv(mStringMapItemType.getValue());
				viewHolder.keyword_search.setText(dailyPv);
			} else if (mStringMapItemType.getKey().equals("recmbid")) {
				try{
					// A bid that does not parse as a number is logged and shown blank instead of
					// throwing.
					String recmbid = Utils.getMoneyNumber(Double.parseDouble(mStringMapItemType.getValue()));
					viewHolder.keyword_bid.setText(recmbid);
				}catch(NumberFormatException e){
					LogUtil.E(TAG,"建议出价转换格式出错");
					viewHolder.keyword_bid.setText("");
				}
			
			}
		}
		return convertView;
	}
	
	/**
	 * Maps a daily search count to a display bucket with inclusive upper bounds, e.g. "150" gives
	 * "100-200" and "20" gives "10-20". Text that does not parse leaves pv at 0 and falls into
	 * "<10", as do negative counts.
	 */
	private String calcDailyPv(String pvs){
		long pv = 0l;
		String result = "";
		try{
			pv = Long.parseLong(pvs);
		}catch(NumberFormatException e){
			LogUtil.E(TAG,"calcDailyPv搜索量转换格式出错");
		}
		
		if (pv <= 10) {
			result = "<10";
		} else if (pv > 10 && pv <= 20) {
			result = "10-20";
		} else if (pv > 20 && pv <= 30) {
			result = "20-30";
		} else if (pv > 30 && pv <= 50) {
			result = "30-50";
		} else if (pv > 50 && pv <= 100) {
			result = "50-100";
		} else if (pv > 100 && pv <= 200) {
			result = "100-200";
		} else if (pv > 200 && pv <= 500) {
			result = "200-500";
		} else if (pv > 500 && pv <= 1000) {
			result = "500-1000";
		} else if (pv > 1000 && pv <= 5000) {
			result = "1000-5000";
		} else if (pv > 5000 && pv < 100000) {
			result = ">5000";
		} else
			result = ">10万";
		
		return result;
	}
}
