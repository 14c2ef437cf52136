/*
 * Lays out string labels as wrapping toggle chips and tracks the selected chips by child position.
 * addChoiceItems can be called repeatedly and appends chips, selecting those whose index within
 * that call's array is in defaultSelectedPositions, which starts as [0] until an addChoiceItems
 * call replaces it. A click toggles a chip, refuses to clear the last selected position, keeps an
 * optional "all" chip at position 0 exclusive with the others, and reports the positions before
 * and after the click. setSelectedViews overwrites the selection from code without calling the
 * listener, and setMultipleChoiceEnable locks the unselected chips.
 */
package com.baidu.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 多选控件。子view是{@link R.layout#multiple_choice_item_layout}
 * 使用步骤：
 * 1、在xml里面使用这个MultipleChoiceView作为父布局。
 * 2、在代码中调用addChoiceItems()方法添加item。此方法可再次调用，每次调用都会新增item
 * 3、如果初始有选中的item，在addChoiceItems的最后一个参数输入这些item的索引值(索引从零开始)
 * 另外还有设置第一个item为"全部"的选项和设置多选选择监听
 */
public class MultipleChoiceView extends AutoWrapLayout implements View.OnClickListener {
    private OnMultipleChoiceSelectedListener selectedListener;
    /**
     * Selected child positions in click order; the same object is returned by getSelectedPositions
     * and passed to the listener as the new positions.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Holds indexes into the next label array given to addChoiceViews, not child positions;
     * initData seeds it with 0.
     */
    private List<Integer> defaultSelectedPositions = new ArrayList<>();
    /**
     * 第一个子项是否作为"全部"
     */
    private boolean isFirstItemAll = true;

    /**
     * 是否可以点击选择
     */
    private boolean enable = true;

    public MultipleChoiceView(Context context) {
        super(context);
        initData();
    }

    public MultipleChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MultipleChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // 默认选中第一个
        defaultSelectedPositions.add(0);
    }

    /**
     * With isFirstItemAll, index 0 of every call gets the "all" layout, so a second call inflates
     * another one at a non-zero child position.
     */
    private void addChoiceViews(String[] choiceItems) {
        if (choiceItems == null) {
            return;
        }

        for (int index = 0; index < choiceItems.length; index++) {
            TextView textView;
            if (isFirstItemAll && index == 0) {
                textView = (TextView) inflate(getContext(), R.layout.multiple_choice_item_all_layout, null);
            } else {
                textView = (TextView) inflate(getContext(), R.layout.multiple_choice_item_layout, null);
            }
            textView.setText(choiceItems[index]);
            // The tag holds the child position in this layout. onClick reads it back as the child
            // position.
            int childPosition = getChildCount();
            textView.setTag(childPosition);
            // 设置初始选中项
            if (defaultSelectedPositions.contains(index)) {
                textView.setSelected(true);
                selectedPositions.add(childPosition);
            } else {
                // Only unselected chips are disabled when enable is off, the same rule
                // setMultipleChoiceEnable applies.
                if (!enable) {
                    textView.setEnabled(false);
                }
            }
            textView.setOnClickListener(this);
            addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        if (!enable) {
            return;
        }
        // A copy taken before any change, so the listener can compare old and new positions even
        // though the field is changed in place.
        ArrayList<Integer> oldPositions = new ArrayList<>(selectedPositions);
        final boolean isSelected = !view.isSelected();
        if (!isSelected && selectedPositions.size() == 1) {
            //当前唯一选中项变为不选中，不作任何操作
            return;
        }
        view.setSelected(isSelected);
        int viewIndex = (int) view.getTag();
        if (isSelected) {
            if (isFirstItemAll) {
                // Selecting "all" unselects every chip in selectedPositions; selecting any other
                // chip unselects chip 0.
                if (viewIndex == 0) {
                    for (Integer position : selectedPositions) {
                        getChildAt(position).setSelected(false);
                    }
                } else {
                    getChildAt(0).setSelected(false);
                }
            }
            if (!selectedPositions.contains(viewIndex)) {
                if (isFirstItemAll) {
                    // e.g. [2, 4] then tapping 0 gives [0]; [0] then tapping 2 removes 0 and gives
                    // [2].
                    if (viewIndex == 0) {
                        selectedPositions.clear();
                    } else {
                        selectedPositions.remove((Integer) 0);
                    }
                }
                selectedPositions.add(viewIndex);
            }
        } else {
            // The Integer cast removes the position by value, not by index.
            selectedPositions.remove((Integer) viewIndex);
        }
        if (selectedListener != null) {
            // Old positions are the snapshot; new positions are the live field.
            selectedListener.onSelected(getId(), oldPositions, getSelectedPositions());
        }
    }

    /**
     * 添加多选item
     *
     * @param choiceItems      item数组
     */
    public void addChoiceItems(@ArrayRes int choiceItems ) {
        // The empty array clears defaultSelectedPositions, so labels loaded from a resource start
        // with nothing selected.
        addChoiceItems(getResources().getStringArray(choiceItems),new int[]{});
    }
    /**
     * 添加多选item
     *
     * @param choiceItems      item数组
     */
    public void addChoiceItems(String[] choiceItems,int ...defaultSelectedPosition ) {
        // Any non-null array, including the empty one from calling with no positions, replaces the
        // defaults; they then apply to this call and to later calls that do not replace them.
        if (defaultSelectedPosition!=null) {
            defaultSelectedPositions.clear();
            for (int position:defaultSelectedPosition) {
                defaultSelectedPositions.add(position);
            }
        }
        addChoiceViews(choiceItems);
    }
    /**
     * 添加多选item
     *
     * @param choiceItems      item数组
     * @param defaultSelectedPositions 默认选中的项的索引
     */
    public void addChoiceItems(String[] choiceItems, List<Integer> defaultSelectedPositions) {
        // A null list keeps the previous defaults, initially [0].
        if (defaultSelectedPositions!=null) {
            this.defaultSelectedPositions.clear();
            this.defaultSelectedPositions.addAll(defaultSelectedPositions);
        }
        addChoiceViews(choiceItems);
    }

    /**
     * 设置第一个item是否作为"全部"
     *
     * @param isFirstItemAllSelected 第一个是全部
     */
    public void setFirstItemAsAll(boolean isFirstItemAllSelected) {
        // Affects only chips added afterwards and later clicks; existing chips keep the layout
        // they were inflated with.
        isFirstItemAll = isFirstItemAllSelected;
    }

    /**
     * 设置是否能选items
     *
     * @param enable true为可以选
     */
    public void setMultipleChoiceEnable(boolean enable) {
        // Selected chips are skipped, so only unselected chips change enabled state; onClick also
        // checks the flag, so taps do nothing while it is false.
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

    /**
     * Entries are child positions; the list is copied into the field, the listener is not called
     * and no "all" exclusivity is applied.
     */
    public void setSelectedViews(List<Integer> selectedIndexList) {
        if (selectedIndexList == null) {
            return;
        }
        selectedPositions.clear();
        selectedPositions.addAll(selectedIndexList);
        int selectsCount = getChildCount();
        if (selectsCount > 0) {
            for (int i = 0; i < selectsCount; i++) {
                getChildAt(i).setSelected(selectedPositions.contains(i));
            }
        }
    }

    /**
     * Calling with no values clears every chip's selection.
     */
    public void setSelectedViews(Integer... selectedIndexList) {
        setSelectedViews(Arrays.asList(selectedIndexList));
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setOnMultipleChoiceSelectedListener(OnMultipleChoiceSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * getOldPositions is a copy taken before the click; getSelectPositions is the view's live
     * list.
     */
    public interface OnMultipleChoiceSelectedListener {
        /**
         * 选中某个条目的回调
         *
         * @param getOldPositions 原先选中的数组
         * @param getSelectPositions 新选中的数组
         */
        void onSelected(int viewId, List<Integer> getOldPositions, List<Integer> getSelectPositions);
    }
}
