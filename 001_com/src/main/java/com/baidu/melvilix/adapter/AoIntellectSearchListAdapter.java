/*
 * Search-result variant of the intellect adapter that fixes the opt type id at construction, keeps
 * the search word for callers and counts how many items have been appended.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;

import com.baidu.melvilix.bean.ao.DetailResItem;

import java.util.List;

public class AoIntellectSearchListAdapter extends AoIntellectListadapter{
	/**
	 * Incremented by each addNewItem, including those made through addNewItems; nothing in this
	 * class lowers it, and setDetailresitems leaves it unchanged.
	 */
	private int mMaxLoadedItemsCount = 0;
    private String mSearchWord;
    
    public AoIntellectSearchListAdapter(Context context,String searchWord){
        super(context,505);
        mSearchWord = searchWord;
    }
    
    public String getSearchWord(){
    	return mSearchWord;
    }

    @Override
	public void addNewItem(DetailResItem item) {
	    super.addNewItem(item);
	    
	    mMaxLoadedItemsCount++;
	}

	public void addNewItems(List<DetailResItem> items){
	     // Null or empty input adds nothing.
	     if(null!=items && items.size()>0)
	        {
	            for(DetailResItem item:items)
	            {
	                addNewItem(item);
	            }
	        }
	}
	
	public int getMaxLoadedItemsCount() {
        return mMaxLoadedItemsCount;
    }
}
