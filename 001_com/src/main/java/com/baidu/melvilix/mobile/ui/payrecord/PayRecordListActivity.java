/*
 * Lists spending records in two modes chosen from a one-menu bar: item 0 is "by me" and item 1 is
 * "for me". onCreate builds the menu and views, creates the presenter with this activity as its
 * callback and asks for the first page. The presenter reports through onPageLoaded for rows and
 * through onDataLoaded or onDataLoadFailed for visibility and refresh state. A pull on the list or
 * on the empty panel resets the presenter and reloads from the first page, while reaching the
 * list's end asks for the next page. Tapping a row opens the detail page with that record in the
 * extras.
 */
package com.baidu.melvilix.mobile.ui.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.PullRefreshContainer;
import com.baidu.umbrella.widget.RefreshAndLoadListView;
import com.baidu.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.umbrella.widget.multiplemenu.MultipleMenuData;

import java.util.ArrayList;

import adapters.PayRecordListAdapter;
import app.presenter3.PayRecordListPresent;
import util.ToastUtils;

/**
 * @ClassName PayRecordListActivity
 * @Description: 账户支出记录列表展示页面
 *               分为两种：by me 和 for me
 * 
 */
public class PayRecordListActivity extends UmbrellaBaseActiviy implements 
	AdapterView.OnItemClickListener, PayRecordListPresent.PayRecordCallback,PullRefreshContainer.RefreshListener,RefreshAndLoadListView.OnRefreshListener,
	RefreshAndLoadListView.OnLoadMoreListener, MultipleMenuBar.IOnMenuBarItemClickListener {
	
	private MultipleMenuBar menuBar;//菜单
	private ArrayList<MultipleMenuData> menuItems;
	private RefreshAndLoadListView listView;//包含了下拉刷新和加载更多功能的ListView对象
	private PullRefreshContainer emptyView;//支出列表为空时的提示界面
	private PayRecordListPresent presenter;//支出记录的Presenter
	private PayRecordListAdapter adapter;//支出记录列表数据适配器
	/**
	 * Only onMenuBarItemClick changes this, together with presenter.toggleUserMode, so it tracks
	 * the presenter's mode.
	 */
	private boolean showingByMe = true;// 真：显示by me，假：显示for me

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede initViews, which hands menuItems to the menu bar.
		initMenu();//菜单设定
		initViews();//展示内容设定
		// Created after the views, so its callbacks find listView and adapter set.
		presenter = new PayRecordListPresent(this);//构建Presenter对象
		showWaitingDialog();
		// onDataLoaded or onDataLoadFailed hides this dialog.
		presenter.loadNextPage();//初次加载
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		finish();
	}
	


	// MultipleBar的选项被选中后需要改变的ListView的数据
	@Override
	public void onMenuBarItemClick(int menuIndex, int itemIndex) {
		// 处理越界操作
		if (menuItems == null || menuItems.size() <= menuIndex
				|| menuIndex < 0) {
			return;
		}
		if (menuItems.get(menuIndex) == null) {
			return;
		}
		ArrayList<String> options = menuItems.get(menuIndex).getItemNames();
		// 选中当前项
		if (options != null && itemIndex < options.size() && itemIndex >= 0) {
			// The title is updated even when the same item is picked again.
			menuBar.setMenuTitle(menuIndex, options.get(itemIndex));
		}
		//当前选中项和之前选择的项已经相同，则不进行任何操作
		if ((itemIndex == 0 && showingByMe)
				|| (itemIndex == 1 && !showingByMe)) {
			// For example, with showingByMe true, item 0 returns here and item 1 switches to "for
			// me". Any index other than 0 or 1 does not match either test and also switches.
			return;
		}
		
		showingByMe = !showingByMe;//在by me和for me之间切换
		if (showingByMe) {
			ToastUtils.showToast(this, getString(R.string.pay_record_prefix)+ getString(R.string.pay_record_by_me));
		} else {
			ToastUtils.showToast(this, getString(R.string.pay_record_prefix)+ getString(R.string.pay_record_for_me));
		}
		if (listView != null) {
			// Scrolls to the top before the list is reloaded for the other mode.
			listView.setSelection(0);
		}
		//重新向服务器请求第一页支出记录
		showWaitingDialog();
		if (presenter == null) {
			// Without a presenter nothing loads, so the dialog is closed at once.
			hideWaitingDialog();
		} else {
			// The type is switched before loadNextPage so that the next request uses the new type.
			presenter.toggleUserMode();
			presenter.loadNextPage();
		}
	}
	
	// 进入详细信息页面，并将该条支出记录的具体数据通过intent传至详细信息页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes adapter.getData() directly, and out-of-range or null entries are
		// ignored.
		if (adapter == null || adapter.getData() == null|| adapter.getData().size() <= position || position < 0) {
			return;
		}
		PayRecordDetail detail = adapter.getData().get(position);
		if (detail == null) {
			return;
		}
		Intent intent = new Intent(this, PayRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		// PayRecordDetailActivity reads this back with bundle.get and an instanceof check.
		bundle.putSerializable(PayRecordDetailActivity.PAY_RECORD_DETAIL_KEY,detail);
		intent.putExtras(bundle);
		startActivity(intent);
		ToastUtils.showToast(UmbrellaApplication.getInstance(),getString(R.string.pay_record_check_detail));
	}
	
	/**
	 * 请求数据成功，并且有数据返回
	 */
	@Override
	public void onDataLoaded() {
		hideWaitingDialog();
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			// Ends the pull state only when a pull from the list itself is in progress.
			if (listView.isPullToRefresh()) {
				listView.onRefreshComplete();// 下拉刷新完成
			}
			// With more pages, the load-more footer is reset. Otherwise load-more is turned off
			// until one of the onRefresh methods turns it back on.
			if (presenter != null && presenter.isHasMore()) {
				listView.onLoadMoreComplete();// 上拉加载完成
			} else if (presenter != null && !presenter.isHasMore()) {
				listView.setLoadMoreEnabled(false);
			}
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
			// The refresh may have started from the empty panel, so its pull state is ended too.
			emptyView.finishRefresh();// 结束下拉刷新
		}
	}
	
	/**
	 * 请求数据成功，但是无数据返回
	 */
	@Override
	public void onDataLoadFailed() {
		hideWaitingDialog();
		if (listView != null) {
			// The list is hidden and the empty panel shown, with load-more turned off for both
			// pull sources.
			listView.setVisibility(View.GONE);
			if (listView.isPullToRefresh()) {
				listView.onRefreshComplete();// 下拉刷新完成
			}
			listView.setLoadMoreEnabled(false);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.finishRefresh();// 结束下拉刷新
		}
	}
	
	/**
	 * 当请求的数据返回，将数据展示到ListView中
	 */
	@Override
	public void onPageLoaded(ArrayList<PayRecordDetail> list) {
		// An empty or null list leaves the adapter as it is. A non-empty list holds every page
		// loaded so far and replaces the adapter's data.
		if (adapter != null) {
			if (list == null || list.size() == 0) {				
			} else {
				adapter.addData(list);// 绑定数据
			}
		}
	}
	
	// 初始化选择栏的内容信息，这里的文本均放在strings中
	private void initMenu() {
		// The order of options sets itemIndex: 0 is by myself and 1 is for myself, which is what
		// onMenuBarItemClick compares showingByMe against.
		menuItems = new ArrayList<MultipleMenuData>();
		ArrayList<String> options = new ArrayList<String>();
		options.add(getString(R.string.pay_record_by_myself));
		options.add(getString(R.string.pay_record_for_myself));
		MultipleMenuData item = new MultipleMenuData(getString(R.string.pay_record_by_myself), options, 0);
		menuItems.add(item);
	}

	// 初始化Views
	private void initViews() {
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.pay_record_list_activity_layout);
		getTitleContext();
		setTitle(getString(R.string.pay_record_title));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		
		// 菜单
		menuBar = (MultipleMenuBar) findViewById(R.id.pay_record_menu);
		menuBar.setOnMenuBarItemClickListener(this);// 菜单项被选中的回调监听
		menuBar.setDataList(menuItems);// 设置菜单项的内容
		
		// 设置ListView组件,该组件包含了下拉刷新和加载更多的功能
		listView = (RefreshAndLoadListView) findViewById(R.id.pay_record_list);
		listView.setOnItemClickListener(this);// 设置item的点击事件
		// This activity takes both list events: reaching the end calls onLoad, and pulling calls
		// onRefresh().
		listView.setOnLoadListener((RefreshAndLoadListView.OnLoadMoreListener) this);// 加载更多的监听
		listView.setOnRefreshListener((RefreshAndLoadListView.OnRefreshListener) this);// 下拉刷新的监听
		listView.setVisibility(View.VISIBLE);
		
		// 无数据时显示的面板
		emptyView = (PullRefreshContainer)findViewById(R.id.pay_record_list_null);
		// A pull on this panel calls onRefresh(PullRefreshContainer).
		emptyView.setRefreshListener(this);
		emptyView.setVisibility(View.GONE);
		
		//设置ListView的数据适配器
		adapter = new PayRecordListAdapter(this);
		listView.setAdapter(adapter);
	}

	// PullRefreshContainer的下拉刷新请求数据
	@Override
	public void onRefresh(PullRefreshContainer pullRefreshContainer) {
		showWaitingDialog();
		if (presenter == null) {
			hideWaitingDialog();
		} else {
			if (listView != null) {
				listView.setSelection(0);
				// A refresh turns load-more back on and resets the page so that loadNextPage starts
				// from the first page.
				listView.setLoadMoreEnabled(true);
			}
			presenter.reset();
			presenter.loadNextPage();
		}
	}
	
	// RefreshAndLoadListView的下拉刷新请求数据
	@Override
	public void onRefresh() {
		showWaitingDialog();
		if (presenter == null) {
			hideWaitingDialog();
		} else {
			if (listView != null) {
				listView.setSelection(0);
				listView.setLoadMoreEnabled(true);
			}
			// Same reset as onRefresh(PullRefreshContainer), triggered from the list's own pull gesture.
			presenter.reset();
			presenter.loadNextPage();
		}
	}
	// RefreshAndLoadListView的上拉加载请求数据
	@Override
	public void onLoad() {
		showWaitingDialog();
		if (presenter == null) {
			hideWaitingDialog();
		} else {
			// No reset here, so the presenter moves on to the page after the last one loaded.
			presenter.loadNextPage();
		}
	}
	
}
