/*
 * Routes single taps to sticky group headers before normal touch handling. Every touch event first
 * passes through a gesture detector, and a completed single tap is offered to each attached
 * StickyDecoration. When one claims it, the finishing event is consumed and the list never sees
 * it; otherwise the event goes through RecyclerView's usual dispatch.
 */
package com.baidu.datareport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.datareport.stickydecoration.StickyDecoration;

/**
 * RecyclerView whose sticky group headers (drawn by StickyDecoration) take taps: a tap on a
 * header goes to the decoration instead of the item below it.
 */
public class MyRecyclerView extends RecyclerView {

    private final GestureDetector headerTapDetector;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dispatchHeaderTap((int) e.getX(), (int) e.getY());
            }
        });
    }

    /**
     * Walks the decorations in attach order, and the first StickyDecoration whose onHeaderTap
     * returns true wins. Coordinates are the tap's view-relative position truncated to whole
     * pixels.
     */
    private boolean dispatchHeaderTap(int x, int y) {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            ItemDecoration decoration = getItemDecorationAt(i);
            if (decoration instanceof StickyDecoration && ((StickyDecoration) decoration).onHeaderTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed every event first, because it needs the down as well as the up to
        // recognise a tap.
        if (headerTapDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
