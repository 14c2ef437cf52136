/*
 * Extends the keyword list for search results that arrive in batches, keeping the search term it
 * was built for and a running count of items added one by one.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;

import com.baidu.melvilix.bean.ao.DetailResItem;

import java.util.List;

public class AddKeywordSearchListAdapter extends AddKeywordListAdapter {

    private int mMaxLoadedItemsCount = 0;
    private String mSearchWord;

    public AddKeywordSearchListAdapter(Context context, String searchWord) {
        super(context);
        mSearchWord = searchWord;
    }

    public String getSearchWord() {
        return mSearchWord;
    }

    @Override
    public void addNewItem(DetailResItem item) {
        super.addNewItem(item);
        // Only additions change this count. Removals in the parent never lower it, and
        // setDetailresitems does not raise it.
        mMaxLoadedItemsCount++;
    }

    public void addNewItems(List<DetailResItem> items) {
        if (items != null && items.size() > 0) {
            for (DetailResItem item : items) {
                this.addNewItem(item);
            }
        }
    }

    public int getMaxLoadedItemsCount() {
        return mMaxLoadedItemsCount;
    }
}
