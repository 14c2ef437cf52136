/*
 * Base for material lists whose rows are revealed page by page: count, not the size of listData,
 * is what the list view sees, so rows can be loaded before they are shown. setListData shows at
 * most the first 20, and updateCount widens or narrows the visible part up to the loaded size.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialListRealPagingBaseAdapter<T> extends UmbrellaBaseAdapter<T> {

    protected int count;

    protected final Context context;
    protected final LayoutInflater inflater;

    public MaterialListRealPagingBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Clamps to the loaded size. For example, showCount 40 with 25 loaded rows gives 25. With null
     * listData, nothing changes and nothing redraws.
     */
    public void updateCount(int showCount) {
        if (null != listData) {
            if (showCount > listData.size()) {
                this.count = listData.size();
            } else {
                this.count = showCount;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void setListData(List<T> newListData) {
        listData = newListData;
        if (null != listData) {
            // A first page shows at most 20 rows; a null list keeps the previous count but still
            // redraws.
            if (listData.size() >= 20) {
                count = 20;
            } else {
                count = listData.size();
            }
        }
        notifyDataSetChanged();
    }



    @Override
    public void addListData(List<T> data) {
        if (listData == null) {
            listData = new ArrayList<T>();
        }
        if (data != null) {
            listData.addAll(data);
        }

    }

    @Override
    public List<T> getListData() {
        return listData;
    }

}
