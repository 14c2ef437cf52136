/*
 * Base screen for a pull-to-refresh list fed by a BaseApiPresenter. onCreate runs initData, then
 * initView, then initListView. Subclasses first supply the adapter and the presenter, which starts
 * its first load; then they build the layout, and finally the list view is found and given the
 * adapter. Pulling down restarts the presenter's load. Reaching the footer either drops the
 * footer, once the adapter reports all data loaded, or asks for the next page.
 */
package com.baidu.melvilix.mobile.ui.base;

import android.os.Bundle;
import android.view.Window;

import com.baidu.commonlib.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.commonlib.melvilix.widget.BasePullToRefreshListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.HashMap;

import app.net.BaseApiPresenter;

/**
 * <ul>
 * <li>1、initData()中初始化presenter、adapter</li>
 * <li>2、实现抽象方法</li>
 * </ul>
 * <p>
 */
public abstract class BasePullToRefreshListActivity extends UmbrellaBaseActiviy
		implements BasePullToRefreshListView.IListBaseEventListener, BaseApiPresenter.BaseApiCallback {

	public BasePullToRefreshListView listView;
	public BasePullToRefreshAdapter adapter;
	public BaseApiPresenter presenter;

	/**
	 * initListView:(在onCreate()中initView()之后调用). <br/>
	 *
	 */
	public void initListView() {
		// Needs the layout that holds pull_to_refresh_listview to be in place already, which is
		// why it runs after initView.
		listView = (BasePullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		if (listView != null) {
			// The event listener is attached only if pull-to-refresh is allowed at this moment; a
			// later setAllowPullToRefresh(true) does not attach it.
			if (listView.isAllowPullToRefresh()) {
				listView.setListBaseEventListener(this);
			}
		}
		if (adapter != null && listView != null) {
			listView.setBaseListAdpter(adapter);
		}
	}

	/**
	 * setAllowPullToRefresh:(通过set方法控制列表是否允许下拉刷新). <br/>
	 */
	public void setAllowPullToRefresh(boolean isAllow) {
		if (listView != null) {
			listView.setIsAllowPullToRefresh(isAllow);
		}
	}

	public void initData() {
		adapter = createAdapter();
		presenter = createPresenter();
		if (presenter != null) {
			presenter.startLoad();
			presenter.setListener(this);
		}
	}

	public abstract BaseApiPresenter createPresenter();

	public abstract BasePullToRefreshAdapter createAdapter();

	public abstract HashMap<String, Object> createParams(int page);

	public abstract void initView();

	public void setAdapter(BasePullToRefreshAdapter mBaseListAdpter) {
		this.adapter = mBaseListAdpter;
	}

	@Override
	public void listScrooling() {

	}

	@Override
	public void listScrollToFoot() {
		// With all data loaded the footer is removed. Otherwise both the adapter and the
		// loadNextPage hook are asked for the next page.
		if (adapter != null && listView != null && adapter.getIsDataLoaded()) {
			listView.removeFootView();
		} else {
			if (adapter != null) {
				adapter.loadNextPage();
			}
			loadNextPage();
		}
	}

	public void loadNextPage() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initData();
		initView();
		initListView();
	}

	@Override
	public void onRefresh() {
		if (presenter != null) {
			presenter.startLoad();
		}
	}

	@Override
	public void listScrollIdle() {

	}

	public BasePullToRefreshAdapter getAdapter() {
		return adapter;
	}

	public BaseApiPresenter getPresenter() {
		return presenter;
	}

	public BasePullToRefreshListView getListView() {
		return listView;
	}
}
