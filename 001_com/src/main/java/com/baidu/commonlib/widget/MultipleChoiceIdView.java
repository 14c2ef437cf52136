/*
 * Shows a wrapping set of tappable text chips built from ChoiceItem objects and keeps a list of
 * selected item ids in step with each chip's selected state. setDataList clears the ids and
 * children, then inflates one chip per non-null item and seeds selectedIds from each item's own
 * selected flag; the first non-null item can use a separate "all" layout. A click toggles a chip,
 * refuses to clear the last selected id, keeps the "all" chip exclusive with the rest, writes the
 * new state back into the item and passes the id list to the listener. setSelectedIds replaces the
 * selection from code without calling the listener.
 */
package com.baidu.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 多选控件。子view是{@link com.baidu.commonlib.R.layout#multiple_choice_item_layout}
 * 使用步骤：
 * 1、在xml里面使用这个MultipleChoiceIdView作为父布局。
 * 2、在代码中调用setDataList()方法设置item。每次调用都会替换原有的item
 * 另外还有设置第一个item为"全部"的选项和设置多选选择监听
 */
public class MultipleChoiceIdView extends AutoWrapLayout implements View.OnClickListener {
    private OnSelectedListener selectedListener;
    /**
     * Ids in the order they were selected; onClick reads its size to stop the last selection being
     * cleared, so it has to stay in step with the chips' selected flags.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private List<ChoiceItem> dataList;

    /**
     * 第一个子项是否作为"全部"
     */
    private boolean isFirstItemAll = true;

    /**
     * 是否可以点击选择
     */
    private boolean enable = true;

    public MultipleChoiceIdView(Context context) {
        super(context);
    }

    public MultipleChoiceIdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleChoiceIdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The item is stored as the chip's tag, so onClick and setSelectedIds read it back from the
     * view; isAllItem picks the "all" layout only when isFirstItemAll is also set.
     */
    private void addItemView(ChoiceItem item, Boolean isAllItem) {
        if (item == null) return;

        TextView textView;
        if (isFirstItemAll && isAllItem) {
            textView = (TextView) inflate(getContext(), R.layout.multiple_choice_item_all_layout, null);
        } else {
            textView = (TextView) inflate(getContext(), R.layout.multiple_choice_item_layout, null);
        }
        textView.setText(item.name);
        textView.setTag(item);
        textView.setSelected(item.selected);
        textView.setEnabled(item.enable);
        textView.setOnClickListener(this);
        addView(textView);

        // 设置初始选中项
        if (item.selected) {
            selectedIds.add(item.id);
        }

    }

    /**
     * The flag is true only for the first non-null item, because null entries are skipped before
     * it is cleared, so child 0 is always the first non-null item.
     */
    private void addItemViews(List<ChoiceItem> dataList) {
        boolean isAllItem = true;
        for (ChoiceItem itemModel : dataList) {
            if (itemModel == null) {
                continue;
            }
            addItemView(itemModel, isAllItem);
            isAllItem = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (!enable) {
            return;
        }
        // isSelected is the state the chip would take after this click; e.g. with selectedIds [3],
        // tapping chip 3 again hits the next check and does nothing.
        final boolean isSelected = !view.isSelected();
        if (!isSelected && selectedIds.size() == 1) {
            // 唯一选中项不可取消选中
            return;
        }

        ChoiceItem item = (ChoiceItem) view.getTag();
        if (item == null) {
            return;
        }

        // Child index 0 marks the "all" chip when isFirstItemAll holds.
        int clickPosition = indexOfChild(view);
        view.setSelected(isSelected);
        // 同步数据状态
        item.selected = isSelected;

        if (isSelected) {
            // Selecting "all" goes through setSelectedIds with its id, which clears every other id
            // and resets every chip and item, so the other chips lose their selection.
            if (isFirstItemAll && clickPosition == 0) {
                // 选中全部
                setSelectedIds(item.id);
            } else if (isFirstItemAll) {
                // e.g. with "all" id 1 and selectedIds [1], tapping id 5 gives [1, 5], then the
                // block below drops 1 to leave [5] and unselects chip 0 and the first list item.
                selectedIds.add(item.id);

                // 选中并判断全部是否被选中
                if (selectedIds.contains(dataList.get(0).id)) {
                    // 存在,取消选中全部item
                    selectedIds.remove((Integer) dataList.get(0).id);
                    getChildAt(0).setSelected(false);
                    // 同步数据状态
                    dataList.get(0).selected = false;
                }
            } else {
                selectedIds.add(item.id);
            }
        } else {
            // The Integer cast selects List.remove(Object), so the id is removed by value rather
            // than treated as an index.
            selectedIds.remove((Integer) item.id);
        }
        if (selectedListener != null) {
            // The listener receives the field itself, not a copy, so later clicks change any list
            // it keeps.
            selectedListener.onSelected(getId(), selectedIds);
        }
    }

    /**
     * 设置列表选择
     *
     * @param dataList      数据
     * @param isFirstItemAll 第一个是全部
     */
    public void setDataList(List<ChoiceItem> dataList, boolean isFirstItemAll) {
        // Ids are cleared before the early return, so a null or empty list leaves no children and
        // no selection.
        selectedIds.clear();
        this.isFirstItemAll = isFirstItemAll;
        // Kept by reference; onClick and setSelectedIds read its first element as the "all" item
        // and write selected flags back into its items.
        this.dataList = dataList;
        // 重新填充流式布局
        removeAllViews();
        if (EmptyUtils.isEmpty(dataList)) {
            return;
        }
        addItemViews(dataList);
    }

    /**
     * 设置选中项，注意此接口没有调用onSelected接口
     */
    public void setSelectedIds(int... selectIds) {

        // Does nothing until setDataList has supplied a non-empty list with a non-null first
        // entry, because the "all" check below reads that entry.
        if (EmptyUtils.isEmpty(dataList) || dataList.get(0) == null) {
            return;
        }

        // 重新赋值
        selectedIds.clear();
        if (EmptyUtils.notEmpty(selectIds)) {
            selectedIds.addAll(ArrayUtil.asList(selectIds));
        }

        // 如果设置的ids包含"全部"的id，那么只保留"全部"的id
        if (isFirstItemAll && selectedIds.contains(dataList.get(0).id)) {
            selectedIds.clear();
            selectedIds.add(dataList.get(0).id);
        }

        // 刷新界面
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child == null
                    || !(child.getTag() instanceof ChoiceItem)) {
                continue;
            }
            ChoiceItem tag = (ChoiceItem) child.getTag();
            if (selectedIds.contains(tag.id)) {
                child.setSelected(true);
                tag.selected = true;
            } else {
                child.setSelected(false);
                tag.selected = false;
            }
        }

    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setOnMultipleChoiceSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * viewId comes from getId(), so one listener can tell several of these views apart.
     */
    public interface OnSelectedListener {
        /**
         * 选中某个条目的回调
         *
         * @param newSelectedIds 选中的数组
         */
        void onSelected(int viewId, List<Integer> newSelectedIds);
    }
}
