/*
 * Abstract fragment that shows a paged material list with pull-to-refresh, load-more, a no-data
 * view, search views and a popup for choosing the sort order. Subclasses supply the presenter,
 * adapter, refresh tracker and filter hooks. onCreate builds the presenter and adapter and starts
 * the first request, and onCreateView then binds the adapter to the inflated list. The presenter
 * answers through the view callbacks (first data, failure, added or replaced lists), which hide
 * the waiting dialog and switch views. Sort changes from the popup set the presenter's order and
 * then run the same refresh path as a pull gesture.
 */
package com.baidu.commonlib.umbrella.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.iview.IMaterialListRealPagingBaseView;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.ScrollViewPullRefreshContainer;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.List;

public abstract class MaterialListBaseFragment<T> extends Fragment implements IMaterialListRealPagingBaseView<T>,
        AdapterView.OnItemClickListener, RefreshAndLoadListView.OnRefreshListener,
        PullRefreshContainer.RefreshListener, View.OnClickListener, RefreshAndLoadListView.OnLoadMoreListener {
    public RefreshScrollListView listView;
    public ScrollViewPullRefreshContainer noDataView;
    public View dataView;
    public View newestDataToast;
    public TextView toastTextView;
    public TextView noDataMessageTextView;
    public PagingAdapter<T> adapter;
    public IPagingView pagingView;
    public boolean isFirstPage = true;
    public View filterPanel;
    public TextView filterBtnOk;
    public View filterCoverBg;
    public LinearLayout panelLayout;
    public HeadToolBar headToolBar;
    /**
     * Sort code passed to presenter.setOrderBy: 1 maps to the click row, 2 to the cost row and 3
     * to the acp row, so the default of 2 starts with the cost row selected.
     */
    public int currentOrderBy = 2;
    public MaterialListBasePresenter<T> presenter;
    public PopupWindow popupWindow;
    /**
     * Indexes into orderByLayout; ORDER_BY_LAYOUT_COUNT sizes the array and bounds the loop in
     * showPopupWindow.
     */
    public static final int ORDER_BY_LAYOUT_INDEX_COST = 0;
    public static final int ORDER_BY_LAYOUT_INDEX_CLICK = 1;
    public static final int ORDER_BY_LAYOUT_INDEX_ACP = 2;
    public static final int ORDER_BY_LAYOUT_COUNT = 3;
    // 搜索结果标题
    public LinearLayout mSearchResultTitleContainer;
    public TextView searchResultTxt;
    // 搜索不到结果
    public View searchNoDataView;
    public TextView searchNoDataTxt;

    public RelativeLayout[] orderByLayout;
    public boolean isSearchView = false;

    // 翻页状态界面
    public View mFooter;
    public TextView mFooterHint;
    /**
     * Set only by beginRequestLog in onCreate and reset to 0 once the duration is recorded, so
     * only the first load after creation is timed, not later refreshes.
     */
    private long refreshBeginTime;//开始请求的时间

    private Handler handler = new Handler();
    /**
     * Posted with a 500 ms delay from onLoad; it checks adapter and listView for null because it
     * runs after that delay rather than inside the load callback.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if ((adapter != null) && listView != null) {
                adapter.loadNextPage();
                listView.onLoadMoreComplete();
            }

        }
    };

    /**
     * pagingView stays null with the no-argument constructor, so every use of it below is
     * null-checked.
     */
    public MaterialListBaseFragment(IPagingView view) {
        this.pagingView = view;
    }

    public MaterialListBaseFragment() {
    }

    public abstract void filtState();

    public abstract void filtList();

    public abstract String initRefreshTracker();

    public abstract MaterialListBasePresenter<T> createPresenter();

    public abstract PagingAdapter<T> createAdapter();

    public void initToolBar(HeadToolBar toolBar) {

    }

    /**
     * 请求数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and adapter must exist before onCreateView, which hands the adapter to the
        // list.
        presenter = createPresenter();
        adapter = createAdapter();
        // The order is given to the presenter before initData starts the first request.
        presenter.setOrderBy(currentOrderBy);
        isFirstPage = true;
        showLoadingProgress();
        setTopbarEnabled(false);
        String refreshTracker = initRefreshTracker();
        presenter.initData(refreshTracker);
        // Starts the timer that dismissLoadingProgress stops through endRequestLog.
        beginRequestLog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.material_list_fragment_layout_commonlib, container, false);
        listView = (RefreshScrollListView) contentView.findViewById(R.id.material_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);

        //搜索结果标题
        mSearchResultTitleContainer = (LinearLayout) contentView.findViewById(R.id.search_result_title_container);
        searchResultTxt = (TextView) contentView.findViewById(R.id.search_result_title);
        //搜索不到关键词
        searchNoDataView = (View) contentView.findViewById(R.id.null_search_data_keywords);
        searchNoDataTxt = (TextView) contentView.findViewById(R.id.no_search_data_hint);

        noDataView = (ScrollViewPullRefreshContainer) contentView.findViewById(R.id.null_data_layout);
        // 设置底部翻页布局
        mFooter = inflater.inflate(R.layout.search_footer, null);
        mFooterHint = (TextView) mFooter.findViewById(R.id.footer_hint);
        noDataView.setRefreshListener(this);
        noDataMessageTextView = (TextView) contentView.findViewById(R.id.null_msg);
        dataView = contentView.findViewById(R.id.data_layout);
        newestDataToast = contentView.findViewById(R.id.toast);
        toastTextView = (TextView) contentView.findViewById(R.id.toast_text);
        headToolBar = (HeadToolBar) contentView.findViewById(R.id.toolbar_head);
        headToolBar.setVisibility(View.GONE);
        //子类处理
        initToolBar(headToolBar);

        /*填加自定义弹出窗口对像*/
        initPopupWindow();

        return contentView;
    }

    /**
     * 加载时，查询是否有更多数据可以加载
     */
    @Override
    public void onLoad() {
        //搜索结果已无下一页时，直接结束加载
        if (isSearchView && !adapter.hasNextPage()) {
            if (listView != null) {
                listView.onLoadMoreComplete();
                return;
            }
        }
        // If the adapter still has a page it has not shown, that page is revealed after 500 ms by
        // the runnable; otherwise the presenter is asked for more data, or load-more is switched
        // off when there is no network or no further page.
        if (adapter.hasNextPage()) {
            handler.postDelayed(runnable, 500);
        } else {
            if (!Utils.isNetworkAvailable(DataManager.getInstance().getContext())) {
                //无网络
                listView.setLoadMoreEnabled(false);
            } else {
                //有网络
                if (presenter.isEnableNextPage()) {
                    //还有翻页数据
                    presenter.loadNextPage(false);
                } else {
                    //不再有翻页数据
                    listView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onReceiveFirstNetDataFailed(boolean isSuccess, int errorCode) {
        dismissLoadingProgress();
        finishRefresh();
        setTopbarEnabled(false);
        // Only a true isSuccess changes the views: the list is hidden in favour of the no-data
        // view, and a non-zero errorCode is passed to TextView.setText(int), which reads it as a
        // string resource id.
        if (isSuccess) {
            showMaterialListView(!isSuccess);
            if (errorCode != 0) {
                noDataMessageTextView.setText(errorCode);
            }
        }
    }

    @Override
    public void onReceiveFirstNetData(List<T> dataList) {
        dismissLoadingProgress();
        finishRefresh();
        showMaterialSearchFooterView(false);
        // A null list shows the no-data view and disables the title bar, while any non-null list,
        // even an empty one, shows the list.
        if (dataList != null) {
            // isFirstPage is reset to true by onCreate and onRefresh, so the newest-data toast
            // appears once after each of them.
            if (isFirstPage) {
                isFirstPage = false;
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (newestDataToast != null) {
                        AnimUtil.showLastestDataToast(newestDataToast, activity);
                    }
                }
            }
            setTopbarEnabled(true);
            showMaterialListView(true);
        } else {
            setTopbarEnabled(false);
            showMaterialListView(false);
        }
    }

    public void dismissLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).hideWaitingDialog();
        }
        // Hiding the dialog also records the first-load duration, and endRequestLog ignores every
        // call after the first.
        endRequestLog();
    }

    public void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (noDataView != null) {
            noDataView.finishRefresh();
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer view) {
        if (presenter != null) {
            isFirstPage = true;
            if (headToolBar != null) {
                headToolBar.hideSearchPanel();
            }
            showLoadingProgress();
            setTopbarEnabled(false);
            String refreshTracker = initRefreshTracker();
            presenter.refresh(refreshTracker);
            if (listView != null) {
                // Scrolls back to the top so the refreshed first page is in view.
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void onRefresh() {

        onRefresh(null);
    }

    @Override
    public void addListData(List<T> dataList) {
        // Extra pages are ignored while the search view is active.
        if (isSearchView) {
            return;
        }
        if (adapter != null) {
            adapter.addListData(dataList);
        }
        // If the list is waiting on load-more, the adapter also advances to its next page so the
        // appended data shows at once.
        if (listView.isLoadingMore()) {
            adapter.loadNextPage();
        }
        listView.onLoadMoreComplete();
    }

    @Override
    public void setListData(List<T> dataList) {
        if (adapter != null) {
            adapter.setListData(dataList);
        }
        if (listView != null) {
            // The adapter is set on the list again after its data is replaced.
            listView.setAdapter(adapter);
        }
    }

    public void setPreventRefresh(boolean prevent) {
        if (listView == null) {
            return;
        }
        listView.setPreventRefresh(prevent);
    }

    public void showMaterialListView(boolean isShow) {
        // Clears isSearchView so that onLoad and addListData behave normally again.
        isSearchView = false;
        noDataView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        dataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSearchResultTitleContainer.setVisibility(View.GONE); //半屏搜索布局
        searchNoDataView.setVisibility(View.GONE);
    }

    public void showMaterialSearchView(boolean isShow) {
        noDataView.setVisibility(View.GONE);
        dataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSearchResultTitleContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // With isShow false only the search no-data view stays visible, and the toolbar's batch
        // button is disabled with it.
        searchNoDataView.setVisibility(isShow ? View.GONE : View.VISIBLE);

        if (headToolBar != null) {
            headToolBar.setSearchBatchBtnEnable(isShow);
        }
    }

    public void showMaterialSearchFooterView(boolean isShow) {
        if (isShow) {
            // The footer is added only while the list has fewer than two footer views, so repeated
            // calls stop adding once two are present.
            if (listView.getFooterViewsCount() < 2) {
                listView.addFooterView(mFooter);
            }
        } else {
            listView.removeFooterView(mFooter);
        }
    }

    public void showLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).loadingProgress(activity);
        }
    }

    /**
     * Title bar clickability goes through pagingView; this does nothing when no paging view was
     * given.
     */
    public void setTopbarEnabled(boolean isEnabled) {
        if (pagingView != null) {
            pagingView.setTitleBarClickable(isEnabled);
        }
    }

    @Override
    public List<T> getListData() {
        if (adapter != null) {
            return adapter.getListData();
        }
        // Null rather than an empty list when no adapter has been created.
        return null;
    }

    private void beginRequestLog() {
        refreshBeginTime = System.currentTimeMillis(); // 记录起始时间
    }

    private void endRequestLog() {
        // A value of 0 means the duration was already recorded or never started.
        if (refreshBeginTime <= 0) {
            return;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - refreshBeginTime;
        // 记录结束事件耗时
        Utils.statEventDuration(MaterialListBaseFragment.this.getClass().getName(),
                duration);

        refreshBeginTime = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclass filter hooks run first, then the adapter redraws with their result.
        filtState();
        filtList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setParentScrollView(ScrollView view) {
        if (listView == null) {
            return;
        }
        // noDataView is assigned in the same onCreateView as listView, so the null check on
        // listView covers both.
        listView.setParentScrollView(view);
        noDataView.setParentScrollView(view);
    }

    public void setListViewHeight(int pixel) {
        if (listView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The height is in pixels and replaces whatever height the layout gave the list.
        layoutParams.height = pixel;
        listView.setLayoutParams(layoutParams);
    }

    public void initPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View contentView = layoutInflater.inflate(R.layout.material_list_orderby_popup_window_layout, null);
        orderByLayout = new RelativeLayout[ORDER_BY_LAYOUT_COUNT];
        orderByLayout[ORDER_BY_LAYOUT_INDEX_COST] = (RelativeLayout) contentView.findViewById(R.id.orderby_cost_layout);
        orderByLayout[ORDER_BY_LAYOUT_INDEX_CLICK] = (RelativeLayout) contentView.findViewById(R.id.orderby_click_layout);
        orderByLayout[ORDER_BY_LAYOUT_INDEX_ACP] = (RelativeLayout) contentView.findViewById(R.id.orderby_acp_layout);

        orderByLayout[ORDER_BY_LAYOUT_INDEX_COST].setOnClickListener(this);
        orderByLayout[ORDER_BY_LAYOUT_INDEX_CLICK].setOnClickListener(this);
        orderByLayout[ORDER_BY_LAYOUT_INDEX_ACP].setOnClickListener(this);

        popupWindow = new PopupWindow(contentView,
                (int) getResources().getDimension(R.dimen.popup_window_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Dismissal tells pagingView that the title bar state changed, matching the call made when
        // the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (pagingView != null) {
                    pagingView.onTitleBarStateChanged();
                }
            }
        });
    }

    public void showPopupWindow(int selectedPosition) {
        if (getActivity() != null && popupWindow != null) {
            for (int i = 0; i < ORDER_BY_LAYOUT_COUNT; i++) {
                if (orderByLayout[i] != null) {
                    // Only the row at selectedPosition is shown pressed; an index outside 0 to 2
                    // leaves every row unpressed.
                    if (i == selectedPosition) {
                        orderByLayout[i].setPressed(true);
                    } else {
                        orderByLayout[i].setPressed(false);
                    }
                }
            }
            // The resource offset is used only when there is no pagingView; otherwise the popup
            // sits at the title bar's height.
            int y = getResources().getDimensionPixelSize(R.dimen.popup_window_defualt_y_offset); //标题栏下方的默认偏移
            if (pagingView != null) {
                y = pagingView.getTitleBarHeight();
            }
            // The popup is handed to StatsFengxi before it is shown.
            StatsFengxi.getInstance().setPopUpwindow(popupWindow);   //baidufengxi:接管弹窗
            popupWindow.showAtLocation(getView(), Gravity.TOP, 0, y);
            popupWindow.update();
            if (pagingView != null) {
                pagingView.onTitleBarStateChanged();
            }
        }
    }

    public boolean isPopupWindowShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The id argument is ignored; the row to highlight comes from currentOrderBy, for example 2
     * shows the popup with index 0, the cost row, pressed, and any value other than 1, 2 or 3
     * shows nothing.
     */
    public void onTitleClick(int id) {
        switch (currentOrderBy) {
            case 1:
                showPopupWindow(ORDER_BY_LAYOUT_INDEX_CLICK);
                break;
            case 2:
                showPopupWindow(ORDER_BY_LAYOUT_INDEX_COST);
                break;
            case 3:
                showPopupWindow(ORDER_BY_LAYOUT_INDEX_ACP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup closes on any tap, including a tap on the option that is already selected.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.orderby_cost_layout) {
            // Choosing the order that is already active returns here without a new request.
            if (currentOrderBy == 2) {
                return;
            }
            currentOrderBy = 2;
            presenter.setOrderBy(2);
        } else if (id == R.id.orderby_click_layout) {
            if (currentOrderBy == 1) {
                return;
            }
            currentOrderBy = 1;
            presenter.setOrderBy(1);
        } else if (id == R.id.orderby_acp_layout) {
            if (currentOrderBy == 3) {
                return;
            }
            currentOrderBy = 3;
            presenter.setOrderBy(3);
        }
        // A changed order reloads from the first page through the same path as pull-to-refresh.
        onRefresh(null);
    }
}
