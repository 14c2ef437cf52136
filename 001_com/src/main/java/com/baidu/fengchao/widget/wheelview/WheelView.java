package com.baidu.fengchao.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.umbrella.widget.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * The pickers' wheel of WheelItems: the umbrella wheel, showing the names of a WheelItemAdapter.
 * A cyclic wheel goes on from its last item to its first and back; setVisibleItems shows that
 * many rows around the current one (at most the wheel's five).
 */
public class WheelView extends com.baidu.umbrella.widget.wheelview.WheelView {

    private boolean cyclic;
    private int visibleItems = 5;
    private int itemsCount;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelItemAdapter adapter) {
        itemsCount = adapter == null ? 0 : adapter.getItemsCount();
        setViewAdapter(adapter == null ? null : new AbstractWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    @Override
    public void setCurrentItem(int index, boolean animated) {
        if (cyclic && itemsCount > 0) {
            index = ((index % itemsCount) + itemsCount) % itemsCount;
        }
        super.setCurrentItem(index, animated);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int middle = getChildCount() / 2;
        int around = Math.max(0, (visibleItems - 1) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(Math.abs(i - middle) <= around ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
