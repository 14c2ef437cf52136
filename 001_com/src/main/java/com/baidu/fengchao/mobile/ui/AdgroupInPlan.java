/*
 * Shows the ad groups of one plan, taken from the "plan_id" extra, as a pull-to-refresh list that
 * the user can sort by click, cost or ACP, search, filter by state and open for batch editing. The
 * screen acts as the view for AdgroupPresenter. User actions call the presenter's load, paging and
 * filter methods, and the presenter answers through callbacks such as showAdgroups,
 * showFilteredAdgroups, updateFooter and the toast methods. The shared sortType decides which
 * order every reload uses: the sort popup, pull-to-refresh and a return from search all read it.
 * Scroll events drive paging, and the footer button's visibility serves as the "more pages"
 * signal.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.mobile.ui.materiels.UnitsListAdapter;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.fengchao.iview.AdgroupListView;
import com.baidu.melvilix.mobile.ui.AdgroupDetailView;
import com.baidu.melvilix.mobile.ui.AdgroupFilterView;
import com.baidu.melvilix.mobile.ui.AdgroupSearchView;
import com.baidu.melvilix.mobile.ui.HomePageFragmentView;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseMaterielBatchListActivity;
import com.baidu.fengchao.presenter.AdgroupPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.widget.MaterialToolBar;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;

import java.util.List;

/**
 * 单元列表Activity
 */
public class AdgroupInPlan extends MenuView implements View.OnClickListener , AdgroupListView, MaterialToolBar.MeterialToolBarListener {

	/*请求用户查询单元*/
	private static final int REQUEST_SEARCH = 2;
	/*请求数据筛选*/
	private static final int REQUEST_FILTER = 4;
	
	/*ButtonBar相关定义*/
	private TextView homePageLink;
	/*头部布局中的对象*/
	private TextView topBarTitle;
	/**
	 * Shows the up image while the sort popup is open and goes back to the down image when the
	 * popup is dismissed.
	 */
	private ImageView  siftArrow;			//上部标题右边的箭头
	private Button cancelButton;
	private TextView planBelongTitle;
	private RelativeLayout topBarLayout;		//点击区域
	/**
	 * Inflated separately and added as a list header, so it scrolls with the rows instead of
	 * staying fixed above them.
	 */
	private MaterialToolBar searchToolBar;

	private TextView planBelongValue;
	
	/**
	 * Created on the main thread together with the activity, so runnables posted by refreshDelayed
	 * run on the UI thread.
	 */
	private Handler handler=new Handler();
	/*单元列表相关对象*/
	private PullToRefreshListView adgroupListView;
	/**
	 * Its visibility, set in updateFooter, is what onScroll checks before it asks the presenter
	 * for another page.
	 */
	private Button loadMoreButton;
	private ProgressBar footerProgress;
	private UnitsListAdapter adgroupAdapter;
	
	/*筛选相关对象*/
	private RelativeLayout nullDataLayout;
	
	/*toast显示相关对象*/
	private View toastView;
	private TextView toastText;
	
	/** 进度条 */
    protected ProgressDialog loadingDialog = null;
    /**
     * Built anew on each showSiftPopup call and null until the first one; the click handlers check
     * for null before dismissing.
     */
    private PopupWindow siftPopupWindow;//排序界面
    
    /**
     * These three rows belong to the most recent popup inflation, and highlightSiftButton needs
     * them to be assigned first.
     */
    private RelativeLayout clickSiftLayout;
    private RelativeLayout costSiftLayout;
    private RelativeLayout acpSiftLayout;
    
    private AdgroupPresenter presenter;
    
    /**
     * The same numbers go straight to presenter.loadAdgroups as the order argument, as the literal
     * 1, 2 and 3 in the refresh listener show.
     */
    private static final int ORDER_BY_CLICK = 1;
	private static final int ORDER_BY_COST = 2;
	private static final int ORDER_BY_ACP = 3;
	private int sortType = ORDER_BY_COST;
	/** The adapter shows every ad group loaded: the presenter pages them from the server. */
	private static final int ALL_ROWS = 1000;
	
	//state对应的显示信息
	private int [] statesInfo;
	//用户选择的state
	private int filterState;
	private int _pendingPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// 没有标题栏
		setContentView(R.layout.adgroup_in_plan);
		statesInfo = new int[3];
		
		searchToolBar = (MaterialToolBar) LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_head, null);
		searchToolBar.setMaterialToolBarListener(this);
		searchToolBar.setSearchHint(R.string.search_adgroup_in_plan);
		
		siftArrow = (ImageView) findViewById(R.id.down_btn_image);
		topBarTitle = (TextView) findViewById(R.id.topbar_title);  
		cancelButton = (Button)findViewById(R.id.top_cancle);
		cancelButton.setOnClickListener(this);
		homePageLink = (TextView)findViewById(R.id.bottom_back_to_home_page);
		homePageLink.setOnClickListener(this);
		
		topBarLayout = (RelativeLayout)findViewById(R.id.topbar_click_layout);  // 标题所在的layout，点击该区域会如下拉效果
		topBarLayout.setOnClickListener(this);
		
		planBelongTitle = (TextView)findViewById(R.id.plan_belong_title);
		planBelongTitle.setText(getString(R.string.plan_belong_to)+"：");   //所属推广计划

		planBelongValue = (TextView)findViewById(R.id.plan_belong_value);
		planBelongValue.setText(getIntent().getStringExtra("plan_name"));
		
		// Shows the dialog for the first load; updateFooter closes it through dismissLoadingDialog
		// once the presenter reports back.
		initLoadingDialog();
		
		//单元列表相关对象
		adgroupListView = (PullToRefreshListView)findViewById(R.id.adgroups_in_plan_list);
		//动态添加list的Footer
		View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.more_button, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.mb_more_Btn);
		loadMoreButton.setText(getString(R.string.accept_more_message));
		loadMoreButton.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.refresh_progress);
		footerProgress.setVisibility(View.GONE);
		// The footer, like the header below, is added before setAdapter, which older Android list
		// views require.
		adgroupListView.addFooterView(footerView, null, true);
		
		nullDataLayout = (RelativeLayout)findViewById(R.id.null_data);
		
		toastView = findViewById(R.id.toast);
		toastText = (TextView)findViewById(R.id.toast_text);

		topBarTitle.setText(getString(R.string.units_in_plan));
		// Created before the listeners are registered and before the first load, since all of them
		// call into it.
		presenter = new AdgroupPresenter(this);
		adgroupListView.addHeaderView(searchToolBar);
		
		adgroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 列表点击事件 

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
				// Positions at or past the presenter's count, such as the footer row, open
				// nothing.
				if(index >= 0 && index < presenter.getCount()){
					Intent it = new Intent(getApplicationContext(), AdgroupDetailView.class);
					it.putExtra("unit_id", presenter.getAdgroup(index).getId());
					startActivity(it);				
				}	
			}
		});		
		adgroupListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() { // 设置拖动列表的监听 

			@Override
			public void onRefresh() {
				// Acts only while the list really is in pull-refresh state. The page counter is
				// reset first, so the load fetches the first page again in the current sort order.
				// A sortType outside 1 to 3 loads nothing.
				if (adgroupListView.isPullRefreshing()) { // 判断是否处于刷新状态  
					presenter.resetPage();
					switch (sortType) {
					case ORDER_BY_CLICK:
						presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),1);
						break;
					case ORDER_BY_COST:
						presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),2);
						break;
					case ORDER_BY_ACP:
						presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),3);
						break;
					default:
						break;
					}
				}
			}
		});
		
		adgroupListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			
			// Set when the bottom has been reached and a page load may have started, so that going
			// idle does not also call onScrollIdle.
			private boolean footerReached = false;  

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {  // 监听ListView滚动时的变化
				if (adgroupAdapter != null) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Public presenter flag that tracks whether the list is moving, updated on
						// every scroll-state change once the adapter exists.
						presenter.isScrolling = false;
						if (!footerReached && !adgroupListView.isPullToRefresh()) {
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
				footerReached = false;  // 到达尾部标记-置false
				// True only when the last row is visible and the list does not hold exactly two
				// rows. For example, first=0, visible=2, total=2 meets the first test, but 2-2 is
				// 0, so nothing is loaded.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 2 != 0) // 列表中的内容是否能完全显示在现实区域(只有最后一个item之前item都能看见时才为真)
                {  
					if (loadMoreButton.getVisibility() == View.VISIBLE) {
						footerReached = true;

						// Skips the request while a load is running or while the presenter has
						// paging turned off; onLoadMoreRequested turns paging back on.
						if (!presenter.isLoading
								&& presenter.canLoadMore) {
							//有更多数据
							if (presenter.hasMore()) {
								presenter.loadMore();
							}
						}
					} 
				}
			}
			
		});
		
		/*设置单元列表适配器*/
		adgroupAdapter = new UnitsListAdapter(getApplicationContext(), null, ALL_ROWS);
		adgroupListView.setAdapter(adgroupAdapter);
		
		// The first load uses cost order, which matches the initial value of sortType.
		presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),ORDER_BY_COST);
	}

	@Override
	public void onPageShown() {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful search result reloads in the current sort order. A filter result is handled
		// whenever data comes back, whatever the result code.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
			initLoadingDialog();
			// Each branch passes the same code that sortType holds, so this chain reloads in
			// whichever of the three orders is active.
			if(sortType == ORDER_BY_COST){
				presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),ORDER_BY_COST);
			}else if(sortType == ORDER_BY_CLICK){
				presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),ORDER_BY_CLICK);
			}else if(sortType == ORDER_BY_ACP){
				presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),ORDER_BY_ACP);
			}
		}
		else if(requestCode == REQUEST_FILTER && data != null){
			// A missing "state" extra falls back to 0, which clears the filter.
			filterState = data.getIntExtra("state", 0);
			applyFilterState();
		}
		
	}

	@Override
	public void initLoadingDialog() {
		// Hides any toast still on screen so that it does not overlap the loading dialog.
		if(toastView != null){
			toastView.setVisibility(View.GONE);
		}
		loadingDialog = showLoadingDialog(this);
	}

	@Override
	public void refreshView() {
		if (this != null) {
			// Asks Android to rebuild the options menu on its next display.
			invalidateOptionsMenu();
		}
	}

	/**
	 * 排序悬浮框.
	 */
	public void showSiftPopup() {
		// A fresh layout on each call means the rows that are not highlighted keep their default
		// background from the layout.
		View fliterView = LayoutInflater.from(this).inflate(R.layout.adgroupsift_layout, null);

		siftArrow.setBackgroundResource(R.drawable.up_btn_image);
		
		costSiftLayout = (RelativeLayout) fliterView.findViewById(R.id.homepage_adgroup_cost_layout);
		costSiftLayout.setOnClickListener(this);
		
		clickSiftLayout = (RelativeLayout) fliterView.findViewById(R.id.homepage_adgroup_click_layout);
		clickSiftLayout.setOnClickListener(this);
		
		acpSiftLayout = (RelativeLayout) fliterView.findViewById(R.id.homepage_adgroup_acp_layout);
		acpSiftLayout.setOnClickListener(this);
		
		highlightSiftButton(sortType);
		
		try {
			siftPopupWindow = new PopupWindow(fliterView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with focusable lets the back key close the popup,
			// which fires the dismiss listener that restores the arrow.
			siftPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			siftPopupWindow.setOutsideTouchable(false);
			siftPopupWindow.setFocusable(true);
			siftPopupWindow.setOnDismissListener(new  PopupWindow.OnDismissListener(){
				@Override
				public void onDismiss() {
					siftArrow.setBackgroundResource(R.drawable.down_btn_default);
				}
			});

			// Drops down beneath the title text. Any exception while showing is printed and the
			// popup simply does not appear.
			siftPopupWindow.showAsDropDown(topBarTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAdapterSet(UnitsListAdapter adapter) {
		
	}

	/**
	 * 显示加载到的单元列表，null表示加载失败，空列表表示没有数据.
	 */
	@Override
	public void showAdgroups(List<AdgroupInfo> adgroups) {
		// Null means the load failed, so the empty page is shown and the filter and batch buttons
		// are disabled. An empty list clears the rows but leaves those buttons and the empty page
		// as they were.
		if (adgroups == null) {
			showEmptyState(true);
		} else if (adgroups.size() == 0) {
			showEmptyState(false);
		} else {
			// A full list is unfiltered, so the filter icon and filterState are reset and both
			// toolbar buttons are enabled.
			searchToolBar.setFilterIcon(false);
			searchToolBar.setFilterBtnEnable(true);
			searchToolBar.setBatchBtnEnable(true);
			filterState = 0;
			// 替换列表前先处理当前单元列表的缓存
			if (adgroupAdapter != null) {
				// Must run before setListData: it stores the rows about to be replaced in the
				// temporary unit cache.
				MaterialsManager.saveMaterialsInfoList(adgroupAdapter.getListData(), MaterialsManager.Materials.UNIT,
						MaterialsManager.Page.TEMP);
			}
			nullDataLayout.setVisibility(View.GONE);
			adgroupAdapter.setListData(adgroups);
			adgroupAdapter.notifyDataSetChanged();
			// Ends the pull-to-refresh indicator if a refresh started this load.
			adgroupListView.onRefreshComplete();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each sort row first logs a statistics event. It reloads only when the order changes;
		// tapping the current order just closes the popup.
		switch (v.getId()) {
		case R.id.top_cancle:
			finish();
			break;
		case R.id.topbar_click_layout:
			showSiftPopup();
			break;
        case R.id.bottom_back_to_home_page:
            // Opens the main screen on top of this one; this activity is not finished.
            Intent returnIntent = new Intent();
            returnIntent.setClass(AdgroupInPlan.this, UmbrellaMainActivity.class);
            startActivity(returnIntent);
            break;
		case R.id.homepage_adgroup_cost_layout:
			StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroup_in_plan_order_by_cost_click_id),
					getString(R.string.mobile_statistics_click_label_default), 1);
			if (sortType != ORDER_BY_COST) {

				// Updated before the reload, so later refreshes and search returns use the new
				// order too.
				sortType = ORDER_BY_COST;
				reloadBySort(ORDER_BY_COST);
			} else {
				try {
					if (siftPopupWindow != null && siftPopupWindow.isShowing()) {
						siftPopupWindow.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					}
			}
			break;
		case R.id.homepage_adgroup_click_layout:
			StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroup_in_plan_order_by_click_click_id),
					getString(R.string.mobile_statistics_click_label_default), 1);
			if (sortType != ORDER_BY_CLICK) {

				sortType = ORDER_BY_CLICK;
				reloadBySort(ORDER_BY_CLICK);
			} else {
				try {
					if (siftPopupWindow != null && siftPopupWindow.isShowing()) {
						siftPopupWindow.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					}
			}
			break;
		case R.id.homepage_adgroup_acp_layout:
			StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroup_in_plan_order_by_acp_click_id),
					getString(R.string.mobile_statistics_click_label_default), 1);
			if (sortType != ORDER_BY_ACP) {
				sortType = ORDER_BY_ACP;
				reloadBySort(ORDER_BY_ACP);
			} else {
				try {
					if (siftPopupWindow != null && siftPopupWindow.isShowing()) {
						siftPopupWindow.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					}
			}
			break;
		default:
			break;
		}
	}  

	/**
	 * 重新根据排序类型加载数据.
	 * 
	 * @param sort     排序类型
	 */
	private void reloadBySort(int sort) {
		// Shows the dialog, starts the load in the given order, then closes the popup; the popup
		// is dismissed even though the load is still running.
		initLoadingDialog();
		presenter.loadAdgroups(getIntent().getLongExtra("plan_id", -1L),sort);
		try {
			if (siftPopupWindow != null && siftPopupWindow.isShowing()) {
				siftPopupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			}
	}
	
	/**
	 * 高亮显示选中排序类型按钮.
	 */
	private void highlightSiftButton(int sortType) {
		// Only the selected order's row gets the pressed background.
		switch (sortType) {
		case ORDER_BY_CLICK:
			clickSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
			break;
		case ORDER_BY_COST:
			costSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
			break;
		case ORDER_BY_ACP:
			acpSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
			break;
		default:
			break;
		}
	}

	@Override
	public void showNewestDataToast() {
		toastView.setVisibility(View.VISIBLE);
		toastText.setText(R.string.newest_data);
		// The toast view itself is handed over for display.
		HomePageFragmentView.showToast(toastView, this);
	}
	
	@Override
    public boolean isRefreshing() {
        // Reports false until the list view has been found in onCreate.
        return (adgroupListView != null) ? adgroupListView.isPullRefreshing():false;
    }
	
	@Override
	public void showFilterToast(int number) {
		// With a filter active, the row count from the presenter is formatted into the toast text;
		// with no filter, nothing is shown.
		if(filterState != 0){			
			toastView.setVisibility(View.VISIBLE);
			String mFilterToastStr = String.format(getString(R.string.filter_adgroup_toast), number);
			toastText.setText(mFilterToastStr);
			HomePageFragmentView.showToast(toastView, this);
		}
	}
	
	public void showEmptyState(boolean isSearch) {
		// Rows are cleared in both cases. Only the failure case shows the empty page, disables the
		// toolbar buttons and hides the footer.
		adgroupAdapter.setListData(null);
		adgroupListView.onRefreshComplete();
		if (isSearch) {
			nullDataLayout.setVisibility(View.VISIBLE);
			
			searchToolBar.setFilterBtnEnable(false);
			searchToolBar.setBatchBtnEnable(false);

			loadMoreButton.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
		} 
	}
	
	public void dismissLoadingDialog() {
		try {
			if (this != null && loadingDialog != null
					&& loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopRefresh() {
		adgroupListView.onRefreshComplete();
	}

	@Override
	public void updateFooter() {
		// The button and the progress bar are shown or hidden together, depending on whether the
		// presenter has more pages.
		if (presenter.hasMore()) {
			loadMoreButton.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			loadMoreButton.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
		}
		
		// While the header row is at the top, this scrolls to position 1 so the first row below
		// the search header starts the visible area.
		if(adgroupListView.getFirstVisiblePosition()<=0)
		{
			adgroupListView.setSelection(1);
		}

		// Ends the loading dialog that initLoadingDialog opened for this load.
		dismissLoadingDialog();
	}

	@Override
	public void setFooterLoading(boolean loading) {
		// Does nothing if the footer has not been built yet.
		if(footerProgress != null)
		{
			if(loading){
				footerProgress.setVisibility(View.VISIBLE);
			}
			else
			{
				footerProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		refreshView();
		// Re-enables paging, which onScroll checks before calling loadMore.
		presenter.canLoadMore=true;
	}

	/**
	 * 根据计划id跳往单元搜索页面
	 */
	private void gotoAdgroupSearch() {
		StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroups_in_plan_goto_adgroup_search_click_id),
				getString(R.string.adgroups_in_plan_goto_adgroup_search_click_label), 1);
		Intent it = new Intent();
		it.setClass(AdgroupInPlan.this, AdgroupSearchView.class);
		// The plan id goes along so the search stays inside this plan; the result comes back under
		// REQUEST_SEARCH.
		it.putExtra("plan_id", getIntent().getLongExtra("plan_id", -1L));
		it.putExtra("search_flag",3);
		startActivityForResult(it, REQUEST_SEARCH);    //跳往搜索单元的页面 
	}

	@Override
	public void refreshDelayed() {
		  if(handler!=null)
		  {
			  // After 500 ms on the UI thread, the rows are cleared and the presenter reloads its
			  // data.
			  handler.postDelayed(  
					  new Runnable() {
						  public void run() {
							  adgroupAdapter.setListData(null);
							  presenter.reload();
							  
						  }
					  }, 500);
		  }
	}
	
    @Override
    public void onResume() {
        super.onResume(); 
    	if(adgroupAdapter!=null)
    	{
    		// Redraws the rows from the adapter's current data each time the activity returns to
    		// the foreground.
    		adgroupAdapter.notifyDataSetChanged();
    	}
    }

	
	/**
	 * 跳转到筛选界面
	 */
	@Override
	public void onFilterButtonClick() {
		StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroup_in_plan_filter_click_id),
				getString(R.string.mobile_statistics_click_label_default), 1);
		  Intent it = new Intent();
		  it.setClass(AdgroupInPlan.this,AdgroupFilterView.class);
		  // The current state info and selection let the filter screen show its present settings;
		  // its choice comes back under REQUEST_FILTER.
		  it.putExtra("statesInfo", statesInfo);
		  it.putExtra("state", filterState);
		  startActivityForResult(it,REQUEST_FILTER);
		
	}

	@Override
	public void onBatchButtonClick() {
		StatWrapper.onEvent(AdgroupInPlan.this, getString(R.string.adgroup_in_plan_batch_click_id),
				getString(R.string.mobile_statistics_click_label_default), 1);
		Intent intent = new Intent();
		intent.putExtra("status",
				2);
		intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE",
				1);
		intent.setClass(AdgroupInPlan.this,
				BaseMaterielBatchListActivity.class);
		startActivity(intent);
		// startActivity returns before the batch screen is built, so filling the material cache
		// right after it still comes before that screen starts.
		BaseMaterielBatchListActivity.MaterialCache
				.loadMaterials(adgroupAdapter.getListData());
	}

	@Override
	public void onSearchEditorClick() {
	    gotoAdgroupSearch();
	}
	
	private void applyFilterState(){
		// The presenter filters its own data and answers through showFilteredAdgroups.
		presenter.filterByState(filterState);
	}

	@Override
	public void showFilteredAdgroups(List<AdgroupInfo> adgroups) {
		// Unlike showAdgroups, this keeps filterState and does not save the old rows to the cache;
		// the icon shows whether a filter is active.
		nullDataLayout.setVisibility(View.GONE);
		adgroupAdapter.setListData(adgroups);
		adgroupAdapter.notifyDataSetChanged();
		adgroupListView.onRefreshComplete();
		if(filterState == 0)
			searchToolBar.setFilterIcon(false);
		else
			searchToolBar.setFilterIcon(true);
	}

	@Override
	public void setStatesInfo(int[] statesInfo) {
		// Keeps the array the presenter passes in, which onFilterButtonClick later sends to the
		// filter screen.
		this.statesInfo = statesInfo;		
	}
}
