/*
 * Base for list adapters that show an in-memory list of maps one page at a time. setListDate
 * exposes the first 20 items, loadNextPage reveals 20 more per call up to the list size, and
 * getCount reports how many are exposed. Selection is stored in each item map under "isSelected".
 * The all-selected flag is cached and recounted only after changeSelectedCount marks it stale.
 */
package com.baidu.melvilix.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePullToRefreshAdapter extends BaseAdapter {
	
	public static final int ONE_PAGE_SIZE = 20; // 一页的数据量
	
	/**
	 * Number of items currently exposed to the list, from 0 up to listData.size().
	 */
	private int count = 0;
	private int selectedCount = 0;
	private boolean isDataLoaded = false ;
	private List<HashMap<String ,Object>> listData;
	private boolean isSelectedAllItem = false;
	private boolean isChangeSelectedCount = false;
	
	public boolean getIsDataLoaded(){
		// Once true, this stays true until setListDate loads a new list.
		if(isDataLoaded){
			return true;
		} else if(listData != null){
			// Loaded once every item is exposed; an empty list counts as loaded straight away.
			if(listData.size() <= count){
				isDataLoaded = true ;
			}
		}
		return isDataLoaded ;
	}
	
	public List<HashMap<String ,Object>> getCurrentList(){
		return listData;
	}
	
	private ArrayList<Number> idContainList ; //存放当前listData里各项的Id ,值会随着listData而设 .
	public void setListDate(List<HashMap<String ,Object>> listData){
		// A null argument is ignored and the previous list and count stay in place.
		if(listData != null){
			this.listData = listData;
			isDataLoaded = false;
			initContainerList();
			if(listData != null){
				if(listData.size() >= ONE_PAGE_SIZE){
					count = ONE_PAGE_SIZE ;
				} else {
					count = listData.size() ;
				}
			}
		}
	}
	
	public boolean loadNextPage(){
		boolean isNeedNextPage = false ;
		if(listData != null   && count < listData.size()){
			 // Example with 45 items: count goes from 20 to 40 and the call returns true, then 60
			 // is capped to 45 and it returns false. Once count equals the size, nothing changes
			 // and false is returned.
			 count += ONE_PAGE_SIZE ;
			if(count > listData.size()){
				count = listData.size() ;
				notifyDataSetChanged();
				isNeedNextPage = false ;
			} else {
				notifyDataSetChanged();
				isNeedNextPage = true ;
			}
		}
		return isNeedNextPage ;
	}
	
	@Override
	public int getCount() {
		// Clamps count if the list has shrunk since it was set.
		if(listData != null  && count > listData.size()){
			count = listData.size() ;
		}
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		if(listData != null && listData.size() > position){
			return listData.get(position);
		}
		return null ;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取选中的项目个数
	 * 
	 * @return
	 */
	public int getSelectedCount() {
		selectedCount = 0;
		// Only exposed items are counted; a missing or null flag counts as unselected.
		for (int i = 0; i < getCount(); i++) {
			HashMap<String, Object> tempDataInfoMap = listData.get(i);
			boolean isSelected = false;
			if ((tempDataInfoMap != null)
					&& (tempDataInfoMap.get("isSelected") != null)) {
				isSelected = (Boolean) tempDataInfoMap.get("isSelected");
			}
			if (isSelected) {
				selectedCount++;
			}
		}
		return selectedCount;
	}

	/**
	 * 全选或者清空选中Item
	 * 
	 * @param isAllSelectedOrClear
	 *            全选或者清空选中Item标志 true:全选 false:清空选中
	 */
	public void setSelectedAllOrClearItem(Boolean isAllSelectedOrClear) {
		if (listData != null) {
			// Only exposed items are changed; items on later pages keep their flags.
			for (int i = 0; i < getCount(); i++) {
				HashMap<String, Object> tempDataInfoMap = listData.get(i);
				tempDataInfoMap.put("isSelected", isAllSelectedOrClear);
			}
			isSelectedAllItem = isAllSelectedOrClear;
			// Clearing the stale mark lets isSelectedAllItem return the value just set without
			// recounting.
			isChangeSelectedCount = false;
		}
	}

	// 是否已全部选中
	public boolean isSelectedAllItem() {
		if(!isChangeSelectedCount){
			return isSelectedAllItem;
		} else {
			if(getSelectedCount() == getCount()){
				isSelectedAllItem = true ;
			} else {
				isSelectedAllItem = false ;
			}
			return isSelectedAllItem;
		}
	}

	public void changeSelectedCount(){
		isChangeSelectedCount = true;
	}

	private void initContainerList(){
		if(listData != null){
			idContainList = new ArrayList<Number>();
			for(int i = 0 ; i < listData.size() ;i++){
				HashMap<String, Object> listItemMap = listData.get(i);
				// Items whose id is missing or not a Number are left out, so positions here need
				// not match listData positions.
				if(listItemMap.get("id") instanceof Number){
					idContainList.add((Number)listItemMap.get("id"));
				}
			}
		}
	}
}
