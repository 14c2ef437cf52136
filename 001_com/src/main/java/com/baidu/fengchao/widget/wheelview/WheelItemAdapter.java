package com.baidu.fengchao.widget.wheelview;

import java.util.List;

/**
 * The choices of a picker wheel, shown by their names in list order.
 */
public class WheelItemAdapter {

    private final List<WheelItem> items;

    public WheelItemAdapter(List<WheelItem> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items.get(index).getName();
    }
}
