/*
 * Backs a wheel with an array, one row for each element, showing its toString text.
 */
package com.baidu.umbrella.widget.wheelview.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array: item i shows items[i].toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // A null element shows an empty row instead of failing, and a null array gives no items at
        // all.
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
