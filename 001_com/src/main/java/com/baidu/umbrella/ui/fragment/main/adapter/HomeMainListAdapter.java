/*
 * Feeds a RecyclerView from a list of HomeMainListItem and uses each item's itemId as its view
 * type. HomeMainListItemCreator builds the holder for each type. It passes the holder the listener
 * from setViewListener and uses the FragmentManager given to attachFragmentManager. Binding hands
 * the item at that position to the holder. updateItemData and refreshItem find an item by itemId
 * and redraw only that row.
 */
package com.baidu.umbrella.ui.fragment.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.utils.HomeMainListItemCreator;

import java.util.List;

import annotations.NotNullParam;

public class HomeMainListAdapter extends RecyclerView.Adapter<HomeMainListAdapter.BaseHolder> {
    /**
     * Held as passed in, not copied. It may be null, which getItemCount treats as an empty list.
     */
    public List<HomeMainListItem> items;
    public HomeMainListItemCreator itemCreator = new HomeMainListItemCreator();
    public HomeMainListItemCreator.HomeActionListener viewListener;

    public HomeMainListAdapter() {
        super();
    }

    public HomeMainListAdapter(List<HomeMainListItem> items) {
        super();
        this.items = items;
    }

    /**
     * Returns null when no list is set or when index is at or past the end, and callers below
     * treat that as an empty row.
     */
    public HomeMainListItem getItem(final int index) {
        if (items != null && items.size() > index) {
            return items.get(index);
        }
        return null;
    }

    public List<HomeMainListItem> getItems() {
        return items;
    }

    public void setItems(List<HomeMainListItem> items) {
        // The old list is emptied in place before the new one is stored, unless the same list is
        // passed back. A different list the caller passed in earlier is therefore emptied too.
        if (this.items != null && this.items != items && this.items.size() > 0) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Goes through setItems, so a list already held is also emptied in place.
     */
    public void clearAll() {
        setItems(null);
    }

    /**
     * The itemId is the view type that onCreateViewHolder passes to the creator. A position with
     * no item reports -1.
     */
    @Override
    public int getItemViewType(final int position) {
        HomeMainListItem item = getItem(position);
        if (item == null) {
            return -1;
        } else {
            return item.itemId;
        }
    }

    public void setViewListener(HomeMainListItemCreator.HomeActionListener listener) {
        viewListener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull @NotNullParam ViewGroup parent, int viewType) {
        return itemCreator.createViewHolder(parent, viewType, viewListener);
    }

    /**
     * A position with no item is left unbound. BaseHolder.bind itself does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNullParam BaseHolder holder, int position) {
        HomeMainListItem item = getItem(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    public void attachFragmentManager(FragmentManager manager) {
        itemCreator.setFragmentManager(manager);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    // 刷新指定类型的Item，传入的数据不为空时先更新该Item的数据。
    // 会遍历整个列表查找目标Item。
    public boolean updateItemData(int itemId, Object data) {
        // The scan stops at the first match, so with duplicate itemIds only the first row changes.
        // For ids 3, 7, 7 and itemId 7, only index 1 is updated and notified. A null entry also
        // ends the scan early.
        int index = -1;
        try {
            for (int i = 0; i < getItemCount(); i++) {
                HomeMainListItem item = getItem(i);
                if (item == null) {
                    break;
                }
                if (item.itemId == itemId) {
                    // Null data keeps the current itemData, which is how refreshItem redraws a row
                    // without changing it.
                    if (data != null && item.itemData != data) {
                        item.itemData = data;
                    }
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                notifyItemChanged(index);
            }
            // True only when a row was found and notified. An exception thrown during the scan
            // also ends in false.
            return index >= 0;
        } catch (Exception e) {

        }
        return false;
    }

    public boolean refreshItem(int itemId) {
        // 只刷新指定类型的Item，不更新其数据
        return updateItemData(itemId, null);
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(HomeMainListItem item) {

        }
    }
}
