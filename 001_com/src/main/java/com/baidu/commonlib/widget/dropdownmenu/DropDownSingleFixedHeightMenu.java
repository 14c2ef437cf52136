/*
 * Builds a horizontal strip of tabs, each of which opens a PopupWindow under the strip holding a
 * fixed-height, single-choice ListView. addListMenu builds the ListView and its ListAdapter,
 * createPopupWindow wraps it and calls add, and add appends the tab view and its open callback at
 * the same position. OnTabClickListener later uses its stored index to find that callback, which
 * sizes and shows the popup. mCurrentTabIndex and mCurrentPopupWindow record which tab is open,
 * and dropDownListDataHolderList keeps each list's data and adapter so callers can change
 * subtitles or selection later. The host context must be an Activity, because opening a popup
 * casts it.
 */
package com.baidu.commonlib.widget.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.R;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带筛选tab的单列下拉筛选菜单
 */
public class DropDownSingleFixedHeightMenu extends LinearLayout {

    /**
     * The index passed here is the tab's child position. It equals the callback's position in
     * mOnMenuOpenListeners because add appends the tab and the callback together.
     */
    public interface OnMenuOpenListener {
        void onOpen(View anchorView, int index);
    }

    public interface OnFilterResetListener {
        void onFilterReset();
    }

    public interface OnFilterCompletedListener {
        void onFilterCompleted(int tabPosition, List<FilterData> filterDataList);
    }

    public interface OnFilterChoiceClickListener {
        void onFilterChoiceClick(int filterCategoryIndex, int filterItemIndex);
    }

    /**
     * 下拉列表单个项的点击事件
     */
    public interface OnDropDownItemClickListener {
        /**
         * 下拉列表单个项的点击事件
         *
         * @param tabPosition      该下拉列表在menu中所摆放的位置，从0开始
         * @param itemListItemData 点击的下拉列表中的项的具体数据，参见{@link ListItemData}
         */
        void onDropDownItemClick(int tabPosition, ListItemData itemListItemData);
    }

    // 本地保存的原始值，关闭筛选框时使用
    private List<FilterData> filterDataOrigin;
    // 拷贝值，用于实际操作
    private List<FilterData> filterDataCopy;

    /**
     * Constructor context, used to inflate the popup and list-row layouts.
     */
    private Context context;

    // 当前Tab位置
    private int mCurrentTabIndex;
    /**
     * One open callback per tab, in tab order. OnTabClickListener calls the entry whose position
     * matches the tapped tab.
     */
    private List<OnMenuOpenListener> mOnMenuOpenListeners;
    /**
     * Set when a popup is shown and cleared by its dismiss listener, so null means no menu is
     * open.
     */
    private PopupWindow mCurrentPopupWindow;

    private OnFilterChoiceClickListener filterChoiceClickListener;
    private OnFilterResetListener filterResetListener;
    private OnFilterCompletedListener filterCompletedListener;
    private OnDropDownItemClickListener dropDownItemClickListener;
    /**
     * Extra callback run after any popup is shown, in addition to that tab's own entry in
     * mOnMenuOpenListeners.
     */
    private OnMenuOpenListener menuOpenListener;

    // PopupWindow中，筛选框的容器
    private ViewGroup filterContainer;

    /**
     * Inflates a tab and appends it as the next child. The first tab gets wrap-content width and
     * right alignment. Adding a second tab switches the first to match-parent with weight 1 and
     * centers it, so with two or more tabs every tab shares the width equally.
     */
    private void addTab(String title) {
        View root = LinearLayout.inflate(getContext(), R.layout.dropdown_tab, null);
        TextView tv_title = (TextView) root.findViewById(R.id.tab_title);
        tv_title.setText(title);

        // 设置等分布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f);
        if (getChildCount() == 0) {
            // 如果是第一个Tab
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout) root).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            // The cast requires the root of the tab layout to be a LinearLayout.
            LinearLayout firstChild = (LinearLayout) getChildAt(0);
            firstChild.setGravity(Gravity.CENTER);

            // These params are changed in place and take effect on the layout pass triggered by
            // the following addView.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1f;
        }
        root.setLayoutParams(params);

        // getChildCount is read before addView, so it is the new tab's own index: 0 for the first
        // tab, 1 for the second. That index matches the callback position in mOnMenuOpenListeners.
        root.setOnClickListener(new OnTabClickListener(getChildCount()));

        addView(root);
    }

    /**
     * Wraps content in the popup layout, hooks up dismiss handling, and registers a new tab whose
     * open callback sizes and shows this popup. Each call therefore creates one tab, one callback
     * and one popup together.
     */
    private PopupWindow createPopupWindow(String title, View content) {
        View popupRootView = LayoutInflater.from(context).inflate(R.layout.dropdown_menu_popup_window, null, false);

        final PopupWindow popupWindow = new PopupWindow(popupRootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        // The transparent background drawable, together with outside-touch mode, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On dismiss: restore the current tab's style, forget the open popup, and copy filter
        // flags from the origin list into the working copy. resetFilterData does nothing if either
        // list is null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyMenuClosed();
                mCurrentPopupWindow = null;
                resetFilterData(filterDataOrigin, filterDataCopy);
            }
        });

        FrameLayout popupWindowContentContainer = (FrameLayout) popupRootView.findViewById(R.id.popup_window_content_container);
        popupWindowContentContainer.addView(content);

        // Tapping the overlay dismisses the popup, which runs the dismiss listener above.
        View overlay = popupRootView.findViewById(R.id.popup_window_overlay);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 添加一个新tab
        add(title, new OnMenuOpenListener() {
            @Override
            public void onOpen(View anchorView, int index) {
                // 计算弹出view的高度
                Rect rect = new Rect();
                // Screen-coordinate rectangle of the visible part of the menu strip; its bottom
                // edge is where the popup starts.
                DropDownSingleFixedHeightMenu.this.getGlobalVisibleRect(rect);
                // Throws ClassCastException unless the view was created with an Activity context.
                Activity activity = (Activity) getContext();
                Rect rect_origin = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect_origin);
                // Popup height is the decor view's visible frame bottom minus the bottom of this
                // menu's visible rect. For example, 2000 and 1900 give a 100 px
                // popup. The height is set before showing so the list area matches it.
                int popHeight = rect_origin.bottom - rect.bottom;
                popupWindow.setHeight(popHeight);
                // Anchors the popup directly below the whole strip, not below the tapped tab.
                popupWindow.showAsDropDown(DropDownSingleFixedHeightMenu.this);

                // Stored after showing, so the next tab tap can find the popup and dismiss it.
                mCurrentPopupWindow = popupWindow;

                if (menuOpenListener != null) {
                    menuOpenListener.onOpen(anchorView, index);
                }
            }
        });

        return popupWindow;
    }

    /**
     * Fills a new list with FilterData.clone results. Each clone rebuilds its items list, so flag
     * changes on the copy leave src untouched.
     */
    private List<FilterData> deepCopy(List<FilterData> src) {
        List<FilterData> dest = new ArrayList<>();
        for (FilterData filterData : src) {
            dest.add((FilterData) filterData.clone());
        }
        return dest;
    }

    //
    // 根据已经选择的筛选项目，获取Filter tab上显示的名称
    //
    private String getFilterTabTitle(List<FilterData> filterDataList) {
        // Builds the filter tab label. It returns the generic label when nothing counts, the exact
        // title for one selection, and the first title plus a suffix for two or more. Item 0 of
        // each group is skipped as the default, and an item counts only if both enable and
        // selected are true. Example: first title "ABCDE" (5 chars) gives "ABCDE等"; "ABCDEFG" (7
        // chars) is cut to "ABCD…" and gives "ABCD…等".
        String commonTitle = "筛选";
        String exactTitle = "";
        int selectedCount = 0;

        if (filterDataList != null) {
            for (FilterData filterData : filterDataList) {

                if (filterData == null || filterData.items == null) {
                    continue;
                }

                // j: 该filterData中的选项index，第0项跳过
                for (int j = 0; j < filterData.items.size(); j++) {
                    if (j == 0) {
                        continue;
                    }

                    FilterItem filterItem = filterData.items.get(j);
                    if (filterItem != null && filterItem.enable && filterItem.selected) {
                        selectedCount += 1;
                        // Only the first counted item's title is kept; later ones only raise the
                        // count.
                        if (selectedCount == 1) {
                            exactTitle = filterItem.title;
                        }
                        // Returns at the second selection, so the remaining items are not scanned.
                        if (selectedCount > 1) {
                            if (exactTitle.length() >= 6) {
                                // 标题过长时只保留前4个字符
                                exactTitle = exactTitle.substring(0, 4) + "\u2026";
                            }
                            return exactTitle + "等";
                        }
                    }
                }
            }
        }
        return selectedCount == 1 ? exactTitle : commonTitle;
    }

    //
    // 判断选择器是否处于筛选状态
    // 如果某项筛选处于非默认状态，则处于筛选状态
    //
    private boolean isInFilterStatus(List<FilterData> filterDataList) {
        // Returns true when any group's item 0 is not selected. Groups with null or empty items
        // are skipped. A null group element would throw.
        boolean inFilterStatus = false;

        if (filterDataList == null) {
            return inFilterStatus;
        }

        // 第0项为默认值，如果任何一组的第0项未被选中，则更新inFilterStatus为true
        for (FilterData dataList : filterDataList) {
            // Stops at the first group found in filter state, so a later group cannot reset the
            // result to false.
            if (inFilterStatus) {
                break;
            }

            if (dataList.items != null && dataList.items.size() > 0) {
                inFilterStatus = !dataList.items.get(0).selected;
            }
        }

        return inFilterStatus;
    }


    //
    // 整体替换filterData, 关闭筛选框的时候使用
    // filterDataOrigin 到 filterDataCopy之间是单向替换
    //
    private void resetFilterData(List<FilterData> tempSrc, List<FilterData> filterDataCopy) {
        // Copies only the enable and selected flags, by position, from tempSrc into
        // filterDataCopy; titles and values are left alone. filterDataCopy must have at least as
        // many groups as tempSrc, and each of its groups at least as many items as the matching
        // source group, or get throws IndexOutOfBoundsException.
        if (tempSrc == null || filterDataCopy == null) {
            return;
        }

        for (int i = 0; i < tempSrc.size(); i++) {
            FilterData tmpData = tempSrc.get(i);
            FilterData resultData = filterDataCopy.get(i);

            for (int j = 0; j < tmpData.items.size(); j++) {
                resultData.items.get(j).enable = tmpData.items.get(j).enable;
                resultData.items.get(j).selected = tmpData.items.get(j).selected;
            }
        }
    }

    //
    // 重置已选筛选项目
    //
    private void resetFilterItems() {
        MultipleChoiceLayout multipleChoiceLayout;
        // Each child of filterContainer must hold a MultipleChoiceLayout with id
        // multiple_item_layout, or the cast or the call fails.
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            multipleChoiceLayout =  (MultipleChoiceLayout) filterContainer.getChildAt(i).findViewById(R.id.multiple_item_layout);
            multipleChoiceLayout.resetFilterItems();
        }
    }

    //
    // 设置Filter tab的状态
    //
    private void setFilterTabSelected(boolean selected, int selectedTabIndex) {
        TextView tv_title = getTabTextViewAt(selectedTabIndex);
        // 在设置icon前先将其他的icon置为null
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selected ? mTabIconDownSelected : mTabIconNormal), null);
        tv_title.setTextColor(Color.parseColor(selected ? "#326FFF" : "#333333"));
    }

    private void setTabNormal(int selectedTabIndex, String title) {
        // A negative index is ignored, such as filterTabIndex's -1 meaning no filter tab.
        if (selectedTabIndex < 0) {
            return;
        }

        TextView tv_title = getTabTextViewAt(selectedTabIndex);
        // 在设置icon前先将其他的icon置为null
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(mTabIconNormal), null);
        tv_title.setTextColor(Color.parseColor("#333333"));
        // A null or empty title keeps the existing text. notifyMenuClosed and tab taps rely on
        // this to restyle a tab without renaming it.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    private void setTabSelected(int selectedTabIndex) {
        // No bounds check: the index must be a valid child position.
        TextView tvTitle = getTabTextViewAt(selectedTabIndex);
        // 在设置icon前先将其他的icon置为null
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(mTabIconSelected), null);
        tvTitle.setTextColor(Color.parseColor("#326FFF"));
    }

    /**
     * 下拉列表项的数据结构
     */
    public class ListItemData{
        /**
         * 该下拉列表中的位置，从0开始
         */
        public int index;
        /**
         * 该项目在下拉列表中正常显示的名称
         */
        public String title;

        /**
         * 该项目在下拉列表的副标题显示
         */
        public String subTitle;

        /**
         * 该项目在Tab中被选中时显示的名称，如果为空则显示title
         */
        public String titleShowInTab;

        /**
         * 该下拉列表项是否被选中，同一个下拉列表中的项中，最多只有一个为true
         */
        public boolean isSelected;

        /**
         * 该项目对应的值
         */
        public Object value;

        /**
         * Leaves out subTitle and titleShowInTab.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("index: " + index + ", ")
                    .append("title: " + title + ", ")
                    .append("isSelected: " + isSelected + ", ")
                    .append("value: " + value);

            return sb.toString();
        }
    }

    /**
     * Serializable filter group whose clone also copies its list of FilterItem objects.
     */
    public static class FilterData implements Serializable, Cloneable, INonProguard {
        public String title;
        public List<FilterItem> items = new ArrayList<>();
        public int index;

        @Override
        public Object clone() {
            // FilterData implements Cloneable, so super.clone does not throw, and this placeholder
            // is replaced by the field-for-field copy.
            FilterData ret = new FilterData();
            try {
                ret = (FilterData)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // A fresh list replaces the items reference the shallow copy shares with the source.
            // Each item is cloned, so selected and enable flags in the copy are independent;
            // Strings are shared, which is harmless since they are immutable.
            ret.items = new ArrayList<>();
            for (FilterItem item : items) {
                try {
                    FilterItem filterItemClone = (FilterItem)item.clone();
                    ret.items.add(filterItemClone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            return ret;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("category index: " + index + ", ")
                    .append("title: " + title + ", ")
                    .append("items: " + items.toString());

            return sb.toString();
        }
    }

    /**
     * One filter option. Object.clone is enough here because its fields are primitives and
     * immutable Strings.
     */
    public static class FilterItem implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public String value;
        public boolean selected;
        public boolean enable;      // 是否可用

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("index: " + index + ", ")
                    .append("title: " + title + ", ")
                    .append("value: " + value + ", ")
                    .append("selected: " + selected + ", ")
                    .append("enable: " + enable + "\n");

            return sb.toString();
        }
    }

    /**
     * 设置下拉列表单个项的点击事件
     *
     * @param dropDownItemClickListener
     */
    public void setOnDropDownItemClickListener(OnDropDownItemClickListener dropDownItemClickListener) {
        this.dropDownItemClickListener = dropDownItemClickListener;
    }

    public void setOnFilterChoiceClickListener(OnFilterChoiceClickListener listener) {
        this.filterChoiceClickListener = listener;
    }

    public void setOnFilterResetListener(OnFilterResetListener listener) {
        this.filterResetListener = listener;
    }

    public void setOnFilterCompletedListener(OnFilterCompletedListener listener) {
        this.filterCompletedListener = listener;
    }

    /**
     * Replaces any earlier callback rather than adding to a list.
     */
    public void setOnMenuOpenListeners(OnMenuOpenListener listener) {
        this.menuOpenListener = listener;
    }

    /**
     * 单选项的index集合
     */
    private List<Integer> radioIndexList = null;

    /**
     * Pairs one list menu's item data with its adapter. The private constructor means only this
     * class creates holders.
     */
    public static class DropDownListDataHolder {
        private List<ListItemData> listItemData;
        private ListAdapter adapter;

        private DropDownListDataHolder() {
        }
    }

    // key: 表示该下拉列表的位置，从0开始
    private Map<Integer, DropDownSingleFixedHeightMenu.DropDownListDataHolder> dropDownListDataHolderList = new HashMap<>();
    /**
     * Next key for dropDownListDataHolderList. It counts only list menus, so it can differ from
     * tab positions when a filter tab exists.
     */
    private int dropDownListIndex = 0;
    /**
     * Tab position of the filter tab; -1 means none, and every method that uses it first checks
     * for >= 0.
     */
    private int filterTabIndex = -1;

    /**
     * Single-choice mode: only item 0 of each group is enabled.
     */
    public List<FilterData> createFilterData(int filterTitleArrayId, int[] filterItemsArrayId) {
        return createFilterData(false, filterTitleArrayId, filterItemsArrayId);
    }

    /**
     * 根据资源数组创建筛选数据
     * @param isMulti   是否多选模式
     * @param filterTitleArrayId 整个筛选框的标题数组的资源id
     * @param filterItemsArrayId 整个筛选框所有的项（包括title项）的标题数组的资源id
     * @return 创建好的筛选数据，每组第0项默认选中
     */
    public List<FilterData> createFilterData(boolean isMulti, int filterTitleArrayId, int[] filterItemsArrayId) {
        // filterItemsArrayId must have at least as many entries as the title array, where entry i
        // lists group i's items. Item 0 is always selected and enabled; the other items are
        // enabled only when isMulti is true. Example: two titles with item arrays of 3 and 2
        // entries give two groups, each with item 0 selected.
        String[] list = getContext().getResources().getStringArray(filterTitleArrayId);

        List<FilterData> dropDownData = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            FilterData filterData = new FilterData();
            filterData.index = i;
            filterData.title = list[i];
            String[] tmp = getContext().getResources().getStringArray(filterItemsArrayId[i]);
            for (int pos = 0; pos < tmp.length; pos++) {
                FilterItem filterItem = new FilterItem();
                filterItem.index = pos;
                filterItem.title = tmp[pos];
                // 第0项为title
                if (0 == pos) {
                    filterItem.selected = true;
                }
                if (isMulti || 0 == pos) {
                    filterItem.enable = true;
                }
                filterData.items.add(filterItem);
            }
            dropDownData.add(filterData);
        }

        return dropDownData;
    }

    /**
     * Selects item 0 and uses each title in the tab.
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> itemsTitleAndValue) {
        return createDateListItems(itemsTitleAndValue, null, 0);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> itemsTitleAndValue, int selectedItemIndex) {
        return createDateListItems(itemsTitleAndValue, null, selectedItemIndex);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> itemsTitleAndValue, String[] itemsShowInTab) {
        return createDateListItems(itemsTitleAndValue, itemsShowInTab, 0);
    }

    /**
     * 根据标题和标题对应的值创建一个下拉列表中所需要的数据
     *
     * @param itemsTitleAndValue  该下拉列表中，每个项的标题和标题对应的值
     * @param itemsShowInTab      该下拉列表中，每个项在Tab中所对应要显示的标题，如果与itemsTitle相同，可以传null
     * @param selectedItemIndex   默认被选中的项的位置
     * @return 返回封装好的数据
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> itemsTitleAndValue, String[] itemsShowInTab, int selectedItemIndex) {
        // Creates one ListItemData per pair, with index set to its position. If itemsShowInTab is
        // not null it must be at least as long as the pair list. A selectedItemIndex outside the
        // range selects nothing; for example, 3 pairs with index 5 leave all items unselected.
        List<ListItemData> dropDownData = new ArrayList<>();
        ListItemData listItemData;
        for (int i = 0; i < itemsTitleAndValue.size(); i++) {
            listItemData = new ListItemData();
            listItemData.index = i;
            listItemData.title = itemsTitleAndValue.get(i).first;
            listItemData.value = itemsTitleAndValue.get(i).second;
            if (itemsShowInTab != null) { // 判空
                listItemData.titleShowInTab = itemsShowInTab[i];
            }
            if (i == selectedItemIndex) {
                listItemData.isSelected = true;
            }
            dropDownData.add(listItemData);
        }

        return dropDownData;
    }

    /**
     * 根据此处设置的题目一栏中显示的值，有且只有一个选中
     */
    public void addListMenu(List<ListItemData> dropDownData) {

        // Tab title: the first selected item's titleShowInTab, falling back to its title, or an
        // empty string when nothing is selected or the list is empty.
        String title = "";
        if (dropDownData != null && dropDownData.size() > 0) {
            // 遍历找到需要显示的值，如果没有找到，显示为空
            for (ListItemData data : dropDownData) {
                if (data.isSelected) {
                    title = TextUtils.isEmpty(data.titleShowInTab) ? data.title : data.titleShowInTab;
                    break;
                }
            }
        }

        addListMenu(title, dropDownData);
    }

    /**
     * 添加下拉列表
     *
     * @param dropDownListTitle    该下拉列表对应的筛选tab标题
     * @param dropDownItemListData 该下拉列表中的所有项
     */
    public void addListMenu(String dropDownListTitle, List<ListItemData> dropDownItemListData) {
        // Creates a fixed-height ListView, wraps it in a popup (which adds a tab), and stores the
        // data under the next dropDownListIndex. The tab position is not stored; item clicks
        // report mCurrentTabIndex instead.
        final ListView listView = new ListView(context);
        listView.setDivider(null);

        // Fixed height of 224dp, converted to pixels by UIUtils.dp2px.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(getContext(), 224));
        listView.setLayoutParams(lp);

        // 优化ListView滑动效果
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setScrollbarFadingEnabled(false);

        PopupWindow popupWindow;
        popupWindow = createPopupWindow(dropDownListTitle, listView);

        // The adapter keeps the caller's list instance, so later changes made through the holder
        // show up after notifyDataSetChanged.
        final ListAdapter adapter = new ListAdapter(dropDownListTitle, dropDownItemListData);
        listView.setAdapter(adapter);
        final PopupWindow finalPopupWindow = popupWindow;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is set before dismiss. The dismiss listener then calls setTabNormal
                // with a null title, which keeps this text.
                if (!TextUtils.isEmpty(adapter.getItem(position).titleShowInTab)) {
                    setCurrentTitle(adapter.getItem(position).titleShowInTab);
                } else {
                    setCurrentTitle(adapter.getItem(position).title);
                }

                adapter.setItemSelected(position);

                finalPopupWindow.dismiss();

                if (dropDownItemClickListener != null) {
                    // mCurrentTabIndex still holds the tapped tab here, because OnTabClickListener
                    // set it before opening the popup.
                    dropDownItemClickListener.onDropDownItemClick(mCurrentTabIndex, adapter.getItem(position));
                }
            }
        });

        // 保存dropDownItemListData，方便外部调用者调用一些数据操作的接口
        DropDownListDataHolder dataHolder = new DropDownListDataHolder();
        dataHolder.listItemData = dropDownItemListData;
        dataHolder.adapter = adapter;
        // Keys start at 0 and follow the order of addListMenu calls.
        dropDownListDataHolderList.put(dropDownListIndex, dataHolder);
        dropDownListIndex++;
    }

    //
    // 更新下拉列表中某项的副标题
    //
    public void updateDropDownListSubTitle(int dropDownListIndex, int listItemIndex, String subTitle) {
        // An unknown key, or an item index at or beyond the list size, is ignored. A negative item
        // index would throw.
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dropDownListIndex);
        if (dataHolder == null) {
            return;
        }

        List<ListItemData> listItemData = dataHolder.listItemData;
        if (listItemData != null && listItemData.size() > listItemIndex) {
            ListItemData item = listItemData.get(listItemIndex);
            item.subTitle = subTitle;
            dataHolder.adapter.notifyDataSetChanged();
        }
    }

    //
    // 如果filter tab位于该下拉列表之前，则实际的tab位置需要+1
    //
    public void setDropDownListItemSelected(int dropDownListIndex, int listItemIndex) {
        // Updates the adapter's selection first, then maps the list key to a tab child index and
        // updates that tab's text.
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dropDownListIndex);
        if (dataHolder == null) {
            return;
        }

        dataHolder.adapter.setItemSelected(listItemIndex);

        // Example: filterTabIndex 1 and list key 2 point to tab child 3; with filterTabIndex -1
        // the key is used unchanged.
        if (filterTabIndex >= 0 && filterTabIndex <= dropDownListIndex) {
            dropDownListIndex = dropDownListIndex + 1;
        }
        if (dropDownListIndex < 0 || dropDownListIndex >= getChildCount()) {
            return;
        }

        View tabView = getChildAt(dropDownListIndex);
        TextView currentTab = (TextView) tabView.findViewById(R.id.tab_title);
        List<ListItemData> listItemData = dataHolder.listItemData;

        if (listItemData == null || listItemData.size() <= listItemIndex) {
            return;
        }

        ListItemData listItem = listItemData.get(listItemIndex);
        if (listItem != null) {
            String currentTabTitle = (TextUtils.isEmpty(listItem.titleShowInTab)) ? listItem.title : listItem.titleShowInTab;
            currentTab.setText(currentTabTitle);
        }
    }

    /**
     * 重新设置某个下拉列表的数据，比如每次请求到更新的数据，并选中第0项
     *
     * @param dropDownListIndex    addListMenu中所添加的位置
     * @param currentTabIndex      当前tab的位置
     * @param dropDownItemListData 该下拉列表中所有的数据
     */
    public void resetDropDownListItem(int dropDownListIndex, int currentTabIndex, List<ListItemData> dropDownItemListData) {
        // Replaces the contents of the holder's list in place, which is the same instance the
        // adapter reads. previousPosition is reset to 0 so setItemSelected(0) only touches item 0,
        // forcing it selected. Other items keep the isSelected value they arrive with.
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dropDownListIndex);
        if (dataHolder != null) {
            dataHolder.listItemData.clear();
            dataHolder.listItemData.addAll(dropDownItemListData);
            dataHolder.adapter.previousPosition = 0;
            if (EmptyUtils.notEmpty(dropDownItemListData)) {
                dataHolder.adapter.setItemSelected(0);
            }
            dataHolder.adapter.notifyDataSetChanged();
            // Updated before setCurrentTitle runs, so the new title goes to currentTabIndex's tab.
            mCurrentTabIndex = currentTabIndex;
        } else {
            return;
        }

        if (EmptyUtils.notEmpty(dropDownItemListData)) {
            if (!TextUtils.isEmpty(dataHolder.adapter.getItem(0).titleShowInTab)) {
                setCurrentTitle(dataHolder.adapter.getItem(0).titleShowInTab);
            } else {
                setCurrentTitle(dataHolder.adapter.getItem(0).title);
            }
        }

    }

    /**
     * 只用来重置筛选器数据
     * @param filterTabIndex
     */
    public void resetFilterItem(int filterTabIndex) {
        // filterTabIndex here is a child index of filterContainer, not a tab position.
        View filterView = filterContainer.getChildAt(filterTabIndex);
        ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).resetFilterItems();
    }

    private void setFilterTabTitle(int mCurrentTabIndex, String title) {
        // A negative index or empty title leaves the tab unchanged.
        if (mCurrentTabIndex >= 0 && !TextUtils.isEmpty(title)) {
            TextView tv_title = getTabTextViewAt(mCurrentTabIndex);
            tv_title.setText(title);
        }
    }

    public void setFilterTabTitle(String title) {
        setFilterTabTitle(filterTabIndex, title);
    }

    /**
     * 设置筛选tab是否为选中状态
     */
    public void setFilterTabInSelectedMode(boolean selected) {
        // Does nothing when no filter tab is recorded.
        if (filterTabIndex >= 0) {
            setFilterTabSelected(selected, filterTabIndex);
        }
    }


    /**
     * Each tab root's first child must be its title TextView.
     */
    private TextView getTabTextViewAt(int index) {
        ViewGroup tabViewGroup = (ViewGroup) getChildAt(index);
        return (TextView) tabViewGroup.getChildAt(0);
    }

    private void setCurrentTitle(String curTitle) {
        setTabNormal(mCurrentTabIndex, curTitle);
    }

    /**
     * Arrow drawable ids: normal, selected, and the down arrow used for a selected filter tab.
     */
    private int mTabIconNormal = R.drawable.ic_dropdown_arrow_normal;
    private int mTabIconSelected = R.drawable.ic_dropdown_arrow_selected;
    private int mTabIconDownSelected = R.drawable.ic_dropdown_down_arrow_selected;

    public DropDownSingleFixedHeightMenu(Context context) {
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public DropDownSingleFixedHeightMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownSingleFixedHeightMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Horizontal orientation places the tabs side by side.
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);

        this.context = context;

        mOnMenuOpenListeners = new ArrayList<OnMenuOpenListener>();
    }

    /**
     * Appends the tab and its callback in the same call, keeping both lists at equal length and in
     * the same order.
     */
    public void add(String title, OnMenuOpenListener onOpenListener) {
        addTab(title);
        mOnMenuOpenListeners.add(onOpenListener);
    }

    /**
     * 关闭当前弹出视图
     */
    public void dismissCurrentPopupWindow() {
        if (mCurrentPopupWindow != null) {
            mCurrentPopupWindow.dismiss();
        }
    }

    /**
     * Counts list menus added through addListMenu, not tabs.
     */
    public int getSize() {
        return dropDownListDataHolderList.size();
    }

    /**
     * Restores the open tab's normal style and keeps its text.
     */
    public void notifyMenuClosed() {
        setTabNormal(mCurrentTabIndex, null);
    }

    /**
     * Bound to one tab position when the tab is created.
     */
    public class OnTabClickListener implements OnClickListener {

        private int mIndex;

        public OnTabClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View view) {
            // If a popup is open it is dismissed first. Tapping the open tab again just closes it;
            // tapping a different tab closes the old popup and opens the new one.
            setTabNormal(mCurrentTabIndex, null);
            if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
                mCurrentPopupWindow.dismiss();
                if (mCurrentTabIndex == mIndex) {
                    return;
                }
            }

            setTabSelected(mIndex);
            mCurrentTabIndex = mIndex;
            // Finds the callback at mIndex, which is the same as get(mIndex) when mIndex is in
            // range.
            for (int i = 0; i < mOnMenuOpenListeners.size(); i++) {
                if (i == mCurrentTabIndex) {
                    OnMenuOpenListener mOpenListener = mOnMenuOpenListeners.get(i);
                    mOpenListener.onOpen(view, i);
                    break;
                }
            }
        }
    }

    public void setRadioIndexes(List<Integer> index) {
        radioIndexList = index;
    }

    /**
     * Backs one list menu. previousPosition tracks the selected row so setItemSelected clears only
     * that row.
     */
    public class ListAdapter extends BaseAdapter {


        private List<ListItemData> dataList;
        private int previousPosition;

        public ListAdapter(String dropDownListName, List<ListItemData> dropDownListData) {
            dataList = dropDownListData;

            // previousPosition stays 0 when no item is selected.
            if (dropDownListData != null && dropDownListData.size() > 0) {
                for (int i = 0; i < dropDownListData.size(); i++) {
                    if (dropDownListData.get(i).isSelected) {
                        previousPosition = i;
                        break;
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }


        @Override
        public ListItemData getItem(int position) {
            return dataList != null ? dataList.get(position) : null;
        }


        @Override
        public long getItemId(int position) {
            // The id is ListItemData.index, which createDateListItems sets equal to the position.
            return dataList != null ? dataList.get(position).index : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.updateView(getItem(position));
            return convertView;
        }


        /**
         * Clears the flag at previousPosition, sets it at currentPosition, then redraws. Example:
         * previous 2 and tap 4 leave item 2 false, item 4 true, and previous 4. Both positions
         * must be in range.
         */
        public void setItemSelected(int currentPosition) {
            getItem(previousPosition).isSelected = false;
            getItem(currentPosition).isSelected = true;
            previousPosition = currentPosition;
            notifyDataSetChanged();
        }

        public class ViewHolder {

            public TextView mTextView;
            public TextView subTextView;

            public ViewHolder(View root) {
                mTextView = (TextView) root.findViewById(R.id.dropdown_list_item_text_view);
                subTextView = (TextView) root.findViewById(R.id.dropdown_list_item_sub_text_view);
            }

            /**
             * Selected rows get the check icon and a grey background. Unselected rows clear the
             * background because rows are recycled, and the "计划" title alone gets an arrow icon.
             * data.title must be non-null for equals.
             */
            public void updateView(ListItemData data) {
                mTextView.setText(data.title);
                if (data.isSelected) {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_dropdown_listitem_selected), null);
                    mTextView.setBackgroundColor(Color.parseColor("#F2F4F6"));
                } else {
                    if (data.title.equals("计划")) {
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.right_arrow_in_choice), null);
                    } else {
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // 因为convertView出现复用，所以当背景需要变化，则需要把既有背景重置
                    mTextView.setBackground(null);
                }

                // With no subtitle the view is GONE, so it takes no space in the row.
                if (!TextUtils.isEmpty(data.subTitle)) {
                    subTextView.setVisibility(View.VISIBLE);
                    subTextView.setText(data.subTitle);
                } else {
                    subTextView.setVisibility(View.GONE);
                }
            }
        }
    }
}
