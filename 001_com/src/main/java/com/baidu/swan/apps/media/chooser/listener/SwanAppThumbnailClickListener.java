/*
 * Turns raw touch events on a RecyclerView into item-level click and long-press callbacks for
 * subclasses. Both touch hooks feed every MotionEvent into one GestureDetectorCompat, whose
 * GestureHandler finds the child view under the event point and passes its ViewHolder to the
 * abstract onItemClick or onItemLongPress. Because onInterceptTouchEvent returns false, the
 * RecyclerView keeps scrolling and its children keep receiving events; this listener only watches
 * the stream.
 */
package com.baidu.swan.apps.media.chooser.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwanAppThumbnailClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Built in the constructor from the RecyclerView's context; it keeps gesture state between
     * events, so it has to see every event from down to up to recognise a tap or long press.
     */
    public GestureDetectorCompat gestureDetector;
    public RecyclerView recyclerView;

    /**
     * Called from onSingleTapUp only when the tap lands on a child view; taps on empty space
     * between or beyond items are dropped.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongPress(RecyclerView.ViewHolder viewHolder);

    public SwanAppThumbnailClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler());
    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        public GestureHandler() {
        }

        @Override // android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.SimpleOnGestureListener
        public void onLongPress(MotionEvent motionEvent) {
            // The event coordinates are relative to the RecyclerView, which is what
            // findChildViewUnder expects; a null result means the press fell outside every item.
            View findChildViewUnder = SwanAppThumbnailClickListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (findChildViewUnder != null) {
                SwanAppThumbnailClickListener.this.onItemLongPress(SwanAppThumbnailClickListener.this.recyclerView.getChildViewHolder(findChildViewUnder));
            }
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            View findChildViewUnder = SwanAppThumbnailClickListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (findChildViewUnder != null) {
                SwanAppThumbnailClickListener.this.onItemClick(SwanAppThumbnailClickListener.this.recyclerView.getChildViewHolder(findChildViewUnder));
            }
            return true;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the gesture with the RecyclerView and its children, so taps are
        // observed without being consumed.
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
