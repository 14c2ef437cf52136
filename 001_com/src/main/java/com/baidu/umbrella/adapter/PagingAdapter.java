/*
 * Shows a growing prefix of a list one page at a time. getCount exposes currentPage times
 * onePageCount items, capped at the list size, and loadNextPage widens that prefix and redraws.
 * Setting new data starts again at page 1.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.List;

public abstract class PagingAdapter<T> extends UmbrellaBaseAdapter<T> {

    private int onePageCount;
    /**
     * Pages count from 1.
     */
    private int currentPage = 1;

    protected final LayoutInflater inflater;

    /**
     * @param listData    所有分页显示的数据
     * @param onePageCount  一页显示的数量
     */
    public PagingAdapter(Context context, List<T> listData, int onePageCount) {
        inflater = LayoutInflater.from(context);
        this.onePageCount = onePageCount;
        this.listData = listData;
    }

    @Override
    public void setListData(List<T> listData) {
        // The page is reset before the data goes to the superclass, so any refresh it triggers
        // sees page 1.
        currentPage = 1;
        super.setListData(listData);
    }

    @Override
    public int getCount() {
        // Example: with 25 items and 10 per page, page 1 shows 10, page 2 shows 20 and page 3
        // shows min(25, 30) = 25.
        return listData != null ? Math.min(listData.size(), currentPage * onePageCount) : 0;
    }

    public int getDataCount() {
        return listData == null ? 0 : listData.size();
    }

    public boolean hasNextPage() {
        // True while items remain beyond the shown pages; with 25 items and 10 per page this is
        // false from page 3 on.
        return (listData != null && listData.size() > currentPage * onePageCount);
    }

    public void loadNextPage() {
        currentPage++;
        notifyDataSetChanged();
    }

    public int currentPage() {
        return currentPage;
    }
}
