/*
 * Shows a bottom search popup that pages through recommended titles, lets the user tick several of
 * them and returns the ticked ones on confirm. TitleRecommendPresenter fetches a page for the
 * current keyword and pageIndex. It reports back through onReceivedData or onReceivedDataFailed,
 * which append to titles and hand the whole list to the adapter. Typing schedules a delayed fresh
 * search, pull-to-refresh restarts at page 1, and load-more asks for the next page. The adapter
 * reports ticked titles through updateSelection, which also enables confirm, and confirm passes
 * selectedTitles to the callback.
 */
package com.baidu.feed.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.feed.TitleRecommendPresenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.feed.adapter.FeedAdCreativeTitleAdapter;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题灵感搜索弹窗，支持下拉刷新和加载更多
 */
public class CreativeTitlePopup extends SearchBoxPopup implements NetCallBack<FeedCreativeRecommendTitleResponse>, FeedAdCreativeTitleAdapter.TitleSelectListener {
    public PopupCallback<List<FeedCreativeRecommendTitleResponse.Title>> callback;

    public List<FeedCreativeRecommendTitleResponse.Title> titles = new ArrayList<>();
    public List<FeedCreativeRecommendTitleResponse.Title> selectedTitles = new ArrayList<FeedCreativeRecommendTitleResponse.Title>();
    public FeedAdCreativeTitleAdapter adapter;
    public MPtrRecyclerView recyclerView;
    public TitleRecommendPresenter dataLoader;
    /**
     * Starts at 1. search and refresh reset it to 1, load-more raises it, and a failed load-more
     * lowers it again.
     */
    public int pageIndex = 1;
    public int pageSize = 6;
    public Context context;
    public PtrHandler ptrHandler;
    public Handler handler = new Handler();
    public String keyword;
    /**
     * Reads keyword and pageIndex when it runs, not when it is posted, so a delayed run uses the
     * last values set by search. It clears the shown list first so old titles don't mix with the
     * new first page.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            titles.clear();
            adapter.notifyDataSetChanged();
            dataLoader.requestTitles(pageIndex, keyword);
        }
    };

    public CreativeTitlePopup(Activity activity, PopupCallback<List<FeedCreativeRecommendTitleResponse.Title>> callback) {
        super(activity);
        this.callback = callback;
        // initViews has already run from the super constructor and set context and recyclerView.
        // Those fields have no initializers here, so they keep those values, while fields with
        // initializers such as titles and handler are set anew only after super returns.
        initRecyclerView(context);
    }


    @Override
    public int getPopLayoutId() {
        return R.layout.feed_creative_title_recommoned;
    }


    @Override
    public void updateSelection(List<FeedCreativeRecommendTitleResponse.Title> selectedTitles) {
        // Keeps the adapter's list reference. Confirm is enabled only while at least one title is
        // ticked, so zero ticked disables it.
        this.selectedTitles = selectedTitles;
        if (null != confirmButton) {
            confirmButton.setEnabled(null != selectedTitles && selectedTitles.size() > 0);
        }
    }

    @Override
    public boolean handleCancel() {
        if (null == callback) {
            return false;
        }
        callback.onCancel();
        // Returning false lets SearchBoxPopup dismiss the popup after the callback runs.
        return false;
    }

    @Override
    public boolean handleConfirm() {


        if (null == callback) {
            return false;
        }

        callback.onSelected2(selectedTitles);
        return false;
    }

    @Override
    public void initViews(View contentView) {
        context = contentView.getContext();
        dataLoader = new TitleRecommendPresenter(this);
        title.setText("标题灵感");
        desc.setVisibility(View.GONE);
        searchEdit.setHint("搜索标题灵感");
        setResultBackground(ContextCompat.getColor(contentView.getContext(), R.color.color_white));
        recyclerView = (MPtrRecyclerView) contentView.findViewById(R.id.prt_refresh_list_feed_creative_title_recommend);
        FrameLayout containLayout = (FrameLayout) contentView
                .findViewById(R.id.layout_contain);
        // The list area takes 48% of the real screen height; for example, 2000 px gives 960 px.
        containLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) (WindowDisplay.getRealHeight(context) * 0.48)));
    }

    @Override
    public void search(String keyword, boolean searchByInput) {
        this.keyword = keyword;
        this.pageIndex = 1;
        // A call with searchByInput false only stores the keyword and page 1. That keyword is then
        // used by the next refresh or load-more.
        if (searchByInput) {
            // 输入停止500ms后再请求
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 500);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Drops a pending delayed search so no request goes out after the popup closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReceivedDataFailed(long msgCode) {
        finishRefresh();
        // A failed load-more returns to the last loaded page so that the next load-more asks for
        // the same page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // The empty view appears only when nothing has loaded; a failed later page keeps the
        // titles already shown.
        if (null == titles || titles.size() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void show() {
        // Each opening starts with nothing ticked, both here and in the adapter's own selection
        // state.
        selectedTitles.clear();
        if (null != adapter) {
            adapter.clearSelection();
        }
        super.show();
    }

    public final void initRecyclerView(final Context context) {
        // Starts with refresh only; onReceivedData turns on load-more once the total shows that
        // more pages remain.
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        RecyclerViewDivider divider = new RecyclerViewDivider(context, 0, UIUtils.dp2px(context, 1.0f), ContextCompat.getColor(context, R.color.color_e2e2e2));
        recyclerView.addItemDecoration(divider);
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(context));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(context));
        ptrHandler = new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                dataLoader.requestTitles(pageIndex, keyword);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                titles.clear();
                // A refresh also drops the old selection, so confirm stays disabled until a title
                // from the new list is ticked.
                selectedTitles.clear();
                confirmButton.setEnabled(false);
                dataLoader.requestTitles(pageIndex, keyword);
            }
        };
        recyclerView.setPtrHandler(ptrHandler);
        adapter = new FeedAdCreativeTitleAdapter(context, null, this);
        recyclerView.setAdapter(adapter);

        // Starts the initial refresh only after the handler and adapter are attached.
        startRefresh();
    }

    public void finishRefresh() {
        recyclerView.postRefreshComplete();
    }

    public void startRefresh() {
        recyclerView.postRefreshAction();
    }


    @Override
    public void onReceivedData(FeedCreativeRecommendTitleResponse dataNew) {
        // The refresh or load-more indicator is closed before the response is inspected, whether
        // it holds data or not.
        finishRefresh();


        // Only the first entry of data is read. A missing response, an empty data list, a null
        // first entry or a totalCount of 0 or less all count as no results.
        if (null == dataNew
                || null == dataNew.data
                || dataNew.data.size() == 0
                || null == dataNew.data.get(0)
                || dataNew.data.get(0).totalCount <= 0//最新数据中无数据
                ) {
            recyclerView.showEmpty();

        } else {
            recyclerView.showList();


            FeedCreativeRecommendTitleResponse.Data newData = dataNew.data.get(0);
            // The check runs before addAll, so it adds the new page to what is already held. For
            // example, totalCount 20 with 6 held and 6 new gives 12 < 20, so load-more stays on.
            // With 18 held and 2 new, 20 is not below 20, so only refresh remains.
            if (null != newData.listData && newData.listData.size() + titles.size() < newData.totalCount) {
                recyclerView.setMode(PtrFrameLayout.Mode.BOTH);
            } else {
                recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
            }

            if (null != newData.listData) {
                titles.addAll(newData.listData);
                // The adapter gets the full accumulated list and the keyword each time, not just
                // the new page.
                adapter.setData(titles, keyword);
            }

        }
    }

    public void setPageSize(int pageSize) {
        // Forwarded to the adapter only if it already exists.
        this.pageSize = pageSize;
        if (null != adapter) {
            adapter.setPageSize(pageSize);
        }
    }


}
