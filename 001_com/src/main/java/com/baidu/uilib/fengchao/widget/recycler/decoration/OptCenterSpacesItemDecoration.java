/*
 * Offsets for a horizontal list: the first item gets edge on its left and the others get space, so
 * neighbours are space apart; the last item gets edge on its right.
 */
package com.baidu.uilib.fengchao.widget.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的间距：相邻两项之间留 space，第一项左边和最后一项右边留 edge。
 */
public class OptCenterSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;

    public OptCenterSpacesItemDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? edge : space;
        // Example: 3 items with space 8 and edge 16 give left offsets 16, 8, 8 and right offsets
        // 0, 0, 16; a single item gets edge on both sides.
        outRect.right = position == state.getItemCount() - 1 ? edge : 0;
    }
}
