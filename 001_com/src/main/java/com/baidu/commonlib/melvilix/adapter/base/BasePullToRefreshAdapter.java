/*
 * Pages through a list of HashMap rows that is handed over whole by setListDate, while getCount
 * exposes only the first count rows. count starts at ONE_PAGE_SIZE, or the list size if that is
 * smaller, and loadNextPage adds one page at a time up to the list's end. Selection lives in each
 * row's "isSelected" Boolean, and both counting and select-all or clear touch only the visible
 * rows. isSelectedAllItem returns a cached answer and recounts only after changeSelectedCount has
 * flagged a change. Subclasses supply getView.
 */
package com.baidu.commonlib.melvilix.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePullToRefreshAdapter extends BaseAdapter{

    /**
     * Kept by reference, so rows the caller edits or removes show up here directly.
     */
    private List<HashMap<String,Object>> listData;
    private int count = 0; // 开始只显示20条，到最后时加载剩下的不足20条
    public static final int ONE_PAGE_SIZE = 20;
    private int selectedCount = 0;
    private boolean isDataLoaded = false; //判定是否全数据已加载完成
    private boolean isSelectedAllItem = false; //是否已全选
    private boolean isChangeSelectedCount = false; //选中项是否有变化的标志位
    /**
     * Only "id" values that are Numbers are collected; rows with a missing or non-numeric id are
     * skipped.
     */
    private ArrayList<Number> idContainList; //包括当前和非当前数据集的ID集
    public BasePullToRefreshAdapter() {
    }

    /**
     * Rebuilt from scratch on every setListDate, discarding the ids of the previous list.
     */
    private void initContainerList(){
        if(listData !=null){
            idContainList = new ArrayList<Number>();
            for(int i = 0; i < listData.size(); i++){
                HashMap<String,Object> mapItem = listData.get(i);
                if(mapItem.get("id") instanceof Number){
                    idContainList.add((Number)mapItem.get("id"));
                }
            }
        }
    }


    public void setListDate(List<HashMap<String,Object>> list){
        if(list !=null){
            this.listData = list;
            isDataLoaded = false;
            initContainerList();

            // For example, 45 rows start with 20 visible, while 7 rows show all 7.
            if(list.size()>=ONE_PAGE_SIZE){
                count = ONE_PAGE_SIZE;
            }else{
                count = list.size();
            }

        }
    }

    @Override
    public int getCount() {
        // Clamps count if the shared list has shrunk, for example count 20 with 15 rows now left
        // becomes 15.
        if(listData !=null && count > listData.size()){
            count = listData.size();
        }
        return count;
    }

    /**
     * 获取是否所有数据加载完成
     */
    public boolean getIsDataLoaded(){
        // Once true it stays true until setListDate loads a new list.
        if(!isDataLoaded){
            // True once every row is visible, for example 45 rows after count has grown to 45.
            if(listData !=null && listData.size() <= count){
                isDataLoaded = true;
            }
        }else{
            return true;
        }
        return isDataLoaded;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null && listData.size() > position) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedCount() {
        selectedCount = 0;
        for (int i = 0; i < getCount(); i++) {
            HashMap<String,Object> returnMap = listData.get(i);
            boolean temp = true;
            // A missing row map or a missing flag counts as unselected; any other value is cast to
            // Boolean.
            if (returnMap == null || returnMap.get("isSelected")==null) {
                temp = false;
            }else{
                temp = (Boolean) returnMap.get("isSelected");
            }
            if (temp) {
                selectedCount = selectedCount + 1;
            }
        }

        return selectedCount;
    }

    /**
     * 获取当前显示的所有项是否已全选
     */
    public boolean isSelectedAllItem(){
        if(!isChangeSelectedCount){
            return isSelectedAllItem;
        }else{
            // Recounted over the visible rows only; note that 0 visible rows with 0 selected also
            // gives true.
            isSelectedAllItem = getSelectedCount()==getCount()?true:false;
            return isSelectedAllItem;
        }
    }

    /**
     * 显示下一页数据
     *
     * @return 是否有下一页信息要显示
     */
    public boolean loadNextPage() {
        // Returns false without refreshing when there is no list or every row is already shown.
        if (listData == null || count >= listData.size()) {
            return false;
        }
        // With 45 rows, 20 becomes 40 and returns true; then 40 becomes 60, is clamped to 45,
        // refreshes and returns false, meaning no further page remains.
        count += ONE_PAGE_SIZE;
        if (count > listData.size()) {
            count = listData.size();
            notifyDataSetChanged();
            return false;
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * 全选或清除选中
     */
    public void setSelectedAllOrClearItem(Boolean b){
        if (null == listData) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            HashMap<String,Object> returnMap = listData.get(i);
            // Rows beyond count are left untouched until they become visible.
            returnMap.put("isSelected", b);
        }
        isSelectedAllItem = b;
        // The cached answer now matches the rows, so the next isSelectedAllItem call does not need
        // to recount.
        isChangeSelectedCount = false;
    }

    public void changeSelectedCount(){
        // Call after toggling any row's "isSelected" so that the next isSelectedAllItem recounts.
        isChangeSelectedCount = true;
    }

    /**
     * 获取当前数据集
     */
    public List<HashMap<String, Object>> getCurrentList(){
        // Returns the held list itself, including rows past the visible count.
        return listData;
    }
}
