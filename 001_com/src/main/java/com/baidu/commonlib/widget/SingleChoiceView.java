/*
 * Lays out string labels in a LinearLayout as chips of which exactly one child position is
 * selected at a time. addChoiceItems appends chips, tags each with its child position and selects
 * the one equal to selectedPosition, which starts at 0; chips whose index within a call is listed
 * get a right-arrow drawable. A click moves the selection from the stored position to the tapped
 * chip and reports both positions. setDefaultSelectedPosition moves it from code, and
 * setSingleChoiceEnable disables the unselected chips.
 */
package com.baidu.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.commonlib.util.UIUtils;

/**
 * @Description 单选控件。子view最好使用{@link R.layout#single_choice_item_layout}
 * 使用步骤：
 * 1、在xml里面使用这个SingleChoiceView作为父布局。
 * 2、在代码中调用addChoiceItems()方法添加item。此方法可再次调用，每次调用都会新增item
 * 另外还有设置默认选中的item和监听器
 */
public class SingleChoiceView extends LinearLayout implements View.OnClickListener {
    private OnSingleChoiceSelectedListener selectedListener;
    /**
     * Child index of the selected chip; onClick and setDefaultSelectedPosition unselect the child
     * at this index before selecting the new one.
     */
    private int selectedPosition = 0;
    /**
     * 是否可以点击选择
     */
    private boolean enable = true;

    public SingleChoiceView(Context context) {
        super(context);
    }

    public SingleChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addChoiceViews(String[] choiceItems
            , int[] rightArrowViewIndex) {
        if (choiceItems == null) {
            return;
        }

        // The offset makes tags and the selectedPosition match use child positions across repeated
        // calls; e.g. 2 existing chips plus labels [x, y] are tagged 2 and 3.
        int childOffset = getChildCount();
        for (int index = 0; index < choiceItems.length; index++) {
            TextView textView;
            textView = (TextView) inflate(getContext(), R.layout.single_choice_item_layout, null);
            textView.setText(choiceItems[index]);
            // 设置初始选中项
            if (childOffset + index == selectedPosition) {
                textView.setSelected(true);
            } else {
                // When disabled, unselected chips are greyed out but not explicitly unselected;
                // when enabled they are set unselected.
                if (!enable) {
                    textView.setEnabled(false);
                } else {
                    textView.setSelected(false);
                }
            }
            textView.setTag(childOffset + index);
            textView.setOnClickListener(this);
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 15dp gap goes before every chip except the first of this call, so a later call's
            // first chip sits against the previous chip with no margin.
            if (index > 0) {
                layoutParams.leftMargin = UIUtils.dp2px(getContext(), 15);
            }
            // Arrow indexes count within this call's labels, not child positions; an index with no
            // matching label is ignored.
            if (rightArrowViewIndex != null) {
                for (int viewIndex : rightArrowViewIndex) {
                    if (index == viewIndex) {
                        // 是否有设置右边有箭头的item
                        textView.setCompoundDrawablePadding(UIUtils.dp2px(getContext(), 9));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_in_choice, 0);
                    }
                }
            }
            addView(textView, layoutParams);
        }

    }

    /**
     * 添加单选item
     *
     * @param choiceItems       item数组
     * @param rightArrowViewIds 是item是否有右箭头图标（即表明这个item可以进入另一个页面），如果需要显示右箭头，则要填写此item是第几个item,不需要则为空
     */
    public void addChoiceItems(@ArrayRes int choiceItems, int... rightArrowViewIds) {
        // With no ids, rightArrowViewIds is an empty array and no arrows are drawn.
        addChoiceItems(getResources().getStringArray(choiceItems), rightArrowViewIds);
    }

    /**
     * 添加单选item
     *
     * @param choiceItems       item数组
     * @param rightArrowViewIds 是item是否有右箭头图标（即表明这个item可以进入另一个页面），如果需要显示右箭头，则要填写此item是第几个item,不需要则为空
     */
    public void addChoiceItems(String[] choiceItems, int... rightArrowViewIds) {
        addChoiceViews(choiceItems, rightArrowViewIds);
    }

    @Override
    public void onClick(View view) {
        if (!enable) {
            return;
        }
        // Tapping the chip that is already selected unselects and reselects it, and still calls
        // the listener with equal old and new positions.
        int oldPosition = selectedPosition;
        int newPosition = (int) view.getTag();
        getChildAt(selectedPosition).setSelected(false);
        getChildAt(newPosition).setSelected(true);
        selectedPosition = newPosition;
        if (selectedListener != null) {
            selectedListener.onSelected(getId(), oldPosition, newPosition);
        }
    }

    /**
     * 初始化默认选中的item
     *
     * @param selectedPosition 默认选中项的下标（从0开始)
     */
    public void setDefaultSelectedPosition(int selectedPosition) {
        // The views change only when the index is within the children, but the field is set either
        // way; e.g. setting 2 on an empty view and then adding 4 labels selects the third chip.
        int selectsCount = getChildCount();
        if (selectsCount > 0) {
            if (selectedPosition <= selectsCount - 1) {
                getChildAt(this.selectedPosition).setSelected(false);
                getChildAt(selectedPosition).setSelected(true);
            }
        }
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置是否能点击
     *
     * @param enable true为可以选
     */
    public void setSingleChoiceEnable(boolean enable) {
        // The selected chip keeps its enabled state; onClick checks the flag, so taps are ignored
        // while it is false.
        this.enable = enable;
        int selectsCount = getChildCount();
        if (selectsCount > 0) {
            for (int i = 0; i < selectsCount; i++) {
                View view = getChildAt(i);
                if(!view.isSelected()){
                    view.setEnabled(enable);
                }
            }

        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSingleChoiceSelectedListener(OnSingleChoiceSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Both positions are child indexes; they are equal when the chip that is already selected is
     * tapped.
     */
    public interface OnSingleChoiceSelectedListener {
        /**
         * 选中某个条目的回调
         *
         * @param oldPosition 原先选中的下标
         * @param newPosition 新选中的下标
         */
        void onSelected(int viewId, int oldPosition, int newPosition);
    }
}
