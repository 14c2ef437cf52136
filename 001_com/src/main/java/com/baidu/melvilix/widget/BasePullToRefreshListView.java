/*
 * Wraps an inflated ListView with a load-more footer, a top message toast and an empty-state
 * container that supports pull-to-refresh. Scroll, item-click and refresh events from the list and
 * the empty container are forwarded to one IListBaseEventListener; until one is set, these events
 * are dropped. Callers switch between the list and the empty view with onNoEmptyData and
 * onEmptyData. They show or hide the footer's progress bar and button with showFootView and
 * removeFootView. Pull-to-refresh on the list itself works only when the inflated list is a
 * NewPullToRefreshListView.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.businessbridge.ui.widget.AnimUtil;
import com.baidu.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.widget.PullRefreshContainer;

public class BasePullToRefreshListView extends FrameLayout implements
		OnScrollListener, OnItemClickListener,
		NewPullToRefreshListView.OnRefreshListener,
		PullRefreshContainer.RefreshListener {

	/**
	 * listScrollToFoot is sent instead of listScrollIdle when scrolling stops with the last row
	 * visible; the footer row counts as a row.
	 */
	public interface IListBaseEventListener {
		public void listScrollIdle();
		public void listScrooling();
		public void listScrollToFoot();
		public void onRefresh();
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	private View footView;
	
	Button moreButton;
	
	private View infoToast;
	
	ProgressBar progressBar;
	
	private TextView infoToastTextView;

	private ListView listView;

	private boolean isScrollFoot;

	private IListBaseEventListener baseEventListener;

	private PullRefreshContainer emptyContainer;
	
	public static final int OPERATETYPE_NO = 0; // 不加载

	public static final int OPERATETYPE_UP_PULL = 1; // 上拉
	
	public static final int OPERATETYPE_DOWN_PULL = 2;// 下拉

	/**
	 * Holds the last value passed to setIsAllowPullToRefresh and starts as true.
	 */
	private boolean isAllowPullToRefresh = true;

	public BasePullToRefreshListView(Context context) {
		super(context);
		initView();
	}

	public BasePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void setSelection(int postion) {
		if (listView != null) {
			listView.setSelection(postion);
		}
	}

	/**
	 * Runs from both constructors. It adds the footer and the optional header before any adapter
	 * is set through setBaseListAdpter, as older ListView versions require. The footer's contents
	 * are hidden right after it is added.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_base_pulltorefresh_listview_melvilix, this);
		listView = (ListView) findViewById(R.id.base_listview);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		infoToast = findViewById(R.id.toast);
		infoToastTextView = (TextView) findViewById(R.id.toast_textview);
		
		// Only a NewPullToRefreshListView from the layout gets refresh callbacks; a plain ListView
		// skips this.
		if (listView != null
				&& listView instanceof NewPullToRefreshListView) {

			((NewPullToRefreshListView) listView).setOnRefreshListener(this);
		}

		emptyContainer = (PullRefreshContainer) findViewById(R.id.empty_data_layout);
		emptyContainer.setRefreshListener(this);

		initFootViewForListView();
		// The footer row stays attached for the list's lifetime; removeFootView only hides its
		// progress bar and button.
		listView.addFooterView(footView);
		removeFootView();// 默认隐藏尾页

		View removeView = initHeadViewForListView();
		if (removeView != null) {
			listView.addHeaderView(removeView);
		}

	}

	public int getLastVisiblePosition() {
		if (listView != null) {
			return listView.getLastVisiblePosition();
		} else {
			return 0;
		}
	}

	public int getFirstVisiblePosition() { 
		if (listView != null) {
			return listView.getFirstVisiblePosition();
		} else {
			return 0;
		}
	}
	/*
	 * 屏幕上显示item的数量
	 */
	public int getCurrentScreenItemCount() {
		if (listView != null) {
			return listView.getLastVisiblePosition()
					- listView.getFirstVisiblePosition();
		} else {
			return 0;
		}
	}

	public void setEmptyLayout(View view) {
		if (view != null && emptyContainer != null) {
			emptyContainer.addView(view);
		}
	}
	
	/**
	 * 显示刷新成功的toast
	 */
	public void showRefreshedTopToast() {
		showTopToast(R.string.newest_data);
	}
	
	/**
	 * The text is set and AnimUtil animates the toast only when the toast view exists in the
	 * layout.
	 */
	public void showTopToast(String msgInfo) {
		if(infoToast!=null){
			infoToastTextView.setText(msgInfo);
			AnimUtil.showLastestDataToast(infoToast, getContext());
		}
	}
	
	public void showTopToast(int msgId) {
		if(infoToast!=null){
			showTopToast(getContext().getString(msgId));
		}
	}

	/**
	 * Hides the list and shows the empty container, whose own pull gesture still reaches
	 * onRefresh(PullRefreshContainer).
	 */
	public void onEmptyData() {
		listView.setVisibility(View.GONE);
		emptyContainer.setVisibility(View.VISIBLE);
	}

	public void onRefreshComplete() {
		if (listView != null
				&& listView instanceof NewPullToRefreshListView) {
			((NewPullToRefreshListView) listView).onRefreshComplete();
		}
	}

	public void onNoEmptyData() {
		listView.setVisibility(View.VISIBLE);
		emptyContainer.setVisibility(View.GONE);
	}


	/**
	 * Hides the footer's contents but keeps the footer in the list. moreButton and progressBar are
	 * set by initFootViewForListView.
	 */
	public void removeFootView() {
		if (listView != null && footView != null) {
			progressBar.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		}
	}

	public void showFootView() {
		if (listView != null && footView != null) {
			progressBar.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
		}
	}

	public void setBaseListAdpter(BasePullToRefreshAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
	}

	public void setListBaseEventListener(IListBaseEventListener baseEventListener) {
		this.baseEventListener = baseEventListener;
	}

	/**
	 * The flag is stored even when the list is not a NewPullToRefreshListView, so
	 * isAllowPullToRefresh reports the value without it affecting the list.
	 */
	public void setIsAllowPullToRefresh(boolean isAllow) {
		this.isAllowPullToRefresh = isAllow;
		if (listView instanceof NewPullToRefreshListView) {
			((NewPullToRefreshListView) listView)
					.setIsAllowPullToRefresh(isAllowPullToRefresh);
		}
	}
	
	public void addHeaderView(View view){
		if(listView!=null){
			listView.addHeaderView(view);
		}
	}

	public boolean isAllowPullToRefresh() {
		return isAllowPullToRefresh;
	}	
	
	/**
	 * 返回null即不添加顶照片
	 */
	public View initHeadViewForListView() {
		// Subclasses override this to supply a header. initView calls it from the superclass
		// constructor, so subclass fields are not yet initialised when it runs.
		return null;
	}

	/*
	 * 创建加载更多的尾页
	 */
	public View initFootViewForListView() {
		// Also runs during construction from initView. initView uses the footView, moreButton and
		// progressBar fields set here rather than the returned view.
		footView = LayoutInflater.from(getContext()).inflate(R.layout.more_button, null);
		
		moreButton = (Button) footView
				.findViewById(R.id.mb_more_Btn);
		moreButton.setText(getContext().getString(R.string.accept_more_message));
		progressBar = (ProgressBar) footView
				.findViewById(R.id.refresh_progress);
		progressBar.setVisibility(View.VISIBLE);
		return footView;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and touch scroll both report listScrooling. On idle, a list with 21 rows,
		// including the footer, whose last visible position is 20 matches 21 - 1 and reports
		// listScrollToFoot.
		if (baseEventListener != null) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (baseEventListener != null) {
					baseEventListener.listScrooling();
				}
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (baseEventListener != null) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						baseEventListener.listScrollToFoot();
					} else {
						baseEventListener.listScrollIdle();
					}
				}

				break;
			}

		}
	}

	/**
	 * Both refresh paths, from the empty container and from the list, end in the same onRefresh
	 * callback.
	 */
	@Override
	public void onRefresh(PullRefreshContainer view) {
		if (baseEventListener != null) {
			baseEventListener.onRefresh();
		}
	}
	
	@Override
	public void onRefresh() {
		if (baseEventListener != null) {
			baseEventListener.onRefresh();
		}
	}

	/**
	 * position is the raw list position, so header rows shift it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (baseEventListener != null) {
			baseEventListener.onItemClick(parent, view, position, id);
		}
	}
}
