package com.baidu.datareport.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import propcallback.StickyGroupCallback;

/**
 * Draws a header above the first item of each group of a vertical list, and keeps the header of
 * the top group pinned to the top (pushed up by the next group's header). Items of one group are
 * separated by a divider. Taps on a header reach the callback through onHeaderTap.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final StickyGroupCallback callback;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int groupHeight;
    private int divideHeight;
    private int textSideMargin;
    /**
     * Header areas drawn in the last pass, keyed by the adapter position they head.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    private StickyDecoration(StickyGroupCallback callback) {
        this.callback = callback;
    }

    private String groupName(int position) {
        return position < 0 || callback == null ? null : callback.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = groupName(position);
        return name != null && !TextUtils.equals(name, groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || groupName(position) == null) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        headerRects.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        String previous = null;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (name == null) {
                continue;
            }
            if (i != 0 && !isFirstInGroup(position)) {
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
                continue;
            }
            if (TextUtils.equals(name, previous)) {
                continue;
            }
            previous = name;
            int bottom = Math.max(groupHeight, child.getTop());
            if (i == 0) {
                // pinned header: pushed up when the last item of its group leaves the top
                int next = position + 1;
                if (child.getBottom() < groupHeight && next < state.getItemCount()
                        && !TextUtils.equals(name, groupName(next))) {
                    bottom = child.getBottom();
                }
            }
            int top = bottom - groupHeight;
            c.drawRect(left, top, right, bottom, groupPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = bottom - (groupHeight - (metrics.bottom - metrics.top)) / 2 - metrics.bottom;
            c.drawText(name, left + textSideMargin, baseline, textPaint);
            headerRects.put(position, new Rect(left, top, right, bottom));
        }
    }

    /**
     * Hands a tap at (x, y) to the callback when it falls on a header drawn in the last pass.
     *
     * @return true when the tap hit a header
     */
    public boolean onHeaderTap(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.valueAt(i).contains(x, y)) {
                if (callback != null) {
                    callback.onGroupClick(headerRects.keyAt(i));
                }
                return true;
            }
        }
        return false;
    }

    public static class StickyDecorationBuilder {
        private final StickyDecoration decoration;

        private StickyDecorationBuilder(StickyGroupCallback callback) {
            decoration = new StickyDecoration(callback);
        }

        public static StickyDecorationBuilder init(StickyGroupCallback callback) {
            return new StickyDecorationBuilder(callback);
        }

        public StickyDecorationBuilder setGroupBackground(int color) {
            decoration.groupPaint.setColor(color);
            return this;
        }

        public StickyDecorationBuilder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public StickyDecorationBuilder setDivideColor(int color) {
            decoration.dividePaint.setColor(color);
            return this;
        }

        public StickyDecorationBuilder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public StickyDecorationBuilder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public StickyDecorationBuilder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        public StickyDecorationBuilder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
