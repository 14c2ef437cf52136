/*
 * A LinearLayout base that hosts a pull-to-refresh list, passes pull and bottom-reached events on
 * to a presenter or subclass hooks, and feeds loaded pages into a list adapter. During
 * construction it builds the subclass's content view, finds the list inside it and registers
 * itself as refresh listener. A first page goes through storePendingData, which holds the rows
 * while the layout is paused and shows them on resume. Later pages go through appendData. A
 * returned page shorter than the list's page size turns off both canLoadMore and the list's
 * load-more footer.
 */
package com.baidu.fengchao.mobile.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.fengchao.adapter.base.BaseListAdapter;
import com.baidu.fengchao.presenter.base.BaseListPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.widget.BasePullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public abstract class BasePullToRefreshLayout extends LinearLayout implements
		BaseListPresenter.Callback, BasePullToRefreshListView.OnRefreshListener {

	protected boolean canRefresh = true;

	/**
	 * Cleared once a short page arrives; after that, onLoadNextPage stops as soon as the adapter
	 * count reaches its total count.
	 */
	protected boolean canLoadMore = true;

	/**
	 * 页面暂停或滑出的防范
	 */
	private boolean paused = false;

	protected BasePullToRefreshListView listView;

	private BaseListAdapter adapter;

	/**
	 * Rows waiting to be shown; it stays non-null only until applyPendingData runs while not
	 * paused.
	 */
	private List<HashMap<String, Object>> pendingData;

	private BaseListPresenter presenter;

	/**
	 * Set together with pendingData and cleared by the first unpaused applyPendingData.
	 */
	private boolean hasPendingData = false;

	public BasePullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BasePullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BasePullToRefreshLayout(Context context) {
		super(context);
		initView();
	}

	/**
	 * 刷新数据，由子类实现
	 */
	public abstract void onRefreshRequested();

	/**
	 * 加载更多，子类覆写，并在子类中实现
	 */
	public abstract void onLoadMoreRequested();

	/**
	 * BasePullToRefreshLayout根据具体需求创建一个contentView
	 */
	protected abstract View createContentView();

	/**
	 * 设置状态栏或title（请在子类覆写）
	 */
	protected abstract void setupTitleBar();

	/**
	 * 创建pullToRefresh的progressDialog（请在子类覆写）
	 * 
	 * @param context
	 */
	public abstract ProgressDialog createProgressDialog(Context context);

	/**
	 * 初始化view
	 * 
	 */
	public void initView() {
		// Runs during construction, before subclass field initializers. A null view skips the
		// title bar, list binding and addView.
		View contentView = createContentView();
		if (contentView != null) {
			setupTitleBar();
			bindListView(contentView);
			addView(contentView);
		}
	}

	/**
	 * 改变刷新状态
	 * 
	 * @param state
	 */
	public void setRefreshing(boolean state) {
		if (listView != null) {
			listView.setRefreshing(state);
		}
	}

	public BasePullToRefreshListView getListView() {
		return listView;
	}

	public BaseListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		// The list receives the adapter only if bindListView already found it.
		if (adapter != null && listView != null) {
			listView.setDataAdapter(adapter);
		}
	}

	public void setPresenter(BaseListPresenter presenter) {
		this.presenter = presenter;
		// The presenter is told to call back into this layout only when an adapter is already set,
		// so setAdapter has to come first.
		if (adapter != null) {
			this.presenter.setCallback(this);
		}
	}

	public BaseListPresenter getPresenter() {
		return this.presenter;
	}

	public void bindListView(View contentView) {
		listView = (BasePullToRefreshListView) contentView
				.findViewById(R.id.pull_to_refresh_listview);

		if (listView != null) {
			// Only lists with refresh enabled report pulls, which reach onRefresh and from there
			// presenter.refresh().
			if (listView.isRefreshEnabled()) {// 添加下拉监听器
				listView.setOnRefreshListener(this);
			}
		}
	}

	// 滑到底部后, 自动加载其他页
	// 1. 是否有其他页，没则提示并返回
	// 2. 有则等待下一页异步加载成功后添加
	@Override
	public void onLoadNextPage() {
		// 没有下一页，去掉“加载其他页”这一项，并返回
		if (listView != null) {
			// Example: with canLoadMore cleared, totalCount 40 and 40 rows shown, the footer is
			// removed. With canLoadMore still true, loading goes on unless the adapter reports the
			// last page.
			if (adapter.isLastPage() // 靠page判断是否有下一页
					|| (!canLoadMore && adapter.getTotalCount() <= adapter.getCount()) // 靠totalCount判断
			) {
				listView.disableLoadMore();
				return;
			}
			// 如有下一页，先设置Loading，然后加载下一页
			listView.showLoadingMore();
			// 改变页码
			if (adapter != null) {
				// The page is advanced before onLoadingMore, so an override of it sees the new
				// page number.
				adapter.nextPage();
			}
			// 加载下一页
			onLoadingMore();
		}
	}

	/**
	 * Empty here; overriding it is where the next-page request starts, after nextPage has run.
	 */
	protected void onLoadingMore() {

	}

	/**
	 * 
	 * 页面暂停时的监听
	 */
	@Override
	public void onPauseUpdate() {
		paused = true;
	}

	@Override
	public void onResumeUpdate() {
		paused = false;
		applyPendingData();
	}

	@Override
	public void onRefresh() {
		if (presenter != null) {
			presenter.refresh();
		}
	}

	private void applyPendingData() {
		// While paused nothing happens and the rows stay queued for onResumeUpdate. Once applied,
		// the footer is shown again unless the adapter is on its last page.
		if (hasPendingData && !paused) {
			if (pendingData != null) {
				getAdapter().setData(pendingData);
				getAdapter().notifyDataSetChanged();
				if (!getAdapter().isLastPage()) {
					getListView().showLoadingMore();
				}
				pendingData = null;
			}
			hasPendingData = false;
		}
	}

	/**
	 * A null list leaves any queued rows as they are but still triggers an apply attempt.
	 */
	protected void storePendingData(List<HashMap<String, Object>> data) {
		if (data != null) {
			pendingData = data;
			hasPendingData = true;
		}
		applyPendingData();
	}

	public boolean hasPendingData() {
		return hasPendingData;
	}

	/**
	 * 加载数据回调完成
	 * 
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	protected void onDataLoaded(Object data) {
		if ((data instanceof List<?>) && (getAdapter() != null)) {
			List<HashMap<String, Object>> queryResults = (List<HashMap<String, Object>>) data;
			// 返回的行数 < 请求的行数 时，不再加载更多
			storePendingData(queryResults);
			// This check runs after queuing, so a short page disables load-more even while its
			// rows wait for resume.
			if (listView != null) {
				int rows = listView.getPageSize();
				// A page smaller than the page size ends loading. With a page size of 20, a page
				// of exactly 20 rows keeps load-more enabled.
				if (queryResults.size() < rows) {
					listView.disableLoadMore();
					canLoadMore = false;
				}
			}
		}
	}

	/**
	 * 第一页已经加载了，添加的数据
	 * 
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	protected void appendData(Object data) {
		BaseListAdapter adapter = getAdapter();
		if ((data instanceof List<?>) && (adapter != null)) {
			if (adapter != null) {
				List<HashMap<String, Object>> queryResults = (List<HashMap<String, Object>>) data;

				// UI没完成，暂时不添加数据（UI完成后，要显示数据）
				if (pendingData != null) {
					// While a first page is still queued, appended rows join that same list so
					// everything appears together, in order, on resume.
					pendingData.addAll(queryResults);
				} else {
					// 应有数据源，才能追加
					adapter.addData(queryResults);
					adapter.notifyDataSetChanged();
				}
				int numberRows = queryResults.size();
				if (listView != null) {
					// 返回的数量 < 设定的数量
					if (numberRows < listView.getPageSize()) {
						// 上拉刷新disable
						listView.disableLoadMore();
						canLoadMore = false;
					}
				}
			}
		}
	}

	/**
	 * 数据已经是最新的
	 */
	public void showNewestTip() {
		// The text goes to the list's message area, and it is dropped when no list was bound.
		showMessageById(R.string.newest_data);
	}

	public void showMessage(String message) {
		if (listView != null) {
			listView.showMessage(message);
		}
	}

	public void showMessageById(int id) {
		showMessage(getContext().getString(id));
	}

	protected abstract HashMap<String, Object> createItemData(int i);
}
