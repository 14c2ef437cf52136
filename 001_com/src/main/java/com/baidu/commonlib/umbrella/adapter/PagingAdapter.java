/*
 * Adapter that shows its list one page at a time: getCount exposes only the first currentPage
 * times onePageCount items, loadNextPage widens that window and refreshes, and setListData resets
 * it to the first page.
 */
package com.baidu.commonlib.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 分页 适配器
 *
 */

public abstract class PagingAdapter<T> extends UmbrellaBaseAdapter<T> {

    private int onePageCount;

    private int currentPage = 1;

    public final LayoutInflater inflater;

    public PagingAdapter(Context context, List<T> listData, int onePageCount) {
        inflater = LayoutInflater.from(context);
        this.onePageCount = onePageCount;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (this.listData != null) {
            // With 25 items and 10 per page, page 2 shows 20 and page 3 shows all 25.
            return Math.min(this.listData.size(), currentPage * onePageCount);
        } else {
            return 0;
        }
    }

    public int getDataCount() {
        if (this.listData == null) {
            return 0;
        }

        return this.listData.size();
    }

    public boolean hasNextPage() {
        if (this.listData == null) {
            return false;
        }
        // True only while items remain beyond the visible window; with 20 items on page 2 at 10
        // per page it is false.
        return this.listData.size() > currentPage * onePageCount;
    }

    public int currentPage() {
        return this.currentPage;
    }

    public void loadNextPage() {
        currentPage++;
        notifyDataSetChanged();
    }

    @Override
    public void setListData(List<T> listData) {
        currentPage = 1;
        super.setListData(listData);
    }

}
