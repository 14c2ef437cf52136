/*
 * Turns a numeric range, or texts supplied by a subclass, into TextView rows for WheelView,
 * reusing the view the wheel passes back when it is a TextView. getItem and getEmptyItem style
 * rows the same way, so real and blank rows share one look and height. Observer registration only
 * adds to and removes from a list.
 */
package com.baidu.umbrella.widget.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.umbrella.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are centred text rows. Built with a range, item i shows the number
 * minValue + i (minValue to maxValue inclusive); subclasses may give other texts through
 * getItemsCount and getItemText. configureTextView styles every row.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 18;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        // The range 0 to -1 gives a count of 0, so a subclass using this constructor has to supply
        // its own getItemsCount.
        this(context, 0, -1);
    }

    protected AbstractWheelTextAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemsCount() {
        // Clamped at 0 so an inverted range means no items: 0 to 23 gives 24, and 5 to 3 gives 0.
        return Math.max(0, maxValue - minValue + 1);
    }

    protected CharSequence getItemText(int index) {
        // Example: minValue 0 and index 7 give "7". A subclass with other texts overrides this
        // together with getItemsCount.
        return String.valueOf(minValue + index);
    }

    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads the value in sp.
        view.setTextSize(textSize);
        view.setLines(1);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null outside the range; WheelView then puts an empty View in that slot.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A TextView convertView is reused instead of building a new row on each rebuild; any
        // other view type is replaced.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(textView);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(textView);
        textView.setText("");
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // List.remove drops only the first matching entry, so an observer registered twice stays
        // registered once.
        observers.remove(observer);
    }
}
