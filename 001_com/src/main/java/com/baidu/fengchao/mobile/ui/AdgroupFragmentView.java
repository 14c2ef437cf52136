/*
 * Lists ad groups in a pull-to-refresh list inside the home page, with a search, filter and batch
 * toolbar as the list header, a sort popup and a load-more footer. onCreateView builds the views
 * and starts the first load through AdgroupPresenter. The presenter then calls back into the
 * AdgroupListView methods here, such as showAdgroups, appendAdgroups, updateMoreState and
 * setStatistics, to update the list. The sort choice lives in sortType and is translated to a
 * presenter action code, while the filter state comes back from a filter screen and is re-applied
 * through the presenter. The hosting activity must be HomePageFragmentView and must hold the
 * top-bar views looked up here.
 */
package com.baidu.fengchao.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fengchao.adapter.AdgroupAdapter;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.fengchao.cache.ListCacheHelper;
import com.baidu.fengchao.view.AdgroupListView;
import com.baidu.fengchao.mobile.ui.materielbatch.BaseMaterielBatchListActivity;
import com.baidu.fengchao.presenter.AdgroupPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.util.StatisticsUtil;
import com.baidu.fengchao.widget.MaterialToolBar;
import com.baidu.fengchao.widget.PullToRefreshListView;
import com.baidu.umbrella.stat.StatEvent;
import com.baidu.umbrella.stat.tracker.EventTracker;

import java.util.Calendar;
import java.util.List;

public class AdgroupFragmentView extends Fragment implements AdgroupListView ,HomePageFragmentView.PageFragment, View.OnClickListener,
		MaterialToolBar.ToolBarListener {

	private static final String TAG = "AdgroupFragmentView";
	private static final int SORT_COST = 1;
	private static final int SORT_ACP = 3;
	private static final int REQUEST_FILTER = 4;
	public static final int STATE_ALL = 0;// 所有
	private PullToRefreshListView listView;

	private AdgroupAdapter adapter;
	private RelativeLayout nullDataLayout;

	private View toastView;
	private TextView toastText;

	private Button moreButton;
	private View moreView;

	/**
	 * Per-state counts handed to the filter screen; they are three zeros until the presenter
	 * supplies them through setStatistics.
	 */
	private int[] statistics;

	private ProgressBar refreshProgress;

	protected ProgressDialog progressDialog = null;

	private Handler handler = new Handler();

	/**
	 * 0 means cost, 1 clicks and 2 average click price, as set in onClick; the same index drives
	 * highlightSift and the pull-to-refresh switch.
	 */
	private int sortType = 0; // 当前排序方式
	/**
	 * Filter state last returned by the filter screen; STATE_ALL means no filter is applied.
	 */
	private int filterState;

    private AdgroupPresenter presenter;

	/**
	 * Time in milliseconds of the last explicit load request, used by showNewestData and
	 * showNullData to report elapsed seconds.
	 */
	private long lastRequestTime;

	private MaterialToolBar toolBar;

	private ImageView downBtnImage;

	private PopupWindow siftPopup;
	private RelativeLayout costLayout;
	private RelativeLayout clickLayout;
	private RelativeLayout acpLayout;
	private TextView titleView;// 头部
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		lastRequestTime = Calendar.getInstance().getTimeInMillis();
		statistics = new int[3];
		View v = inflater.inflate(R.layout.fragment_adgroup, container, false);

		/** 搜索栏 **/
		toolBar = (MaterialToolBar) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.search_head, null);
		toolBar.setToolBarListener(this);
		toolBar.setSearchHint(R.string.adgroup_search_string);

		// The arrow image and the title view belong to the hosting activity's layout, so they must
		// exist there before this view is created.
		downBtnImage = (ImageView) getActivity().findViewById(R.id.down_btn_image);
		// 数据加载器
		this.presenter = new AdgroupPresenter(this);

		createProgressDialog();

		/** 推广组列表 **/
		listView = (PullToRefreshListView) v.findViewById(R.id.homepage_adgroups_list);
		/** moreView **/
		moreView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.more_button, null);
		moreButton = (Button) moreView.findViewById(R.id.mb_more_Btn);
		moreButton.setText(getString(R.string.accept_more_message));
		// The footer's button and progress bar start hidden; updateMoreState shows them when the
		// adapter reports more data.
		moreButton.setVisibility(View.GONE);

		/** 正在加载提示 **/
		refreshProgress = (ProgressBar) moreView.findViewById(R.id.refresh_progress);
		refreshProgress.setVisibility(View.GONE);

		// 空数据提示
		nullDataLayout = (RelativeLayout) v.findViewById(R.id.null_data_adgroup);

		// 最新数据提示
		toastView = v.findViewById(R.id.toast);
		toastText = (TextView) v.findViewById(R.id.toast_text);

		titleView = (TextView) getActivity().findViewById(R.id.topbar_title);

		/** 初始化列表 **/
		listView.addHeaderView(toolBar);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions outside the presenter's count are ignored; otherwise the ad group's id
				// is passed to the detail screen as "unit_id".
				if (position >= 0 && position < presenter.getCount()) {
					Intent intent = new Intent(getApplicationContext(),
							AdgroupDetailView.class);
					AdgroupInfo adgroupInfo = adapter.getAdgroup(position);
					final long adgroupId = adgroupInfo.getId();
					intent.putExtra("unit_id", adgroupId);
					startActivity(intent);
				}
			}
		});

		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void a() {// 下拉刷新监听
				// Acts only when the list really is refreshing: it restarts the timing clock, logs
				// the event and lets the presenter prepare. It then reloads with the action code
				// for the current sort (0 to 2, 1 to 1, 2 to 3), the same mapping onClick uses.
				if (listView.isRefreshing()) {
					lastRequestTime = Calendar.getInstance()
							.getTimeInMillis();
					StatisticsUtil.onEvent(getApplicationContext(),
							getString(R.string.unit_click_fresh_id),
							getString(R.string.unit_click_fresh_label),
							1);
					presenter.prepareRefresh();
					switch (sortType) {
						case 0:// 默认，按消费
							presenter.load(2);
							break;
						case 1:// 点击
							presenter.load(1);
							break;
						case 2:// 平均点击价格
							presenter
									.load(3);
							break;
						default:
							break;
					}
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Set in onScroll when the end-of-list load-more path was reached, so that the
			// following idle event does not also call onScrollIdle.
			private boolean moreTriggered = false;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (adapter != null) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// The presenter reads this flag; it is only updated while an adapter
						// exists.
						presenter.isScrolling = false;
						if (!moreTriggered && !listView.isPulling()) {
							presenter.onScrollIdle();
						}
					} else {
						presenter.isScrolling = true;
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				moreTriggered = false;
				// Fires when the last item is visible, unless the list holds exactly 3 items in
				// total. It then loads more only if the footer button is showing, no load is
				// running, the presenter allows more and the adapter reports more data.
				if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 3 != 0) {
					if (moreButton.getVisibility() == View.VISIBLE) {// 是否显示加载更多
						moreTriggered = true;
						if (!presenter.isLoading && presenter.canLoadMore && adapter.hasMore()) {
							presenter.loadMore();
						}
					}
				}
			}
		});

		/** 绑定推广组适配器 **/
		adapter = new AdgroupAdapter(getApplicationContext(), null);
		// The adapter starts with no data and is attached before the first load, so the callbacks
		// have a list to fill; action 2 is the cost sort, matching the default sortType 0.
		listView.setAdapter(adapter);
		presenter.load(2);

		return v;
	}

	@Override
	public void onAdapterBound(AdgroupAdapter adapter) {

	}

	@Override
	public Context getApplicationContext() {
		// Returns null once the fragment is detached; callers that build intents check for that.
		if (this.getActivity() != null) {
			return this.getActivity().getApplicationContext();
		} else {
			return null;
		}
	}

	@Override
	public void goHome() {
		if (getActivity() != null)
			((HomePageFragmentView) getActivity()).returnToHome();
	}

	@Override
	public void createProgressDialog() {
		// Casts the activity to HomePageFragmentView, so this fragment only works when hosted
		// there; a new dialog is built on every call.
		progressDialog = ((HomePageFragmentView) (HomePageFragmentView) getActivity())
				.buildProgressDialog(getActivity());
	}

	@Override
	public void showSiftPopup(int sortPosition) {

		FragmentActivity activity = getActivity();

		if(activity != null){
			LayoutInflater inflater = LayoutInflater.from(activity);
			View sift = inflater.inflate(R.layout.adgroupsift_layout, null);

			// The arrow flips up while the popup is open; the dismiss listener restores it.
			downBtnImage.setBackgroundResource(R.drawable.up_btn_image);

			costLayout = (RelativeLayout) sift.findViewById(R.id.homepage_adgroup_cost_layout);
			costLayout.setOnClickListener(this);
			clickLayout = (RelativeLayout) sift.findViewById(R.id.homepage_adgroup_click_layout);
			clickLayout.setOnClickListener(this);
			acpLayout = (RelativeLayout) sift.findViewById(R.id.homepage_adgroup_acp_layout);
			acpLayout.setOnClickListener(this);

			// The sort rows are inflated fresh for each popup, so only the current choice needs
			// highlighting.
			highlightSift(sortType);

			// Popup creation and display are wrapped, so a failure only prints a stack trace.
			try {
				siftPopup = new PopupWindow(sift, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				siftPopup.setBackgroundDrawable(new BitmapDrawable());
				siftPopup.setOutsideTouchable(false);
				siftPopup.setFocusable(true);
				siftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						downBtnImage.setBackgroundResource(R.drawable.down_btn_default);
					}
				});

				siftPopup.showAsDropDown(titleView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void showAdgroups(List<AdgroupInfo> adgroups) {
		// A null list counts as no data and shows the empty-state alert; an empty list clears the
		// rows without the alert.
		if (adgroups == null) {
			showNullData(true);
		} else if (adgroups.size() == 0){
			showNullData(false);
		} else {
			// A non-empty result is cached, and the filter resets to STATE_ALL because this is a
			// full list.
			ListCacheHelper.save(adgroups, ListCacheHelper.CacheDataType.UNIT, ListCacheHelper.CacheScope.MAIN);
			nullDataLayout.setVisibility(View.GONE);
			adapter.setData(adgroups);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			toolBar.setFilterSelected(false);
			filterState = STATE_ALL;
			toolBar.setFilterEnabled(true);
			toolBar.setBatchEnabled(true);
			// The footer is removed first so it is never added twice; it is added back only for
			// more than 20 items, so 21 rows get it and 20 do not.
			listView.removeFooterView(moreView);
			if (adgroups != null && adgroups.size() > 20) {
				listView.addFooterView(moreView, null, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.homepage_adgroup_cost_layout://消费
				StatisticsUtil
						.onEvent(getApplicationContext(),
								getString(R.string.adgroup_order_by_cost_click_id),
								getString(R.string.mobile_statistics_click_label_default),
								1);
				// Choosing a different sort reloads with action 2; tapping the current sort only
				// closes the popup.
				if(sortType != 0){
					sortType = 0;
					refreshSort(2);
				}else {
					try{
						if (siftPopup != null && siftPopup.isShowing()) {
							siftPopup.dismiss();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				break;
			case R.id.homepage_adgroup_click_layout://点击
				StatisticsUtil
						.onEvent(getApplicationContext(),
								getString(R.string.adgroup_order_by_click_click_id),
								getString(R.string.mobile_statistics_click_label_default),
								1);
				// The click sort maps to action 1; tapping it again only closes the popup.
				if(sortType != 1){
					sortType = 1;
					refreshSort(1);
				}else {
					try{
						if (siftPopup != null && siftPopup.isShowing()) {
							siftPopup.dismiss();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				break;
			case R.id.homepage_adgroup_acp_layout://平均点击价格
				StatisticsUtil
						.onEvent(getApplicationContext(),
								getString(R.string.adgroup_order_by_acp_click_id),
								getString(R.string.mobile_statistics_click_label_default),
								1);
				// The average click price sort maps to action 3; tapping it again only closes the
				// popup.
				if(sortType != 2){
					sortType = 2;
					refreshSort(3);
				}else {
					try{
						if (siftPopup != null && siftPopup.isShowing()) {
							siftPopup.dismiss();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				break;

		}
	}

	/**
	 * 刷新排序
	 * @param action 访问action
	 */
	private void refreshSort(int action){
		// Restarts the timing clock, shows a fresh progress dialog, requests the reload and closes
		// the popup; updateMoreState later dismisses the dialog.
		lastRequestTime = Calendar.getInstance().getTimeInMillis();
		createProgressDialog();
		presenter.load(action);
		try{
			if (siftPopup != null && siftPopup.isShowing()) {
				siftPopup.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 突出显示选中的排序
	 *
	 * @param sortType 当前的排序类型
	 */
	private void highlightSift(int sortType){
		switch (sortType){
			case 0:
				costLayout.setBackgroundResource(R.drawable.list_sift_pressed);
				break;

			case 1:
				clickLayout.setBackgroundResource(R.drawable.list_sift_pressed);
				break;

			case 2:
				acpLayout.setBackgroundResource(R.drawable.list_sift_pressed);
				break;
			default:
				break;
		}


	}
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from gotoNewAdgroup, 3 from gotoSearch and REQUEST_FILTER from
		// gotoFilter; a filter result without data is ignored.
		if (requestCode == 1) {// 新建推广组
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(getApplicationContext(),
						R.string.adgroup_added_successed_title, Toast.LENGTH_SHORT)
						.show();
			}
		}else if(requestCode == 3){// 搜索推广组
			FragmentActivity activity = getActivity();
			if(activity != null){
				View pulltoutView = activity.findViewById(R.id.homepage_topbar);
				if(pulltoutView != null){
					// Shows the home top bar again after returning from the search screen.
					pulltoutView.setVisibility(View.VISIBLE);
				}
			}
		}else if(requestCode == REQUEST_FILTER && data != null){
			// A missing "state" extra falls back to STATE_ALL.
			filterState = data.getIntExtra("state", STATE_ALL);
			applyFilterState();
		}
	}

	@Override
	public void showNewestData() {
		toastText.setText(R.string.newest_data);
		FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity != null)
			HomePageFragmentView.showToastView(toastView, fragmentActivity);
		// Reports the elapsed seconds since the last request; a load started 1500 ms earlier gives
		// "adgroupspageshowtimes|1.5".
		String item = "adgroupspageshowtimes|"
				+ (double) (Double.valueOf(Calendar.getInstance()
				.getTimeInMillis()) - Double.valueOf(lastRequestTime))
				/ 1000;
		EventTracker.track(new StatEvent(item));
	}

	public void showNullData(boolean showAlert) {
		// The list is always cleared and its pull state ended; the empty-state layout, the
		// disabled toolbar actions and the hidden footer apply only with showAlert.
		adapter.setData(null);
		listView.onRefreshComplete();
		if (showAlert) {
			nullDataLayout.setVisibility(View.VISIBLE);
			toolBar.setFilterEnabled(false);
			toolBar.setBatchEnabled(false);
			moreButton.setVisibility(View.GONE);
			refreshProgress.setVisibility(View.GONE);
		}
		String item = "adgroupspageshowtimes_returnNull|"
				+ (double) (Double.valueOf(Calendar.getInstance()
				.getTimeInMillis()) - Double.valueOf(lastRequestTime))
				/ 1000;
		EventTracker.track(new StatEvent(item));
	}

	public void dismissProgressDialog() {
		// Exceptions thrown while dismissing are caught and printed.
		try {
			if (this != null) {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isRefreshing() {
		// Reports false before onCreateView has created the list.
		if (listView != null) {
			return listView.isRefreshing();
		} else {
			return false;
		}
	}

	@Override
	public void stopRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	public void updateMoreState() {
		// The button and the progress bar are shown or hidden together, following the adapter's
		// hasMore result.
		if (adapter.hasMore()) {
			moreButton.setVisibility(View.VISIBLE);
			refreshProgress.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
			refreshProgress.setVisibility(View.GONE);
		}

		// When the list sits at its very top, it jumps to position 1; the progress dialog opened
		// by refreshSort is then closed.
		if (listView.getFirstVisiblePosition() <= 0)
			listView.setSelection(1);
		dismissProgressDialog();
	}

	@Override
	public void setRefreshProgressVisible(boolean visible) {
		if (refreshProgress != null) {
			if (visible) {
				refreshProgress.setVisibility(View.VISIBLE);
			} else {
				refreshProgress.setVisibility(View.GONE);
			}
		}
	}

	public void gotoNewAdgroup() {
		Intent intent = new Intent();
		Context context = getApplicationContext();
		if (context != null) {
			intent.setClass(context, NewAdgroupView.class);
			// The result comes back with request code 1 and is handled in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onReload() {
		// Returns to the home page, then allows the presenter to load more again.
		this.goHome();
		presenter.canLoadMore = true;
	}
	private void gotoSearch()
	{
		FragmentActivity activity = getActivity();
		if (activity != null) {
			StatisticsUtil.onEvent(getApplicationContext(),
					getString(R.string.adgroup_fragment_goto_adgroup_search_click_id),
					getString(R.string.adgroup_fragment_goto_adgroup_search_click_label),
					1);
			Intent intent = new Intent();
			// The result of the search screen arrives as request code 3 in onActivityResult.
			intent.putExtra("search_flag", 2);
			intent.setClass(activity, AdgroupSearchView.class);
			startActivityForResult(intent, 3);
		}
	}

	@Override
	public void delayedRefresh() {
		if (handler != null) {
			// After 500 ms on the handler created with this fragment, clears the adapter and asks
			// the presenter to refresh.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.reset();
					presenter.refresh();
				}
			}, 500);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Rows are redrawn from the adapter's current data each time the fragment resumes.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void gotoFilter() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			StatisticsUtil.onEvent(getApplicationContext(),
					getString(R.string.adgroup_filter_click_id),
					getString(R.string.mobile_statistics_click_label_default),
					1);
			Intent intent = new Intent();
			intent.setClass(activity, AdgroupFilterView.class);
			// Passes the current per-state counts and filter state; the chosen state comes back
			// under REQUEST_FILTER.
			intent.putExtra("statesInfo", statistics);
			intent.putExtra("state", filterState);
			startActivityForResult(intent,REQUEST_FILTER);
		}
	}

	@Override
	public void gotoBatch() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			StatisticsUtil.onEvent(getApplicationContext(),
					getString(R.string.adgroup_batch_click_id),
					getString(R.string.mobile_statistics_click_label_default),
					1);
			Intent intent = new Intent();
			intent.putExtra("status",2);
			intent.setClass(activity, BaseMaterielBatchListActivity.class);
			startActivity(intent);
			// The list data goes through a static holder rather than the intent; the started
			// screen is created only after this method returns, so the data is in place by then.
			BaseMaterielBatchListActivity.BatchDataHolder.setData(this.adapter.getData());
		}
	}

	@Override
	public void onSearchClick() {
		gotoSearch();
	}

	private void applyFilterState(){
		// Clears the toolbar filter highlight only for STATE_ALL; the selected highlight is set in
		// appendAdgroups once the presenter returns the filtered rows.
		if(filterState == STATE_ALL){
			toolBar.setFilterSelected(false);
		}
		presenter.filter(filterState);
	}

	@Override
	public void appendAdgroups(List<AdgroupInfo> adgroups) {
		nullDataLayout.setVisibility(View.GONE);
		// The given list becomes the adapter's whole data set, and the filter button is marked
		// according to filterState.
		adapter.setData(adgroups);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();

		if(filterState == STATE_ALL){
			toolBar.setFilterSelected(false);
		} else {
			toolBar.setFilterSelected(true);
		}
	}

	@Override
	public void setStatistics(int[] statistics) {
		this.statistics = statistics;
	}

	public void resetFilter() {
		// Acts only once data has loaded: it sets STATE_ALL and asks the presenter to drop its
		// filter.
		if (adapter != null && adapter.getData() != null) {
			toolBar.setFilterSelected(false);
			filterState = STATE_ALL;
			this.presenter.clearFilter();
		}
	}

	@Override
	public void showFilterToast(int matchCount) {
		// Shown only while a filter is active; matchCount is formatted into the filter toast
		// string.
		if (filterState != STATE_ALL) {
			FragmentActivity fragmentActivity = getActivity();
			if (fragmentActivity != null) {
				toastView.setVisibility(View.VISIBLE);
				String toastStr = String.format(getString(R.string.filter_adgroup_toast), matchCount);
				toastText.setText(toastStr);
				HomePageFragmentView.showToastView(toastView, fragmentActivity);
			}
		}
	}
}
