/*
 * A ListView that loads more keywords on its own when scrolled to the bottom, driven by
 * IntellectPresenter. onScroll logs the item count and calls presenter.loadMore while hasMore is
 * true and no load is running. The presenter answers through the ResultListener callbacks, which
 * reset isLoading, store hasMore and choose the footer. setIntellectPresenter has to be called
 * before scrolling or detaching, because both paths use the presenter without a null check.
 * dispatchDraw catches drawing exceptions, sets the adapter again and reports the event.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import app.presenter3.IntellectPresenter;

/**
 * 支持监听列表滑到底部自动加载更多的ListView
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener,
        IntellectPresenter.ResultListener {
    public static final String TAG = "AutoLoadMoreListView";
    public IntellectPresenter presenter;

    /**
     * 当前页面是否还有更多数据
     */
    public boolean hasMore = true;

    /**
     * 当前页面是否正在请求加载数据
     */
    public boolean isLoading = false;

    public View footerView;
    public TextView footerText;

    public View progressView;

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registering itself as the scroll listener is what lets the bottom of the list trigger
        // loading.
        setOnScrollListener(this);
        // The more_button layout is inflated without a parent and hidden at once. It becomes
        // visible only when a result callback chooses a footer state.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.more_button, null);
        footerText = (TextView) footerView.findViewById(R.id.mb_more_Btn);
        footerText.setText(R.string.intellect_load_more_words_text);
        progressView = footerView.findViewById(R.id.refresh_progress);
        hideFooter();

        // The footer is added here, before any adapter is set, so the adapter given later is
        // wrapped in a HeaderViewListAdapter, which dispatchDraw unwraps on error.
        addFooterView(footerView);
    }

    public void setIntellectPresenter(IntellectPresenter presenter) {
        this.presenter = presenter;
        // The presenter keeps this view as its listener until onDetachedFromWindow clears it.
        presenter.setResultListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.D(TAG, totalItemCount+"");
        // Loading starts once the visible window reaches the end, for example first 20 + visible 8
        // == total 28, with at least one item counted. isLoading turns true before the request, so
        // repeated scroll events add no duplicate loads until a callback resets the flag.
        if (firstVisibleItem+visibleItemCount == totalItemCount && totalItemCount - 1 >= 0
                && hasMore && !isLoading) {
            isLoading = true;
            requestLoadMore();
        } else if (!hasMore && presenter.getAdapter(505) != null
                && presenter.getAdapter(505).getCount() == 0) {
            // 列表内没有一个item，则刷新全表
            presenter.refreshView();
        }
    }

    /**
     * 调用分页加载接口
     */
    public final void requestLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 解除presenter对本ListView的引用
        presenter.clearResultListener();
    }

    @Override
    public void onResult(boolean hasMore, boolean isFail) {
        // Every callback clears isLoading so scrolling can request again. hasMore false with a
        // failure hides the footer, hasMore false otherwise shows the no-more text, and hasMore
        // true shows text plus progress.
        isLoading = false;
        this.hasMore = hasMore;
        if (!hasMore) {
            if (isFail) {
                hideFooter();
            } else {
                showNoMoreFooter();
            }
        } else {
            showLoadMoreFooter();
        }
    }

    @Override
    public void onIOException(int statusCode, long operationID) {
        isLoading = false;
        // An I/O error ends auto-loading. Only a later onResult with hasMore true turns it back
        // on.
        hasMore = false;
        hideFooter();
    }

    @Override
    public void onError(int statusCode, ResHeader resHeader) {
        isLoading = false;
        // A server error is handled like an I/O error: loading stops and the footer disappears.
        hasMore = false;
        hideFooter();
    }

    public void clearList() {
        // Only the adapter and footer are cleared. hasMore and isLoading keep their values, so
        // paging state carries over to the next adapter.
        setAdapter(null);
        hideFooter();
    }

    /**
     * 隐藏footer
     */
    public final void hideFooter() {
        footerView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
    }

    /**
     * 显示已加载所有关键词的footer
     */
    public final void showNoMoreFooter() {
        footerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.intellect_no_more_words);
    }
    // 绘制出错时重新设置adapter并上报统计
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                // The HeaderViewListAdapter wrapper is stripped so the caller's adapter is set
                // again, rebuilding the list state. The stat message joins the top activity class,
                // the view id and the user name.
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                setAdapter(adapter);
                DataManager dataManager = DataManager.getInstance();
                Context context = dataManager.getContext();
                String topActivityName = DataManager.getTopActivity().getClass() + "";
                StatWrapper.onEvent(context,
                        context.getString(R.string.pull_to_refresh_load_more_crash), "AutoLoadMoreListView:"
                                + topActivityName + ":" + this.getId() + ":" + Utils.getUserName(this.getContext()));
            } catch (Exception e1) {
                // Errors during recovery are only printed, so dispatchDraw never throws.
                e1.printStackTrace();
            }
        }
    }

    /**
     * 显示加载更多的footer
     */
    public final void showLoadMoreFooter() {
        footerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.intellect_load_more_words_text);
    }
}
