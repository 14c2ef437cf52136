/*
 * Builds a horizontal tab bar in which each tab opens a popup below the bar, holding either a
 * single-choice ListView or a filter panel of MultipleChoiceLayout groups. Every popup is made
 * through createPopupWindow, which also appends its tab and pushes an open callback into
 * mOnMenuOpenListeners, so tab child index and callback index stay aligned. Tab clicks go through
 * OnTabClickListener, which restores the previous tab, dismisses any open popup and runs the
 * matching callback; dismissal restores the tab look and rolls back unconfirmed filter edits. The
 * filter panel edits filterDataCopy, a deep copy of filterDataOrigin; confirming reports the copy
 * and writes its flags into the origin, while dismissing copies origin flags back over the copy.
 * filterTabIndex is taken from the child count when addFilterMenu runs, which ties later index
 * math to the order menus are added.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * provide a view for drop down menu effect
 * you should add it to your rootView first.
 * 使用FilterTab的时候，一定要在addListMenu添加完所有的TabMenu后，再调用addFilterMenu，否则 filterTabIndex将取不到值
 */

public class DropDownMenu extends LinearLayout {

    /**
     * Single callbacks set through the setters near the end; each is null-checked before use, so
     * leaving one unset just skips that notification.
     */
    private OnFilterChoiceClickListener filterChoiceClickListener;
    private OnFilterResetListener filterResetListener;
    private OnFilterCompletedListener filterCompletedListener;
    private OnDropDownItemClickListener dropDownItemClickListener;
    /**
     * Extra observer called after any popup is shown, in addition to the per-tab entry in
     * mOnMenuOpenListeners.
     */
    private OnMenuOpenListener menuOpenListener;

    /**
     * Popup now showing: set in the open callback, cleared in the dismiss listener; tab clicks use
     * it to close the open menu first.
     */
    private PopupWindow mCurrentPopupWindow;
    private Context context;

    /**
     * One open callback per tab, appended by add in the same order addTab appends children, so
     * entry i opens the popup of child i.
     */
    private List<OnMenuOpenListener> mOnMenuOpenListeners;

    /**
     * Child index of the tab last clicked (0 before any click); setCurrentTitle(String),
     * notifyMenuClosed and the item-click and filter-completed callbacks all act on this tab.
     */
    private int mCurrentTabIndex;
    /**
     * Arrow drawables: normal for idle tabs, selected for an open tab, down-selected for the
     * filter tab when flagged through setFilterTabInSelectedMode.
     */
    private int mTabIconNormal = R.drawable.ic_dropdown_arrow_normal;
    private int mTabIconSelected = R.drawable.ic_dropdown_arrow_selected;
    private int mTabIconDownSelected = R.drawable.ic_dropdown_down_arrow_selected;

    /**
     * Parent of one inflated filter item view per FilterData; null until the first addFilterMenu,
     * and resetFilterMenu uses that null to decide between building and rebuilding.
     */
    private ViewGroup filterContainer;
    /**
     * Committed filter state given by the caller; its flags are overwritten in place when the user
     * confirms.
     */
    private List<FilterData> filterDataOrigin;
    /**
     * Working copy bound to the panel; synced with filterDataOrigin by position, so both need the
     * same number of categories and items per category.
     */
    private List<FilterData> filterDataCopy;
    /**
     * List menus keyed by the order they were added (0, 1, ...), not by tab child index; a filter
     * tab placed between them shifts child positions but not these keys.
     */
    private Map<Integer, DropDownListDataHolder> dropDownListDataHolderList = new HashMap<>();
    /**
     * Next key for dropDownListDataHolderList; only addListMenu increments it.
     */
    private int dropDownListIndex = 0;
    /**
     * Child index of the filter tab, -1 while none exists; setFilterTabTitle and
     * setFilterTabInSelectedMode do nothing while it is negative.
     */
    private int filterTabIndex = -1;

    /**
     * FilterData positions whose choice group is switched to radio mode; read only while the panel
     * is built, so set it before addFilterMenu or resetFilterMenu, and keep entries non-null since
     * the comparison unboxes them.
     */
    private List<Integer> radioIndexList = null;

    public void setRadioIndexes(List<Integer> radioIndexList) {
        this.radioIndexList = radioIndexList;
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        // A ViewGroup skips its own drawing by default; clearing that flag makes onDraw run for
        // this layout.
        setWillNotDraw(false);

        this.context = context;
        mOnMenuOpenListeners = new ArrayList<>();

        // Field initializers run right after super, so onlyOneIsLeft already holds true here even
        // though it is declared below.
        setGravity(onlyOneIsLeft ? Gravity.LEFT : Gravity.RIGHT);
    }

    /**
     * When true, a lone first tab sits on the left with a margin, otherwise on the right; nothing
     * in this class assigns it again.
     */
    private boolean onlyOneIsLeft = true;

    /**
     * add tab in drop down menu
     *
     * @param title tab title
     */
    private void addTab(String title) {
        View view = inflate(getContext(), R.layout.dropdown_tab, null);
        TextView tabTitle = view.findViewById(R.id.tab_title);
        tabTitle.setText(title);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0f);
        // The first tab gets a fixed 120dp width pinned to one side; when a second tab arrives,
        // the first is switched to weight 1 and centered so every tab then shares the width
        // equally.
        if (getChildCount() == 0) {
            lp = new LayoutParams(UIUtils.dp2px(getContext(), 120), LayoutParams.MATCH_PARENT);
            if (onlyOneIsLeft) {
                lp.leftMargin = UIUtils.dp2px(context, 10);
            }
            ((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL | (onlyOneIsLeft ? Gravity.LEFT : Gravity.RIGHT));
        } else {
            LinearLayout parent = (LinearLayout) getChildAt(0);
            parent.setGravity(Gravity.CENTER);
            LayoutParams parentLp = (LayoutParams) parent.getLayoutParams();
            parentLp.width = LayoutParams.MATCH_PARENT;
            parentLp.weight = 1.0f;
        }
        view.setLayoutParams(lp);

        // The index is captured before addView, so it equals the new tab's child position; e.g.
        // with two tabs present, the third gets index 2.
        view.setOnClickListener(new OnTabClickListener(getChildCount()));
        addView(view);
    }

    /**
     * add a ListItem-Tab into DropDownMenu
     *
     * @param title    the Tab title
     * @param listener the listener for open menu
     */
    public void add(String title, OnMenuOpenListener listener) {
        // The tab and its open callback must be appended together, or callback i would no longer
        // match child i.
        addTab(title);
        mOnMenuOpenListeners.add(listener);
    }

    public void addFilterMenu(String filterTitle, List<FilterData> dataList) {
        addFilterMenu(filterTitle, dataList, false);
    }

    public void addFilterMenu(String filterTitle, List<FilterData> dataList, boolean heightWrapContent) {
        // The caller's list stays as committed state while the views bind to a deep copy, so
        // choices made but not confirmed can be rolled back on dismiss.
        filterDataOrigin = dataList;
        filterDataCopy = deepCopy(dataList);
        View contentView = inflate(getContext(), R.layout.dropdown_filter_layout, null);
        filterContainer = contentView.findViewById(R.id.container);
        for (int j = 0; j < filterDataCopy.size(); j++) {
            final FilterData filterData = filterDataCopy.get(j);
            View filterView = inflate(getContext(), R.layout.dropdown_filter_item, null);
            TextView itemTitle = filterView.findViewById(R.id.item_title);
            itemTitle.setText(filterData.title);
            ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setTextViews(filterData.items);
            // Captured so the callback reports this category's position together with the clicked
            // item index.
            final int finalJ = j;
            ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setOnChoiceClickListeners(new MultipleChoiceLayout.OnChoiceClickListener() {
                @Override
                public void onChoiceClick(int itemIndex) {
                    if (filterChoiceClickListener != null)
                        filterChoiceClickListener.onFilterChoiceClick(finalJ, itemIndex);
                }
            });
            if (radioIndexList != null) {
                for (Integer index : radioIndexList) {
                    if (index == j) {
                        ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setIsRadio(true);
                    }
                }
            }
            filterContainer.addView(filterView);
        }

        // Lets the scroll area shrink to its content instead of keeping its layout height.
        if (heightWrapContent) {
            View fv = contentView.findViewById(R.id.scroll_container);
            fv.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }

        // Creating the popup appends the filter tab, so the child count afterwards includes it.
        final PopupWindow popupWindow = createPopupWindow(filterTitle, contentView);

        // Order matters: the listener sees the working copy, the tab title is built from it, then
        // its flags are written into the origin before dismissing; the dismiss listener then
        // copies origin back over the copy, which now matches, so the confirmed choices survive.
        contentView.findViewById(R.id.filter_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterCompletedListener != null)
                    filterCompletedListener.onFilterCompleted(mCurrentTabIndex, filterDataCopy);
                setFilterTabTitle(getFilterTabTitle(filterDataCopy));
                resetFilterData(filterDataCopy, filterDataOrigin);
                popupWindow.dismiss();
            }
        });
        // Asks every choice group to reset and keeps the popup open; nothing is committed until
        // the confirm button is pressed.
        contentView.findViewById(R.id.filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterResetListener != null) filterResetListener.onFilterReset();
                resetFilterItems();
            }
        });

        // The filter tab is the last child at this moment; tabs added later leave this value as it
        // is.
        filterTabIndex = getChildCount() - 1;
    }

    /**
     * 创建OCPC计划选择筛选数据
     */
    public List<FilterData> createOCPCFilterData(LinkedHashMap<String, String> countIdMaps, Map<String, LinkedHashMap<String, String>> idTitleMaps) {
        // Builds one category per non-empty key of countIdMaps in its insertion order, with the
        // key as title and its mapped string as value; items come from idTitleMaps for that key,
        // each enabled, with the inner key as value and inner value as title.
        List<FilterData> fdList = new ArrayList<>();
        int i = 0;
        for (String id : countIdMaps.keySet()) {
            if (TextUtils.isEmpty(id)) continue;
            FilterData filterData = new FilterData();
            // The counter advances before the item map is checked, so a skipped category still
            // uses an index; e.g. keys A (no items) then B give B index 1.
            filterData.index = i++;
            filterData.title = id;
            filterData.value = countIdMaps.get(id);
            int j = 0;
            LinkedHashMap<String, String> itMaps = idTitleMaps.get(id);
            // Categories whose item map is null or empty are left out of the result.
            if (!EmptyUtils.notEmpty(itMaps)) continue;
            for (String itemId : itMaps.keySet()) {
                if (!TextUtils.isEmpty(itemId)) {
                    FilterItem fi = new FilterItem();
                    fi.enable = true;
                    // j counts only kept item ids, so it equals 1 right after the first kept item,
                    // which is marked selected.
                    fi.index = j++;
                    fi.title = itMaps.get(itemId);
                    fi.value = itemId;
                    if (j == 1) fi.selected = true;
                    filterData.items.add(fi);
                }
            }
            fdList.add(filterData);
        }
        return fdList;
    }

    public List<FilterData> createFilterData(int filterTitleResId, int[] subTitles) {
        return createFilterData(false, filterTitleResId, subTitles);
    }

    public List<FilterData> createFilterData(boolean itemOnlyFirstEnable, int filterTitleResId, int[] subTitles) {
        return createFilterData(itemOnlyFirstEnable, filterTitleResId, subTitles, null);
    }

    /**
     * 创建一个FilterData列表，
     *
     * @param filterTitleResId    一级过滤tab的标题array ID
     * @param subTitleResId       二级过滤项的标题array ID，必须与filterTitleResId一一对应
     * @param itemOnlyFirstEnable 若为false,则二级项除第一个默认可操作,其余的均不可操作.
     * @param filterValueResId    二级过滤项的Values,必须与filterTitleResId一一对应
     */
    public List<FilterData> createFilterData(boolean itemOnlyFirstEnable, int filterTitleResId, int[] subTitleResId, int[] filterValueResId) {
        // Category titles come from this string array; subTitleResId must hold one array resource
        // per category, at least as many as there are titles.
        String[] filterTabs = getContext().getResources().getStringArray(filterTitleResId);
        List<FilterData> fdList = new ArrayList<>();
        for (int i = 0; i < filterTabs.length; i++) {
            FilterData filterData = new FilterData();
            filterData.index = i;
            filterData.title = filterTabs[i];
            String[] filterSubTitles = getContext().getResources().getStringArray(subTitleResId[i]);
            String[] filterValues = null;
            // A failure loading the value array is swallowed, leaving filterValues null so this
            // category's items get no value.
            try {
                if (EmptyUtils.notEmpty(filterValueResId) && filterValueResId.length > i) {
                    filterValues = getContext().getResources().getStringArray(filterValueResId[i]);
                }
            } catch (Exception e) {
            }
            for (int j = 0; j < filterSubTitles.length; j++) {
                FilterItem fi = new FilterItem();
                fi.index = j;
                fi.title = filterSubTitles[j];
                // The first item of each category starts selected, and getFilterTabTitle does not
                // count position 0 as an active filter.
                if (j == 0) fi.selected = true;
                // true enables every item; false leaves only the first one enabled.
                if (j == 0 || itemOnlyFirstEnable) fi.enable = true;
                // Values match titles by position; titles past the end of the value array keep a
                // null value.
                if (EmptyUtils.notEmpty(filterValues) && filterValues.length > j)
                    fi.value = filterValues[j];
                filterData.items.add(fi);
            }
            fdList.add(filterData);
        }
        return fdList;
    }

    /**
     * 创建一个日期选择的 ListItemData list
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> titles) {
        return createDateListItems(titles, null, 0);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> titles, int selectedIndex) {
        return createDateListItems(titles, null, selectedIndex);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> titles, String[] titleShowInDropdownTabs) {
        return createDateListItems(titles, titleShowInDropdownTabs, 0);
    }

    /**
     * 创建一个日期选择的 ListItemData list
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> titles, String[] titleShowInDropdownTabs, int selectedIndex) {
        // Each pair gives title and value; titleShowInDropdownTabs, when given, must be at least
        // as long as titles. Only the item at selectedIndex is flagged, so an out-of-range index
        // leaves none selected.
        List<ListItemData> ldList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            ListItemData ld = new ListItemData();
            ld.index = i;
            ld.title = titles.get(i).first;
            ld.value = titles.get(i).second;
            if (titleShowInDropdownTabs != null) ld.titleShowInTab = titleShowInDropdownTabs[i];
            if (i == selectedIndex) ld.isSelected = true;
            ldList.add(ld);
        }
        return ldList;
    }

    /**
     * Swaps the committed list without touching the views or the copy; the next open reads it
     * through updateFilterItemsStatus, so its shape must match the current panel.
     */
    public void updatefilterDataOrigin(List<FilterData> filterDataOrigin) {
        this.filterDataOrigin = filterDataOrigin;
    }

    /**
     * The tab title is the first selected item's titleShowInTab, or its title when that is empty;
     * with no selected item or an empty list the tab starts with empty text.
     */
    public void addListMenu(List<ListItemData> titles) {
        String title = "";
        if (titles != null && titles.size() > 0) {
            for (ListItemData ld : titles) {
                if (ld.isSelected) {
                    title = TextUtils.isEmpty(ld.titleShowInTab) ? ld.title : ld.titleShowInTab;
                    break;
                }
            }
        }
        addListMenu(title, titles);
    }

    public void addListMenu(String titleSelected, final List<ListItemData> listItemData) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);

        listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Creating the popup appends this list's tab, so its child index is the child count before
        // the call.
        final PopupWindow popupWindow = createPopupWindow(titleSelected, listView);

        final ListAdapter adapter = new ListAdapter(titleSelected, listItemData);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(adapter.getItem(position).titleShowInTab))
                    setCurrentTitle(adapter.getItem(position).titleShowInTab);
                else setCurrentTitle(adapter.getItem(position).title);
                adapter.setItemSelected(position);
                popupWindow.dismiss();
                if (dropDownItemClickListener != null) {
                    dropDownItemClickListener.onDropDownItemClick(mCurrentTabIndex, adapter.getItem(position));
                }
            }
        });

        // The holder keeps the same list object given to the adapter, so in-place edits through
        // resetDropDownListItem reach both the adapter and the caller's list.
        DropDownListDataHolder dropDownListDataHolder = new DropDownListDataHolder();
        dropDownListDataHolder.listItemData = listItemData;
        dropDownListDataHolder.adapter = adapter;
        dropDownListDataHolderList.put(dropDownListIndex, dropDownListDataHolder);

        dropDownListIndex++;
    }

    /**
     * 替换指定下拉列表的数据，并选中第一项
     *
     * @param listItemData
     */
    public void resetDropDownListItem(int index, int currentTabIndex, List<ListItemData> listItemData) {
        // index is the list key and currentTabIndex the tab child index; the list is cleared and
        // refilled in place, and mCurrentTabIndex is set before setCurrentTitle so the text lands
        // on that tab.
        DropDownListDataHolder dropDownListDataHolder = dropDownListDataHolderList.get(index);
        if (dropDownListDataHolder != null) {
            dropDownListDataHolder.listItemData.clear();
            dropDownListDataHolder.listItemData.addAll(listItemData);
            if (EmptyUtils.notEmpty(listItemData)) {
                // setItemSelected clears the old position only if it still exists in the refilled
                // list, then flags item 0.
                dropDownListDataHolder.adapter.setItemSelected(0);
            }
            dropDownListDataHolder.adapter.notifyDataSetChanged();
            this.mCurrentTabIndex = currentTabIndex;
            if (EmptyUtils.notEmpty(listItemData)) {
                if (!TextUtils.isEmpty(dropDownListDataHolder.adapter.getItem(0).titleShowInTab))
                    setCurrentTitle(dropDownListDataHolder.adapter.getItem(0).titleShowInTab);
                else setCurrentTitle(dropDownListDataHolder.adapter.getItem(0).title);
            }
        }
    }

    /**
     * An unknown key or out-of-range itemIndex is ignored; the row shows its subtitle line only
     * when the text is non-empty.
     */
    public void updateDropDownListSubTitle(int dropDownListIndex, int itemIndex, String subTitle) {
        DropDownListDataHolder dropDownListDataHolder = dropDownListDataHolderList.get(dropDownListIndex);
        if (dropDownListDataHolder != null) {
            if (dropDownListDataHolder.listItemData != null && dropDownListDataHolder.listItemData.size() > itemIndex) {
                dropDownListDataHolder.listItemData.get(itemIndex).subTitle = subTitle;
                dropDownListDataHolder.adapter.notifyDataSetChanged();
            }
        }
    }

    public void removeDropDownListItem(int index) {
        // Keys run 0 to size-1 because they are assigned in sequence, so the size check bounds the
        // key. The same index is also used as the tab child index, so the two must coincide, and
        // the list must hold at least one item.
        if (dropDownListDataHolderList != null && dropDownListDataHolderList.size() > index) {
            DropDownListDataHolder dropDownListDataHolder = dropDownListDataHolderList.get(index);
            if (dropDownListDataHolder != null && dropDownListDataHolder.listItemData != null) {
                setCurrentTitle(index, dropDownListDataHolder.listItemData.get(0).title);
                dropDownListDataHolder.adapter.setItemSelected(0);

                if (getChildCount() <= index) return;
                getChildAt(index).setVisibility(GONE);
            }
        }
    }

    /**
     * Shows a tab hidden by removeDropDownListItem; index here is a child index and the list
     * selection is left as it is.
     */
    public void showDropDownListItem(int index) {
        if (getChildCount() <= index) return;
        getChildAt(index).setVisibility(VISIBLE);
    }

    /**
     * With two or more tabs, aligns the first title to the start, the last to the end and any
     * middle ones to the center, and drops the first tab's left margin; with one or no tab it
     * returns unchanged.
     */
    public void refreshBothGravity() {
        if (getChildCount() <= 1) return;
        for (int j = 0; j < getChildCount(); j++) {
            LinearLayout item = (LinearLayout) getChildAt(j);
            TextView tv = item.findViewById(R.id.tab_title);
            LayoutParams lp = (LayoutParams) tv.getLayoutParams();
            if (j == 0) {
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                if (onlyOneIsLeft) {
                    LayoutParams lp1 = (LayoutParams) item.getLayoutParams();
                    lp1.leftMargin = 0;
                    item.setLayoutParams(lp1);
                }
            } else if (j == getChildCount() - 1) {
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                lp.gravity = Gravity.CENTER;
            }
            tv.setLayoutParams(lp);
        }
    }

    public void setDropDownListItemSelected(int index, int listItemSelectedIndex) {
        DropDownListDataHolder dropDownListDataHolder = dropDownListDataHolderList.get(index);
        if (dropDownListDataHolder != null) {
            dropDownListDataHolder.adapter.setItemSelected(listItemSelectedIndex);
            //跳过筛选tab所占的位置
            index = filterTabIndex >= 0 && filterTabIndex <= index ? index + 1 : index;
            if (index >= 0 && index < getChildCount()) {
                TextView currentTab = getChildAt(index).findViewById(R.id.tab_title);
                // When the item position is out of range, the adapter keeps no flag there and the
                // tab text stays unchanged.
                if (dropDownListDataHolder.listItemData != null && dropDownListDataHolder.listItemData.size() > listItemSelectedIndex
                        && dropDownListDataHolder.listItemData.get(listItemSelectedIndex) != null) {
                    ListItemData listItemData = dropDownListDataHolder.listItemData.get(listItemSelectedIndex);
                    currentTab.setText(TextUtils.isEmpty(listItemData.titleShowInTab) ? listItemData.title : listItemData.titleShowInTab);
                }
            }
        }
    }

    /**
     * Stores one listener, called after any popup opens.
     */
    public void setOnMenuOpenListeners(OnMenuOpenListener listener) {
        menuOpenListener = listener;
    }

    public interface OnMenuOpenListener {
        /**
         * id is the child index of the clicked tab.
         */
        void onOpen(View v, int id);
    }

    /**
     * Counts list menus only; the filter tab is not included.
     */
    public int getSize() {
        return dropDownListDataHolderList.size();
    }

    /**
     * Wraps contentView in a popup with a clickable overlay and registers a new tab whose open
     * callback sizes and shows it. List and filter menus both come through here, so every dismiss
     * runs the filter rollback, which returns early when no filter data exists.
     */
    private PopupWindow createPopupWindow(String title, View contentView) {
        View popupWindowLayout = LayoutInflater.from(context).inflate(R.layout.dropdown_menu_popup_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupWindowLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With focus and outside touches off, taps outside the popup window do not close it; the
        // overlay inside the layout does that instead.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Order: restore the tab look, clear the current popup so a later tab click does not
        // dismiss it again, then drop unconfirmed filter edits by copying origin flags over the
        // copy.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyMenuClosed();
                mCurrentPopupWindow = null;
                resetFilterData(filterDataOrigin, filterDataCopy);
            }
        });

        FrameLayout container = popupWindowLayout.findViewById(R.id.popup_window_content_container);
        container.addView(contentView);

        popupWindowLayout.findViewById(R.id.popup_window_overlay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        add(title, new OnMenuOpenListener() {
            @Override
            public void onOpen(View v, int id) {
                // Before showing, the panel and the copy are refreshed from filterDataOrigin, so
                // flags the caller changed in the committed list appear; for list tabs it returns
                // at once when no filter panel exists.
                updateFilterItemsStatus(filterDataOrigin);
                Rect rect = new Rect();
                DropDownMenu.this.getGlobalVisibleRect(rect);

                // The context must be an Activity; otherwise this cast throws.
                Activity activity = (Activity) getContext();
                Rect rect2 = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect2);
                // Height runs from this bar's bottom to the bottom of the visible window area;
                // e.g. a bar bottom at 300px and a visible frame bottom at 1800px give a 1500px
                // popup filling the screen below the bar.
                int height = rect2.bottom - rect.bottom;
                popupWindow.setHeight(height);

                popupWindow.showAsDropDown(DropDownMenu.this);
                mCurrentPopupWindow = popupWindow;
                if (menuOpenListener != null) menuOpenListener.onOpen(v, id);
            }
        });

        return popupWindow;
    }

    /**
     * index is a FilterData position; filterContainer is used directly, so addFilterMenu must have
     * run first.
     */
    public void resetFilterItem(int index) {
        MultipleChoiceLayout multipleChoiceLayout = filterContainer.getChildAt(index).findViewById(R.id.multiple_item_layout);
        multipleChoiceLayout.resetFilterItems();
    }

    /**
     * set the title of the tab at index
     *
     * @param index Tab index
     */
    public void setCurrentTitle(int index, String title) {
        setTabNormal(index, title);
    }

    private void setCurrentTitle(String title) {
        // Writes to the tab at mCurrentTabIndex and also resets its icon and text color to normal.
        setTabNormal(mCurrentTabIndex, transformFilterTitle(title));
    }

    public void notifyMenuClosed() {
        // A null title keeps the tab's current text and only restores the normal look.
        setTabNormal(mCurrentTabIndex, null);
    }

    /**
     * dismiss current popup window
     */
    public void dismissCurrentPopupWindow() {
        if (mCurrentPopupWindow != null) mCurrentPopupWindow.dismiss();
    }

    public void setFilterTabTitle(String filterTitle) {
        setFilterTabTitle(filterTabIndex, filterTitle);
    }

    private void setFilterTabTitle(int index, String filterTitle) {
        // An empty title is ignored so the tab keeps its previous text.
        if (index < 0 || TextUtils.isEmpty(filterTitle)) return;
        TextView tv = getTabTextViewAt(index);
        tv.setText(filterTitle);
    }

    /**
     * Counts enabled, selected items outside position 0 of each category: none yields the default
     * literal, one yields that item's title, two or more yield the first such title plus an
     * ellipsis; e.g. item 2 of category A and item 1 of category B selected give A's item 2 title
     * followed by the ellipsis.
     */
    private String getFilterTabTitle(List<FilterData> filterData) {
        String str = "筛选";
        if (filterData != null) {
            int count = 0;
            for (FilterData filterData1 : filterData) {
                if (filterData1 != null && filterData1.items != null) {
                    for (int i = 0; i < filterData1.items.size(); i++) {
                        if (i == 0) continue;
                        FilterItem item = filterData1.items.get(i);
                        if (item != null && item.enable && item.selected) {
                            count++;
                            if (count == 1) str = item.title;
                            if (count > 1) {
                                return transformFilterTitle(str + "…");
                            }
                        }
                    }
                }
            }
        }
        return transformFilterTitle(str);
    }

    /**
     * The title whole: the tab's own width ends one too long for it with "…" (dropdown_tab.xml).
     * str must not be null.
     */
    private String transformFilterTitle(String str) {
        return str;
    }

    public void setFilterTabInSelectedMode(boolean selected) {
        if (filterTabIndex >= 0)
            setFilterTabSelected(selected, filterTabIndex);
    }

    /**
     * The filter tab uses the down-arrow selected icon, not the one open tabs get from
     * setTabSelected.
     */
    private void setFilterTabSelected(boolean selected, int index) {
        TextView tv = getTabTextViewAt(index);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(selected ? mTabIconDownSelected : mTabIconNormal), null);
        tv.setTextColor(Color.parseColor(selected ? "#326FFF" : "#333333"));
    }

    /**
     * A negative index is ignored, and an empty or null title leaves the text untouched.
     */
    private void setTabNormal(int index, String title) {
        if (index < 0) return;
        TextView tv = getTabTextViewAt(index);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable
                        (mTabIconNormal), null);
        tv.setTextColor(Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(title)) tv.setText(title);
    }

    private void setTabSelected(int index) {
        TextView tv = getTabTextViewAt(index);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(mTabIconSelected), null);
        tv.setTextColor(Color.parseColor("#326FFF"));
    }

    /**
     * The casts require each tab to be a ViewGroup whose first child is the title TextView, as the
     * inflated tab layout provides.
     */
    private TextView getTabTextViewAt(int index) {
        return (TextView) ((ViewGroup) getChildAt(index)).getChildAt(0);
    }

    /**
     * Walks the filter views by position, pushes fd's items into each view and copies enable and
     * selected flags into filterDataCopy; fd and the copy need at least one entry per view and at
     * least as many items as fd has for that category.
     */
    public void updateFilterItemsStatus(List<FilterData> fd) {
        if (filterContainer == null) return;
        for (int j = 0; j < filterContainer.getChildCount(); j++) {
            MultipleChoiceLayout list = filterContainer.getChildAt(j).findViewById(R.id.multiple_item_layout);
            FilterData filterData = fd.get(j);
            list.updateItemsStatus(filterData.items);

            FilterData filterData1 = filterDataCopy.get(j);
            for (int i = 0; i < filterData.items.size(); i++) {
                filterData1.items.get(i).enable = filterData.items.get(i).enable;
                filterData1.items.get(i).selected = filterData.items.get(i).selected;
            }
        }
    }

    private void resetFilterItems() {
        // filterContainer is used directly, so this needs a built filter panel.
        for (int j = 0; j < filterContainer.getChildCount(); j++) {
            MultipleChoiceLayout list = filterContainer.getChildAt(j).findViewById(R.id.multiple_item_layout);
            list.resetFilterItems();
        }
    }

    /**
     * The first call builds the panel and tab through addFilterMenu with the default title; later
     * calls rebuild only the choice views, keeping the popup, tab and filterTabIndex. The confirm
     * and reset handlers read the fields at click time, so they pick up the new origin and copy.
     */
    public void resetFilterMenu(List<FilterData> newFilterData, boolean heightWrapContent) {
        if (filterContainer == null) {
            addFilterMenu("筛选", newFilterData, heightWrapContent);
        } else {
            filterDataOrigin = newFilterData;
            filterDataCopy = deepCopy(newFilterData);
            filterContainer.removeAllViews();
            // Same per-category build as addFilterMenu, bound to the fresh copy.
            for (int j = 0; j < filterDataCopy.size(); j++) {
                final FilterData filterData = filterDataCopy.get(j);
                View filterView = inflate(getContext(), R.layout.dropdown_filter_item, null);
                TextView itemTitle = filterView.findViewById(R.id.item_title);
                itemTitle.setText(filterData.title);
                ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setTextViews(filterData.items);
                final int finalJ = j;
                ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setOnChoiceClickListeners(new MultipleChoiceLayout.OnChoiceClickListener() {
                    @Override
                    public void onChoiceClick(int itemIndex) {
                        if (filterChoiceClickListener != null)
                            filterChoiceClickListener.onFilterChoiceClick(finalJ, itemIndex);
                    }
                });
                if (radioIndexList != null) {
                    for (Integer index : radioIndexList) {
                        if (index == j) {
                            ((MultipleChoiceLayout) filterView.findViewById(R.id.multiple_item_layout)).setIsRadio(true);
                        }
                    }
                }
                filterContainer.addView(filterView);
            }
        }
    }

    /**
     * copy all objects in list
     *
     * @param list DropDownData list
     * @return list after copied
     */
    private List<FilterData> deepCopy(List<FilterData> list) {
        // Each FilterData is cloned with its own list of cloned items, so flag changes on the copy
        // never touch the source objects.
        List<FilterData> listcopy = new ArrayList<>();
        for (FilterData dn : list)
            listcopy.add(((FilterData) dn.clone()));
        return listcopy;
    }

    private boolean isInFilterStatus(List<FilterData> filterData) {
        if (filterData == null) return false;
        for (FilterData filterData1 : filterData) {
            List<FilterItem> items = filterData1.items;
            if (items == null || items.size() <= 0) continue;
            if (!items.get(0).selected) return true;
        }
        return false;
    }

    /**
     * Copies enable and selected flags from old into other by position, leaving titles and values
     * alone; iteration follows old's sizes, so other needs at least as many categories and items.
     * Called origin-to-copy on dismiss and copy-to-origin on confirm.
     */
    private void resetFilterData(List<FilterData> old, List<FilterData> other) {
        if (old == null || other == null) return;
        for (int j = 0; j < old.size(); j++) {
            FilterData filterDataOld = old.get(j);
            FilterData filterDataOther = other.get(j);
            for (int i = 0; i < filterDataOld.items.size(); i++) {
                filterDataOther.items.get(i).enable = filterDataOld.items.get(i).enable;
                filterDataOther.items.get(i).selected = filterDataOld.items.get(i).selected;
            }
        }
    }

    public interface OnDropDownItemClickListener {
        /**
         * position is mCurrentTabIndex, the child index of the tab whose list was clicked.
         */
        void onDropDownItemClick(int position, ListItemData data);
    }

    public interface OnFilterChoiceClickListener {
        /**
         * categoryIndex is the FilterData position and itemIndex the choice position reported by
         * the group.
         */
        void onFilterChoiceClick(int categoryIndex, int itemIndex);
    }

    public interface OnFilterResetListener {
        void onFilterReset();
    }

    public interface OnFilterCompletedListener {
        /**
         * data is the working copy; the committed list gets these flags right after this callback
         * returns.
         */
        void onFilterCompleted(int position, List<FilterData> data);
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        dropDownItemClickListener = listener;
    }

    public void setOnFilterChoiceClickListener(OnFilterChoiceClickListener listener) {
        filterChoiceClickListener = listener;
    }

    public void setOnFilterResetListener(OnFilterResetListener listener) {
        filterResetListener = listener;
    }

    public void setOnFilterCompletedListener(OnFilterCompletedListener listener) {
        filterCompletedListener = listener;
    }

    /**
     * tab click event
     */
    public class OnTabClickListener implements OnClickListener {
        /**
         * Child index of this tab, fixed when the tab was added.
         */
        private int mIndex;

        public OnTabClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            notifyMenuClosed();// 先还原回上一个tab的状态
            // Clicking the tab whose popup is open only closes it; clicking another tab closes the
            // open one and continues to open the new one.
            if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
                mCurrentPopupWindow.dismiss();
                if (mCurrentTabIndex == mIndex) return;
            }

            setTabSelected(mIndex);
            mCurrentTabIndex = mIndex;

            // Opens only the callback whose position equals mIndex; an index past the list size
            // opens nothing.
            for (int i = 0; i < mOnMenuOpenListeners.size(); i++) {
                if (i == mCurrentTabIndex) {
                    mOnMenuOpenListeners.get(i).onOpen(v, i);
                    break;
                }
            }
        }
    }

    /**
     * One filter category: a title, an optional value and its choice items.
     */
    public static class FilterData implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public String value;
        public List<FilterItem> items;

        public FilterData() {
            items = new ArrayList<>();
        }

        @Override
        public Object clone() {
            // A fresh instance is the fallback if super.clone fails; either way the item list is
            // replaced, so the clone never shares that list with the source.
            FilterData filterData = new FilterData();
            try {
                filterData = (FilterData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            filterData.items = new ArrayList<>();
            for (FilterItem filterItem : items) {
                try {
                    filterData.items.add((FilterItem) filterItem.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return filterData;
        }

        @Override
        public String toString() {
            return "category index: " + index + ", title: " + title + ", items: " + items.toString();
        }
    }

    /**
     * One choice in a category; enable and selected are the only fields the copy and origin sync.
     */
    public static class FilterItem implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public String value;
        public boolean enable;
        public boolean selected;

        public FilterItem() {

        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Shallow field copy; the String fields are immutable, so clones act independently.
            return super.clone();
        }

        @Override
        public String toString() {
            return "index: " + index + ", title: " + title
                    + ", value: " + value + ", selected: " + selected + ", enable: " + enable + "\n";
        }
    }

    /**
     * An inner class, so instances need an enclosing DropDownMenu, which the create methods
     * supply.
     */
    public class ListItemData {
        public int index;
        public String title;
        public String titleShowInTab;
        public String subTitle;
        public boolean isSelected;
        public Object value;

        public ListItemData() {

        }

        @Override
        public String toString() {
            return "index: " + index + ", title: " + title + ", isSelected: " + isSelected + ", value: " + value;
        }
    }

    public class ListAdapter extends BaseAdapter {
        private List<ListItemData> dataList;
        /**
         * Position of the selected row; stays 0 when no item is flagged at construction.
         */
        private int previousPosition;

        public ListAdapter(String titleSelected, List<ListItemData> listItems) {
            dataList = listItems;
            if (dataList == null || dataList.size() <= 0) return;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelected) {
                    previousPosition = i;
                    break;
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled row and its holder from the tag, inflating and tagging a new row
            // only when none is given.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflate(context, R.layout.dropdown_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.updateView(getItem(position));
            return convertView;
        }

        /**
         * Moves the selected flag from the previous position to the new one; positions out of
         * range are skipped by getItem but still stored.
         */
        public void setItemSelected(int position) {
            if (getItem(previousPosition) != null) getItem(previousPosition).isSelected = false;
            if (getItem(position) != null) getItem(position).isSelected = true;
            previousPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public ListItemData getItem(int position) {
            if (dataList == null || dataList.size() == 0 || position < 0 || position >= dataList.size())
                return null;
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Returns the item's own index field rather than its list position.
            return dataList != null ? dataList.get(position).index : 0;
        }

        public class ViewHolder {
            public TextView mTextView;
            public TextView subTextView;

            public ViewHolder(View convertView) {
                mTextView = convertView.findViewById(R.id.dropdown_list_item_text_view);
                subTextView = convertView.findViewById(R.id.dropdown_list_item_sub_text_view);
            }

            /**
             * Selected rows get the check icon and a tinted background; an unselected row whose
             * title equals the literal below shows a right arrow instead. title must be non-null
             * because equals is called on it.
             */
            public void updateView(ListItemData itemData) {
                mTextView.setText(itemData.title);
                if (itemData.isSelected) {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(R.drawable.ic_dropdown_listitem_selected), null);
                    mTextView.setBackgroundColor(Color.parseColor("#F2F4F6"));
                } else {
                    if (itemData.title.equals("计划")) {
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.right_arrow_in_choice), null);
                    } else {
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    mTextView.setBackground(null);
                }
                if (!TextUtils.isEmpty(itemData.subTitle)) {
                    subTextView.setVisibility(VISIBLE);
                    subTextView.setText(itemData.subTitle);
                } else {
                    subTextView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Pairs a list menu's data list with its adapter; the private constructor and fields are
     * reachable from the enclosing DropDownMenu, which creates and reads it.
     */
    public static class DropDownListDataHolder {
        private ListAdapter adapter;
        private List<ListItemData> listItemData;

        private DropDownListDataHolder() {
        }
    }
}
