/*
 * Stand-in for com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter of the early
 * ListViewAnimations library (the com.haarman package versions are not served by any registry).
 * It decorates a BaseAdapter; animateDismiss hands the positions, highest first, straight to the
 * callback, with the list view set on it and without the row animation of the original.
 */
package com.haarman.listviewanimations.itemmanipulation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AnimateDismissAdapter<T> extends BaseAdapter {

    private final BaseAdapter decorated;
    private final OnDismissCallback callback;
    private ListView listView;

    public AnimateDismissAdapter(BaseAdapter baseAdapter, OnDismissCallback callback) {
        this.decorated = baseAdapter;
        this.callback = callback;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void animateDismiss(Collection<Integer> positions) {
        List<Integer> sorted = new ArrayList<Integer>(positions);
        Collections.sort(sorted, Collections.<Integer>reverseOrder());
        int[] reverseSortedPositions = new int[sorted.size()];
        for (int i = 0; i < reverseSortedPositions.length; i++) {
            reverseSortedPositions[i] = sorted.get(i);
        }
        callback.onDismiss(listView, reverseSortedPositions);
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return decorated.getView(position, convertView, parent);
    }
}
