/*
 * Adds a footer to a ListView and, whenever scrolling reaches the last row, asks an
 * IListDataController whether more data exists. If so, the footer with its progress view is shown
 * and loadMore is called unless a load is already running; otherwise the footer is hidden. Nothing
 * happens until setController has been called.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.R;

/**
 *@description 实现上滑加载更多
 */
public class PullToLoadListView extends ListView implements AbsListView.OnScrollListener {

    private View mFooterView;
    private TextView mMoreButton;
    private View mRefreshProgress;
    private IListDataController controller;

    public PullToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and added once as the list footer, hidden until scrolling
        // reaches the end of the list.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.more_button, null);
        mMoreButton = (TextView) mFooterView.findViewById(R.id.mb_more_Btn);
        //修改文案
        mMoreButton.setText(R.string.intellect_load_more_words_text);
        mRefreshProgress = mFooterView.findViewById(R.id.refresh_progress);
        hideFooterView();
        addFooterView(mFooterView);
        // The list listens to its own scrolling, so a later setOnScrollListener call by a user
        // would replace this behaviour.
        setOnScrollListener(this);
    }

    private void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
        mRefreshProgress.setVisibility(View.GONE);
        mMoreButton.setVisibility(View.GONE);
    }

    private void showFooterView() {
        mFooterView.setVisibility(View.VISIBLE);
        mRefreshProgress.setVisibility(View.VISIBLE);
        mMoreButton.setVisibility(View.VISIBLE);
        mMoreButton.setText(R.string.intellect_load_more_words_text); //修改数据时，需要再次设置
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // Example: rows 10 to 14 visible out of 15 gives 10 + 5 == 15. onScroll fires repeatedly
        // while at the end, so the isLoading check keeps loadMore from being called again during a
        // running load.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
            if (controller == null) {
                return;
            }
            if (controller.hasMoreData()) {
                showFooterView();
                if (!controller.isLoading()) {
                    controller.loadMore();
                }
            } else {
                hideFooterView();
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    /**
     * set controller
     */
    public void setController(IListDataController controller) {
        this.controller = controller;
    }

    public static interface IListDataController {
        boolean isLoading();

        void loadMore();

        boolean hasMoreData();
    }
}
