/*
 * Builds a horizontal bar of tabs, where each tab opens a full-width popup below the bar holding
 * either a single-choice list or a multi-section filter panel. add() inflates a tab and appends
 * its OnMenuOpenListener, so a tab's child position is also its listener's position; a tab click
 * restores the previous tab's look, closes any open popup and calls the listener for its own
 * index. The filter panel edits a deep copy of the caller's FilterData list: confirming reports
 * the copy and writes its states into the original, and every dismiss writes the original's states
 * back into the copy, so unconfirmed edits are dropped. List menus are kept in a map keyed by the
 * order they were added, which the public setters use to select items, replace data or change
 * subtitles. The current tab index, the open popup and the filter tab position are state shared by
 * all these paths.
 */
package com.baidu.commonlib.widget.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class DropDownMenuV2 extends LinearLayout {
    private Context context;

    //选项卡文字右边的箭头图标
    private int mTabIconNormal = R.drawable.ic_dropdown_arrow_normal;
    /**
     * Icon set by setTabSelected on a list-style tab while its popup is open; mTabIconDownSelected
     * is used only by setFilterTabSelected.
     */
    private int mTabIconSelected = R.drawable.ic_dropdown_arrow_selected;
    private int mTabIconDownSelected = R.drawable.ic_dropdown_down_arrow_selected;

    /**
     * Set when a menu opens and cleared to null by the popup's dismiss listener; a tab click uses
     * it to decide whether a popup must be closed first.
     */
    private PopupWindow mCurrentPopupWindow;
    /**
     * Holds one inflated row per filter section, in the same order as filterDataCopy;
     * updateFilterItemsStatus and the reset methods pair rows with sections by this position. It
     * stays null until addFilterMenu runs.
     */
    private ViewGroup filterContainer;
    //打开菜单点击监听器集合
    private List<OnMenuOpenListener> mOnMenuOpenListeners;
    //当前选项卡索引
    private int mCurrentTabIndex;
    //下拉列表数据，按添加顺序编号
    private Map<Integer, DropDownListDataHolder> dropDownListDataHolderList = new HashMap<>();
    /**
     * Next key for dropDownListDataHolderList; it counts list menus only, so with tabs [list,
     * filter, list] the keys are 0 and 1.
     */
    private int dropDownListIndex = 0;
    /**
     * Stays -1 until a filter menu is added, then holds that filter tab's child position; if
     * several filter menus are added, only the last one is recorded.
     */
    private int filterTabIndex = -1;
    /**
     * Section indexes whose choice layout is switched to radio mode; read only inside
     * addFilterMenu, so setRadioIndexes must be called before it.
     */
    private List<Integer> radioIndexList = null;
    /**
     * Committed filter state passed in by the caller; the panel only writes into it when the
     * confirm button is pressed.
     */
    private List<FilterData> filterDataOrigin;
    /**
     * Working copy shown and edited by the filter panel; it is overwritten from filterDataOrigin
     * on every dismiss and every filter refresh.
     */
    private List<FilterData> filterDataCopy;
    private OnDropDownItemClickListener dropDownItemClickListener;
    private OnFilterChoiceClickListener filterChoiceClickListener;
    private OnFilterCompletedListener filterCompletedListener;
    private OnFilterResetListener filterResetListener;
    /**
     * One extra listener called after any popup opens, in addition to the tab's own listener from
     * mOnMenuOpenListeners.
     */
    private OnMenuOpenListener menuOpenListener;

    public DropDownMenuV2(Context context) {
        this(context, null);
    }

    public DropDownMenuV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenuV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setWillNotDraw(false);
        this.context = context;

        mOnMenuOpenListeners = new ArrayList<>();
        // Right gravity keeps a single fixed-width first tab against the right edge; addTab
        // removes the fixed width once a second tab is added.
        setGravity(Gravity.RIGHT);
    }

    /**
     * 添加选项卡
     *
     * @param openListener 选项卡单击监听器
     * @param title        选项卡标题
     */
    public void add(String title, OnMenuOpenListener openListener) {
        // The tab is added before the listener, so the tab's child index and the listener's list
        // index stay equal; OnTabClickListener relies on this pairing.
        addTab(title);
        mOnMenuOpenListeners.add(openListener);
    }

    private void addTab(String title) {
        final LinearLayout tabLayout = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.dropdown_tab, null);
        TextView tabTextView = tabLayout.findViewById(R.id.tab_title);
        tabTextView.setText(title);
        LayoutParams tabLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // A lone first tab is 120 dp wide and right-aligned. When a second tab arrives, the first
        // one is switched to MATCH_PARENT with weight 1 and centered, so it shares the bar with
        // the new tab, which gets the same weight.
        if (getChildCount() == 0) {
            tabLp = new LayoutParams(UIUtils.dp2px(getContext(), 120.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            tabLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            LinearLayout firstTab = (LinearLayout) getChildAt(0);
            firstTab.setGravity(Gravity.CENTER);
            LayoutParams firstTabLp = (LayoutParams) firstTab.getLayoutParams();
            firstTabLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            firstTabLp.weight = 1;
        }
        tabLayout.setLayoutParams(tabLp);
        // getChildCount() is read before addView, so it equals the new tab's position; for
        // example, the third tab gets index 2.
        OnTabClickListener onTabClickListener = new OnTabClickListener(getChildCount());
        tabLayout.setOnClickListener(onTabClickListener);
        addView(tabLayout);
    }

    /**
     * Uses defaultEnable = false, so only the first item of each section starts enabled.
     */
    public List<FilterData> createFilterData(int filterArray, int[] itemArrays) {
        return createFilterData(false, filterArray, itemArrays);
    }

    /**
     * @param defaultEnable: true 筛选项默认可用
     * @param filterArray:   筛选项大标题数组Id
     * @param itemArrays:    筛选项列表数组Id的数组
     */
    public List<FilterData> createFilterData(boolean defaultEnable, int filterArray, int[] itemArrays) {
        // filterArray is a string-array resource of section titles; itemArrays needs at least one
        // entry per title, each a string-array id holding that section's items.
        String[] filters = getContext().getResources().getStringArray(filterArray);
        List<FilterData> filterDataList = new ArrayList<>();
        for (int i = 0; i < filters.length; i++) {
            FilterData filterData = new FilterData();
            filterData.index = i;
            filterData.title = filters[i];
            String[] items = getContext().getResources().getStringArray(itemArrays[i]);
            for (int j = 0; j < items.length; j++) {
                FilterItem item = new FilterItem();
                item.index = j;
                item.title = items[j];
                // The first item of each section starts selected and is always enabled; the others
                // are enabled only when defaultEnable is true. With defaultEnable false and items
                // [a, b, c], a is selected and enabled, while b and c are disabled and unselected.
                if (j == 0) {
                    item.selected = true;
                }
                if (j == 0 || defaultEnable) {
                    item.enable = true;
                }
                filterData.items.add(item);
            }
            filterDataList.add(filterData);
        }
        return filterDataList;
    }

    public void addFilterMenu(String title, List<FilterData> filterData) {
        addFilterMenu(title, filterData, false);
    }

    public void addFilterMenu(String title, List<FilterData> filterData, boolean fullScreen) {
        // Keeps the caller's list itself, not a copy; confirming writes selection and enable flags
        // straight into it.
        this.filterDataOrigin = filterData;
        // Rows are built from the copy, so changes made in the panel stay out of the caller's list
        // until confirm.
        filterDataCopy = deepCopy(filterData);
        View container = LinearLayout.inflate(getContext(), R.layout.dropdown_filter_layout, null);
        filterContainer = container.findViewById(R.id.container);
        for (int i = 0; i < filterDataCopy.size(); i++) {
            final FilterData data = filterDataCopy.get(i);
            View item = LinearLayout.inflate(getContext(), R.layout.dropdown_filter_item_v2, null);
            TextView textView = item.findViewById(R.id.item_title);
            textView.setText(data.title);
            MultipleChoiceLayoutV2 cloudMC = item.findViewById(R.id.multiple_item_layout);
            cloudMC.setTextViews(data.items);
            // Captures the section index for the callback, which reports it together with the
            // clicked choice position.
            final int finalI = i;
            cloudMC.setOnChoiceClickListeners(new MultipleChoiceLayoutV2.OnChoiceClickListener() {
                @Override
                public void onChoiceClick(int choicePoint) {
                    if (filterChoiceClickListener != null) {
                        filterChoiceClickListener.onFilterChoiceClick(finalI, choicePoint);
                    }
                }
            });
            // Any section whose index appears in radioIndexList gets radio mode; the other
            // sections keep the layout's default mode.
            if (radioIndexList != null) {
                for (Integer radioIndex : radioIndexList) {
                    if (radioIndex == i) {
                        MultipleChoiceLayoutV2 cloudCT = item.findViewById(R.id.multiple_item_layout);
                        cloudCT.setIsRadio(true);
                    }
                }

            }
            filterContainer.addView(item);
        }
        // In full-screen mode the scroll area wraps its content instead of using the height from
        // the layout resource.
        if (fullScreen) {
            final View scrollView = container.findViewById(R.id.scroll_container);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // createPopupWindow also appends the tab, so the filter tab exists before filterTabIndex
        // is computed at the end of this method.
        final PopupWindow popupWindow = createPopupWindow(title, container);
        container.findViewById(R.id.filter_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here. The listener and the tab title must see the edited copy
                // before it is written into the original, and the dismiss comes last because its
                // listener copies the original back into the copy. Done in that order, the dismiss
                // copies identical values.
                if (filterCompletedListener != null) {
                    filterCompletedListener.onFilterCompleted(mCurrentTabIndex, filterDataCopy);
                }
                setFilterTabTitle(getFilterTabTitle(filterDataCopy));
                resetFilterData(filterDataCopy, filterDataOrigin);
                popupWindow.dismiss();
            }
        });
        container.findViewById(R.id.filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every section in the panel but leaves the popup open; the caller's data
                // only changes if confirm is pressed afterwards.
                if (filterResetListener != null) {
                    filterResetListener.onFilterReset();
                }
                resetFilterItems();
            }
        });
        //添加一个筛选条件后需要记录在第几个选项卡
        filterTabIndex = getChildCount() - 1;
    }


    /**
     * 创建PopupWindow并添加对应的选项卡
     */
    private PopupWindow createPopupWindow(String title, View contentView) {
        // The popup fills the screen at first; the open listener below replaces its height each
        // time it is shown.
        final View popupWindowView = LayoutInflater.from(context).inflate(R.layout.dropdown_menu_popup_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background drawable is set so the popup has a background while the overlay
        // view draws the dimmed area.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With focus and outside touches off, the popup is closed by the overlay click, a tab
        // click, a list item click, the confirm button, or dismissCurrentPopupWindow.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        //恢复显示状态为初始状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the tab look, clears the current popup so the next tab click does not
                // try to close it, and discards unconfirmed filter edits. If no filter menu was
                // added, both lists are null and the copy step returns at once.
                notifyMenuClosed();
                mCurrentPopupWindow = null;
                resetFilterData(filterDataOrigin, filterDataCopy);
            }
        });

        FrameLayout contentContainer = popupWindowView.findViewById(R.id.popup_window_content_container);
        contentContainer.addView(contentView);
        //单击空白部分关闭弹窗
        View clickOverlay = popupWindowView.findViewById(R.id.popup_window_overlay);
        clickOverlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Creates this popup's tab. Its open listener sizes and shows the popup, records it as
        // current, then calls the shared menuOpenListener.
        add(title, new OnMenuOpenListener() {
            @Override
            public void onOpen(View v, int index) {
                // Refreshes the filter rows from the committed data before every open, including
                // list-menu opens; it does nothing when no filter menu exists.
                updateFilterItemsStatus(filterDataOrigin);
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // The view's context must be an Activity, or this cast throws ClassCastException.
                Activity activity = (Activity) getContext();
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                //弹窗高度为可见区域高度减去本控件可见区域底部位置
                int windowHeight = outRect.bottom - rect.bottom;
                // The height is the decor view's visible frame bottom minus the bottom of this
                // view's visible rect. For example, 2000 px and 1400 px give a 600 px popup below
                // the bar.
                popupWindow.setHeight(windowHeight);
                // Anchors the popup directly below this bar, so the height computed above fills
                // the rest of the visible window.
                popupWindow.showAsDropDown(DropDownMenuV2.this);
                mCurrentPopupWindow = popupWindow;
                if (menuOpenListener != null) {
                    menuOpenListener.onOpen(v, index);
                }
            }
        });
        return popupWindow;
    }

    /**
     * Pushes each section's item states from the given list into its row's choice layout and into
     * filterDataCopy, paired by position. The list needs at least as many sections as there are
     * rows, and each copy section needs at least as many items as the matching source section.
     */
    public void updateFilterItemsStatus(List<FilterData> filterDataList) {
        if (filterContainer == null) {
            return;
        }
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            MultipleChoiceLayoutV2 cloudMC = filterContainer.getChildAt(i).findViewById(R.id.multiple_item_layout);
            FilterData filterData = filterDataList.get(i);
            cloudMC.updateItemsStatus(filterData.items);
            FilterData copyFilterData = filterDataCopy.get(i);
            for (int j = 0; j < filterData.items.size(); j++) {
                copyFilterData.items.get(j).enable = filterData.items.get(j).enable;
                copyFilterData.items.get(j).selected = filterData.items.get(j).selected;
            }
        }
    }


    /**
     * 打开菜单监听器
     */
    public interface OnMenuOpenListener {
        /**
         * @param v     被点击的选项卡View
         * @param index 切换到选项卡索引，从0开始
         */
        public void onOpen(View v, int index);
    }

    /**
     * Called with the section index and the clicked choice position inside that section.
     */
    public interface OnFilterChoiceClickListener {
        public void onFilterChoiceClick(int index, int choicePointIndex);
    }

    /**
     * Receives the current tab index and the edited copy, before the copy is written into the
     * caller's list.
     */
    public interface OnFilterCompletedListener {
        public void onFilterCompleted(int index, List<FilterData> filterData);
    }

    public interface OnFilterResetListener {
        public void onFilterReset();
    }


    /**
     * 点击选项卡监听器
     */
    public class OnTabClickListener implements OnClickListener {
        /**
         * Child position of the tab this listener belongs to, fixed when the tab is added.
         */
        private int mIndex;

        /**
         * @param index 当前选项卡所在索引
         */
        public OnTabClickListener(int index) {
            mIndex = index;
        }

        /**
         * Example: with tab 1 open, clicking tab 1 again restores it, closes the popup and
         * returns, which toggles it shut. Clicking tab 2 instead closes tab 1's popup, selects tab
         * 2 and opens its menu. The dismiss listener restores mCurrentTabIndex's look before the
         * index moves, so the old tab is the one reset.
         */
        @Override
        public void onClick(View v) {
            //清除状态
            setTabNormal(mCurrentTabIndex, null);
            if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
                mCurrentPopupWindow.dismiss();
                if (mCurrentTabIndex == mIndex) {
                    return;
                }
            }
            setTabSelected(mIndex);
            mCurrentTabIndex = mIndex;
            // Calls only the listener at the new index; if that index has no listener, nothing
            // opens.
            for (int i = 0; i < mOnMenuOpenListeners.size(); i++) {
                if (i == mCurrentTabIndex) {
                    mOnMenuOpenListeners.get(i).onOpen(v, i);
                    break;
                }
            }
        }
    }

    /**
     * 选项卡选中状态
     *
     * @param index 选项卡索引
     */
    private void setTabSelected(int index) {
        // The tab's text view must be the first child of the inflated tab layout, as
        // getTabTextViewAt assumes.
        TextView tabTextView = getTabTextViewAt(index);
        Drawable drawable = getResources().getDrawable(mTabIconSelected);
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        int selectedColor = Color.parseColor("#326FFF");
        tabTextView.setTextColor(selectedColor);
    }

    /**
     * 选项卡未选中状态
     *
     * @param index 选项卡索引
     */
    private void setTabNormal(int index, String title) {
        //小于0说明未设置tab
        if (index < 0) {
            return;
        }
        TextView tabTextView = getTabTextViewAt(index);
        Drawable drawable = getResources().getDrawable(mTabIconNormal);
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        int normalColor = Color.parseColor("#333333");
        tabTextView.setTextColor(normalColor);
        if (!TextUtils.isEmpty(title)) {
            tabTextView.setText(title);
        }
    }

    /**
     * Does nothing before a filter tab exists or when the title is empty, so the tab keeps its
     * current text.
     */
    private void setFilterTabTitle(int index, String title) {
        if (index >= 0 && !TextUtils.isEmpty(title)) {
            TextView tabTextView = getTabTextViewAt(index);
            tabTextView.setText(title);
        }
    }

    /**
     * Selected mode shows the down-arrow icon with the selected color; unselected mode uses the
     * normal icon and color.
     */
    private void setFilterTabSelected(boolean selected, int index) {
        TextView filterTabTextView = getTabTextViewAt(index);
        Drawable drawable = getResources().getDrawable(selected ? mTabIconDownSelected : mTabIconNormal);
        filterTabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        int color = Color.parseColor(selected ? "#326FFF" : "#333333");
        filterTabTextView.setTextColor(color);
    }

    /**
     * Public switch for the filter tab's highlight; it is a no-op until addFilterMenu has run.
     */
    public void setFilterTabInSelectedMode(boolean selected) {
        if (filterTabIndex >= 0) {
            setFilterTabSelected(selected, filterTabIndex);
        }
    }

    public void setFilterTabTitle(String filterTabTitle) {
        setFilterTabTitle(filterTabIndex, filterTabTitle);
    }

    /**
     * 获得选项卡TextView
     *
     * @param index 选项卡索引
     */
    private TextView getTabTextViewAt(int index) {
        // Every tab is a ViewGroup whose first child is its title TextView.
        return (TextView) ((ViewGroup) getChildAt(index)).getChildAt(0);
    }

    /**
     * Dismissing runs the popup's dismiss listener, which restores the tab and clears
     * mCurrentPopupWindow.
     */
    public void dismissCurrentPopupWindow() {
        if (mCurrentPopupWindow != null) {
            mCurrentPopupWindow.dismiss();
        }
    }

    /**
     * Requires a filter menu to exist and itemIndex to be a valid section row; only that section's
     * choice layout is reset.
     */
    public void resetFilterItem(int itemIndex) {
        View itemContainer = filterContainer.getChildAt(itemIndex);
        MultipleChoiceLayoutV2 multipleChoice = itemContainer.findViewById(R.id.multiple_item_layout);
        multipleChoice.resetFilterItems();
    }

    private void resetFilterItems() {
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            View itemContainer = filterContainer.getChildAt(i);
            MultipleChoiceLayoutV2 multipleChoice = itemContainer.findViewById(R.id.multiple_item_layout);
            multipleChoice.resetFilterItems();
        }
    }

    /**
     * Counts enabled and selected items in each section, skipping the first item, which is the
     * section's default. With none counted, the default text is returned; with one, that item's
     * title is returned in full. When a second item is found, the first title is shortened if it
     * has 6 or more characters: "ABCDEFG" becomes "ABCD…" followed by the suffix, while "ABCDE"
     * gets the suffix unchanged.
     */
    private String getFilterTabTitle(List<FilterData> filterDataList) {
        String title = "筛选";
        int count = 0;
        if (filterDataList != null) {
            for (FilterData filterData : filterDataList) {
                if (filterData == null || filterData.items == null) continue;
                for (int i = 0; i < filterData.items.size(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    FilterItem filterItem = filterData.items.get(i);
                    if (filterItem != null && filterItem.enable && filterItem.selected) {
                        count += 1;
                        if (count == 1) {
                            title = filterItem.title;
                        }
                        if (count > 1) {
                            if (title.length() >= 6) {
                                title = title.substring(0, 4) + "…";
                            }
                            //只显示一个title，后加"等"
                            return title + "等";
                        }
                    }
                }
            }
        }
        return title;
    }

    /**
     * 是否有筛选类别的默认项（第一项）未被选中
     */
    private boolean isInFilterStatus(List<FilterData> filterDataList) {
        // Returns true as soon as any non-empty section has its first item unselected; sections
        // with null or empty item lists are skipped.
        if (filterDataList == null) {
            return false;
        }
        boolean inFilter = false;
        for (FilterData filterData : filterDataList) {
            List<FilterItem> items = filterData.items;
            if (items != null && items.size() > 0 && !inFilter && !items.get(0).selected) {
                inFilter = true;
            }
        }
        return inFilter;
    }

    /**
     * Public hook that restores the current tab's icon and color without changing its text.
     */
    public void notifyMenuClosed() {
        setTabNormal(mCurrentTabIndex, null);
    }


    public static class FilterItem implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public String value;
        public boolean selected;
        public boolean enable;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies every field; the strings are shared, which is harmless because
            // they are immutable.
            return super.clone();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("index: ").append(index)
                    .append(", title: ").append(title)
                    .append(", value: ").append(value)
                    .append(", selected: ").append(selected)
                    .append(", enable: ").append(enable)
                    .append("\n");
            return builder.toString();
        }
    }

    public static class FilterData implements Serializable, Cloneable, INonProguard {
        public int index;
        public String title;
        public List<FilterItem> items = new ArrayList<>();

        @Override
        public Object clone() {
            // The fields are copied first, then items is replaced with a new list of cloned items,
            // so editing the clone's items never touches the source's items.
            FilterData o = new FilterData();
            try {
                o = (FilterData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            o.items = new ArrayList<>();
            for (FilterItem filterItem : this.items) {
                try {
                    o.items.add((FilterItem) filterItem.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return o;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("category index: ").append(index)
                    .append(", title: ").append(title)
                    .append(", items: ").append(items.toString());
            return builder.toString();
        }
    }

    /**
     * Pairs a list menu's data with its adapter. listItemData is the same list object the adapter
     * reads, so changing it in place also changes what the adapter shows.
     */
    public static class DropDownListDataHolder {
        private List<ListItemData> listItemData;
        private ListAdapter adapter;

        private DropDownListDataHolder() {
        }
    }

    /**
     * An inner class, so instances need an enclosing DropDownMenuV2; createDateListItems builds
     * them. When titleShowInTab is non-empty, it replaces title in the tab text.
     */
    public class ListItemData {
        public int index;
        public String title;
        public String subTitle;
        public String titleShowInTab;
        public boolean rightArrowStyle;
        public boolean isSelected;
        public Object value;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("index: ").append(index)
                    .append(", title: ").append(title)
                    .append(", isSelected: ").append(isSelected)
                    .append(", value: ").append(value);
            return builder.toString();
        }
    }

    /**
     * Replaces only the reference used by open, confirm and dismiss; the rows are not rebuilt, so
     * the new list should keep the same section and item counts.
     */
    public void updatefilterDataOrigin(List<FilterData> filterDataList) {
        this.filterDataOrigin = filterDataList;
    }

    /**
     * The tab title comes from the first selected item, using titleShowInTab when it is set; with
     * no selected item or a null list, the tab starts with an empty title.
     */
    public void addListMenu(List<ListItemData> listItemList) {
        if (listItemList != null) {
            for (ListItemData listItemData : listItemList) {
                if (listItemData.isSelected) {
                    addListMenu(TextUtils.isEmpty(listItemData.titleShowInTab) ? listItemData.title : listItemData.titleShowInTab, listItemList);
                    return;
                }
            }
        }
        addListMenu("", listItemList);
    }

    /**
     * The ListView becomes the popup content, and createPopupWindow appends the tab for it.
     */
    public void addListMenu(String title, List<ListItemData> listItemList) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        final PopupWindow popupWindow = createPopupWindow(title, listView);
        final ListAdapter listAdapter = new ListAdapter(title, listItemList);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab title is set before dismissing; the dismiss listener then calls
                // setTabNormal with a null title, which keeps this new text.
                if (!TextUtils.isEmpty(listAdapter.getItem(position).titleShowInTab)) {
                    setCurrentTitle(listAdapter.getItem(position).titleShowInTab);
                } else {
                    setCurrentTitle(listAdapter.getItem(position).title);
                }
                listAdapter.setItemSelected(position);
                popupWindow.dismiss();
                if (dropDownItemClickListener != null) {
                    dropDownItemClickListener.onDropDownItemClick(mCurrentTabIndex, listAdapter.getItem(position));
                }
            }
        });
        // Stored under the next list-menu key, so external callers address list menus as 0, 1, …
        // in the order they were added, ignoring any filter tab.
        DropDownListDataHolder dataHolder = new DropDownListDataHolder();
        dataHolder.listItemData = listItemList;
        dataHolder.adapter = listAdapter;
        dropDownListDataHolderList.put(dropDownListIndex, dataHolder);
        dropDownListIndex++;
    }

    /**
     * Always applies to mCurrentTabIndex, so it must run while that index still points at the tab
     * being updated.
     */
    private void setCurrentTitle(String title) {
        setTabNormal(mCurrentTabIndex, title);
    }

    /**
     * The shorter overloads pass checkIndex 0, no tab titles and no arrow rows.
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items) {
        return createDateListItems(items, null, 0);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, int checkIndex) {
        return createDateListItems(items, null, checkIndex);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, String[] titlesInTab) {
        return createDateListItems(items, titlesInTab, 0);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, String[] titlesInTab, int checkIndex) {
        return createDateListItems(items, titlesInTab, checkIndex, null);
    }

    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, int checkIndex, int[] rightArrowIndex) {
        return createDateListItems(items, null, checkIndex, rightArrowIndex);
    }

    /**
     * When titlesInTab is given, it needs at least as many entries as items. A checkIndex outside
     * the list, such as -1, leaves nothing selected. Example: three items, checkIndex 1 and
     * rightArrowIndex {2} mark item 1 as selected and give item 2 the arrow style.
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, String[] titlesInTab, int checkIndex, int[] rightArrowIndex) {
        List<ListItemData> listItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ListItemData listItemData = new ListItemData();
            listItemData.index = i;
            listItemData.title = items.get(i).first;
            listItemData.value = items.get(i).second;
            if (titlesInTab != null) {
                listItemData.titleShowInTab = titlesInTab[i];
            }
            if (rightArrowIndex != null && rightArrowIndex.length > 0) {
                for (int index : rightArrowIndex) {
                    if (index == i) {
                        listItemData.rightArrowStyle = true;
                        break;
                    }
                }
            }
            if (i == checkIndex) {
                listItemData.isSelected = true;
            }
            listItems.add(listItemData);
        }
        return listItems;
    }

    /**
     * Must be called before addFilterMenu, which is the only place these indexes are read.
     */
    public void setRadioIndexes(List<Integer> indexes) {
        radioIndexList = indexes;
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener dropDownItemClickListener) {
        this.dropDownItemClickListener = dropDownItemClickListener;
    }

    public void setOnFilterChoiceClickListener(OnFilterChoiceClickListener filterChoiceClickListener) {
        this.filterChoiceClickListener = filterChoiceClickListener;
    }

    public void setOnFilterCompletedListener(OnFilterCompletedListener filterCompletedListener) {
        this.filterCompletedListener = filterCompletedListener;
    }

    public void setOnFilterResetListener(OnFilterResetListener filterResetListener) {
        this.filterResetListener = filterResetListener;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnMenuOpenListeners(OnMenuOpenListener menuOpenListener) {
        this.menuOpenListener = menuOpenListener;
    }

    public interface OnDropDownItemClickListener {
        public void onDropDownItemClick(int index, ListItemData itemData);
    }

    /**
     * With two or more tabs, the first title is aligned to the start, the last to the end, and the
     * middle ones centered; three tabs give start, center, end. With one tab or none, nothing
     * changes.
     */
    public void refreshBothGravity() {
        if (getChildCount() <= 1) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout itemLayout = (LinearLayout) getChildAt(i);
            TextView tabTextView = itemLayout.findViewById(R.id.tab_title);
            LayoutParams titleParam = (LayoutParams) tabTextView.getLayoutParams();
            if (i == 0) {
                titleParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            } else if (i == getChildCount() - 1) {
                titleParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                titleParam.gravity = Gravity.CENTER;
            }
            tabTextView.setLayoutParams(titleParam);
        }
    }

    /**
     * Counts list menus only; filter tabs are not included.
     */
    public int getSize() {
        return dropDownListDataHolderList.size();
    }

    /**
     * Selects an item and updates the matching tab text without calling the item click listener or
     * moving mCurrentTabIndex.
     */
    public void setDropDownListItemSelected(int dataIndex, int position) {
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dataIndex);
        if (dataHolder == null) {
            return;
        }
        dataHolder.adapter.setItemSelected(position);

        int focusTabIndex = dataIndex;
        // List-menu data indexes count only list menus, so a filter tab sitting before the target
        // list shifts the tab position by one. With tabs [list 0, filter, list 1], filterTabIndex
        // is 1 and dataIndex 1 maps to tab 2.
        if (filterTabIndex >= 0 && filterTabIndex <= dataIndex) {
            focusTabIndex += 1;
        }

        // The tab text is updated only when the computed tab exists and position falls inside the
        // holder's list.
        if (focusTabIndex >= 0 && focusTabIndex < getChildCount()) {
            TextView tabTextView = getChildAt(focusTabIndex).findViewById(R.id.tab_title);
            if (dataHolder.listItemData != null && dataHolder.listItemData.size() > position && dataHolder.listItemData.get(position) != null) {
                ListItemData listItem = dataHolder.listItemData.get(position);
                tabTextView.setText(!TextUtils.isEmpty(listItem.titleShowInTab) ? listItem.titleShowInTab : listItem.title);
            }
        }

    }

    /**
     * Replaces the list contents in place, so the adapter sees the new items. It then selects the
     * first item, makes focusTabIndex the current tab and shows that item's tab title.
     */
    public void resetDropDownListItem(int dataIndex, int focusTabIndex, List<ListItemData> listItemList) {
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dataIndex);
        if (dataHolder == null) {
            return;
        }
        dataHolder.listItemData.clear();
        dataHolder.listItemData.addAll(listItemList);
        // previousPosition is reset before setItemSelected(0), so the old selection index is never
        // looked up in a shorter new list. For example, an old selection at 4 with two new items
        // would otherwise fail.
        dataHolder.adapter.previousPosition = 0;
        if (EmptyUtils.notEmpty(listItemList)) {
            dataHolder.adapter.setItemSelected(0);
        }
        dataHolder.adapter.notifyDataSetChanged();
        mCurrentTabIndex = focusTabIndex;
        if (EmptyUtils.notEmpty(listItemList)) {
            if (!TextUtils.isEmpty(dataHolder.adapter.getItem(0).titleShowInTab)) {
                setCurrentTitle(dataHolder.adapter.getItem(0).titleShowInTab);
            } else {
                setCurrentTitle(dataHolder.adapter.getItem(0).title);
            }
        }
    }

    /**
     * Does nothing for an unknown dataIndex or a position past the list; a non-empty subtitle is
     * shown under the item's title by ViewHolder.
     */
    public void updateDropDownListSubTitle(int dataIndex, int position, String subTitle) {
        DropDownListDataHolder dataHolder = dropDownListDataHolderList.get(dataIndex);
        if (dataHolder == null) {
            return;
        }
        if (dataHolder.listItemData != null && dataHolder.listItemData.size() > position) {
            dataHolder.listItemData.get(position).subTitle = subTitle;
            dataHolder.adapter.notifyDataSetChanged();
        }
    }

    /**
     * previousPosition tracks the single selected row. It starts at the first item marked
     * selected, or at 0 when none is marked.
     */
    public class ListAdapter extends BaseAdapter {

        private List<ListItemData> dataList;
        private int previousPosition;

        public ListAdapter(String title, List<ListItemData> listItemList) {
            dataList = listItemList;
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelected) {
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
            // Uses the item's own index field as its id.
            return dataList != null ? dataList.get(position).index : 0;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the view's tag, so each row's subviews are
         * looked up only once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ListItemData itemData = getItem(position);
            holder.updateView(itemData);
            return convertView;
        }

        /**
         * Keeps exactly one row selected by clearing the previous one first. Example: with
         * previousPosition 2, selecting 0 unmarks item 2, marks item 0 and stores 0. Both
         * positions must be valid for the current list.
         */
        public void setItemSelected(int position) {
            getItem(previousPosition).isSelected = false;
            getItem(position).isSelected = true;
            previousPosition = position;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView mTextView;
            public TextView subTextView;

            public ViewHolder(View convertView) {
                mTextView = convertView.findViewById(R.id.dropdown_list_item_text_view);
                subTextView = convertView.findViewById(R.id.dropdown_list_item_sub_text_view);
            }

            /**
             * Both branches set the icon and the background because rows are recycled; leaving
             * either unset would carry a previous row's look over.
             */
            public void updateView(ListItemData listItemData) {
                String title = listItemData.title;
                mTextView.setText(title);
                if (listItemData.isSelected) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dropdown_listitem_selected);
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    int background = Color.parseColor("#F2F4F6");
                    mTextView.setBackgroundColor(background);
                } else {
                    if (listItemData.rightArrowStyle) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.right_arrow_in_choice);
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    mTextView.setBackground(null);
                }
                // Rows with an empty subtitle hide the second line completely.
                if (!TextUtils.isEmpty(listItemData.subTitle)) {
                    subTextView.setVisibility(VISIBLE);
                    subTextView.setText(listItemData.subTitle);
                } else {
                    subTextView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Each section is cloned through FilterData.clone, so the result shares no section or item
     * objects with the source.
     */
    private List<FilterData> deepCopy(List<FilterData> listSrc) {
        List<FilterData> listDest = new ArrayList<>();
        for (FilterData filterData : listSrc) {
            listDest.add((FilterData) filterData.clone());
        }
        return listDest;
    }

    /**
     * 将源数据中各筛选项的可用与选中状态复制到目标数据
     *
     * @param tmpList 源数据
     * @param toList  目标数据
     */
    private void resetFilterData(List<FilterData> tmpList, List<FilterData> toList) {
        // Only enable and selected are copied, by position; titles and values stay as they are.
        // toList needs at least as many sections as tmpList, and each target section needs at
        // least as many items as its source.
        if (tmpList == null || toList == null) {
            return;
        }
        for (int i = 0; i < tmpList.size(); i++) {
            FilterData tmpData = tmpList.get(i);
            FilterData toData = toList.get(i);
            for (int j = 0; j < tmpData.items.size(); j++) {
                toData.items.get(j).enable = tmpData.items.get(j).enable;
                toData.items.get(j).selected = tmpData.items.get(j).selected;
            }
        }
    }

}
