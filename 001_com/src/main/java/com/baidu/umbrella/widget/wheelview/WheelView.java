/*
 * Draws a fixed window of five rows centred on currentItem, asking the adapter for each row and
 * dimming all but the middle one. The rows array keeps the views between rebuilds so the adapter
 * can reuse them. A new index, a new adapter or a data notification from the adapter rebuilds the
 * window. Touches are taken from all children: moves are summed and turned into one-row steps, and
 * an up event with no step counts as a tap on the row under the finger. currentItem is assigned
 * only in setCurrentItem, which also notifies the listeners.
 */
package com.baidu.umbrella.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.umbrella.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of VISIBLE_ITEMS rows; the middle row is the current item. Dragging up or down
 * by one row height moves the current item by one, and a tap on a row above or below the middle
 * one selects that row. Each change of the current item is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;
    private static final float DIMMED_ALPHA = 0.4f;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Row views from the last build, handed back to the adapter as convertView; entry i is the row
     * i places from the top.
     */
    private final View[] rows = new View[VISIBLE_ITEMS];

    private float lastTouchY;
    private float dragDistance;
    /**
     * Set once a move has stepped the wheel, so the up event that follows is not read as a tap.
     */
    private boolean dragged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildRows();
        }

        @Override
        public void onInvalidated() {
            rebuildRows();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this wheel after it has been
        // replaced.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The old rows are dropped so the new adapter is not handed views built by the previous
        // one.
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            rows[i] = null;
        }
        // currentItem is not reset here; rows whose index falls outside the new count come out as
        // empty items.
        rebuildRows();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Index outside the adapter's range is ignored. animated only asks for the rows to be drawn
     * again even when the index stays the same.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // Out-of-range and empty cases return without notifying, which also stops drags and taps
        // at both ends of the list.
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildRows();
            // Iterating over a copy lets a listener add listeners during notification without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        } else if (animated) {
            rebuildRows();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuildRows() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int middle = VISIBLE_ITEMS / 2;
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            // Example: currentItem 0 gives indices -2 to 2, so the top two rows are empty items
            // and row 2 shows item 0.
            int index = currentItem - middle + i;
            View row = (index >= 0 && index < count)
                    ? viewAdapter.getItem(index, rows[i], this)
                    : viewAdapter.getEmptyItem(rows[i], this);
            // A null row becomes an empty View, so the wheel always has five children and the
            // middle child index stays valid for getRowHeight.
            if (row == null) {
                row = new View(getContext());
            }
            rows[i] = row;
            row.setAlpha(i == middle ? 1f : DIMMED_ALPHA);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int getRowHeight() {
        int middle = VISIBLE_ITEMS / 2;
        // Prefers the measured middle row. Before layout it falls back to a fifth of the wheel's
        // height, and to 1 when nothing is measured yet, so the tap division and the drag loop
        // never divide by or step by zero.
        if (getChildCount() > middle && getChildAt(middle).getHeight() > 0) {
            return getChildAt(middle).getHeight();
        }
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every gesture sends it to onTouchEvent, so child rows never receive clicks.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                dragged = false;
                // Keeps a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which steps towards higher indices.
                dragDistance += lastTouchY - event.getY();
                lastTouchY = event.getY();
                int rowHeight = getRowHeight();
                // Example: with a row height of 40, a 90 px upward drag makes two steps forward
                // and leaves 10 px for the next move. Steps past either end are ignored by
                // setCurrentItem but still use up distance.
                while (Math.abs(dragDistance) >= rowHeight) {
                    dragged = true;
                    int step = dragDistance > 0 ? 1 : -1;
                    dragDistance -= step * rowHeight;
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // Row under the finger, 0 at the top; with the middle at 2, a tap on row 3
                    // selects currentItem + 1.
                    int row = (int) (event.getY() / getRowHeight());
                    setCurrentItem(currentItem + row - VISIBLE_ITEMS / 2);
                }
                return true;
            default:
                return true;
        }
    }
}
