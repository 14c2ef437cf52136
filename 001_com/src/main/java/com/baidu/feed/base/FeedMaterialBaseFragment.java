/*
 * Base fragment for a pull-to-refresh list of feed beans of type T, with a toolbar that opens a
 * filter popup and a sort popup. In onCreate it builds the filter categories and sort options from
 * string-array resources, then gets the presenter and adapter from subclass factory methods.
 * onCreateView inflates the layout, wires the listeners and starts the first request. Results
 * arrive through setData, which switches between the list and the empty view and ends every
 * refresh indicator. Subclasses supply resource ids, the detail activity, the report src and the
 * filter refresh logic through the abstract hooks.
 */
package com.baidu.feed.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.widget.FeedHeadToolBar;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.ScrollViewPullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.SelectorPopupWindow;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import feed.list.FeedMaterialAdapter;
import feed.list.FeedPresenter;

/**
 * 物料管理基类Fragment类
 *
 */
public abstract class FeedMaterialBaseFragment<T extends FeedBaseBean>
        extends FeedBaseFragment
        implements FeedHeadToolBar.HeadToolBarListener,
                    FilterPopupWindow.FilterItemListener,
                    PullRefreshContainer.RefreshListener,
                    RefreshAndLoadListView.OnRefreshListener,
                    SelectorPopupWindow.SelectorItemListener {
    /**
     * Panel ids passed to setActivePanel, so a subclass knows which popup is about to open.
     */
    public static final int FILTER_PANEL = 1;
    public static final int SORT_PANEL = 2;

    public static final String SEPARATOR_UNDERSCORE = "_";
    public static final String SEPARATOR_PIPE = "|";
    public static final int SMALL_SIZE = 16;
    public static final int MEDIUM_SIZE = 18;
    public static final int LARGE_SIZE = 20;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    /**
     * Comes from createRequester in onCreate and may be null, so each refresh path checks it
     * first.
     */
    protected FeedPresenter<T> requester;
    protected FeedMaterialAdapter<T> adapter;
    protected ScrollViewPullRefreshContainer refreshContainer;
    protected FeedHeadToolBar toolBar;
    protected RefreshScrollListView listView;
    protected View noDataView;
    protected FilterPopupWindow filterPopup;
    protected PopupWindow sortPopup;
    protected View toastView;
    /**
     * Index into sortItems that drives getSortLabel and isSortPrimary; this class only reads it.
     */
    protected int sortIndex;

    /**
     * Current filter choice, kept apart from filterBeans; when it is null, hasActiveFilter reports
     * no filter and syncFilterSelection does nothing.
     */
    protected List<FilterPopupWindow.FilterBean> selectedFilterBeans;
    /**
     * Full filter model with one bean per category, built in initData and handed to the filter
     * popup.
     */
    protected List<FilterPopupWindow.FilterBean> filterBeans = new ArrayList<FilterPopupWindow.FilterBean>();
    protected List<SelectorPopupWindow.SelectorItem> sortItems = new ArrayList<SelectorPopupWindow.SelectorItem>();

    /**
     * Both are set by loadFilterArrays before initData reads them; filterItemsResIds[i] names the
     * item array for the i-th entry of the filterNamesResId array.
     */
    protected int filterNamesResId;
    protected int[] filterItemsResIds;
    /**
     * List position of the last tapped bean, recorded before the detail activity starts.
     */
    protected int clickPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the presenter and adapter are created, and the loading dialog shown
        // here is dismissed by finishRefresh once a result is handled.
        initData();
        requester = createRequester();
        adapter = createAdapter();
        showLoadingProgress();
    }

    /**
     * Builds filterBeans and sortItems from resources. For example, two category names with item
     * arrays of 3 and 4 strings give two beans with 3 and 4 items, and only index 0 of each is
     * enabled and selected. If the name and id arrays differ in length, it logs an error and
     * returns before building anything, sort items included.
     */
    private void initData() {
        loadFilterArrays();
        String[] filterNames = DataManager.getInstance().getContext().getResources()
                .getStringArray(filterNamesResId);
        if (filterNames == null || (filterItemsResIds == null)
                || (filterNames.length != filterItemsResIds.length)) {
            DebugLog.e("Feed物料筛选数据格式不正确!");
            return;
        }

        for (int i = 0; i < filterNames.length; i++) {
            FilterPopupWindow.FilterBean fb = new FilterPopupWindow.FilterBean();
            fb.categoryId = i;
            fb.categoryName = filterNames[i];
            fb.items = new ArrayList<>();
            String[] filterItems = DataManager.getInstance().getContext().getResources()
                    .getStringArray(filterItemsResIds[i]);
            for (int j = 0; j < filterItems.length; j++) {
                FilterPopupWindow.FilterItem fi = new FilterPopupWindow.FilterItem();
                fi.enable = (j == 0);
                fi.itemId = j;
                fi.itemName = filterItems[j];
                fi.isSelected = (j == 0);
                fb.items.add(fi);
            }

            filterBeans.add(fb);
        }

        // Sort options come from R.array.feed_sort_data; each one is enabled and only item 0
        // starts selected.
        String[] sortItemsText = DataManager.getInstance().getContext().getResources()
                .getStringArray(R.array.feed_sort_data);
        if (sortItemsText == null) {
            DebugLog.e("Feed物料排序数据格式不正确!");
            return;
        }

        for (int i = 0; i < sortItemsText.length; i++) {
            SelectorPopupWindow.SelectorItem si = new SelectorPopupWindow.SelectorItem();
            si.itemId = i;
            si.itemName = sortItemsText[i];
            si.isSelected = (i == 0);
            si.enable = true;
            sortItems.add(si);
        }
    }

    /**
     * 重置筛选选项按钮状态
     */
    public void resetFilterSelection() {
        // Restores the state initData created: only index 0 of each category is enabled and
        // selected. Null beans, item lists and items are skipped.
        if (filterBeans == null) {
            return;
        }

        int itemSize;
        for (FilterPopupWindow.FilterBean fb : filterBeans) {
            if (fb == null || fb.items == null) {
                continue;
            }

            itemSize = fb.items.size();
            for (int i = 0; i < itemSize; i++) {
                FilterPopupWindow.FilterItem fi = fb.items.get(i);
                if (fi == null) {
                    continue;
                }

                fi.enable = (i == 0);
                fi.isSelected = (i == 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.feed_list_fragment_layout, container, false);
        refreshContainer = (ScrollViewPullRefreshContainer) view.findViewById(R.id.feed_refresh);
        listView = (RefreshScrollListView) view.findViewById(R.id.feed_list);
        noDataView = view.findViewById(R.id.feed_nodata);
        toastView = view.findViewById(R.id.toast);
        // A tap opens the detail activity for the tapped bean; items that are not FeedBaseBean, a
        // null adapter or a null detail class open nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter == null) {
                    return;
                }
                Object obj = adapter.getItem(position);
                if (obj instanceof FeedBaseBean) {
                    FeedBaseBean bean = (FeedBaseBean) adapter.getItem(position);
                    clickPosition = position;
                    if (getDetailActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(DataManager.getInstance().getContext(),
                            getDetailActivity());
                    // src and operationType are added only together and only when getSrc is
                    // non-empty; feed_plan_id is always taken from bean.getId().
                    if(!TextUtils.isEmpty(getSrc())){
                        intent.putExtra("src",getSrc());
                        intent.putExtra("operationType",getOperationType());
                    }
                    intent.putExtra("feed_plan_id",bean.getId());
                    startActivity(intent);
                }
            }
        });
        listView.setOnRefreshListener(this);
        // Load-more is off, so each refresh replaces the whole list through setData.
        listView.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        toolBar = (FeedHeadToolBar) view.findViewById(R.id.toolbar_head);
        toolBar.hideBatchBtn();
        toolBar.hideSearchBtn();

        toolBar.setHeadToolBarListener(this);
        refreshContainer.setRefreshListener(this);
        // Starts the first data request once the views, adapter and listeners are wired.
        if(requester != null){
            requester.refresh();
        }

        return view;
    }

    /**
     * Takes a request result. A null or empty list, or a missing adapter, shows the empty view
     * without touching the adapter data. Otherwise the list is filled and scrolled to the top, and
     * the latest-data toast is animated when the activity and toast view exist.
     */
    public void setData(List<T> dataSet) {
        if (dataSet == null || dataSet.size() == 0 || adapter == null) {
            showMaterialListView(false);
            return;
        }
        showMaterialListView(true);
        adapter.setListData(dataSet);
        if (listView != null) {
            listView.setSelection(0);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && toastView != null) {
            AnimUtil.showLastestDataToast(toastView, activity);
        }
    }

    /**
     * Only an UmbrellaBaseActiviy host shows the loading dialog; other hosts skip it, and
     * dismissLoadingProgress follows the same rule.
     */
    protected void showLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).loadingProgress(activity);
        }
    }

    protected void dismissLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).hideWaitingDialog();
        }
    }

    /**
     * 是否显示物料视图（根据物料列表数据返回）
     */
    protected void showMaterialListView(boolean has) {
        // Ends the refresh state first, so both empty and non-empty results stop the spinners and
        // the loading dialog. The three views are used without null checks, so onCreateView must
        // already have run.
        finishRefresh();
        refreshContainer.setVisibility(has ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(has ? View.GONE : View.VISIBLE);
        listView.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // The loading dialog is shown only when a request is actually sent; the scroll to the top
        // happens either way.
        if (requester != null) {
            showLoadingProgress();
            requester.refresh();
        }
        if(listView != null){
            listView.setSelection(0);
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // Pull-down on the container and on the list both take the same refresh path.
        onRefresh();
    }

    /**
     * 刷新完成
     */
    protected void finishRefresh() {
        dismissLoadingProgress();
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    /**
     * Dims the whole activity window while a popup is open: 0.8 on show, and the dismiss listeners
     * restore 1.
     */
    protected void setWindowAlpha(float alpha) {
        if (getActivity() != null) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = alpha;
            getActivity().getWindow().setAttributes(params);
        }
    }

    /**
     * 将已选筛选条件的选中状态同步到筛选选项
     */
    public void syncFilterSelection() {
        // Copies isSelected category by category and index by index from selectedFilterBeans onto
        // filterBeans. The loops follow the sizes of the selected lists, so selectedFilterBeans
        // must not hold more categories or items than filterBeans.
        if (selectedFilterBeans == null || filterBeans == null) {
            return;
        }
        for (int i = 0; i < selectedFilterBeans.size(); i++) {
            FilterPopupWindow.FilterBean selected = selectedFilterBeans.get(i);
            FilterPopupWindow.FilterBean fb = filterBeans.get(i);
            if (selected == null || fb == null) {
                continue;
            }
            for (int j = 0; j < selected.items.size(); j++) {
                fb.items.get(j).isSelected = selected.items.get(j).isSelected;
            }
        }
    }

    @Override
    public void onFilterClick(FeedHeadToolBar toolbar) {
        setActivePanel(FILTER_PANEL);
        // The popup is created once, on first open, and reused after that.
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(DataManager.getInstance().getContext(),
                    filterBeans, this);

            int location[] = new int[2];
            toolBar.getLocationOnScreen(location);
            int toolbarHeight = toolBar.getMeasuredHeight();
            int screenHeight = MobileUtil.getScreenHeightIntPx();
            // Height is the space below the toolbar: for example, screen 1920, toolbar top 200 and
            // toolbar height 120 give 1600. It is measured only on first open.
            int popupHeight = screenHeight - location[1] - toolbarHeight;
            filterPopup.setHeight(popupHeight);
        }
        // Lets the subclass adjust filterBeans before updateStatus redraws the popup from them.
        refreshFilterData();
        filterPopup.updateStatus(filterBeans);
        filterPopup.showAsDropDown(toolBar);
        // The toolbar shows the open state and whether a non-default filter is active. The dismiss
        // listener is set again on each open and replaces the previous one.
        toolBar.filterPanelStatus(true, hasActiveFilter());
        setWindowAlpha(0.8f);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                toolBar.filterPanelStatus(false, hasActiveFilter());
            }
        });
    }

    @Override
    public void onSortClick(FeedHeadToolBar toolbar) {
        setActivePanel(SORT_PANEL);
        // Built once like the filter popup, from sortItems, with this fragment as the selection
        // listener.
        if (sortPopup == null) {
            sortPopup = new SelectorPopupWindow(DataManager.getInstance().getContext(), sortItems,
                    this);

            int location[] = new int[2];
            toolBar.getLocationOnScreen(location);
            int toolbarHeight = toolBar.getMeasuredHeight();
            int screenHeight = MobileUtil.getScreenHeightIntPx();
            int popupHeight = screenHeight - location[1] - toolbarHeight;
            sortPopup.setHeight(popupHeight);
        }
        sortPopup.showAsDropDown(toolBar);
        // The toolbar label is the short sort name from getSortLabel.
        toolBar.sortPanelStatus(true, getSortLabel(), isSortPrimary());
        setWindowAlpha(0.8f);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                toolBar.sortPanelStatus(false, getSortLabel(), isSortPrimary());
            }
        });
    }

    /**
     * 判断是否存在筛选条件生效(除了默认选项以外的其他选项)
     *
     * @return 条件生效为true，否为 false
     */
    private boolean hasActiveFilter() {
        // Reads the selected copy, not filterBeans. Item 0 of each category is the default, so
        // only a selected item at index 1 or higher counts. For example, items [all, A, B] with B
        // selected return true.
        if (selectedFilterBeans == null) {
            return false;
        }
        for (FilterPopupWindow.FilterBean fb : selectedFilterBeans) {
            if (fb == null || fb.items == null) {
                continue;
            }
            if (fb.items.size() > 1) {
                // 第一个为默认选项，如果选中第一个则认为此类目未做筛选
                for (int i = 1; i < fb.items.size(); i++) {
                    FilterPopupWindow.FilterItem fi = fb.items.get(i);
                    if (fi == null) {
                        continue;
                    }
                    if (fi.isSelected) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isSortPrimary() {
        // True for sortIndex 0, 2 or 4; the value is passed to the toolbar as the last argument of
        // sortPanelStatus.
        return sortIndex == 0 || sortIndex == 2 || sortIndex == 4;
    }

    /**
     * 获取当前选择的的排序项名称
     */
    private String getSortLabel() {
        // Returns the first two characters of the current sort item name, so sort names must be at
        // least two characters long. When sortIndex is out of range, it falls back to the default
        // sort string.
        if (sortItems != null && sortItems.size() > sortIndex) {
            String txt = sortItems.get(sortIndex).itemName;
            return txt.substring(0, 2);
        }
        return DataManager.getInstance().getContext().getResources()
                .getString(R.string.material_tool_bar_sort);
    }

    /**
     * 刷新筛选选项
     */
    protected abstract void refreshFilterData();

    /**
     * 设置当前激活面板
     */
    protected abstract void setActivePanel(int panel);

    /**
     * 展示数据
     *
     * @param list 返回的集合
     */
    protected abstract void showData(List<T> list);

    /**
     * 返回该fragment上报src类型
     */
    protected abstract String getSrc();

    /**
     * 创建数据请求类
     *
     * @return FeedPresenter<T> 具体一个对象
     */
    protected abstract FeedPresenter<T> createRequester();

    /**
     * 创建Adapter类
     *
     * @return FeedMaterialAdapter<T>
     */
    protected abstract FeedMaterialAdapter<T> createAdapter();

    /**
     * 返回详情Activity class
     *
     * @return Activity class
     */
    protected abstract Class getDetailActivity();

    /**
     * 返回OperationType类型
     * @return int
     */
    protected abstract int getOperationType();

    /**
     * Must set filterNamesResId and filterItemsResIds; onCreate calls it through initData before
     * any view exists.
     */
    protected abstract void loadFilterArrays();
}
