/*
 * Shows a ranked list of plans, units or keywords (materialKind 0, 1, 2) for a chosen time range,
 * with a two-menu bar for range and sort order. onCreate reads the arguments and asks
 * MaterialTOP50Presenter, which is given this fragment as its view, for data; results come back
 * through updateUI, showNoData, showZeroData, loadingProgress and hideLoading. updateUI keeps the
 * list, sorts it with SortComparator by the current sortType and pushes it to MaterialListAdapter.
 * The menu bar changes materialRange or sortType and then either reloads or re-sorts the held list
 * in place. Setters that touch the list view store their value so that onCreateView can apply it
 * if the view is built later.
 */
package com.baidu.datacenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.ifragment.IMaterialTop50BaseView;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;

import com.baidu.datacenter.presenter.MaterialTOP50Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapter.MaterialListAdapter;

/**
 * Acts as its own item-click, menu-bar, pull-refresh and load-more listener; onCreateView
 * registers it on the list and the menu bar.
 */
public class MaterialTop50Fragment extends Fragment implements
        IMaterialTop50BaseView, AdapterView.OnItemClickListener, MultipleMenuBar.IOnMenuBarItemClickListener,
        RefreshAndLoadListView.OnRefreshListener, PullRefreshContainer.RefreshListener,
        RefreshAndLoadListView.OnLoadMoreListener {

    public static final String TAG = "MaterialTop50Fragment";
    public static final String KEY_MATERIAL_TOP_TYPE = "materialTopType";

    /**
     * Set in onCreateView; updateUI only posts an invalidate when it is non-null.
     */
    public View rootView;
    public RefreshScrollListView listView;
    public MaterialListAdapter adapter;
    public MultipleMenuBar menuBar;
    /**
     * Reused by initMenuData, which clears and refills it: index 0 is the time menu and index 1
     * the sort menu, matching the position values that onMenuBarItemClick switches on.
     */
    public ArrayList<MultipleMenuData> menuDataList;
    public MaterialTOP50Presenter mPresenter;
    public ViewGroup listFooter;
    public ProgressBar progress;
    public Button footerButton;
    public RelativeLayout nullDataLayout;
    public TextView nullDataMessage;
    /**
     * Last list passed to updateUI; updateUI and the sort menu both reorder this same list in
     * place.
     */
    public List<MaterialBaseBean> materialList;
    /**
     * One of the SortComparator constants, read when each new list arrives and when the sort menu
     * re-sorts.
     */
    public int sortType = 0;
    //时间栏选择完成埋点提示内容res id
    public int dateSelectFinishResId = 0;
    //排序栏选择完成埋点提示内容res id
    public int sortSelectFinishResId = 0;

    public FragmentActivity activity;
    // 维度-计划, 单元, 关键词
    public int materialKind;
    // 选中的时间range
    public int materialRange;

    /**
     * Millisecond timestamp set by beginRequestLog; 0 means no timing is pending.
     */
    public long requestStartTime;

    //是否禁止下拉刷新，默认为false
    public boolean preventRefresh = false;

    public MaterialTop50Fragment() {
        super();
    }

    /**
     * Adds the shared footer and turns it into a plain "no more data" label with the spinner
     * hidden; updateUI only calls it when the list has no footer yet.
     */
    public final void showNoMoreData() {
        if (listView != null) {
            listView.addFooterView(listFooter);
            div.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            footerButton.setVisibility(View.VISIBLE);
            footerButton.setText("无更多数据");
        }
    }

    public void dismissMenuPopup() {
        if (null != menuBar) {
            menuBar.dismissPopupwindow();
        }
    }
    //列表是否可获取焦点
    public boolean focusable = true;

    /**
     * Creates the presenter lazily and hides the empty-state layout so an old message is not left
     * over, then asks for the current kind and range, passing cacheFirst through. sortType is not
     * sent; the result is sorted locally in updateUI.
     */
    public final void loadData(boolean cacheFirst) {
        if (mPresenter == null) {
            mPresenter = new MaterialTOP50Presenter(this);
        }
        if (nullDataLayout != null) {
            nullDataLayout.setVisibility(View.GONE);
        }
        mPresenter.getData(materialKind, materialRange, cacheFirst);
    }

    /**
     * Loads another kind and range, as the data-centre screen's bottom and time tabs pick them. A
     * refresh the user asked for skips the cache.
     */
    public void refresh(int kind, int range, boolean isUserAction) {
        materialKind = kind;
        materialRange = range;
        setTipResIds(kind);
        loadData(!isUserAction);
    }

    /**
     * 排序栏比较器
     */
    public class SortComparator implements Comparator<MaterialBaseBean> {

        //花费
        public static final int SORT_COST = 0;
        //点击
        public static final int SORT_CLICK = 1;
        //展现
        public static final int SORT_IMPRESSION = 2;
        //转化
        public static final int SORT_CONVERSION = 3;
        //点击率
        public static final int SORT_CTR = 4;
        //平均千次展现花费
        public static final int SORT_ACP = 5;

        /**
         * Holds the constant chosen at construction; a value outside 0 to 5 makes every comparison
         * return 0.
         */
        public int sortType = SORT_COST;

        public SortComparator(int sortType) {
            this.sortType = sortType;
        }

        @Override
        public int compare(MaterialBaseBean m1, MaterialBaseBean m2) {
            if (null == m1 || null == m2) {
                return 0;
            }

            switch (sortType) {
                //按照平均千次展现花费排序
                case SORT_ACP:
                    return compareStrings(m1.getACP(), m2.getACP());
                //按照点击率排序
                case SORT_CTR:
                    // CTR is read as a double from each bean's consume object, so both must be
                    // present; otherwise the pair counts as equal.
                    if (m1.getConsume() != null && m2.getConsume() != null) {
                        return compareDoubles(m1.getConsume().getCtr(), m2.getConsume().getCtr());
                    }
                    return 0;
                //按照转化排序
                case SORT_CONVERSION:
                    return compareStrings(m1.getChange(), m2.getChange());
                //按照展现排序
                case SORT_IMPRESSION:
                    return compareStrings(m1.getImpression(), m2.getImpression());
                //按照点击排序
                case SORT_CLICK:
                    return compareStrings(m1.getClick(), m2.getClick());
                //按照花费排序，花费相同时，不改变其显示位置
                case SORT_COST:
                    return compareStrings(m1.getCost(), m2.getCost());

                default:
                    return 0;
            }
        }

        /**
         * 将两个字符串按数值降序比较，无法解析时返回 0
         */
        public final int compareStrings(String str1, String str2) {
            if (str1 == null || str2 == null) {
                return 0;
            }
            try {
                double d1 = Double.valueOf(str1);
                double d2 = Double.valueOf(str2);
                return compareDoubles(d1, d2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * 按降序比较两者大小
         * @return d1 较大时返回 -1，较小时返回 1，相等返回 0
         */
        public final int compareDoubles(double d1, double d2) {
            if (d1 > d2) {
                return -1;
            } else if (d1 < d2) {
                return 1;
            }

            return 0;
        }

    }

    @Override
    public void showNoData() {
        if (nullDataLayout == null || listView == null) {
            return;
        }
        nullDataLayout.setVisibility(View.VISIBLE);
        nullDataMessage.setText(R.string.no_data_and_refresh_later);
        if (null != listView) {
            listView.setVisibility(View.GONE);
            if (listView.isPullToRefresh()) {
                listView.onRefreshComplete();
            }
            listView.setLoadMoreEnabled(false);
        }
    }


    @Override
    public void showZeroData() {
        if (nullDataLayout == null || listView == null) {
            return;
        }
        nullDataLayout.setVisibility(View.VISIBLE);
        switch (materialKind) {
            case 0:
                nullDataMessage.setText(R.string.dc_top50_plan_zero);
                break;
            case 1:
                nullDataMessage.setText(R.string.dc_top50_unit_zero);
                break;
            case 2:
                nullDataMessage.setText(R.string.dc_top50_keyword_zero);
                break;
        }
        if (null != listView) {
            listView.setVisibility(View.GONE);
            if (listView.isPullToRefresh()) {
                listView.onRefreshComplete();
            }
            listView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void setToastMessage(int resId) {
        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.data_error));
    }

    /**
     * Does nothing before onCreateView has found the list view, so the scroll view has to be
     * passed after the view exists.
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        if (listView == null) {
            return;
        }
        listView.setParentScrollView(parentScrollView);
    }

    @Override
    public void loadingProgress() {
        if (activity instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) activity).showWaitingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) activity).hideWaitingDialog();
        }
        // Ending the wait is also where the request duration is reported.
        endRequestLog();
    }

    /**
     * 设置列表是否可获取焦点
     */
    public void setListFocusable(boolean focusable) {
        // Stored as well as applied, so a value set before the view exists is applied in
        // onCreateView.
        this.focusable = focusable;
        if (listView != null) {
            listView.setFocusable(focusable);
        }
    }

    /**
     * 修改listview的高度
     * @param height
     */
    public void setListViewHeight(int height) {
        if (listView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * 设置是否禁止列表下拉刷新
     */
    public void setPreventRefresh(boolean preventRefresh) {
        // Stored so that onCreateView can apply it if the list view does not exist yet.
        this.preventRefresh = preventRefresh;
        if (listView == null) {
            return;
        }
        listView.setPreventRefresh(preventRefresh);
    }

    public int adapterMode = 0;
    /**
     * 设置 adapter 的 layout mode
     */
    public void setAdapterMode(int mode) {
        // Stored so that an adapter created later in onCreateView, updateUI or the sort menu gets
        // the same layout type.
        adapterMode = mode;
        if (adapter != null) {
            adapter.setLayoutType(mode);
        }
    }

    public final void readArguments() {
        // Requires arguments to be set. The defaults are kind 0, range 2 (the today range in
        // onMenuBarItemClick) and from_key 0.
        Bundle bundle = getArguments();
        materialKind = bundle.getInt("material_kind", 0);
        materialRange = bundle.getInt("material_range", 2);
        fromKey = bundle.getInt("from_key", 0);
    }

    public final void beginRequestLog() {
        requestStartTime = System.currentTimeMillis();
    }

    public final void endRequestLog() {
        if (requestStartTime <= 0) {
            return;
        }
        // Reports the time since beginRequestLog under the class name plus kind, e.g. kind 1 gives
        // "com.baidu.datacenter.fragment.MaterialTop50Fragment:kind:1" for this class. It then
        // resets to 0, so repeated hideLoading calls report only once.
        long cost = System.currentTimeMillis() - requestStartTime;
        Utils.statEventDuration(this.getClass().getName() + ":kind:" + materialKind, cost);
        requestStartTime = 0;
    }

    /**
     * 初始化菜单数据
     */
    public final void initMenuData() {
        // fromKey 1 uses the top50 sort labels, and resolveSortType turns index 2 of that menu
        // into SORT_ACP.
        if (fromKey == 1) {
        sortTypes = getResources().getStringArray(R.array.data_center_sort_types_top50);
        } else {
            sortTypes = getResources().getStringArray(R.array.data_center_sort_types);
        }
        timeTypes = getResources().getStringArray(R.array.data_center_time_types);
        if (menuDataList == null) {
            menuDataList = new ArrayList<>();
        }
        menuDataList.clear();
        // Both menus start on their first label; if either array is empty, the bar is given an
        // empty list. menuBar must already be set, so this runs from onCreateView after the
        // lookup.
        if (sortTypes != null && sortTypes.length > 0 && timeTypes != null && timeTypes.length > 0) {
            MultipleMenuData timeMenuData = new MultipleMenuData(timeTypes[0], timeTypes, 0);
            menuDataList.add(timeMenuData);
            MultipleMenuData sortMenuData = new MultipleMenuData(sortTypes[0], sortTypes, 1);
            menuDataList.add(sortMenuData);
        }
        menuBar.setDataList(menuDataList);
    }

    /**
     * 获取排序栏对应的名称res id
     * @param type 索引id
     * @return res id (若找不到对应的id，则返回 0)
     */
    public final int getSortNameResId(int type) {
        // Used to label the sort stat event; the index follows the SortComparator constants.
        switch (type) {
            case 0:
                return R.string.fc_cost_sortype;
            case 1:
                return R.string.fc_click_sortype;
            case 2:
                return R.string.fc_impression_sortype;
            case 3:
                return R.string.fc_conversion_sortype;
            case 4:
                return R.string.fc_ctr_sortype;
            case 5 :
                return R.string.fc_acp_sortype;
            default:
                return 0;
        }
    }

    public int fromKey = 0;

    public final int resolveSortType(int selectType) {
        // Also stores the result in sortType. Example: with fromKey 1, a menu index of 2 becomes 5
        // (SORT_ACP); any other index is used as is.
        if (fromKey == 1 && selectType == 2) {
            return sortType = SortComparator.SORT_ACP;
        }
        return sortType = selectType;
    }

    public String[] sortTypes;
    public String[] timeTypes;
    public View div;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first, because loadData and setTipResIds use the kind and range.
        readArguments();
        activity = getActivity();
        loadData(true);

        setTipResIds(materialKind);
        // Timing starts here and ends in hideLoading.
        beginRequestLog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // Details only open for range 2, the today range; clicks in other ranges are ignored. The
        // adapter's item id is sent as plan_id for kind 0 or as unit_id for kind 1.
        if (materialRange == 2 && position >= 0) {
            LogUtil.D(TAG, "item clicked,id=" + adapter.getItemId(position)
                    + ",range=" + materialRange);
            Intent intent = new Intent();
            intent.putExtra("isFromReport",
                    true);
            switch (materialKind) {
                case 0:
                    //当在物料收藏夹中top计划消费点击时，发送埋点数据
                    if (fromKey == 1) {
                        StatWrapper.onEvent(DataManager.getInstance().getContext(), "点击物料收藏夹里top消费计划");
                    }
                    intent.setClassName(DataManager.getInstance().getContext(),
                            "com.baidu.melvilix.mobile.ui.PlanDetailView");
                    intent.putExtra("plan_id",
                            adapter.getItemId(position));
                    break;
                case 1:
                    intent.setClassName(DataManager.getInstance().getContext(),
                            "com.baidu.melvilix.mobile.ui.AdgroupDetailView");
                    intent.putExtra("unit_id",
                            adapter.getItemId(position));
                    break;
                default:
                    break;
            }
            // 埋点数据统计 物料数据中心-物料明细-点击 次数
            DataCenterUtils.addMobileStatisticsFCMaterialDeatilItemClicked(materialKind);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onMenuBarItemClick(int position, int index) {
        // Position 0 is the time menu and 1 the sort menu, as built in initMenuData. Time index 0
        // gives range 2, 1 gives 1, 2 gives 3, 3 gives 4, 4 gives 5, 5 gives 6, and any other
        // index falls back to 2.
        switch (position) {
            case 0:
                int selectedTimeResId = 0;
                switch (index) {
                    case 0:
                        materialRange = 2;
                        selectedTimeResId = R.string.selection_time_today;
                        break;
                    case 1:
                        materialRange = 1;
                        selectedTimeResId = R.string.selection_time_yestoday;
                        break;
                    case 2:
                        materialRange = 3;
                        selectedTimeResId = R.string.selection_time_last7day;
                        break;
                    case 3:
                        materialRange = 4;
                        selectedTimeResId = R.string.selection_time_lastweek;
                        break;
                    case 4:
                        materialRange = 5;
                        selectedTimeResId = R.string.selection_time_thismonth;
                        break;
                    case 5:
                        materialRange = 6;
                        selectedTimeResId = R.string.selection_time_lastmonth;
                        break;
                    default:
                        materialRange = 2;
                        selectedTimeResId = R.string.selection_time_today;
                        break;
                }
                // A new range always reloads; the current sortType is applied when the result
                // reaches updateUI.
                loadData(true);
                if (menuBar != null && timeTypes.length > index) {
                    menuBar.setMenuTitle(position, timeTypes[index]);
                }

                //区间选择完成
                if (getActivity() != null) {
                    StatWrapper.onEvent(getActivity(), getString(dateSelectFinishResId),
                            getString(selectedTimeResId));
                }
                return;
            case 1:
                //排序选择完成
                if (getActivity() != null) {
                    StatWrapper.onEvent(getActivity(),
                            getString(sortSelectFinishResId),
                            getString(getSortNameResId(resolveSortType(index))));
                }
                if (menuBar != null && sortTypes.length > index) {
                    menuBar.setMenuTitle(position, sortTypes[index]);
                }
                // sortType must be set before the loadData below, because the reloaded list is
                // sorted with it in updateUI.
                sortType = resolveSortType(index);
                // 非当天数据且已有列表时本地排序，否则重新加载
                if (materialRange == 2 || materialList == null || materialList.isEmpty()) {
                    loadData(true);
                    return;
                }
                SortComparator sortComparator = new SortComparator(sortType);
                // Sorts the held list in place and hands that same list back to the adapter; an
                // adapter is created here if the view was never built.
                Collections.sort(materialList, sortComparator);
                if (null == adapter) {
                    adapter = new MaterialListAdapter(getActivity(), null, materialRange);
                    adapter.setLayoutType(adapterMode);
                }
                adapter.setMode(materialRange);

                adapter.setMaterials(materialList);
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datacenter_material_fragment_layout,
                null);
        listView = (RefreshScrollListView) view.findViewById(R.id.data_list);
        nullDataLayout = (RelativeLayout) view.findViewById(R.id.null_data_mes);
        nullDataMessage = (TextView) view.findViewById(R.id.null_msg);

        // The footer is inflated once with all its parts hidden; showNoMoreData later reveals it.
        listFooter = (ViewGroup) inflater.inflate(R.layout.more_button, null);
        progress = (ProgressBar) listFooter.findViewById(R.id.refresh_progress);
        footerButton = (Button) listFooter.findViewById(R.id.mb_more_Btn);
        div = listFooter.findViewById(R.id.divider_line);
        progress.setVisibility(View.GONE);
        footerButton.setVisibility(View.GONE);
        div.setVisibility(View.GONE);

        if (null == listView) {
            return null;
        }

        if (null == adapter) {
            // Starts in mode 1; updateUI and the sort menu set the mode to materialRange before
            // each list is shown.
            adapter = new MaterialListAdapter(getActivity(), null, 1);
            adapter.setLayoutType(adapterMode);
        }
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Applies a value the setter may have stored before the view existed.
        if (preventRefresh) {
            listView.setPreventRefresh(true);
        }
        rootView = view;
        menuBar = (MultipleMenuBar) view.findViewById(R.id.selection_bar);
        initMenuData();
        menuBar.setOnMenuBarItemClickListener(this);
        listView.setFocusable(focusable);
        return view;
    }

    @Override
    public void onRefresh() {
        LogUtil.D(TAG, "onRefresh");
        if (mPresenter == null) {
            mPresenter = new MaterialTOP50Presenter(this);
        }
        if (nullDataLayout != null) {
            nullDataLayout.setVisibility(View.GONE);
        }
        mPresenter.getData(materialKind, materialRange, true);
        if (listView != null) {
            listView.setSelection(0);
            listView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer refreshContainer) {
        LogUtil.D(TAG, "onRefresh view");
        if (mPresenter == null) {
            mPresenter = new MaterialTOP50Presenter(this);
        }
        if (nullDataLayout != null) {
            nullDataLayout.setVisibility(View.GONE);
        }
        mPresenter.getData(materialKind, materialRange, true);
        if (listView != null) {
            listView.setSelection(0);
            listView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onLoad() {
        LogUtil.D(TAG, "onLoad()");
    }

    @Override
    public void updateUI(final List<MaterialBaseBean> materialList) {
        this.materialList = materialList;
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            listView.setLoadMoreEnabled(false);
        }
        if (fromKey == 1 && listView.getFooterViewsCount() == 0) {
            showNoMoreData();
        }
        if (null == adapter) {
            adapter = new MaterialListAdapter(getActivity(), null, materialRange);
            adapter.setLayoutType(adapterMode);
        }

        Collections.sort(materialList, new SortComparator(sortType));
        adapter.setMode(materialRange);
        adapter.setMaterials(materialList);
        adapter.notifyDataSetChanged();

        if (rootView != null) {
            // The invalidate is posted so that it runs on a later pass of the current thread's
            // message queue, after the adapter change.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    MaterialTop50Fragment.this.rootView.postInvalidate();
                }
            });
        }
    }

    /**
     * Picks the stat-event label resources for the date and sort menus by kind; any other kind
     * keeps the previous ids, which start at 0.
     */
    public final void setTipResIds(int materialKind) {
        switch (materialKind) {
            case 0:
                dateSelectFinishResId = R.string.fc_plan_top20_date_select_finish;
                sortSelectFinishResId = R.string.fc_plan_top20_sort_select_finish;
                break;
            case 1:
                dateSelectFinishResId = R.string.fc_unit_top50_date_select_finish;
                sortSelectFinishResId = R.string.fc_unit_top50_sort_select_finish;
                break;
            case 2:
                dateSelectFinishResId = R.string.fc_keyword_top_date_select_finish;
                sortSelectFinishResId = R.string.fc_keyword_top50_sort_select_finish;
                break;
            default:
                break;
        }
    }
}
