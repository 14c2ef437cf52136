/*
 * Builds a right-aligned row of tabs, each of which opens a full-screen PopupWindow holding either
 * a filter panel of multiple-choice groups or a single-choice list. add() appends tab i and entry
 * i of mOnMenuOpenListeners together, and a tab click runs the listener at its own index, so tabs
 * must only be created through add(). A filter menu keeps two lists: the caller's filterDataOrigin
 * and a cloned filterDataCopy that the views edit. Confirming pushes the copy's enable/selected
 * flags into the origin, while every dismiss pulls the origin back into the copy, which drops
 * unconfirmed edits. List menus are stored under their own running count, and
 * setDropDownListItemSelected maps that count back to a tab index around the single filter tab.
 */
package com.baidu.commonlib.widget.rightsidemenu;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//TODO - 待优化：
//TODO DropDownListDataHolder是保存addListMenu各个节点的数据，而滤词是特殊的，没有调用addListMenu，所以信息没有保存在DropDownListDataHolder，之后考虑统一为一个类
public class RightSideMenu extends LinearLayout{

    /**
     * List item title that opens a SelectPlanView beside the list instead of closing the popup;
     * ListAdapter also gives the row with this title its own arrow styling.
     */
    private static final String MENU_SELECT_PLAN_NAME = "选择计划";

    /**
     * Used to inflate rows and views; the open handler separately casts getContext() to Activity,
     * so this view must live in an Activity.
     */
    private Context context;

    //filterDataOrigin是调用方传入的筛选数据
    private List<DropDownMenu.FilterData> filterDataOrigin;
    //filterDataCopy存放的是响应修改筛选项改动的数据
    private List<DropDownMenu.FilterData> filterDataCopy;

    /**
     * Indexed like the tab children: entry i is the open handler of tab i.
     */
    private List<OnMenuOpenListener> mOnMenuOpenListeners;
    /**
     * Told of ordinary list-item clicks, along with mCurrentTabIndex.
     */
    private OnDropDownItemClickListener dropDownItemClickListener;
    /**
     * Receives mCurrentTabIndex and filterDataCopy when the filter OK button is pressed.
     */
    private OnFilterCompletedListener filterCompletedListener;
    /**
     * Receives plan ids chosen in a SelectPlanView; while it is null, choosing plans neither
     * stores the ids nor closes the popup.
     */
    private OnIdsSelectedListener idsSelectedListener;
    /**
     * Extra observer called after any menu popup is shown, after the per-tab handler has opened
     * it.
     */
    private OnMenuOpenListener menuOpenListener;

    /**
     * The popup that is open: set after showAtLocation and cleared in its dismiss listener. Tab
     * toggling and isShowing read it.
     */
    private PopupWindow mCurrentPopupWindow;
    /**
     * Row container of the filter panel. It is null until a filter menu exists, and
     * updateFilterItemsStatus and resetOCPCFilterMenu test for that.
     */
    private ViewGroup filterContainer;
    /**
     * Index of the last opened tab, starting at 0; listeners receive it as the tab index.
     */
    private int mCurrentTabIndex;
    /**
     * Keyed by the order in which list menus were added (0, 1, ...), not by tab index, because the
     * filter tab is not counted.
     */
    private Map<Integer, DropDownListDataHolder> dropDownListDataHolderList = new HashMap<>();
    /**
     * Next key for dropDownListDataHolderList.
     */
    private int dropDownListIndex = 0;
    /**
     * Tab index of the filter menu, or -1 while there is none; only one is tracked, so a later
     * filter menu overwrites it.
     */
    private int filterTabIndex = -1;
    /**
     * Initial selection given to each new SelectPlanView, replaced by the ids it returns.
     */
    private long[] planIds;

    public RightSideMenu(Context context) {
        this(context, null);
    }

    public RightSideMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSideMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips its own draw pass by default; this turns it back on.
        setWillNotDraw(false);
        this.context = context;
        mOnMenuOpenListeners = new ArrayList<>();
        // Tabs hug the right edge and are vertically centred.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    /**
     * Inflates one tab (its root is cast to RelativeLayout) and binds its click handler to the
     * position it takes in the row.
     */
    private void addTab(String title) {
        View tabLayout = LinearLayout.inflate(getContext(), R.layout.rightside_tab, null);
        TextView textView = (TextView) tabLayout.findViewById(R.id.tab_title);
        textView.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A lone tab wraps its height and keeps its title right-aligned. When a second tab
        // arrives, the first is switched to centred gravity and wrapped width, and every later tab
        // fills the row height.
        if (getChildCount() == 0) {
            params
                    = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout) tabLayout).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) getChildAt(0);
            relativeLayout.setGravity(Gravity.CENTER);
            //将第一个tab的宽度修改为自适应
            ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tabLayout.setLayoutParams(params);
        //设置tab的序号用于点击时的判断
        tabLayout.setOnClickListener(new OnTabClickListener(getChildCount()));
        addView(tabLayout);
    }

    /**
     * 创建带Windows容器的PopupWindow
     */
    private PopupWindow createPopupWindow(String title, View contentView) {
        // Makes the content as tall as the screen. The content view must already carry layout
        // params, which both callers set before calling.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int height = screenHeight;
        contentView.getLayoutParams().height = height;
        View view = LayoutInflater.from(context).inflate(R.layout.rightside_menu_popup_window, null, false);
        // The window covers the whole screen. The overlay view fills the space around the content
        // and closes the window when tapped.
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        // A transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Not focusable and not outside-touchable, so the window closes only through the overlay,
        // the OCPC close button, list or OK clicks, a tab click or dismissCurrentPopupWindow.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the window ends here, whatever menu kind it holds.
                notifyMenuClosed();
                mCurrentPopupWindow = null;
                // Copies the origin flags back into the copy, so edits not confirmed with OK are
                // dropped; after OK the two already match.
                resetFilterData(filterDataOrigin, filterDataCopy);
                ViewGroup container = (ViewGroup) popupWindow.getContentView().findViewById(R.id.popup_window_content_container);
                // Removes any SelectPlanView a list click added. The loop runs backwards so a
                // removal does not shift children still to be checked.
                for (int i = container.getChildCount() - 1; i >= 0; i--) {
                    if (container.getChildAt(i) instanceof SelectPlanView) {
                        container.removeViewAt(i);
                    }
                }
            }
        });

        View windowsContainer = view.findViewById(R.id.popup_window_content_container);
        ((RelativeLayout) windowsContainer).addView(contentView);

        view.findViewById(R.id.popup_window_overlay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Going through add() creates the tab and registers its open handler at the same index.
        add(title, new OnMenuOpenListener() {
            @Override
            public void onOpen(View anchorForWindowsView, int index) {
                //需要首先更新FilterItem的状态，然后才能显示弹窗
                updateFilterItemsStatus(filterDataOrigin);

                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int windowWidth = getResources().getDisplayMetrics().widthPixels;
                popupWindow.setHeight(screenHeight);
                popupWindow.setWidth(windowWidth);

                //将popupWindow的宽度设置为当前页面的可见宽度
                Activity activity = (Activity) getContext();
                Rect visibleFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // getWindowVisibleDisplayFrame gives the part of the window not hidden by system
                // decorations, and its width replaces the display width set just above.
                popupWindow.setWidth(visibleFrame.width());

                // Shown at the top-left corner of the root view, covering the page.
                popupWindow.showAtLocation(getRootView(), Gravity.TOP | Gravity.START, 0, 0);
                // Recorded only after showing, so a click on another tab first dismisses this
                // window.
                mCurrentPopupWindow = popupWindow;
                if (menuOpenListener != null) {
                    menuOpenListener.onOpen(anchorForWindowsView, index);
                }
            }
        });
        return popupWindow;
    }

    /**
     * 外部调用add方法添加一个菜单
     *
     * @param title
     * @param listener
     */
    public void add(String title, OnMenuOpenListener listener) {
        addTab(title);
        mOnMenuOpenListeners.add(listener);
    }

    public void addFilterMenu(String title, List<DropDownMenu.FilterData> filterData) {
        addFilterMenu(title, filterData, false);
    }

    public void addFilterMenu(String title, List<DropDownMenu.FilterData> filterData, boolean isFilterHeightWrapContent) {
        addFilterMenu(title, filterData, isFilterHeightWrapContent, false);
    }

    /**
     * Creates the filter tab and its panel, replacing filterDataOrigin, filterDataCopy and
     * filterContainer. isOCPCAddwordMenu switches to a full-width layout with a header, close
     * button and larger buttons.
     */
    public void addFilterMenu(String title, List<DropDownMenu.FilterData> filterData, boolean isFilterHeightWrapContent, final boolean isOCPCAddwordMenu) {
        this.filterDataOrigin = filterData;
        //从浅赋值的filterData深度复制一份filterDataCopy，用于内部相应更新筛选数据时的改动，但是在响应确定后，在底层将filterDataCopy中的数据重新设置给filterDataOrigin,并不修改filterDataOrigin指向的数据
        this.filterDataCopy = deepCopy(this.filterDataOrigin);

        View filterContent = LinearLayout.inflate(getContext(), R.layout.rightside_filter_layout, null);

        // Panel width is the full width for OCPC and 200dp otherwise; the height is overridden by
        // createPopupWindow.
        filterContent.setLayoutParams(
                new LayoutParams(isOCPCAddwordMenu ? ViewGroup.LayoutParams.MATCH_PARENT : UIUtils.dp2px(getContext(), 200), ViewGroup.LayoutParams.MATCH_PARENT));

        filterContainer = (ViewGroup) filterContent.findViewById(R.id.container);
        // One row per group of the copy, so the row views work on the copy's FilterItem objects,
        // and row i lines up with group i in both lists.
        for (int i = 0; i < filterDataCopy.size(); i++) {
            DropDownMenu.FilterData data = filterDataCopy.get(i);
            // OCPC rows use the dropdownmenu package's MultipleChoiceLayout and the others use
            // this package's; resetFilterItems and updateFilterItemsStatus check for both types.
            View filterItem = LinearLayout.inflate(getContext(), isOCPCAddwordMenu ? R.layout.dropdown_filter_item : R.layout.rightside_filter_item, null);

            TextView title_view = (TextView) filterItem.findViewById(R.id.item_title);
            title_view.setText(data.title);
            if (isOCPCAddwordMenu) {
                ((com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) filterItem.findViewById(R.id.multiple_item_layout)).setTextViews(data.items);
            } else {
                ((MultipleChoiceLayout) filterItem.findViewById(R.id.multiple_item_layout)).setTextViews(data.items);
            }
            filterContainer.addView(filterItem);
        }

        // Lets the scroll area shrink to its content instead of keeping the layout's height.
        if (isFilterHeightWrapContent) {
            filterContent.findViewById(R.id.scroll_container).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // This also appends the filter tab, which is why filterTabIndex is taken from
        // getChildCount() at the end.
        final PopupWindow popupWindow = createPopupWindow(title, filterContent);
        // OCPC look: header with close button and shadow, swapped dividers, a 74dp bottom bar
        // pinned to the bottom, and two 162x44dp buttons with a 10dp gap.
        if (isOCPCAddwordMenu) {
            //Ocpc拓词筛选特殊处理
            filterContent.findViewById(R.id.divider_ocpc).setVisibility(VISIBLE);
            filterContent.findViewById(R.id.divider).setVisibility(GONE);
            ((LinearLayout) filterContent.findViewById(R.id.top_layout)).setVisibility(VISIBLE);
            filterContent.findViewById(R.id.top_layout_shadow).setVisibility(VISIBLE);
            ((ImageView) filterContent.findViewById(R.id.top_right_close)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            LinearLayout bottomlayout = (LinearLayout) filterContent.findViewById(R.id.bottom_layout);
            // Keeps the bar's existing size params but adds the bottom-alignment rule, which needs
            // RelativeLayout params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bottomlayout.getLayoutParams());
            params.height = UIUtils.dp2px(getContext(), 74);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomlayout.setLayoutParams(params);

            ((TextView) filterContent.findViewById(R.id.filter_ok)).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dp2px(getContext(), 162),
                    UIUtils.dp2px(getContext(), 44)));

            TextView text = (TextView) filterContent.findViewById(R.id.filter_reset);
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(UIUtils.dp2px(getContext(), 162),
                    UIUtils.dp2px(getContext(), 44));
            paramss.rightMargin = UIUtils.dp2px(getContext(), 10);
            text.setLayoutParams(paramss);

        }
        // 绑定确认按钮事件
        filterContent.findViewById(R.id.filter_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees the confirmed choices in the copy before they are written into
                // the origin.
                if (filterCompletedListener != null) {
                    filterCompletedListener.onFilterCompleted(mCurrentTabIndex, filterDataCopy);
                }
                // Tab label recomputed from the confirmed copy; see getFilterTabTitle.
                setFilterTabTitle(getFilterTabTitle(filterDataCopy));
                //在底层进行filterDataOrigin与filterDataCopy对应内部数据的赋值，并不去改变filterDataOrigin指向，保持其一致指向填充的，也就是创建筛选时进行数据填充的对象
                resetFilterData(filterDataCopy, filterDataOrigin);
                popupWindow.dismiss();
            }
        });

        // 绑定重置按钮事件
        filterContent.findViewById(R.id.filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row views are reset, and the popup stays open, so the user can still
                // confirm with OK or discard by closing.
                resetFilterItems();
            }
        });

        // The popup creation has just appended the filter tab, so the last child index is its
        // index.
        filterTabIndex = getChildCount() - 1;
    }

    /**
     * 深度拷贝
     *
     * @param list
     * @return
     */
    private List<DropDownMenu.FilterData> deepCopy(List<DropDownMenu.FilterData> list) {
        // Each element is replaced by its clone(). The copy stays apart from the origin only as
        // far as FilterData.clone separates the FilterItem objects, and later syncing matches them
        // by position.
        List<DropDownMenu.FilterData> newList = new ArrayList<DropDownMenu.FilterData>();

        for (DropDownMenu.FilterData item : list) {
            newList.add((DropDownMenu.FilterData) item.clone());
        }

        return newList;
    }

    /**
     * 设置tab title
     *
     * @param index
     * @param title
     */
    private void setFilterTabTitle(int index, String title) {
        // Ignored while no filter tab exists (index -1) or when the title is empty.
        if (index < 0 || TextUtils.isEmpty(title)) {
            return;
        }

        getTabTextViewAt(index).setText(title);
    }

    private String getFilterTabTitle(List<DropDownMenu.FilterData> filterData) {
        // Label used when no group has a counted selection.
        String result = "\u7b5b\u9009";
        //用于记录处于非默认选中的筛选的个数
        int count = 0;
        if (filterData != null) {
            for (DropDownMenu.FilterData fd : filterData) {
                if (fd == null || fd.items == null) {
                    continue;
                }

                for (int i = 0; i < fd.items.size(); i++) {
                    //过滤第一个默认选中项
                    if (i == 0) {
                        continue;
                    }
                    DropDownMenu.FilterItem item = fd.items.get(i);
                    // A disabled item is skipped even if it is flagged selected.
                    if (item != null && item.enable && item.selected) {
                        count++;
                        if (count == 1) {
                            result = item.title;
                        }
                        if (count > 1) {
                            return transformFilterTitle(result + "\u2026");
                        }
                    }
                }
            }
        }

        return transformFilterTitle(result);
    }

    private boolean isInFilterStatus(List<DropDownMenu.FilterData> filterData) {
        if (filterData == null) {
            return false;
        }
        boolean isInFilterStatus = false;
        for (DropDownMenu.FilterData fd : filterData) {
            if (fd.items == null || fd.items.size() <= 0) {
                continue;
            }
            DropDownMenu.FilterItem firstItem = fd.items.get(0);
            if (isInFilterStatus || firstItem.selected)
                continue;

            isInFilterStatus = true;
        }

        return isInFilterStatus;
    }

    /**
     * Copies only the enable and selected flags from src to dest, matching groups and items by
     * position; it does nothing if either list is null.
     */
    private void resetFilterData(List<DropDownMenu.FilterData> srcFilterData, List<DropDownMenu.FilterData> destFilterData) {
        if (srcFilterData == null || destFilterData == null) return;
        for (int fdIndex = 0; fdIndex < srcFilterData.size(); fdIndex++) {
            DropDownMenu.FilterData srcFdItem = srcFilterData.get(fdIndex);
            DropDownMenu.FilterData destFdItem = destFilterData.get(fdIndex);

            // Sizes come from src, so dest needs at least as many groups, and as many items in
            // each group.
            for (int fdItemIndex = 0; fdItemIndex < srcFdItem.items.size(); fdItemIndex++) {
                DropDownMenu.FilterItem srcFiItem = srcFdItem.items.get(fdItemIndex);
                DropDownMenu.FilterItem destFiItem = destFdItem.items.get(fdItemIndex);
                destFiItem.enable = srcFiItem.enable;
                destFiItem.selected = srcFiItem.selected;
            }
        }
    }

    /**
     * Resets each filter row view of whichever MultipleChoiceLayout type the row holds; it is
     * reached only from the reset button, so filterContainer is set.
     */
    private void resetFilterItems() {
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            RelativeLayout layout = (RelativeLayout) filterContainer.getChildAt(i).findViewById(R.id.multiple_item_layout);
            if (layout instanceof MultipleChoiceLayout) {
                ((MultipleChoiceLayout) layout).resetFilterItems();
            } else if (layout instanceof com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) {
                ((com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) layout).resetFilterItems();
            }
        }
    }

    private String transformFilterTitle(String tabTitle) {
        tabTitle = tabTitle.length() >= 5 ? tabTitle.substring(0, 4) + "\u2026" : tabTitle;
        return tabTitle;
    }

    /**
     * An empty or null title leaves the text as it is, which is how notifyMenuClosed keeps the
     * last chosen label.
     */
    private void setTabNormal(int currentTab, String tabTitle) {
        if (currentTab < 0) {
            return;
        }
        TextView currentTabTextView = getTabTextViewAt(currentTab);

        if (!TextUtils.isEmpty(tabTitle)) {
            currentTabTextView.setText(tabTitle);
        }
    }

    /**
     * Expects the child at currentTab to be a tab inflated by addTab, holding a tab_title view.
     */
    private TextView getTabTextViewAt(int currentTab) {
        return (TextView) ((ViewGroup) getChildAt(currentTab)).findViewById(R.id.tab_title);
    }

    /**
     * Writes a shortened title onto the tab opened last.
     */
    private void setCurrentTitle(String title) {
        setTabNormal(mCurrentTabIndex, transformFilterTitle(title));
    }

    public void setFilterTabInSelectedMode(boolean isFilterTabInSelectedMode) {
    }

    /**
     * 创建筛选数据
     *
     * @param arrayId
     * @param titleArrayIds
     * @return
     */
    public List<DropDownMenu.FilterData> createFilterData(int arrayId, int[] titleArrayIds) {
        return createFilterData(false, arrayId, titleArrayIds);
    }

    /**
     * 创建筛选数据
     *
     * @param itemTwoVisibility
     *         第一项之外的选项是否可用
     * @param arrayId
     * @param titleArrayIds
     * @return
     */
    private List<DropDownMenu.FilterData> createFilterData(boolean itemTwoVisibility, int arrayId, int[] titleArrayIds) {
        String[] array = this.getContext().getResources().getStringArray(arrayId);

        List<DropDownMenu.FilterData> filterList = new ArrayList<DropDownMenu.FilterData>();
        for (int i = 0; i < array.length; i++) {
            DropDownMenu.FilterData data = new DropDownMenu.FilterData();
            data.index = i;
            data.title = array[i];
            String[] items = this.getContext().getResources().getStringArray(titleArrayIds[i]);

            for (int j = 0; j < items.length; j++) {
                DropDownMenu.FilterItem item = new DropDownMenu.FilterItem();
                item.index = j;
                item.title = items[j];
                // Item 0 starts selected and always enabled. Later items are enabled only when
                // itemTwoVisibility is true, and they start unselected.
                if (j == 0) {
                    item.selected = true;

                }
                if (j == 0 || itemTwoVisibility) {
                    item.enable = true;
                }
                data.items.add(item);
            }
            filterList.add(data);
        }

        return filterList;
    }

    /**
     * 更新筛选数据的状态
     *
     * @param filterData 筛选数据最初布局填充时对应的数据变量，虽然内部都是索引指向堆，但是需要在此处相应更新内部数据的状态
     */
    public void updateFilterItemsStatus(List<DropDownMenu.FilterData> filterData) {
        if (filterContainer == null) {
            return;
        }
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            RelativeLayout multipleChoiceLayout = (RelativeLayout) filterContainer.getChildAt(i).findViewById(R.id.multiple_item_layout);

            DropDownMenu.FilterData dstFilterData = filterData.get(i);
            //更新显示出的筛选样式
            if (multipleChoiceLayout instanceof MultipleChoiceLayout) {
                ((MultipleChoiceLayout) multipleChoiceLayout).updateItemsStatus(dstFilterData.items);
            } else if (multipleChoiceLayout instanceof com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) {
                ((com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) multipleChoiceLayout).updateItemsStatus(dstFilterData.items);
            }
            // Keeps the copy in step with what the rows now show, so OK and getFilterTabTitle read
            // the same state.
            DropDownMenu.FilterData destFdItem = filterDataCopy.get(i);
            for (int fdItemIndex = 0; fdItemIndex < dstFilterData.items.size(); fdItemIndex++) {
                DropDownMenu.FilterItem srcFiItem = dstFilterData.items.get(fdItemIndex);
                DropDownMenu.FilterItem destFiItem = destFdItem.items.get(fdItemIndex);
                //更新内部filterDataCopy的数据状态
                destFiItem.enable = srcFiItem.enable;
                destFiItem.selected = srcFiItem.selected;
            }
        }
    }

    /**
     * The first call builds a full OCPC filter menu. Later calls swap in the new data, rebuild the
     * rows in the existing panel and refresh the tab label, leaving the tab and popup in place.
     */
    public void resetOCPCFilterMenu(List<DropDownMenu.FilterData> filterDatas, boolean isFilterHeightWrapContent) {
        if (filterContainer == null) {
            addFilterMenu("\u7b5b\u9009", filterDatas, isFilterHeightWrapContent, true);
        } else {
            this.filterDataOrigin = filterDatas;
            this.filterDataCopy = deepCopy(this.filterDataOrigin);
            // Old rows belong to the discarded copy, so they are all rebuilt; the OK handler reads
            // the filterDataCopy field at click time and so picks up the new copy.
            filterContainer.removeAllViews();

            for (int i = 0; i < filterDataCopy.size(); i++) {
                DropDownMenu.FilterData data = filterDataCopy.get(i);
                View filterItem = LinearLayout.inflate(getContext(), R.layout.dropdown_filter_item, null);

                TextView title_view = (TextView) filterItem.findViewById(R.id.item_title);
                title_view.setText(data.title);
                ((com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout) filterItem.findViewById(R.id.multiple_item_layout)).setTextViews(data.items);

                filterContainer.addView(filterItem);
            }

            setFilterTabTitle(getFilterTabTitle(filterDataCopy));
        }
    }

    /**
     * 添加列表菜单，title显示在tab上
     *
     * @param title
     * @param dropDownListData
     */
    private void addListMenu(String title, List<ListItemData> dropDownListData) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setLayoutParams(new LayoutParams(UIUtils.dp2px(getContext(), 200), ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        final PopupWindow popupWindow = createPopupWindow(title, listView);
        final ListAdapter adapter = new ListAdapter(title, dropDownListData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int menuIndex, long id) {
                // The tab shows titleShowInTab when it is set, otherwise the item title, shortened
                // by transformFilterTitle.
                if (!TextUtils.isEmpty(adapter.getItem(menuIndex).titleShowInTab)) {
                    setCurrentTitle(adapter.getItem(menuIndex).titleShowInTab);
                } else {
                    setCurrentTitle(adapter.getItem(menuIndex).title);
                }

                // Moves the check mark from the previously selected row to this one.
                adapter.setItemSelected(menuIndex);
                ListItemData selectedItem = adapter.getItem(menuIndex);

                // The plan row keeps the popup open and adds a fresh SelectPlanView into its
                // content container; the dismiss listener removes it again.
                if (selectedItem.title.equals(MENU_SELECT_PLAN_NAME)) {
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    RelativeLayout windowsContainer = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.popup_window_content_container);
                    SelectPlanView selectPlanView = new SelectPlanView(getContext());
                    selectPlanView.setInitData(planIds);
                    selectPlanView.setOnPlansSelectedListener(new SelectPlanView.OnPlansSelectedListener() {
                        @Override
                        public void onPlansSelected(long[] unitIds) {
                            if (idsSelectedListener != null) {
                                // The ids are stored only when a listener is set, so the next
                                // SelectPlanView starts from them.
                                planIds = unitIds;
                                idsSelectedListener.onIdsSelected(unitIds);
                                popupWindow.dismiss();
                            }
                        }
                    });
                    // 200dp wide and as tall as the screen, like the list.
                    selectPlanView.setLayoutParams(
                            new LayoutParams(UIUtils.dp2px(getContext(), 200), screenHeight));
                    selectPlanView.setVisibility(VISIBLE);
                    windowsContainer.addView(selectPlanView);
                } else {
                    // Dismissing first is harmless for the label, because notifyMenuClosed passes
                    // a null title and the new tab text stays.
                    popupWindow.dismiss();
                    if (dropDownItemClickListener != null) {
                        dropDownItemClickListener.onDropDownItemClick(mCurrentTabIndex, adapter.getItem(menuIndex));
                    }
                }
            }
        });
        DropDownListDataHolder holder = new DropDownListDataHolder();
        holder.listItemData = dropDownListData;
        holder.adapter = adapter;

        // Keys run 0, 1, ... in the order list menus are added, whatever tab positions they take.
        dropDownListDataHolderList.put(dropDownListIndex, holder);
        dropDownListIndex++;
    }

    public int currentShowIndex() {
        return mCurrentTabIndex;
    }

    /**
     * Passes a null title, so the current tab text is kept.
     */
    public void notifyMenuClosed() {
        setTabNormal(mCurrentTabIndex, null);
    }

    public boolean isShowing() {
        return mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing();
    }

    public void dismissCurrentPopupWindow() {
        if (mCurrentPopupWindow != null)
            mCurrentPopupWindow.dismiss();
    }

    /**
     * Counts list menus only; custom and filter tabs are not included.
     */
    public int getSize() {
        return dropDownListDataHolderList.size();
    }

    /**
     * mCurrentTab is a list-menu key, not a tab index. An index at or beyond the list size is
     * ignored.
     */
    public void updateDropDownListSubTitle(int mCurrentTab, int index, String subTitle) {
        DropDownListDataHolder listHolder = dropDownListDataHolderList.get(mCurrentTab);
        if (listHolder != null && listHolder.listItemData != null && listHolder.listItemData.size() > index) {
            listHolder.listItemData.get(index).subTitle = subTitle;
            listHolder.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list of a list menu by its key. The check mark position restarts at the first item
     * flagged isSelected, or at 0 if none is.
     */
    public void updateDropDownListItem(int mCurrentTab, List<ListItemData> listData) {
        DropDownListDataHolder listHolder = dropDownListDataHolderList.get(mCurrentTab);
        if (listHolder != null) {
            listHolder.listItemData = listData;
            listHolder.adapter.dataList = listData;
            listHolder.adapter.previousPosition = 0;
            for (int i = 0; listData != null && i < listData.size(); i++) {
                if (listData.get(i).isSelected) {
                    listHolder.adapter.previousPosition = i;
                    break;
                }
            }
            listHolder.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects a row of the list menu with key mCurrentTab and writes its title onto the matching
     * tab.
     */
    public void setDropDownListItemSelected(int mCurrentTab, int index) {
        DropDownListDataHolder listHolder = dropDownListDataHolderList.get(mCurrentTab);
        if (listHolder != null) {
            listHolder.adapter.setItemSelected(index);

            //列表菜单的序号不包含筛选tab，需要换算为tab的序号
            int currentTabIndex = mCurrentTab;
            // Example: filter tab at 0 and list menus at tabs 1 and 2; key 1 passes 0 <= 1 and
            // maps to tab 2. With the filter tab at 2, key 1 stays tab 1.
            if (filterTabIndex >= 0 && filterTabIndex <= mCurrentTab) {
                currentTabIndex++;
            }

            if (currentTabIndex >= 0 && currentTabIndex < getChildCount()) {
                TextView tabTextView = getTabTextViewAt(currentTabIndex);
                if (listHolder.listItemData != null && listHolder.listItemData.size() > index && listHolder.listItemData.get(index) != null) {
                    ListItemData selectedItem = listHolder.listItemData.get(index);
                    tabTextView.setText(TextUtils.isEmpty(selectedItem.titleShowInTab) ? selectedItem.title : selectedItem.titleShowInTab);
                }
            }
        }
    }

    /**
     * The tab's first label is the first item flagged isSelected (its titleShowInTab when set).
     */
    public void addListMenu(List<ListItemData> listItemData) {
        if (listItemData != null && listItemData.size() > 0) {
            for (ListItemData item : listItemData) {
                if (item.isSelected) {
                    addListMenu(TextUtils.isEmpty(item.titleShowInTab) ? item.title : item.titleShowInTab, listItemData);
                    return;
                }
            }
        }
        // A null or empty list, or one with no selected item, gets an empty tab label.
        addListMenu("", listItemData);
    }

    /**
     * 传入日期选项和对应值的Pair,创建ListItemData的列表,在Itemtitle也就是日期选项显示的时候，同时显示默认选中项就是列表的第一项
     *
     * @param items 日期选项，参数类型为Pair<String,Integer>，第一个String表示选项，第二个Integer表示对应日期选项值
     * @return
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items) {
        return createDateListItems(items, null, 0);
    }

    /**
     * 传入日期选项和对应值的Pair，以及TabTitle替代显示的特定资源数值，创建ListItemData的列表,在Item的title也就是日期选项显示的时候，同时显示默认选中项就是列表的第一项
     *
     * @param items 日期选项，参数类型为Pair<String,Integer>，第一个String表示显示日期选项，第二个Integer表示对应日期选项值
     * @param titlesShowInTab tab显示内容，String数组类型，数组的下标对应需要替代显示的日期选项的下标，对应元素的值为该下标需要显示的值
     * @return
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, String[] titlesShowInTab) {
        return createDateListItems(items, titlesShowInTab, 0);
    }

    /**
     * 传入日期选项和对应值的Pair，以及TabTitle替代显示的特定资源数值，以及默认选中项的索引，创建ListItemData的列表,Itemtitle也就是日期选项显示的时候，同时显示默认选中项
     *
     * @param items 日期选项，参数类型为Pair<String,Integer>，第一个String表示显示日期选项，第二个Integer表示对应日期选项值
     * @param titlesShowInTab tab显示内容，String数组类型，数组的下标对应需要替代显示的日期选项的下标，对应元素的值为该下标需要显示的值
     * @param selectedIndex 默认选中项的索引
     * @return
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, String[] titlesShowInTab, int selectedIndex) {
        // Builds one ListItemData per pair, with the String as title and the Integer as value.
        List<ListItemData> listData = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ListItemData item = new ListItemData();
            item.index = i;
            item.title = items.get(i).first;
            item.value = items.get(i).second;
            if (titlesShowInTab != null) {
                // titlesShowInTab is read by position, so it must be at least as long as items.
                item.titleShowInTab = titlesShowInTab[i];
            }
            // A selectedIndex outside 0..size-1 leaves every item unselected.
            if (i == selectedIndex) {
                item.isSelected = true;
            }
            listData.add(item);
        }

        return listData;
    }

    /**
     * 类似于日期组件，传入日期选项需要一个List<Pair<String, Integer>>,对应于日期选项的第二个参数，创建的ListItemData的对应value，对应日期的index(id)
     *
     * @param selectedIndex
     *         该参数可设定一个对应日期选项的下标，索引默认从0开始，可以设定默认选中项
     * @return
     */
    public List<ListItemData> createDateListItems(List<Pair<String, Integer>> items, int selectedIndex) {
        // Same as the three-argument form, with no tab titles.
        return createDateListItems(items, null, selectedIndex);
    }

    public void setPlanIds(long[] planIds) {
        this.planIds = planIds;
    }

    /**
     * Replaces the single extra observer called after a popup opens; the per-tab handlers are
     * unaffected.
     */
    public void setOnMenuOpenListeners(OnMenuOpenListener menuOpenListener) {
        this.menuOpenListener = menuOpenListener;
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener dropDownItemClickListener) {
        this.dropDownItemClickListener = dropDownItemClickListener;
    }

    public void setOnFilterCompletedListener(OnFilterCompletedListener filterCompletedListener) {
        this.filterCompletedListener = filterCompletedListener;
    }

    public void setOnIdsSelectedListener(OnIdsSelectedListener idsSelectedListener) {
        this.idsSelectedListener = idsSelectedListener;
    }

    public void setFilterTabTitle(String title) {
        setFilterTabTitle(filterTabIndex, title);
    }

    public void setFilterTabTitle(List<DropDownMenu.FilterData> filterData) {
        setFilterTabTitle(getFilterTabTitle(filterData));
    }

    /**
     * Only the reference changes. filterDataCopy and the rows stay as they are until the next
     * open, when updateFilterItemsStatus pulls the new list's flags into them.
     */
    public void updatefilterDataOrigin(List<DropDownMenu.FilterData> filterDataOrigin) {
        this.filterDataOrigin = filterDataOrigin;
    }

    /**
     * With two or more tabs, the first is aligned to the start, the last to the end and the rest
     * are centred; a single tab is left as addTab set it.
     */
    public void refreshBothGravity() {
        if (getChildCount() <= 1) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Tab roots are RelativeLayouts (see addTab), so the title is placed by the root's
            // gravity.
            RelativeLayout tab = (RelativeLayout) getChildAt(i);
            if (i == 0) {
                tab.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (i == getChildCount() - 1) {
                tab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                tab.setGravity(Gravity.CENTER);
            }
        }
    }

    public interface OnMenuOpenListener {
        /**
         * popupAnchorView is the clicked tab view and popupIndex its tab index.
         */
        void onOpen(View popupAnchorView, int popupIndex);
    }

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(int index, ListItemData selectedItem);
    }

    public interface OnFilterCompletedListener {
        void onFilterCompleted(int index, List<DropDownMenu.FilterData> filterData);
    }

    public interface OnIdsSelectedListener {
        void onIdsSelected(long[] ids);
    }

    /**
     * Click handler bound to one tab position; clicking the tab whose popup is open just closes
     * that popup.
     */
    public class OnTabClickListener implements OnClickListener {
        private int mIndex;

        public OnTabClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Any open popup is closed first, and its dismiss listener resets the current tab's
            // state before a new one opens.
            if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
                mCurrentPopupWindow.dismiss();
                //如果是点击这个tab关闭这个tab的弹出框，直接返回就行
                if (mCurrentTabIndex == mIndex) {
                    return;
                }
            }

            mCurrentTabIndex = mIndex;

            // Runs the open handler stored at the clicked index; an index with no handler opens
            // nothing.
            for (int i = 0; i < mOnMenuOpenListeners.size(); i++) {
                if (i == mCurrentTabIndex) {
                    mOnMenuOpenListeners.get(i).onOpen(v, i);
                    break;
                }
            }
        }
    }

    /**
     * Adapter for one list menu. previousPosition tracks the checked row so setItemSelected can
     * clear it.
     */
    public class ListAdapter extends BaseAdapter {
        private List<ListItemData> dataList;
        private int previousPosition;

        public ListAdapter(String title, List<ListItemData> dataList) {
            this.dataList = dataList;
            // Starts at the first row flagged isSelected, or 0 if none is.
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelected) {
                        previousPosition = i;
                        break;
                    }
                }
            }
        }

        public class ViewHolder {
            public TextView mTextView;
            public TextView subTextView;

            public ViewHolder(View view) {
                mTextView = (TextView) view.findViewById(R.id.dropdown_list_item_text_view);
                subTextView = (TextView) view.findViewById(R.id.dropdown_list_item_sub_text_view);
            }

            /**
             * The selected row gets a check icon, the selected colour and a 56dp full-width
             * height. The plan row, when not selected, wraps its width and shows a right arrow.
             */
            public void updateView(ListItemData item) {
                mTextView.setText(item.title);
                //设定默认选中项的选中样式，选中字体为蓝色，选中项右侧打勾
                if (item.isSelected) {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(R.drawable.ic_rightside_listitem_selected), null);
                    mTextView.setTextColor(Color.parseColor("#326FFF"));
                    //此处决定是否扩展选中项的布局
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtils.dp2px(getContext(), 56));
                    mTextView.setLayoutParams(params);
                } else {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTextView.setTextColor(Color.parseColor("#333333"));
                    mTextView.setBackground(null);
                    //选择计划PopWindow中显示更多样式 -- 更多时的选中图片样式也与其他不同 ，且选择后不会更改颜色样式
                    if (item.title.equals(MENU_SELECT_PLAN_NAME)) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                UIUtils.dp2px(getContext(), 56));
                        mTextView.setLayoutParams(params);
                        mTextView.setCompoundDrawablePadding(UIUtils.dp2px(getContext(), 7));
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rightside_arrow_right_normal, 0);
                    }
                }
                //选择计划PopWindow中显示更多样式 -- 设置更多项的SubTitle标题
                if (TextUtils.isEmpty(item.subTitle)) {
                    subTextView.setVisibility(GONE);
                } else {
                    subTextView.setVisibility(VISIBLE);
                    subTextView.setTextColor(Color.parseColor("#326FFF"));
                    subTextView.setText(item.subTitle);
                    if (item.title.equals(MENU_SELECT_PLAN_NAME)) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                UIUtils.dp2px(getContext(), 56));
                        mTextView.setLayoutParams(params);
                        mTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_rightside_arrow_right_selected, 0);
                    }
                }
            }

        }

        /**
         * Both currentSelect and previousPosition must be valid positions; the flags are changed
         * on the ListItemData objects themselves.
         */
        public void setItemSelected(int currentSelect) {
            ListItemData tagInfo = getItem(previousPosition);
            tagInfo.isSelected = false;
            tagInfo = getItem(currentSelect);
            tagInfo.isSelected = true;
            previousPosition = currentSelect;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public ListItemData getItem(int i) {
            return dataList != null ? dataList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return dataList != null ? dataList.get(i).index : 0;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in their tag, and every row is fully restyled
         * by updateView.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.rightside_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.updateView(getItem(position));

            return convertView;
        }
    }

    /**
     * One list row; value holds the pair's Integer for date lists, and titleShowInTab, when set,
     * replaces title on the tab.
     */
    public class ListItemData {
        public int index;
        public String title;
        public String subTitle;
        public boolean isSelected;
        public Object value;
        public String titleShowInTab;

        @Override
        public String toString() {
            return "index: " + index + ", title: " + title + ", isSelected: " + isSelected + ", value: " + value;
        }
    }

    /**
     * Ties a list menu's data to its adapter, so the update methods can change both.
     */
    public static class DropDownListDataHolder {
        private List<ListItemData> listItemData;
        private ListAdapter adapter;

        private DropDownListDataHolder() {
        }
    }
}
