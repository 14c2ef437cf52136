/*
 * Builds a horizontal strip from a HorizontalViewBean: item 0 of the bean's list becomes a fixed
 * column of row labels on the left, and each later usable item becomes a selectable column inside
 * a horizontal scroll view. setData stores the bean and a preferred selection, then rebuilds all
 * children in one pass. The scrolling container is kept in horizontalLayout so the selection
 * methods can walk its children. Selection lives in the views' selected flags plus selectIndex,
 * with at most one column selected at a time. A click on an unselected column moves the selection
 * and then reports that column's item to the listener.
 */
package com.baidu.melvilix.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;

public class PopularizeHorizontalView extends LinearLayout {

    private HorizontalViewBean mBean;

    /**
     * Position among the scroll columns actually added, not among the bean's items, because
     * addScrollItems skips unusable items; -1 means nothing is selected. setItemSelect updates it
     * when the selection moves.
     */
    private int selectIndex = -1;

    /**
     * Null when there are no scroll columns; selectDefaultItem and setItemSelect read it.
     */
    private LinearLayout horizontalLayout;

    private OnItemClickListener listener;

    public PopularizeHorizontalView(Context context) {
        super(context);
        initView();
    }

    public PopularizeHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PopularizeHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PopularizeHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    public void setData(HorizontalViewBean bean) {
        setData(bean, -1);
    }

    /**
     * selectIndex is applied once, after the rebuild; a value outside the range of added columns
     * leaves every column unselected.
     */
    public void setData(HorizontalViewBean bean, int selectIndex) {
        this.mBean = bean;
        this.selectIndex = selectIndex;
        notifyDataChange();
    }


    /**
     * Rebuilds every child on each call. addTitle shows item 0 of the bean's list and
     * addScrollItems shows the rest. The caller's list is not changed.
     */
    private void notifyDataChange() {
        removeAllViews();
        // Cleared before the empty check so that, for an empty bean, no reference to the removed
        // scroll columns survives for selectDefaultItem to use.
        horizontalLayout = null;
        if (mBean == null || EmptyUtils.isEmpty(mBean.items)) {
            return;
        }
        addTitle();
        addScrollItems();
        // Must run after addScrollItems, since it finds the column by its position in
        // horizontalLayout.
        selectDefaultItem();
    }


    private void addTitle() {
        if (mBean == null || EmptyUtils.isEmpty(mBean.items)) {
            return;
        }
        HorizontalViewBean.VerticalItem item = mBean.items.get(0);
        // Inflated against this with attachToRoot false so the view gets
        // LinearLayout.LayoutParams, which the cast below relies on to set the right margin.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
                .layout_horizontal_view_title_item, this, false);
        TextView titleText = layout.findViewById(R.id.horizental_title_item_title);
        titleText.setText(item.title);
        for (HorizontalViewBean.RowItem rowItem : item.rows) {
            // Row views are inflated without a parent, so layout.addView gives them default layout
            // parameters.
            FrameLayout titleItemView = (FrameLayout) inflate(getContext(), R.layout
                    .layout_horizontal_view_title_row_item, null);
            TextView textView = titleItemView.findViewById(R.id.horizontal_view_title_item);
            textView.setText(rowItem.data);
            layout.addView(titleItemView);
        }
        LayoutParams lp = (LayoutParams) layout.getLayoutParams();
        // A 6 dp gap separates the fixed label column from the scrolling columns.
        lp.rightMargin = UIUtils.dp2px(getContext(), 6);
        addView(layout, lp);
    }

    private void addScrollItems() {
        if (mBean == null || EmptyUtils.isEmpty(mBean.items) || mBean.items.size() <= 1) {
            return;
        }
        // Reached only when at least one item follows the title item.
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setOrientation(HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        horizontalLayout.setLayoutParams(lp);
        scrollView.addView(horizontalLayout);
        addView(scrollView);
        // Starts at 1 because item 0 is the label column. Items that are null or have no title or
        // rows are skipped, so child positions shift: for items [labels, A, B without rows, C] the
        // children are A at 0 and C at 1, and selectIndex 1 means C.
        for (int i = 1; i < mBean.items.size(); i++) {
            HorizontalViewBean.VerticalItem item = mBean.items.get(i);
            if (item == null || EmptyUtils.isEmpty(item.rows) || TextUtils.isEmpty(item.title)) {
                continue;
            }
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
                    .layout_horizontal_view_data_item, horizontalLayout, false);
            TextView titleText = layout.findViewById(R.id.horizental_data_item_title);
            titleText.setText(item.title);
            LinearLayout linearLayout = layout.findViewById(R.id.horizental_data_layout);
            for (HorizontalViewBean.RowItem rowItem : item.rows) {
                FrameLayout titleItemView = (FrameLayout) inflate(getContext(), R.layout
                        .layout_horizontal_view_data_row_item, null);
                TextView dataText = titleItemView.findViewById(R.id.horizontal_view_data_item);
                TextView unitText = titleItemView.findViewById(R.id.horizontal_view_data_item_unit);
                dataText.setText(rowItem.data);
                unitText.setText(rowItem.unit);
                linearLayout.addView(titleItemView);
            }
            // The tag carries the item to the click handler, and it is what the listener receives.
            layout.setTag(item);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the column that is already selected does nothing, so setItemSelect
                    // never receives a selected view from here and the listener is not called
                    // again for the same column.
                    if (v.isSelected()) {
                        return;
                    }
                    if (v.getTag() == null || !(v.getTag() instanceof HorizontalViewBean.VerticalItem)) {
                        return;
                    }
                    setItemSelect(v);
                    if (listener != null) {
                        listener.onClick((HorizontalViewBean.VerticalItem) v.getTag());
                    }
                }
            });
            horizontalLayout.addView(layout);
        }
    }

    private void selectDefaultItem() {
        // horizontalLayout is not created when the bean holds only the title item
        if (horizontalLayout == null || horizontalLayout.getChildCount() <= 0 || selectIndex < 0
                || selectIndex >= horizontalLayout.getChildCount()) {
            return;
        }
        setItemSelect(horizontalLayout.getChildAt(selectIndex));
    }

    private void setItemSelect(View v) {
        // One pass over all columns: any selected child is cleared, and the child equal to v is
        // selected and its position stored. v is expected to be unselected, since a selected v
        // would take the first branch and be cleared.
        for (int i = 0; i < horizontalLayout.getChildCount(); i++) {
            if (horizontalLayout.getChildAt(i).isSelected()) {
                setChildSelect((LinearLayout) horizontalLayout.getChildAt(i), false);
            } else {
                if (horizontalLayout.getChildAt(i) == v) {
                    selectIndex = i;
                    setChildSelect((LinearLayout) horizontalLayout.getChildAt(i), true);
                }
            }
        }
    }

    private void setChildSelect(LinearLayout linearLayout, boolean isSelect) {
        linearLayout.findViewById(R.id.horizental_data_item_title).setSelected(isSelect);
        // INVISIBLE rather than GONE keeps the indicator's space, so columns keep their size as
        // the selection moves.
        linearLayout.findViewById(R.id.horizental_data_item_triangle).setVisibility(isSelect ? VISIBLE : INVISIBLE);
        LinearLayout layout = linearLayout.findViewById(R.id.horizental_data_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(isSelect);
        }
        // The column's own flag is the one onClick and setItemSelect check.
        linearLayout.setSelected(isSelect);
    }

    public interface OnItemClickListener {
        void onClick(HorizontalViewBean.VerticalItem bean);
    }

    /**
     * May be set before or after setData; the click handler reads the field at click time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
