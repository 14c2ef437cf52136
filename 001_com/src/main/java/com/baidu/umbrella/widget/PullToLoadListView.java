/*
 * Extends a ListView so that it asks an attached controller for more rows whenever the last row
 * scrolls into view. The constructor inflates a footer holding a progress view and a label, hides
 * it, adds it as a list footer and registers the list as its own scroll listener. Each onScroll
 * call checks whether the bottom has been reached. If the controller reports more data, the footer
 * is shown and loadMore is called unless a load is already running; otherwise the footer is
 * hidden. Nothing happens until setController has been called.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * 滚动到底部时自动加载更多的ListView
 */
public class PullToLoadListView extends ListView implements AbsListView.OnScrollListener {
    private View mFooterView;
    private View mRefreshProgress;
    private TextView mMoreButton;

    /**
     * Source of all paging decisions; while it is null, reaching the bottom of the list changes
     * nothing.
     */
    private IListDataController controller;

    public PullToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with the application context and a null root, so the footer only joins this
        // list through addFooterView below.
        this.mFooterView = LayoutInflater.from(UmbrellaApplication.getInstance()).inflate(
                R.layout.more_button, null);
        this.mMoreButton = (TextView) mFooterView.findViewById(R.id.mb_more_Btn);
        mMoreButton.setText(R.string.intellect_load_more_words_text);
        this.mRefreshProgress = mFooterView.findViewById(R.id.refresh_progress);

        // Hidden before it is added, so an empty or short list shows no footer until a
        // bottom-reached scroll finds more data.
        hideFooterView();
        addFooterView(mFooterView);
        // Registers this view as its own listener, so a later setOnScrollListener call by a caller
        // replaces the paging logic.
        setOnScrollListener(this);
    }

    public void setController(IListDataController controller) {
        this.controller = controller;
    }

    private void hideFooterView() {
        this.mFooterView.setVisibility(View.GONE);
        this.mRefreshProgress.setVisibility(View.GONE);
        this.mMoreButton.setVisibility(View.GONE);
    }

    private void showFooterView() {
        this.mFooterView.setVisibility(View.VISIBLE);
        this.mRefreshProgress.setVisibility(View.VISIBLE);
        this.mMoreButton.setVisibility(View.VISIBLE);
        this.mMoreButton.setText(R.string.intellect_load_more_words_text);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
            default:
                // Ignore this message.
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The bottom is reached when the visible range ends at the last item, e.g. first 7 plus 5
        // visible equals 12 in total; the count includes the footer, and the > 0 check skips empty
        // lists.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
            if (controller != null) {
                if (controller.hasMoreData()) {
                    showFooterView();
                    // The footer is shown on every bottom-reached scroll, but isLoading keeps a
                    // second loadMore from being issued while one is in progress.
                    if (!controller.isLoading()) {
                        controller.loadMore();
                    }
                } else {
                    hideFooterView();
                }
            }
        }
    }

    /**
     * Implemented by the data owner: isLoading and hasMoreData are polled on each bottom-reached
     * scroll, and loadMore should start fetching the next page.
     */
    public static interface IListDataController {

        public boolean isLoading();

        public boolean hasMoreData();

        public void loadMore();

    }
}
