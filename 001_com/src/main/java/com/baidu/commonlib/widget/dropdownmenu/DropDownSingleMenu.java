/*
 * Builds a horizontal row of tabs; tabs made through createPopupWindow open a popup that fills the
 * visible screen below the row, and list tabs show a single-choice ListView whose picked item's
 * text replaces the tab title. Each tab is added together with its OnMenuOpenListener, so tab
 * position and listener position stay aligned, and OnTabClickListener uses that position to open
 * the matching menu. List menus are also stored in a map keyed by the order they were added, which
 * callers use later to reselect, refill or subtitle items. Filter data is kept as an origin list
 * and a working copy, and dismissing a popup copies the origin flags back into the copy.
 * mCurrentPopupWindow tracks the one popup that is open.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropDownSingleMenu extends LinearLayout {
    /**
     * Arrow drawable for a tab that is not open; setTabNormal and setFilterTabSelected(false, ...)
     * both apply it.
     */
    private int mTabIconNormal = R.drawable.ic_dropdown_arrow_normal;
    private int mTabIconSelected = R.drawable.ic_dropdown_arrow_selected;
    private int mTabIconDownSelected = R.drawable.ic_dropdown_down_arrow_selected;
    /**
     * Set when a popup is shown and cleared in its dismiss listener, so it is non-null only while
     * a popup is open.
     */
    private PopupWindow mCurrentPopupWindow;
    /**
     * Listener i opens the menu of tab i, because add() appends a tab and its listener together.
     */
    private List<OnMenuOpenListener> mOnMenuOpenListeners;
    /**
     * Index of the tab last opened; setCurrentTitle and notifyMenuClosed retitle or reset the tab
     * at this index.
     */
    private int mCurrentTabIndex;

    /**
     * Holders for list menus, keyed by dropDownListIndex at the time each was added, so keys count
     * list menus only, not all tabs.
     */
    private Map<Integer, DropDownListDataHolder> dropDownListDataHolderList = new HashMap<Integer, DropDownListDataHolder>();
    private int dropDownListIndex = 0;
    private List<Integer> radioIndexList = null;

    private OnDropDownItemClickListener dropDownItemClickListener;
    private OnFilterChoiceClickListener filterChoiceClickListener;
    private OnFilterCompletedListener filterCompletedListener;
    private OnFilterResetListener filterResetListener;
    private OnMenuOpenListener menuOpenListener;
    private ViewGroup filterContainer;
    private List<FilterData> filterDataOrigin;
    private List<FilterData> filterDataCopy;
    /**
     * Stays -1 unless a filter tab is registered; setDropDownListItemSelected uses it to map list
     * keys to tab positions.
     */
    private int filterTabIndex = -1;
    private Context context;

    public DropDownSingleMenu(Context context) {
        this(context, null);
    }

    public DropDownSingleMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation is forced to HORIZONTAL so tabs sit side by side, and the listener list is
     * created here because add() appends to it.
     */
    public DropDownSingleMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        this.context = context;
        mOnMenuOpenListeners = new ArrayList<>();
    }

    /**
     * Inflates one tab and appends it as the last child; the title TextView must be the tab
     * layout's first child for getTabTextViewAt to find it.
     */
    private void addTab(String title) {
        View view = inflate(getContext(), R.layout.dropdown_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(title);

        // Default for the second and later tabs: equal weight, so all tabs share the row width.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // A lone tab wraps its text and aligns right; once a second tab arrives, the first tab is
        // switched back to weight 1 and centered so every tab is sized the same way.
        if (getChildCount() == 0) {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout) view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            LinearLayout firstTab = (LinearLayout) getChildAt(0);
            firstTab.setGravity(Gravity.CENTER);
            LayoutParams firstLp = (LayoutParams) firstTab.getLayoutParams();
            firstLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            firstLp.weight = 1;
        }
        view.setLayoutParams(lp);

        // getChildCount() is read before addView, so the listener holds this tab's own position,
        // e.g. 0 for the first tab and 1 for the second.
        view.setOnClickListener(new DropDownSingleMenu.OnTabClickListener(getChildCount()));

        addView(view);
    }

    /**
     * Wraps view in a full-size popup and registers a new tab whose open listener shows it;
     * returns the popup so callers can dismiss it from item clicks.
     */
    private PopupWindow createPopupWindow(String title, View view) {
        View container = LayoutInflater.from(context).inflate(R.layout.dropdown_menu_popup_window, null, false);

        final PopupWindow popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the popup treats touches outside its content as dismiss
        // requests; dismissal by tapping the dim area is handled by the overlay listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // On every dismiss, the tab at mCurrentTabIndex gets its normal arrow and color, the
        // tracked popup is cleared, and unsaved filter choices in the copy are rolled back to the
        // origin.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyMenuClosed();
                mCurrentPopupWindow = null;
                resetFilterData(filterDataOrigin, filterDataCopy);
            }
        });

        FrameLayout contentContainer = (FrameLayout) container.findViewById(R.id.popup_window_content_container);
        contentContainer.addView(view);

        View overlay = container.findViewById(R.id.popup_window_overlay);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The open listener sizes the popup on each open, not once, because the row's position or
        // the visible frame (for example with a keyboard shown) may change between opens.
        add(title, new OnMenuOpenListener() {
            @Override
            public void onOpen(View v, int tabIndex) {
                Rect r = new Rect();
                getGlobalVisibleRect(r);

                // getContext() must be an Activity, or this cast throws when the tab is opened.
                Activity activity = (Activity) getContext();
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Height is the distance from the row's bottom edge to the bottom of the visible
                // window frame; e.g. a row ending at 300 px in a frame ending at 1800 px gives a
                // 1500 px popup.
                popupWindow.setHeight(rect.bottom - r.bottom);

                // Shown anchored under the whole menu row, not under the clicked tab, so every
                // popup starts at the row's left edge.
                popupWindow.showAsDropDown(DropDownSingleMenu.this);
                mCurrentPopupWindow = popupWindow;
                if (menuOpenListener != null) {
                    menuOpenListener.onOpen(v, tabIndex);
                }
            }
        });

        return popupWindow;
    }

    /**
     * Each FilterData.clone also clones its items list, so toggling selected or enable in the
     * result leaves src unchanged.
     */
    private List<FilterData> deepCopy(List<FilterData> src) {
        List<FilterData> dst = new ArrayList<>();

        for (FilterData data : src) {
            dst.add((FilterData) data.clone());
        }

        return dst;
    }

    /**
     * Builds the filter tab title from the selected choices, skipping item 0 of each category,
     * which createFilterData marks as the default choice. With no selection the default literal is
     * returned; with one, that item's title; with two or more, the first title plus a suffix.
     * Example: selected "ABCDEFG" and "X" gives the first four chars, an ellipsis, and the suffix.
     */
    private String getFilterTabTitle(List<FilterData> data) {
        String title = "筛选";
        String firstTitle = title;
        String otherTitle = "";

        if (data != null) {
            FilterItem filterItem;
            int count = 0;
            for (FilterData filterData : data) {
                if (filterData != null && filterData.items != null) {
                    for (int i = 0; i < filterData.items.size(); ++i) {
                        if (i != 0) {
                            filterItem = filterData.items.get(i);
                            // An item counts only when it is both enabled and selected, so
                            // disabled choices never change the title.
                            if (filterItem != null && filterItem.enable && filterItem.selected) {
                                ++count;
                                if (count == 1) {
                                    firstTitle = filterItem.title;
                                }
                                if (count > 1) {
                                    otherTitle = "等";
                                    // 最多显示4个字
                                    if (firstTitle.length() >= 6) {
                                        firstTitle = firstTitle.substring(0, 4) + "…";
                                    }
                                    title = firstTitle + otherTitle;
                                    return title;
                                }
                            }
                        }
                    }
                }
            }

            // Reached with zero or one counted item: either the default literal or the single
            // selected title.
            return firstTitle;
        }

        return title;
    }

    /**
     * Returns true when any category has its item 0 unselected, meaning the user has moved off the
     * default choice; categories with no items are skipped.
     */
    private boolean isInFilterStatus(List<FilterData> data) {
        if (data == null) return false;

        for (FilterData d : data) {
            if (d.items == null || d.items.size() <= 0) {
                continue;
            }
            if (!d.items.get(0).selected) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies enable and selected from origin into copy by position, so both lists must hold
     * categories and items in the same order and counts, as deepCopy produces.
     */
    private void resetFilterData(List<FilterData> origin, List<FilterData> copy) {
        // Nothing to restore when either list is missing; the popup dismiss listener calls this
        // even for tabs that have no filter data.
        if (origin == null || copy == null) return;

        for (int i = 0; i < origin.size(); ++i) {
            FilterData oData = origin.get(i);
            FilterData cData = copy.get(i);
            for (int j = 0; j < oData.items.size(); ++j) {
                cData.items.get(j).enable = oData.items.get(j).enable;
                cData.items.get(j).selected = oData.items.get(j).selected;
            }
        }
    }

    private void resetFilterItems() {
        // Every child of filterContainer must contain a MultipleChoiceLayout with id
        // multiple_item_layout, or the cast or the call fails.
        for (int i = 0; i < filterContainer.getChildCount(); ++i) {
            MultipleChoiceLayout mcLayout = (MultipleChoiceLayout) filterContainer.getChildAt(i).findViewById(R.id.multiple_item_layout);
            mcLayout.resetFilterItems();
        }
    }

    /**
     * Selected shows the down-arrow icon and the highlight color; not selected shows the same
     * normal look that setTabNormal applies.
     */
    private void setFilterTabSelected(boolean selected, int index) {
        TextView tabTextView = getTabTextViewAt(index);
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selected ? this.mTabIconDownSelected : this.mTabIconNormal), null);
        tabTextView.setTextColor(Color.parseColor(selected ? "#326FFF" : "#333333"));
    }

    /**
     * A negative index is ignored; a null or empty title keeps the current text, which is how
     * notifyMenuClosed resets only the icon and color.
     */
    private void setTabNormal(int tabIndex, String title) {
        if (tabIndex < 0) return;

        TextView tabTextView = getTabTextViewAt(tabIndex);
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(this.mTabIconNormal), null);
        tabTextView.setTextColor(Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(title)) {
            tabTextView.setText(title);
        }
    }

    private void setTabSelected(int tabIndex) {
        TextView tabTextView = getTabTextViewAt(tabIndex);
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(this.mTabIconSelected), null);
        tabTextView.setTextColor(Color.parseColor("#326FFF"));
    }

    private void setFilterTabTitle(int index, String title) {
        if (index >= 0 && !TextUtils.isEmpty(title)) {
            getTabTextViewAt(index).setText(title);
        }
    }

    /**
     * Assumes index is a valid child and that the tab's first child is its TextView, as laid out
     * by addTab.
     */
    private TextView getTabTextViewAt(int index) {
        return (TextView) ((ViewGroup) getChildAt(index)).getChildAt(0);
    }

    /**
     * Appending tab and listener in one call keeps listener i matched to tab i, which
     * OnTabClickListener relies on.
     */
    public void add(String title, OnMenuOpenListener listener) {
        addTab(title);
        mOnMenuOpenListeners.add(listener);
    }

    /**
     * The popup and tab are created before the adapter, so the tab's position is fixed by call
     * order and this list's holder key is the count of earlier list menus.
     */
    public void addListMenu(String currentTitle, List<ListItemData> list) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        final PopupWindow popupWindow = createPopupWindow(currentTitle, listView);

        final ListAdapter adapter = new ListAdapter(currentTitle, list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置在切换中显示titleShowInTab
                if (!TextUtils.isEmpty(adapter.getItem(position).titleShowInTab)) {
                    setCurrentTitle(adapter.getItem(position).titleShowInTab);
                } else {
                    setCurrentTitle(adapter.getItem(position).title);
                }
                adapter.setItemSelected(position);
                popupWindow.dismiss();
                if (dropDownItemClickListener != null) {
                    // mCurrentTabIndex is the tab that opened this popup, since OnTabClickListener
                    // sets it before opening.
                    dropDownItemClickListener.onDropDownItemClick(mCurrentTabIndex, adapter.getItem(position));
                }
            }
        });

        DropDownListDataHolder holder = new DropDownListDataHolder();
        holder.listItemData = list;
        holder.adapter = adapter;
        // Holder and adapter share the same list instance, so later in-place edits of
        // holder.listItemData are what the adapter shows.
        dropDownListDataHolderList.put(dropDownListIndex, holder);
        dropDownListIndex++;
    }

    public List<DropDownSingleMenu.ListItemData> createDateListItems(List<Pair<String, Integer>> data) {
        return createDateListItems(data, null, 0);
    }

    public List<DropDownSingleMenu.ListItemData> createDateListItems(List<Pair<String, Integer>> data, int selectedIndex) {
        return createDateListItems(data, null, selectedIndex);
    }

    public List<DropDownSingleMenu.ListItemData> createDateListItems(List<Pair<String, Integer>> data, String[] tabTitles) {
        return createDateListItems(data, tabTitles, 0);
    }

    /**
     * Builds one item per pair: first is the title, second the value, and the item at
     * selectedIndex is marked selected. Example: three pairs with selectedIndex 1 mark only item
     * 1; an index outside 0..size-1 marks none. A non-null tabTitles needs at least data.size()
     * entries.
     */
    public List<DropDownSingleMenu.ListItemData> createDateListItems(List<Pair<String, Integer>> data, String[] tabTitles, int selectedIndex) {
        List<DropDownSingleMenu.ListItemData> items = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            DropDownSingleMenu.ListItemData item = new DropDownSingleMenu.ListItemData();
            item.index = i;
            item.title = data.get(i).first;
            item.value = data.get(i).second;
            if (tabTitles != null) {
                item.titleShowInTab = tabTitles[i];
            }

            if (i == selectedIndex) {
                item.isSelected = true;
            }

            items.add(item);
        }

        return items;
    }

    /**
     * 数据必须封装为List<ListItemData>形式传入
     */
    public void addListMenu(List<ListItemData> list) {
        // The tab starts with the first selected item's tab title, or an empty string when the
        // list is null, empty or has no selected item.
        String text = "";
        if (list != null && list.size() > 0) {
            for (ListItemData data : list) {
                if (data.isSelected) {
                    text = TextUtils.isEmpty(data.titleShowInTab) ? data.title : data.titleShowInTab;
                    break;
                }
            }

            addListMenu(text, list);
        } else {
            addListMenu(text, list);
        }
    }

    public List<FilterData> createFilterData(int titlesId, int[] itemTitlesIds) {
        return createFilterData(false, titlesId, itemTitlesIds);
    }

    /**
     * titlesId names a string array of category titles and itemTitlesIds[i] the string array of
     * items for category i, so itemTitlesIds needs an entry per category. Item 0 of each category
     * starts selected and enabled; other items are enabled only when multipleChoice is true.
     */
    public List<FilterData> createFilterData(boolean multipleChoice, int titlesId, int[] itemTitlesIds) {
        String[] titles = getContext().getResources().getStringArray(titlesId);
        List<FilterData> list = new ArrayList<>();
        for (int i = 0; i < titles.length; ++i) {
            FilterData data = new FilterData();
            data.index = i;
            data.title = titles[i];
            String[] itemTitles = getContext().getResources().getStringArray(itemTitlesIds[i]);
            for (int j = 0; j < itemTitles.length; ++j) {
                FilterItem item = new FilterItem();
                item.index = j;
                item.title = itemTitles[j];
                if (j == 0) {
                    item.selected = true;
                }
                item.enable = j == 0 || multipleChoice;
                data.items.add(item);
            }

            list.add(data);
        }

        return list;
    }

    /**
     * Dismissing runs the popup's dismiss listener, which resets the tab and clears
     * mCurrentPopupWindow.
     */
    public void dismissCurrentPopupWindow() {
        if (mCurrentPopupWindow != null) {
            mCurrentPopupWindow.dismiss();
        }
    }

    /**
     * Refills the list menu stored under listKey in place and selects its first item, then makes
     * lastPagePosition the current tab and retitles that tab from item 0. An unknown key does
     * nothing.
     */
    public void resetDropDownListItem(int listKey, int lastPagePosition, List<ListItemData> list) {
        DropDownListDataHolder holder = dropDownListDataHolderList.get(listKey);
        if (holder != null) {
            holder.listItemData.clear();
            holder.listItemData.addAll(list);
            // Reset before setItemSelected so it clears the flag at index 0 of the new list rather
            // than at an old position that may no longer exist.
            holder.adapter.previousPosition = 0;
            if (EmptyUtils.notEmpty(list)) {
                holder.adapter.setItemSelected(0);
            }
            holder.adapter.notifyDataSetChanged();

            // Changes which tab later title updates and menu-closed resets apply to.
            mCurrentTabIndex = lastPagePosition;

            if (EmptyUtils.notEmpty(list)) {
                if (!TextUtils.isEmpty(holder.adapter.getItem(0).titleShowInTab)) {
                    setCurrentTitle(holder.adapter.getItem(0).titleShowInTab);
                } else {
                    setCurrentTitle(holder.adapter.getItem(0).title);
                }
            }
        }
    }

    /**
     * 设置mCurrentTabIndex的标题
     *
     * @param title
     */
    private void setCurrentTitle(String title) {
        setTabNormal(mCurrentTabIndex, title);
    }

    /**
     * index is a child position in filterContainer, and that child must contain a
     * MultipleChoiceLayout.
     */
    public void resetFilterItem(int index) {
        View child = filterContainer.getChildAt(index);
        MultipleChoiceLayout mcLayout = (MultipleChoiceLayout) child.findViewById(R.id.multiple_item_layout);
        mcLayout.resetFilterItems();
    }

    /**
     * Counts list menus only, not all tabs.
     */
    public int getSize() {
        return dropDownListDataHolderList.size();
    }

    public void notifyMenuClosed() {
        setTabNormal(mCurrentTabIndex, null);
    }

    /**
     * listIndex is a holder key, i.e. the order among list menus; it is turned into a tab position
     * by skipping the filter tab. Example: with filterTabIndex 1, list key 1 maps to tab 2 while
     * key 0 stays tab 0.
     */
    public void setDropDownListItemSelected(int listIndex, int position) {
        DropDownListDataHolder holder = dropDownListDataHolderList.get(listIndex);
        if (holder != null) {
            holder.adapter.setItemSelected(position);
            // 计算过滤tab对listIndex的干扰
            if (filterTabIndex >= 0 && filterTabIndex <= listIndex) {
                listIndex++;
            }

            // The tab title is updated only when the shifted index is a real tab and position
            // names a non-null item; the adapter selection above happens either way.
            if (listIndex >= 0 && listIndex < getChildCount()) {
                TextView titleView = (TextView) getChildAt(listIndex).findViewById(R.id.tab_title);
                if (holder.listItemData != null && holder.listItemData.size() > position && holder.listItemData.get(position) != null) {
                    ListItemData data = holder.listItemData.get(position);
                    titleView.setText(TextUtils.isEmpty(data.titleShowInTab) ? data.title : data.titleShowInTab);
                }
            }
        }
    }

    /**
     * 更新下拉菜单某个tab的副标题
     *
     * @param listIndex  下拉菜单对应的ID
     * @param position   位置
     * @param subTitle   副标题
     */
    public void updateDropDownListSubTitle(int listIndex, int position, String subTitle) {
        DropDownListDataHolder holder = dropDownListDataHolderList.get(listIndex);
        // A position past the end is ignored; the adapter is refreshed so the new subtitle shows
        // in the row.
        if (holder != null && holder.listItemData != null && holder.listItemData.size() > position) {
            holder.listItemData.get(position).subTitle = subTitle;
            holder.adapter.notifyDataSetChanged();
        }
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        dropDownItemClickListener = listener;
    }

    public void setOnFilterChoiceClickListener(OnFilterChoiceClickListener listener) {
        filterChoiceClickListener = listener;
    }

    public void setOnFilterCompletedListener(OnFilterCompletedListener listener) {
        filterCompletedListener = listener;
    }

    public void setOnFilterResetListener(OnFilterResetListener listener) {
        filterResetListener = listener;
    }

    /**
     * Receives a call after any popup made by createPopupWindow is shown, in addition to the
     * per-tab listeners.
     */
    public void setOnMenuOpenListeners(OnMenuOpenListener onMenuOpenListener) {
        this.menuOpenListener = onMenuOpenListener;
    }

    /**
     * No effect until a filter tab index has been set.
     */
    public void setFilterTabInSelectedMode(boolean showSelectedMode) {
        if (filterTabIndex >= 0) {
            setFilterTabSelected(showSelectedMode, filterTabIndex);
        }
    }

    /**
     * No effect while filterTabIndex is negative or title is empty, as the private overload
     * checks.
     */
    public void setFilterTabTitle(String title) {
        setFilterTabTitle(filterTabIndex, title);
    }

    public void setRadioIndexes(List<Integer> indexes) {
        this.radioIndexList = indexes;
    }

    /**
     * Pairs a list menu's data with its adapter; the private constructor keeps creation inside the
     * menu.
     */
    public static class DropDownListDataHolder {
        private List<ListItemData> listItemData;
        private ListAdapter adapter;

        private DropDownListDataHolder() {
        }
    }

    public static class FilterData implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public List<FilterItem> items = new ArrayList<>();

        @Override
        public Object clone() {
            // The fresh instance is a fallback used only if super.clone throws; otherwise all
            // fields come from the field-by-field copy.
            FilterData o = new FilterData();
            try {
                o = (FilterData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // items is replaced with a new list of cloned items, so the copy and the original
            // share no FilterItem objects.
            o.items = new ArrayList<>();
            for (FilterItem item : items) {
                try {
                    o.items.add((FilterItem) item.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return o;
        }

        @Override
        public String toString() {
            return "category index: " + index + ", title: " + title + ", items: " + items.toString();
        }
    }

    /**
     * One choice inside a filter category; selected and enable are the flags copied back by
     * resetFilterData.
     */
    public static class FilterItem implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public String value;
        public boolean selected;
        public boolean enable;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "index: " + index + ", title: " + title + ", value: " + value + ", selected: " + selected + ", enable: " + enable + "\n";
        }
    }

    /**
     * Click handler holding the position of the tab it was attached to.
     */
    public class OnTabClickListener implements View.OnClickListener {
        private int mIndex;

        public OnTabClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The previously open tab loses its highlight before any new tab is chosen.
            setTabNormal(mCurrentTabIndex, null);

            if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
                mCurrentPopupWindow.dismiss();

                // Clicking the tab whose popup is open only closes it, making each tab a toggle.
                if (mCurrentTabIndex == mIndex) {
                    return;
                }
            }
            setTabSelected(mIndex);
            mCurrentTabIndex = mIndex;

            // Opens only the listener at the clicked position; if no listener exists at that
            // position, nothing opens.
            for (int i = 0; i < mOnMenuOpenListeners.size(); ++i) {
                if (i == mCurrentTabIndex) {
                    mOnMenuOpenListeners.get(i).onOpen(v, i);
                    break;
                }
            }
        }
    }

    public interface OnMenuOpenListener {
        void onOpen(View v, int tabIndex);
    }

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(int pagerPosition, ListItemData itemData);
    }

    public interface OnFilterChoiceClickListener {
        void onFilterChoiceClick(int categoryIndex, int position);
    }

    public interface OnFilterCompletedListener {
        void onFilterCompleted(int radioIndex, List<FilterData> data);
    }

    public interface OnFilterResetListener {
        void onFilterReset();
    }

    /**
     * Non-static inner class, so instances need an enclosing menu, as createDateListItems
     * provides.
     */
    public class ListItemData {
        /**
         * 列表项索引
         */
        public int index;

        /**
         * 列表项名称
         */
        public String title;

        /**
         * tab显示的标题名称
         */
        public String titleShowInTab;


        /**
         * 子标题
         */
        public String subTitle;

        /**
         * 列表被选中标识
         */
        public boolean isSelected;

        /**
         * Holds the Integer from the pair when built by createDateListItems.
         */
        public Object value;

        @Override
        public String toString() {
            return "index: " + index + ", title: " + title + ", isSelected: " + isSelected + ", value: " + value;
        }
    }

    /**
     * Single-choice adapter that tracks the selected row in previousPosition and draws rows from
     * the shared item list.
     */
    public class ListAdapter extends BaseAdapter {

        private int previousPosition;
        private List<ListItemData> dataList;

        /**
         * previousPosition starts at the first item flagged selected, or 0 when none is, so
         * setItemSelected can clear the old flag.
         */
        public ListAdapter(String title, List<ListItemData> list) {
            dataList = list;
            if (list != null && list.size() > 0) {
                ListItemData itemData;
                for (int i = 0; i < list.size(); ++i) {
                    itemData = list.get(i);
                    if (itemData.isSelected) {
                        previousPosition = i;
                        return;
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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
         * Clears the flag at previousPosition and sets it at position; both must be valid indices.
         * Choosing the same position clears and then sets it, so it stays selected.
         */
        public void setItemSelected(int position) {
            getItem(previousPosition).isSelected = false;
            getItem(position).isSelected = true;
            previousPosition = position;
            notifyDataSetChanged();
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
            // Uses the item's own index field as its id, not its row position.
            return dataList != null ? dataList.get(position).index : 0;
        }


        public class ViewHolder {
            public TextView mTextView;
            public TextView subTextView;

            public ViewHolder(View view) {
                mTextView = (TextView) view.findViewById(R.id.dropdown_list_item_text_view);
                subTextView = (TextView) view.findViewById(R.id.dropdown_list_item_sub_text_view);
            }

            /**
             * A selected row gets the check icon and a shaded background; an unselected row whose
             * title equals the literal below gets an arrow icon, and other rows get no icon.
             */
            public void updateView(DropDownSingleMenu.ListItemData data) {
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
                    mTextView.setBackground(null);
                }

                // The subtitle row is hidden when subTitle is null or empty, so reused views do
                // not show an old subtitle.
                if (!TextUtils.isEmpty(data.subTitle)) {
                    subTextView.setVisibility(VISIBLE);
                    subTextView.setText(data.subTitle);
                } else {
                    subTextView.setVisibility(GONE);
                }
            }
        }
    }
}
