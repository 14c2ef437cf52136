/*
 * Turns a RecyclerView into one that stops on page boundaries. attachRecyclerView installs two
 * listeners: one records the fling direction without taking the fling over, the other records the
 * offset when a drag starts and calls settle once scrolling stops. settle rounds the current and
 * the starting offsets to pages, moves at least one page in the fling's direction, clamps to the
 * scrollable range and smooth-scrolls there. Nothing settles until setPageWidth and setEdgePadding
 * give a step above 0.
 */
package com.baidu.umbrella.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal RecyclerView move a page at a time. A page is pageWidth plus edgePadding
 * wide; when a drag or fling ends, the list settles on the page boundary nearest to where it
 * stopped (a fling moves at least one page in its direction).
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private int pageWidth;
    private int edgePadding;
    private int startOffset;
    /**
     * -1, 0 or 1, the sign of the last fling's horizontal speed; it is reset when a drag starts
     * and after each settle.
     */
    private int flingDirection;

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                flingDirection = Integer.signum(velocityX);
                // Returning false leaves the fling to the RecyclerView; only its direction is
                // kept.
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The offset at the start of a drag is the page that a fling must move away
                    // from.
                    startOffset = rv.computeHorizontalScrollOffset();
                    flingDirection = 0;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settle(rv);
                }
            }
        });
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setEdgePadding(int edgePadding) {
        this.edgePadding = edgePadding;
    }

    private void settle(RecyclerView rv) {
        int step = pageWidth + edgePadding;
        if (step <= 0 || rv != recyclerView) {
            return;
        }
        int offset = rv.computeHorizontalScrollOffset();
        // Example: step 300, offset 420 gives page round(1.4) = 1; with startOffset 300 the start
        // page is 1, so a fling with positive speed turns page 1 into page 2 and the target
        // becomes 600.
        int page = Math.round(offset * 1.0f / step);
        int startPage = Math.round(startOffset * 1.0f / step);
        if (flingDirection > 0 && page <= startPage) {
            page = startPage + 1;
        } else if (flingDirection < 0 && page >= startPage) {
            page = startPage - 1;
        }
        flingDirection = 0;
        // Clamping keeps the last page from scrolling past the end of the content or before 0.
        int maxOffset = rv.computeHorizontalScrollRange() - rv.computeHorizontalScrollExtent();
        int target = Math.max(0, Math.min(page * step, maxOffset));
        if (target != offset) {
            // The smooth scroll ends in another idle state and another settle; the target then
            // equals the offset, so that pass scrolls nothing.
            startOffset = target;
            rv.smoothScrollBy(target - offset, 0);
        }
    }
}
