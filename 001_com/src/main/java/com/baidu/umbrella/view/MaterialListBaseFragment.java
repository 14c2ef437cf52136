/*
 * A base fragment for a paged list of items of type T. It combines a pull-to-refresh, load-more
 * list, an empty-state container and a popup for choosing the sort order. Subclasses supply the
 * presenter, the adapter, the refresh tracker string and the filtList/filtState hooks. onCreate
 * builds the presenter and adapter, passes the current order and asks for initial data. The
 * presenter answers through onReceiveFirstNetData, onReceiveFirstNetDataFailed, setListData and
 * addListData, which switch between the list and the empty view. The optional IPagingView, set
 * only by the second constructor, controls title-bar clickability, is told of popup changes and
 * gives the popup's vertical offset.
 */
package com.baidu.umbrella.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.iview.IPagingView;
import com.baidu.melvilix.mobile.ui.HomePageFragmentView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.adapter.PagingAdapter;
import com.baidu.umbrella.iview.IMaterialListRealPagingBaseView;
import com.baidu.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.PullRefreshContainer;
import com.baidu.umbrella.widget.RefreshAndLoadListView;
import com.baidu.wangmeng.ui.activity.WangMengHomePageActivity;

import java.util.List;

/**
 * 素材列表基类
 *
 * @param <T> 素材类型
 */
public abstract class MaterialListBaseFragment<T> extends Fragment implements IMaterialListRealPagingBaseView<T>,
        AdapterView.OnItemClickListener, RefreshAndLoadListView.OnRefreshListener, PullRefreshContainer.RefreshListener,
        View.OnClickListener, WangMengHomePageActivity.TitleClickListener, RefreshAndLoadListView.OnLoadMoreListener {

    protected PagingAdapter<T> adapter;
    protected MaterialListBasePresenter<T> presenter;

    /**
     * Set to true before each initial load or refresh, and cleared by the first non-null result,
     * so the newest-data toast shows once per load.
     */
    protected boolean isFirstPage = true;
    protected PullRefreshContainer noDataView;
    protected RefreshAndLoadListView listView;

    protected TextView noDataMessageTextView;
    protected View newestDataToast;
    protected TextView toastTextView;

    protected PopupWindow popupWindow;

    /**
     * Positions in orderByLayout, filled in this order by initPopupWindow: 0 cost, 1 click, 2
     * average click price. They differ from the currentOrderBy codes, so onTitleClick maps between
     * them; for example, order 2 (cost) becomes index 0.
     */
    protected static final int ORDER_BY_LAYOUT_COUNT = 3;
    protected static final int ORDER_BY_LAYOUT_INDEX_COST = 0;
    protected static final int ORDER_BY_LAYOUT_INDEX_CLICK = 1;
    protected static final int ORDER_BY_LAYOUT_INDEX_ACP = 2;
    // 排序方式：1 点击，2 消费，3 平均点击价格
    protected int currentOrderBy = 2;

    protected RelativeLayout[] orderByLayout;

    /**
     * Null when the no-argument constructor is used; every use checks for null first.
     */
    protected IPagingView pagingView;

    public MaterialListBaseFragment() {
    }

    public MaterialListBaseFragment(IPagingView pagingView) {
        this.pagingView = pagingView;
    }

    /**
     * The presenter and adapter must exist before setOrderBy and initData use them. The title bar
     * stays unclickable until a result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        adapter = createAdapter();
        presenter.setOrderBy(currentOrderBy);
        isFirstPage = true;
        showLoadingProgress();
        setTopbarEnabled(false);
        String refreshTracker = initRefreshTracker();
        presenter.initData(refreshTracker);
    }

    /**
     * Each resume runs the subclass hooks, state first and then list, and redraws the adapter so
     * their changes show.
     */
    @Override
    public void onResume() {
        super.onResume();
        filtState();
        filtList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void filtList();

    protected abstract void filtState();


    /**
     * Empty by default; onCreateView calls it before the adapter is set on the list.
     */
    protected void addViewForListView(RefreshAndLoadListView listView) {
    }

    /**
     * Both the list and the empty container report pulls to this fragment, so a refresh can start
     * from either view. The popup is built here because it needs the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View materialListView = inflater.inflate(R.layout.material_list_fragment_layout, container, false);
        listView = (RefreshAndLoadListView) materialListView.findViewById(R.id.material_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        addViewForListView(listView);
        listView.setAdapter(adapter);

        noDataView = (PullRefreshContainer) materialListView.findViewById(R.id.null_data_layout);
        noDataView.setRefreshListener(this);
        noDataMessageTextView = (TextView) materialListView.findViewById(R.id.null_msg);

        newestDataToast = materialListView.findViewById(R.id.toast);
        toastTextView = (TextView) materialListView.findViewById(R.id.toast_text);
        initPopupWindow();
        return materialListView;
    }



    /**
     * The list's refresh goes to the container variant with null; the argument is never read.
     */
    @Override
    public void onRefresh() {
        onRefresh(null);
    }

    /**
     * Does nothing until onCreate has made the presenter. It resets isFirstPage so the next result
     * shows the toast again, and scrolls the list to the top.
     */
    @Override
    public void onRefresh(PullRefreshContainer view) {
        if (presenter != null) {
            isFirstPage = true;
            showLoadingProgress();
            setTopbarEnabled(false);
            String refreshTracker = initRefreshTracker();
            presenter.refresh(refreshTracker);
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. The delayed message from
     * onLoad reveals the next page the adapter already holds, then ends the list's load-more
     * state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.loadNextPage();
            listView.onLoadMoreComplete();
        }
    };

    /**
     * There are three outcomes. If the adapter holds another local page, it is shown after 500 ms.
     * With no network, load-more is switched off. Otherwise the presenter fetches the next page if
     * it says one exists, and load-more is switched off if not.
     */
    @Override
    public void onLoad() {
        if (adapter.hasNextPage()) {
            // 延迟显示本地已有的下一页
            handler.sendEmptyMessageDelayed(0, 500);
        } else {
            if (!Utils.isNetworkAvailable(UmbrellaApplication.getInstance())) {
                listView.setLoadMoreEnabled(false);
            } else {
                if (presenter.isEnableNextPage()) {
                    presenter.loadNextPage(false);
                } else {
                    listView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Only null counts as no data. An empty but non-null list still shows the list view and
     * enables the title bar.
     */
    @Override
    public void onReceiveFirstNetData(List<T> beans) {
        dismissLoadingProgress();
        finishRefresh();
        if (beans != null) {
            if (isFirstPage) {
                isFirstPage = false;
                FragmentActivity activity = getActivity();
                if (activity != null && newestDataToast != null) {
                    HomePageFragmentView.showToast(newestDataToast, activity);
                }
            }
            setTopbarEnabled(true);
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            setTopbarEnabled(false);
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title bar is always disabled. The views switch only when showNoDataView is set, and a
     * messageId of 0 keeps the current empty-state text.
     */
    @Override
    public void onReceiveFirstNetDataFailed(boolean showNoDataView, int messageId) {
        dismissLoadingProgress();
        finishRefresh();
        setTopbarEnabled(false);
        if (showNoDataView) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (messageId != 0) {
                noDataMessageTextView.setText(messageId);
            }
        }
    }

    /**
     * The popup is closed first. Picking the order already active returns without a refresh; for
     * example, with currentOrderBy 2, tapping the click row sets 1 and refreshes. An unknown view
     * id falls through to a refresh with the order unchanged.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.orderby_cost_layout:
                if (currentOrderBy != 2) {
                    currentOrderBy = 2;
                    presenter.setOrderBy(2);
                } else {
                    return;
                }
                break;
            case R.id.orderby_click_layout:
                if (currentOrderBy != 1) {
                    currentOrderBy = 1;
                    presenter.setOrderBy(1);
                } else {
                    return;
                }
                break;
            case R.id.orderby_acp_layout:
                if (currentOrderBy != 3) {
                    currentOrderBy = 3;
                    presenter.setOrderBy(3);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        onRefresh(null);
    }

    /**
     * flag is ignored. The order code becomes the layout index so the active row is drawn pressed.
     */
    @Override
    public void onTitleClick(int flag) {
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

    /**
     * The adapter is set on the list again so the list rebuilds from the replaced data.
     */
    @Override
    public void setListData(List<T> d) {
        if (adapter != null) {
            adapter.setListData(d);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * New items are appended. If the list is in its load-more state, the adapter also reveals its
     * next page at once; the load-more state then ends either way.
     */
    @Override
    public void addListData(List<T> l) {
        if (adapter != null) {
            adapter.addListData(l);
        }
        if (listView.isLoadingMore()) {
            adapter.loadNextPage();
        }
        listView.onLoadMoreComplete();
    }

    @Override
    public List<T> getListData() {
        // Returns null when no adapter has been created.
        return adapter != null ? adapter.getListData() : null;
    }

    /**
     * Empty by default.
     */
    @Override
    public void updateCount(int count) {
    }

    /**
     * Shows progress only when the host activity is an UmbrellaBaseActiviy. When detached,
     * getActivity is null and nothing happens.
     */
    protected void showLoadingProgress() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) fragmentActivity).loadingProgress(fragmentActivity);
        }
    }

    protected void dismissLoadingProgress() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) fragmentActivity).hideWaitingDialog();
        }
    }

    /**
     * The rows are stored by the index constants and all send clicks to onClick. The popup width
     * comes from a dimension and its height wraps its content. It gets a background, focus and
     * outside touch, and on dismissal tells pagingView so the title bar can update.
     */
    protected void initPopupWindow() {
        View popupWindowView = LayoutInflater.from(getActivity())
                .inflate(R.layout.material_list_orderby_popup_window_layout, null);

        orderByLayout = new RelativeLayout[ORDER_BY_LAYOUT_COUNT];
        orderByLayout[0] = (RelativeLayout) popupWindowView.findViewById(R.id.orderby_cost_layout);
        orderByLayout[1] = (RelativeLayout) popupWindowView.findViewById(R.id.orderby_click_layout);
        orderByLayout[2] = (RelativeLayout) popupWindowView.findViewById(R.id.orderby_acp_layout);
        orderByLayout[0].setOnClickListener(this);
        orderByLayout[1].setOnClickListener(this);
        orderByLayout[2].setOnClickListener(this);
        popupWindow = new PopupWindow(popupWindowView, (int) getResources().getDimension(R.dimen.popup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pagingView != null) {
                    pagingView.onTitleBarStateChanged();
                }
            }
        });
    }

    /**
     * Returns when detached or before initPopupWindow has run. Only the row at currentItem is
     * marked pressed. The y offset is the default dimension unless pagingView gives its title bar
     * height, and the popup is placed at the top of the fragment's root view.
     */
    protected void showPopupWindow(int currentItem) {
        if (getActivity() == null || popupWindow == null) {
            return;
        }
        for (int i = 0; i < ORDER_BY_LAYOUT_COUNT; ++i) {
            if (orderByLayout[i] != null) {
                if (i == currentItem) {
                    orderByLayout[i].setPressed(true);
                } else {
                    orderByLayout[i].setPressed(false);
                }
            }
        }

        int yoffset = getResources().getDimensionPixelSize(R.dimen.popup_window_defualt_y_offset);
        if (pagingView != null) {
            yoffset = pagingView.getTitleBarHeight();
        }
        popupWindow.showAtLocation(getView(), Gravity.TOP, 0, yoffset);
        popupWindow.update();
        if (pagingView != null) {
            pagingView.onTitleBarStateChanged();
        }
    }

    /**
     * Ends the refresh state on both views, because either one may have been pulled.
     */
    protected void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (noDataView != null) {
            noDataView.finishRefresh();
        }
    }

    protected void setTopbarEnabled(boolean isEnabled) {
        if (pagingView != null) {
            pagingView.setTitleBarClickable(isEnabled);
        }
    }

    /**
     * Returns false before the popup has been built.
     */
    public boolean isPopupWindowShowing() {
        if (popupWindow == null) {
            return false;
        } else {
            return popupWindow.isShowing();
        }
    }

    /**
     * Called again for each initial load and refresh, and the result is passed to the presenter.
     */
    public abstract String initRefreshTracker();

    protected abstract PagingAdapter<T> createAdapter();

    protected abstract MaterialListBasePresenter<T> createPresenter();

}
