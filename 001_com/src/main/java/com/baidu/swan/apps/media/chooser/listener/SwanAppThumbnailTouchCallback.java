/*
 * Lets the user reorder thumbnails by dragging, acting as an ItemTouchHelper callback. Swiping and
 * long-press drag are both turned off, so a drag begins only when it is started through the
 * ItemTouchHelper. Each move swaps two entries in the adapter's data list, notifies the adapter,
 * and then reports the same positions to the ThumbnailMoveListener. The held item is scaled up
 * when picked and reset in clearView.
 */
package com.baidu.swan.apps.media.chooser.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.swan.apps.media.chooser.adapter.SwanAppThumbnailAdapter;

import java.util.Collections;

import thumbnail.ThumbnailMoveListener;

public class SwanAppThumbnailTouchCallback extends ItemTouchHelper.Callback {
    public SwanAppThumbnailAdapter adapter;
    public ThumbnailMoveListener moveListener;

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public SwanAppThumbnailTouchCallback(ThumbnailMoveListener moveListener, SwanAppThumbnailAdapter swanAppThumbnailAdapter) {
        this.moveListener = moveListener;
        this.adapter = swanAppThumbnailAdapter;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is the sum of ItemTouchHelper's UP, DOWN, LEFT and RIGHT flags (1, 2, 4, 8), so drags
        // may go in any direction, while 0 allows no swipe.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (this.adapter.getDataList() == null) {
            return false;
        }
        // Both positions are read before the swap, and the same pair goes to the list, the adapter
        // and the listener; for example, [A, B, C] with from 1 and to 2 becomes [A, C, B].
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        SwanAppThumbnailAdapter swanAppThumbnailAdapter = this.adapter;
        if (swanAppThumbnailAdapter != null) {
            Collections.swap(swanAppThumbnailAdapter.getDataList(), fromPosition, toPosition);
            this.adapter.notifyItemMoved(fromPosition, toPosition);
        }
        // The listener is optional; the move reports true either way, so ItemTouchHelper keeps the
        // new order.
        ThumbnailMoveListener listener = this.moveListener;
        if (listener != null) {
            listener.onItemMove(fromPosition, toPosition);
            return true;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Any state but idle enlarges the picked-up item by 20%.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The scale is reset only when no layout pass is running; if clearView arrives mid-layout,
        // the view keeps its 1.2 scale.
        if (!recyclerView.isComputingLayout()) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
        }
    }
}
