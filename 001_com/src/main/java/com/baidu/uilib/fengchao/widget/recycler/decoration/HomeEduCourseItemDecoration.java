/*
 * Spacing for a grid whose span count is read as the number of rows, with items filled column by
 * column: position / rows gives the column and position % rows the row. Every item gets
 * columnSpace on its left, items of the last column also get it on the right, and items below the
 * first row get rowSpace on top.
 */
package com.baidu.uilib.fengchao.widget.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向多行网格（课程卡片）的间距：每列左边留 columnSpace，最后一列右边也留 columnSpace，
 * 第一行之下的各行上边留 rowSpace。
 */
public class HomeEduCourseItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnSpace;
    private final int rowSpace;

    public HomeEduCourseItemDecoration(int columnSpace, int rowSpace) {
        this.columnSpace = columnSpace;
        this.rowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Without a GridLayoutManager a single row is assumed.
        int rows = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Example: with 2 rows and 5 items, positions 0 and 1 form column 0, 2 and 3 column 1, and
        // 4 column 2; lastColumn is (5-1)/2 = 2, so only position 4 gets right spacing, and
        // positions 1 and 3 get rowSpace on top.
        int column = position / rows;
        int lastColumn = (state.getItemCount() - 1) / rows;
        outRect.left = columnSpace;
        outRect.right = column == lastColumn ? columnSpace : 0;
        outRect.top = position % rows == 0 ? 0 : rowSpace;
    }
}
