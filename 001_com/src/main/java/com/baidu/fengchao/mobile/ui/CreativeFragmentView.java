/*
 * Shows a list of creatives sorted by cost, click or average click price, fetched through
 * CreativePresenter and paged locally in steps of 20. setCreatives stores the full result, caches
 * it, and buildAdapter shows the first page. When the list is scrolled to the bottom while the
 * footer is visible, the presenter is asked to load more, and showNextPage appends the next 20
 * from the stored list. Pulling to refresh, or choosing another sort in the popup under the title,
 * requests the list again with the current sort. The fragment and presenter share the presenter's
 * hasMore, isLoading and canLoadMore flags to decide when paging may run. The host activity must
 * be a HomePageFragmentView, because several methods cast to it.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchao.adapter.CreativeListAdapter;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.fengchao.cache.ListCacheHelper;
import com.baidu.fengchao.log.Logger;
import com.baidu.fengchao.view.CreativeView;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.util.StatisticsUtil;
import com.baidu.fengchao.widget.PullToRefreshListView;
import com.baidu.umbrella.stat.StatEvent;
import com.baidu.umbrella.stat.tracker.EventTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the view side of CreativePresenter, which onCreateView builds with this fragment as
 * its argument.
 */
public class CreativeFragmentView extends Fragment implements View.OnClickListener, CreativeView,
        HomePageFragmentView.OnSiftListener {

    /** 列表每页显示的个数 */
    private static final int PAGE_SIZE = 20;

    /** 按点击率排序 */
    private static final int SIFT_CLICK = 1;
    /** 按消费排序 */
    private static final int SIFT_COST = 2;
    /** 按消平均点击价格排序 */
    private static final int SIFT_ACP = 3;

    /** 默认排序方式 */
    private int siftType = SIFT_COST;

    /** 筛选时弹出的菜单 */
    private PopupWindow popupWindow;

    /** 按点击率排序时的布局 */
    private RelativeLayout clickLayout;
    /** 按消费排序时的布局 */
    private RelativeLayout costLayout;
    /** 按平均点击价格排序时的布局 */
    private RelativeLayout acpLayout;

    /** 创意列表的布局 */
    private PullToRefreshListView listView;

    /** 创意列表 */
    private List<CreativeInfo> allCreatives;
    /** 分页显示的创意列表 */
    private List<CreativeInfo> pagedCreatives = new ArrayList<CreativeInfo>();

    /** 创意列表适配器 */
    private CreativeListAdapter adapter;
    /** 空数据列表适配器 */
    private CreativeListAdapter emptyAdapter;

    /** presenter */
    private com.baidu.fengchao.presenter.CreativePresenter presenter;

    /** 暂无数据时显示的界面 */
    private RelativeLayout nullDataLayout;

    /** 加载中的进度条 */
    private ProgressDialog progressDialog;

    /** listView的footer中“上拉加载更多”，或者“点击加载更多” */
    private Button moreButton;
    /**
     * Made visible only when no pages remain and the total reaches at least 1000 creatives;
     * shorter lists end with neither button nor text.
     */
    private TextView noMoreText;
    /** 加载更多时的刷新进度条 */
    private ProgressBar refreshProgress;

    /** 筛选按钮图片，用于点击时切换背景 */
    private ImageView siftButtonImage;

    /** 标题文字，用于弹出筛选菜单时定位的控件 */
    private TextView titleText;
    /** 网络提示框 */
    private View toastView;

    /**
     * Reset on creation, on pull-to-refresh and on each sort change; the elapsed seconds since
     * then are sent in the stat tags of setCreatives and showEmptyList.
     */
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        startTime = Calendar.getInstance().getTimeInMillis();

        View view = inflater.inflate(R.layout.fragment_creative, container, false);

        this.presenter = new com.baidu.fengchao.presenter.CreativePresenter(this);

        // showProgressDialog casts the activity to HomePageFragmentView, so this fragment only
        // works inside that activity.
        showProgressDialog();

        listView = (PullToRefreshListView) view.findViewById(R.id.homepage_creative_list);

        // The sort icon and the title are looked up in the activity's layout, not in this
        // fragment's view.
        siftButtonImage = (ImageView) this.getActivity().findViewById(R.id.down_btn_image);
        nullDataLayout = (RelativeLayout) view.findViewById(R.id.null_data_mes_creative);

        //加载更多数据
        View moreButtonFragmentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.more_button, null);
        noMoreText = (TextView) moreButtonFragmentView.findViewById(R.id.no_more_text);
        moreButton = (Button) moreButtonFragmentView.findViewById(R.id.mb_more_Btn);
        //加载更多数据
        moreButton.setText(this.getString(R.string.accept_more_message));

        // Kept hidden until data shows more pages exist; onScroll only auto-loads while this
        // button is visible.
        moreButton.setVisibility(View.GONE);
        refreshProgress = (ProgressBar) moreButtonFragmentView.findViewById(R.id.refresh_progress);

        // The footer is attached here, before buildAdapter or showEmptyList sets any adapter on
        // the list.
        listView.addFooterView(moreButtonFragmentView,null,true);
        toastView = view.findViewById(R.id.toast);
        titleText = (TextView) this.getActivity().findViewById(R.id.topbar_title);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The list passes positions after its header rows. Positions past the rows shown,
                // such as the load-more footer, are ignored.
                if (position >= 0 && position < adapter.getCount()) {

                    Intent intent = new Intent(getApplicationContext(), CreativeDetailView.class);
                    intent.putExtra("creative_id", adapter.getCreative(position)
                            .getId());
                    startActivity(intent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Set by onScroll when it hits the bottom and may trigger loading, so the idle
            // callback that follows skips presenter.onScrollIdle for that scroll.
            private boolean scrollFlag = false;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null) {
                    return;
                }
                // Only an idle state outside a pull gesture, with no load-more triggered by the
                // last scroll, reaches the presenter.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (scrollFlag == false && listView.isPulling() == false) {
                        presenter.onScrollIdle();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                scrollFlag = false;

                //listview 的修改自动滚动功能
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 3 != 0
                        && moreButton.getVisibility() == View.VISIBLE) {
                    scrollFlag = true;
                    // 监听是否加载数据结束标志以及是否滑动到底部展示下一级页面
                    if (!presenter.isLoading && presenter.canLoadMore) {
                        presenter.loadMore();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });

        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {

            public void onLoadMore() {
                // The list calls this listener for pull-to-refresh too, and only a refresh in
                // progress is handled. prepareRefresh runs before the request so the presenter can
                // reset its state first.
                if (listView.isRefreshing()) {
                    startTime = Calendar.getInstance().getTimeInMillis();
                    StatisticsUtil.onEvent(getApplicationContext(),
                            getString(R.string.creative_click_fresh_id),
                            getString(R.string.creative_click_fresh_label), 1);

                    presenter.prepareRefresh();
                    requestCreatives(siftType);
                    if (adapter != null) {
                        adapter.notifyDataSetInvalidated();
                    }
                }

            }
        });

        //第一次进来的时候用cost排序
        presenter.getCreativeList("241", SIFT_COST);

        return view;
    }

    /**
     * Handles taps on the three popup rows. Picking the sort already in use only closes the popup;
     * picking another updates siftType before changeSift reloads, so a later refresh repeats the
     * new choice.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_creative_cost_layout:
                //cost
                if (siftType != SIFT_COST) {
                    siftType = SIFT_COST;
                    changeSift(siftType);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.homepage_creative_click_layout:
                //click
                if (siftType != SIFT_CLICK) {
                    siftType = SIFT_CLICK;
                    changeSift(siftType);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.homepage_creative_acp_layout:
                //acp
                if (siftType != SIFT_ACP) {
                    siftType = SIFT_ACP;
                    changeSift(siftType);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showProgressDialog() {
        HomePageFragmentView fragment = (HomePageFragmentView) this.getActivity();        
        this.progressDialog = fragment.createProgressDialog(this.getActivity());
    }

    /**
     * Returns null once the fragment is detached; adapters and the footer inflater are given this
     * value.
     */
    @Override
    public Context getApplicationContext() {
        if(this.getActivity() != null)
            return this.getActivity().getApplicationContext();
        return null;
    }

    public void notifyDataChanged() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isRefreshing() {
        return listView != null ? listView.isRefreshing() : false;
    }

    /**
     * Syncs the footer with presenter.hasMore and then closes the loading dialog.
     */
    public void updateMoreButton() {
        if (presenter.hasMore) {
            moreButton.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            if(allCreatives.size() >= 1000)
                noMoreText.setVisibility(View.VISIBLE);
        }

        // When the list is at its top, it jumps to position 1 so that position 0 is scrolled out
        // of view.
        if (listView.getFirstVisiblePosition() <= 0) {
            listView.setSelection(1);
        }
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        try {
            // Exceptions from the dialog are caught and printed, so closing it never breaks the
            // caller.
            if (this != null && progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshProgressVisible(boolean visible) {
        if (refreshProgress != null) {
            if (visible) {
                refreshProgress.setVisibility(View.VISIBLE);
            } else {
                refreshProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends the next page starting at the adapter's current count. With 45 creatives and 20
     * shown, items 20..39 are added. The next call has count 40, and 60 > 45, so items 40..44 are
     * added and hasMore becomes false. With exactly 40, the first call adds 20..39 and leaves
     * hasMore true; the next call adds nothing and only then turns paging off.
     */
    public void showNextPage() {
        if (adapter != null) {
            int count = adapter.getCount();
            Logger.debug("=====", "---------------" + allCreatives.size());
            if (count + PAGE_SIZE <= allCreatives.size()) {
                for (int i = count; i < count + PAGE_SIZE; i++) {
                    adapter.addCreative(allCreatives.get(i));
                }
            } else {

                presenter.hasMore = false;

                for (int i = count; i < allCreatives.size(); i++) {
                    adapter.addCreative(allCreatives.get(i));
                }
                moreButton.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.GONE);
                if(allCreatives.size() >= 1000)
                    noMoreText.setVisibility(View.VISIBLE);
            }
            // Runs after every page step while an adapter exists, so the presenter can leave its
            // loading state.
            presenter.finishLoadMore();
        }
        dismissProgressDialog();

    }

    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    /**
     * Maps a sort type to a request; any other value sends no request.
     */
    private void requestCreatives(int type) {
        switch (type) {
            case SIFT_CLICK:
                presenter.getCreativeList("241", SIFT_CLICK);
                break;
            case SIFT_ACP:
                presenter.getCreativeList("241", SIFT_ACP);
                break;
            case SIFT_COST:
                presenter.getCreativeList("241", SIFT_COST);
                break;
            default:
                break;
        }
    }

    public void onLoadFinished() {
        if (this.getActivity() != null) {
            HomePageFragmentView fragment = (HomePageFragmentView) this.getActivity();
            fragment.dismissLoading();
        }
        listView.onRefreshComplete();
    }

    public void onRequestStart() {

    }

    /**
     * Swaps in an adapter with no data. When flag is true, the no-data layout appears and every
     * footer control is hidden.
     */
    public void showEmptyList(boolean flag) {
        emptyAdapter = new CreativeListAdapter(getApplicationContext(), null);
        listView.setAdapter(emptyAdapter);
        listView.onRefreshComplete();
        if(flag){
            nullDataLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            noMoreText.setVisibility(View.GONE);
        }
        // Asks for a redraw 50 ms later, after the adapter swap.
        listView.postInvalidateDelayed(50);
        // The tag ends with the elapsed seconds, for example "|1.53" when 1530 ms have passed
        // since startTime.
        String tag = "creativepageshowtimes_returnNull|" +
                (Calendar.getInstance().getTimeInMillis() - startTime) / 1000.0;
        EventTracker.track(new StatEvent(tag));

    }

    public void showNetworkToast() {
        HomePageFragmentView.showToast(toastView, this.getActivity());
    }

    public void setCreatives(List<CreativeInfo> creativeList) {
        nullDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Clears the previous lists in place before allCreatives is pointed at the new list.
        clearCreatives();
        allCreatives = creativeList;

        // 把创意数据存入缓存
        ListCacheHelper.saveList(allCreatives, ListCacheHelper.CacheDataType.CREATIVE,
                ListCacheHelper.CacheScope.MAIN);

        // 创建adapter列表
        buildAdapter();
        // buildAdapter has just set a new adapter, and this forces the list to redraw from it.
        adapter.notifyDataSetInvalidated();
        listView.onRefreshComplete();
        onLoadFinished();
        String tag = "creativepageshowtimes|" +
                (Calendar.getInstance().getTimeInMillis() - startTime) / 1000.0;
        EventTracker.track(new StatEvent(tag));
    }

    /**
     * 清空创意列表
     */
    private void clearCreatives() {
        if (allCreatives != null)
            allCreatives.clear();
        if (pagedCreatives != null)
            pagedCreatives.clear();
        if (adapter != null)
            adapter.notifyDataSetInvalidated();
    }

    /**
     * 构造创意列表的adapter
     */
    private void buildAdapter() {
        Logger.debug("i=====", "---------------" + allCreatives.size());

        //根据数据量多少加载更多按钮是否显示
        if (PAGE_SIZE < allCreatives.size()) {
            if (pagedCreatives != null) {
                pagedCreatives.clear();
            }
            for (int i = 0; i < PAGE_SIZE; i++) {
                pagedCreatives.add(allCreatives.get(i));
            }

            adapter = new CreativeListAdapter(getApplicationContext(), pagedCreatives);
        } else {
            adapter = new CreativeListAdapter(getApplicationContext(), allCreatives);
            moreButton.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            if(allCreatives.size() >= 1000)
                noMoreText.setVisibility(View.VISIBLE);
            presenter.hasMore = false;
        }

        listView.setAdapter(adapter);
    }

    /**
     * Re-enables scroll-triggered loading once a page has finished.
     */
    public void onPageLoaded() {
        onLoadFinished();
        presenter.canLoadMore = true;
    }

    /**
     * Builds a new popup each time it is shown, turns the sort icon to its up state, highlights
     * the current sort and drops the popup below the title.
     */
    public void showSiftMenu(int height) {
        if (this.getActivity() != null) {
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            View popupWindowView = inflater.inflate(R.layout.creativesift_layout, null);
            //改变图标背景
            siftButtonImage.setBackgroundResource(R.drawable.up_btn_image);
            costLayout = (RelativeLayout) popupWindowView
                    .findViewById(R.id.homepage_creative_cost_layout);
            costLayout.setOnClickListener(this);
            clickLayout = (RelativeLayout) popupWindowView
                    .findViewById(R.id.homepage_creative_click_layout);
            clickLayout.setOnClickListener(this);
            acpLayout = (RelativeLayout) popupWindowView
                    .findViewById(R.id.homepage_creative_acp_layout);
            acpLayout.setOnClickListener(this);

            highlightSelectedSift(siftType);
            try {
                popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable is set because, on older platform versions, a PopupWindow
                // only handles the back key and dismissal when it has one.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);

                // Restores the down icon however the popup closes, undoing the change made when it
                // opened.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    public void onDismiss() {
                        //改变图标背景
                        siftButtonImage.setBackgroundResource(R.drawable.down_btn_default);
                    }
                });
                popupWindow.showAsDropDown(titleText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 高亮选中的筛选条件
     * 
     * @param siftType 筛选类型
     */
    private void highlightSelectedSift(int siftType) {
        // Only the selected row gets the pressed background; the others keep the fresh layout's
        // default, since the popup is inflated anew each time.
        switch (siftType) {
            case SIFT_CLICK:
                clickLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
            case SIFT_COST:
                costLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
            case SIFT_ACP:
                acpLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
            default:
                break;
        }

    }

    /**
     * 改变数据筛选方式重新加载列表
     * 
     * @param type 筛选方式 <br />
     *            1、按点击量筛选 <br />
     *            2、按消费筛选 <br />
     *            3、按平均点击价格筛选
     */
    private void changeSift(int type) {
        // The timer restarts so the stat tag in setCreatives measures this reload. The request
        // goes out before the dialog appears and the popup closes.
        startTime = Calendar.getInstance().getTimeInMillis();
        switch (type) {
            case SIFT_CLICK:
                presenter.getCreativeList("241", SIFT_CLICK);
                break;
            case SIFT_COST:
                presenter.getCreativeList("241", SIFT_COST);
                break;
            case SIFT_ACP:
                presenter.getCreativeList("241", SIFT_ACP);
                break;
            default:
                break;
        }
        this.showProgressDialog();

        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the rows from the current adapter when the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}
