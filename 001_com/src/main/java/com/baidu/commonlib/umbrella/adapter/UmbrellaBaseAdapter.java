/*
 * Base list adapter that keeps its items in listData, reports the list size as the count and each
 * position as its id, and calls notifyDataSetChanged after setting or adding data.
 */
package com.baidu.commonlib.umbrella.adapter;

import android.widget.BaseAdapter;

import com.baidu.uilib.fengchao.widget.recycler.BaseListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * listview 适配器基类 
 *
 */

public abstract class UmbrellaBaseAdapter<T> extends BaseAdapter {

    public List<T> listData;

    public BaseListListener<T> listener = null;

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }

    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to size minus 1, or a null list, give null instead of throwing.
        if (listData != null && listData.size() > position && position >= 0) {
            return listData.get(position);
        }
        return null;
    }

    /**
     * The list is kept by reference, so later add calls change the caller's list too.
     */
    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void addListData(List<T> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<T>();
        }

        // A null argument leaves the data unchanged and skips the refresh.
        if (listData != null) {
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    public void addData(T t) {
        if (this.listData == null) {
            this.listData = new ArrayList<T>();
        }
        if (this.listData != null) {
            this.listData.add(t);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getListData() {
        return listData;
    }

    /**
     * 设置列表监听
     */
    public void setListener(BaseListListener<T> listener) {
        this.listener = listener;
    }
}
