/*
 * A ListView that loads more keywords on its own when scrolled to the bottom, working with
 * AddKeywordPresenter. onScroll asks the presenter for the next page while hasMore is true and no
 * load is running. The presenter reports back through the ResultListener callbacks, which clear
 * isLoading, update hasMore and pick one of three footer states. setPresenter must run before the
 * list scrolls or detaches, since onScroll and onDetachedFromWindow call the presenter without a
 * null check. dispatchDraw catches drawing exceptions, sets the adapter again and reports a stat
 * event.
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
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import app.presenter3.AddKeywordPresenter;

/**
 * 支持监听列表滑到底部自动加载更多的ListView
 */
public class AddMoreKeywordListView extends ListView implements AbsListView.OnScrollListener,
		AddKeywordPresenter.ResultListener {
	public static final String TAG = "AddMoreKeywordListView";

	public AddKeywordPresenter presenter;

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

	public AddMoreKeywordListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The list listens to its own scrolling, so onScroll is what drives paging.
		setOnScrollListener(this);
		// The footer is hidden before it is added, so nothing shows under the list until the first
		// result callback picks a footer state.
		footerView = LayoutInflater.from(getContext()).inflate(
				R.layout.add_keyword_more_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.mb_more_Btn);
		footerText.setText(R.string.intellect_load_more_words_text);
		progressView = footerView.findViewById(R.id.refresh_progress);
		hideFooter();

		// The footer is added in the constructor, before any adapter is set, so a later setAdapter
		// wraps the adapter in a HeaderViewListAdapter; dispatchDraw unwraps it again.
		addFooterView(footerView);
	}

	public void setPresenter(AddKeywordPresenter presenter) {
		this.presenter = presenter;
		// The presenter now holds a reference to this view; onDetachedFromWindow removes it.
		presenter.setResultListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This fires when the last visible position reaches the end, for example first 5 + visible
		// 10 == total 15. totalItemCount - 1 >= 0 requires at least one item. isLoading is set
		// before the request so later scroll events don't start a second one; only a result
		// callback sets it back to false.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount - 1 >= 0 && hasMore && !isLoading) {
			isLoading = true;
			requestLoadMore();
		} else if (!hasMore && presenter.getAdapter() != null
				&& presenter.getAdapter().getCount() == 0) {
			// When there is no more data and the presenter's adapter is empty, only the
			// presenter's progress is dismissed.
			presenter.dismissProgress();
		}
	}

	/**
	 * 调用分页加载接口
	 */
	public final void requestLoadMore() {
		presenter.loadNextPage();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// 解除presenter对本ListView的引用
		presenter.clearResultListener();
	}

	@Override
	public void onResult(boolean hasMore, boolean isFail) {
		// Clearing isLoading here opens the gate in onScroll again. A failed last page hides the
		// footer, a finished list shows the no-more text, and any other result shows the loading
		// footer with its progress.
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
		// An I/O error stops auto-loading. hasMore stays false until a later onResult reports more
		// data.
		hasMore = false;
		hideFooter();
	}

	@Override
	public void onError(int statusCode, ResHeader resHeader) {
		isLoading = false;
		hasMore = false;
		hideFooter();
	}

	public void clearList() {
		// Only the adapter and footer are reset. hasMore and isLoading keep their values.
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
				// The wrapper is unwrapped so the caller's own adapter is set again. Passing the
				// wrapper back would nest it in another wrapper.
				ListAdapter adapter = getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				setAdapter(adapter);
				DataManager dataManager = DataManager.getInstance();
				Context context = dataManager.getContext();
				String topActivityName = DataManager.getTopActivity()
						.getClass()
						+ "";
				StatWrapper
						.onEvent(
								context,
								context.getString(R.string.pull_to_refresh_load_more_crash),
								"AddMoreKeywordListView:"
										+ topActivityName
										+ ":"
										+ this.getId()
										+ ":"
										+ Utils.getUserName(this.getContext()));
			} catch (Exception e1) {
				// Any failure during this recovery is only printed, so a draw error never leaves
				// this method.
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
