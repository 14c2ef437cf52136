/*
 * Shows the creatives that belong to one ad group or one keyword, chosen by the fromFlag extra, in
 * a pull-to-refresh list sorted by cost, clicks or the third sift type. The presenter fetches the
 * whole list and hands it to showCreatives. This screen keeps that list in creatives and feeds the
 * adapter 20 rows at a time: first in initAdapter, then in loadMoreData when a scroll reaches the
 * footer. Paging state is split between this class and the presenter's hasMore, canLoadMore and
 * isLoading flags, which the scroll listener and the footer updates read and write. A popup picks
 * the sort order, and picking a new one re-requests the list with the same unit_id extra.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.list.CreativeListAdapter;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.fengchao.iview.ICreativesInAdgroupView;
import com.baidu.fengchao.presenter.CreativesInAdgroupPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.CreativeDetailView;
import com.baidu.melvilix.mobile.ui.HomePageFragmentView;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CreativesInAdgroupView extends MenuView implements
		OnClickListener, ICreativesInAdgroupView {

	/**
	 * Intent extra keys read in onCreate; the ad group or keyword name found under them goes into
	 * planBelongValue, and a missing name leaves the layout's text.
	 */
	public static String FROM_FLAG = "fromFlag";
	public static String EXTRA_ADGROUP_NAME = "adgroup_name";
	public static String EXTRA_KEYWORD_NAME = "keyword_name";

	private final static String TAG = "CreativesInAdgroupView";

	/**
	 * Sort codes passed straight to the presenter's requestCreatives; siftType holds one of them.
	 */
	private final static int SIFT_TYPE_CLICK = 1;
	private final static int SIFT_TYPE_COST = 2;
	private final static int SIFT_TYPE_ACP = 3;
	/**
	 * Rows added per page. A list of 45 creatives shows rows 0–19 at first, rows 20–39 on the
	 * first load-more, and rows 40–44 on the second, which also ends paging.
	 */
	private final static int PAGE_SIZE = 20;
	/** The adapters show every row they hold: this screen pages the rows itself. */
	private final static int ALL_ROWS = 1000;

	private RelativeLayout topbarClickLayout;
	private ImageView siftArrowImage;
	private PopupWindow siftPopup;
	private RelativeLayout nullDataLayout;

	/** 列表sift布局 **/
	private RelativeLayout costSiftLayout;
	private RelativeLayout clickSiftLayout;
	private RelativeLayout acpSiftLayout;
	private CreativesInAdgroupPresenter presenter;
	private TextView topbarTitle;
	private Button topCancelButton;
	private PullToRefreshListView creativesList;
	private TextView backToHomeText;
	private TextView planBelongTitle;
	private TextView planBelongValue;
	/**
	 * Full result list from the presenter; the adapter shows only a prefix of it.
	 */
	private List<CreativeInfo> creatives;
	/**
	 * Holds the first page when the result has more than PAGE_SIZE rows.
	 */
	private List<CreativeInfo> pageCreatives = new ArrayList<CreativeInfo>();
	private CreativeListAdapter creativesAdapter;
	/**
	 * Adapter built with no data by showNoData; creativesAdapter keeps its old value when this one
	 * is set.
	 */
	private CreativeListAdapter emptyAdapter;
	private View toastView;
	protected ProgressDialog loadingDialog = null;

	/**
	 * Current sort code, starting at cost to match the first request in onCreate; the popup
	 * highlights it and pull-to-refresh reloads with it.
	 */
	private int siftType = SIFT_TYPE_COST;

	private ProgressBar loadMoreProgress;

	private Button loadMoreButton;

	private TextView noMoreText;

	private String fromFlagValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adgroup_in_plan);
		// The list, presenter and footer views are all set up before requestCreatives at the end,
		// since the presenter's replies, such as showCreatives, use them.
		topbarTitle = (TextView) findViewById(R.id.topbar_title);
		topCancelButton = (Button) findViewById(R.id.top_cancle);
		topCancelButton.setOnClickListener(this);
		backToHomeText = (TextView) findViewById(R.id.bottom_back_to_home_page);
		backToHomeText.setOnClickListener(this);
		topbarClickLayout = (RelativeLayout) findViewById(R.id.topbar_click_layout);
		topbarClickLayout.setOnClickListener(this);
		planBelongTitle = (TextView) findViewById(R.id.plan_belong_title);
		planBelongValue = (TextView) findViewById(R.id.plan_belong_value);
		presenter = new CreativesInAdgroupPresenter(this);
		creativesList = (PullToRefreshListView) findViewById(R.id.adgroups_in_plan_list);
		initLoadingDialog();
		if (getIntent() == null) {
			showMessageRes(R.string.creative_null);
			this.finish();
		}

		fromFlagValue = getIntent().getStringExtra(FROM_FLAG);
		// A null or unknown flag skips both branches and keeps the layout's own title and label.
		if (fromFlagValue != null && fromFlagValue.equals("adgroup_detail")) {
			topbarTitle.setText(this.getString(R.string.creatives_in_unit));
			planBelongTitle.setText(this.getString(R.string.unit_belong_to)
					+ ":");
			String adgroup_name = getIntent().getStringExtra(
					EXTRA_ADGROUP_NAME);
			if (adgroup_name != null) {
				planBelongValue.setText(adgroup_name);
			}
		} else if (fromFlagValue != null
				&& fromFlagValue.equals("keyword_detail")) {
			topbarTitle.setText(this.getString(R.string.creatives_in_keyword));
			planBelongTitle.setText(this.getString(R.string.keyword_belong_to)
					+ ":");
			String keyword_name = getIntent().getStringExtra(
					EXTRA_KEYWORD_NAME);
			if (keyword_name != null) {
				planBelongValue.setText(keyword_name);
			}
		}

		siftArrowImage = (ImageView) findViewById(R.id.down_btn_image);
		nullDataLayout = (RelativeLayout) findViewById(R.id.null_data);
		View view = LayoutInflater.from(this.getApplicationContext()).inflate(
				R.layout.more_button, null);
		noMoreText = (TextView) view.findViewById(R.id.no_more_text);
		loadMoreButton = (Button) view.findViewById(R.id.mb_more_Btn);
		// The footer from more_button holds the load-more button, its progress bar and the no-more
		// text; the button starts hidden, and updateLoadMoreState shows it.
		loadMoreButton.setText(this.getString(R.string.accept_more_message));
		loadMoreButton.setVisibility(View.GONE);
		loadMoreProgress = (ProgressBar) view.findViewById(R.id.refresh_progress);
		// The footer is added before any adapter is set, since on older platform versions
		// addFooterView must come before setAdapter.
		this.creativesList.addFooterView(view, null, true);
		toastView = findViewById(R.id.toast);
		creativesList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list passes positions after its header rows. Only positions inside
						// the shown adapter rows open the detail screen; the id is read from the
						// adapter row at that position.
						if (position >= 0 && position < creativesAdapter.getCount()) {
							Intent intent = new Intent(getApplicationContext(),
									CreativeDetailView.class);
							intent.putExtra("creative_id",
									creativesAdapter.getItem(position).getId());
							startActivity(intent);
						}
					}
				});

		creativesList.setOnScrollListener(new OnScrollListener() {

			// Set when a scroll reaches the footer with the button shown and cleared at the next
			// onScroll, so an idle state right after a load-more trigger does not also call
			// onScrollIdle.
			private boolean isLoadingMore = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is the idle state; an idle scroll outside a pull or a load-more
				// lets the presenter react and then redraws the rows.
				if (creativesAdapter != null && scrollState == 0 &&
						!isLoadingMore && !creativesList.isPullToRefresh()) {
					presenter.onScrollIdle();
					if (creativesAdapter != null) {
						creativesAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Cleared on every scroll callback and set again only while the last item is in
				// view, the total is not exactly 2 and the load-more button is visible. loadMore
				// is then called only when the presenter reports no load in progress and still
				// allows more.
				isLoadingMore = false;
				if (firstVisibleItem + visibleItemCount == totalItemCount &&
						totalItemCount - 2 != 0 &&
						loadMoreButton.getVisibility() == View.VISIBLE) {
					isLoadingMore = true;
					if (!presenter.isLoading && presenter.canLoadMore) {
						presenter.loadMore();
						if (creativesAdapter != null) {
							creativesAdapter.notifyDataSetChanged();
						}
					}
				}
			}

		});

		creativesList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// 用户下拉操作，开始刷新
				if (creativesList.isPullRefreshing()) {
					// Paging restarts, and the list is re-requested with the current sort rather
					// than always with cost.
					presenter.resetPaging();
					loadCreatives(siftType);
					if (creativesAdapter != null) {
						creativesAdapter.notifyDataSetInvalidated();
					}
				}
			}

		});

		// The unit_id extra defaults to -1 when absent; each later request repeats the same
		// lookup.
		presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l), SIFT_TYPE_COST,
				fromFlagValue);

	}

	@Override
	public void showCreatives(List<CreativeInfo> creatives) {
		// Replaces the shown list with a new result. It hides the empty layout, drops the old
		// rows, stores the list for paging, saves it through MaterialsManager as temporary
		// creative data, builds a new first-page adapter, and ends both the pull refresh and the
		// loading state.
		this.nullDataLayout.setVisibility(View.GONE);
		creativesList.setVisibility(View.VISIBLE);
		clearCreatives();
		// 以下为分页展示逻辑
		this.creatives = creatives;
		MaterialsManager.saveMaterialsInfoList(this.creatives, MaterialsManager.Materials.CREATIVE,
				MaterialsManager.Page.TEMP);
		initAdapter();
		this.creativesAdapter.notifyDataSetInvalidated();
		this.creativesList.onRefreshComplete();
		finishLoading();
	}

	@Override
	public void finishLoading() {
		// Ends both indicators: the inherited loading state through dismissLoading and the
		// pull-to-refresh header.
		if (CreativesInAdgroupView.this != null) {
			this.dismissLoading();
		}
		creativesList.onRefreshComplete();
	}

	@Override
	public void initLoadingDialog() {
		// Keeps the dialog returned by showLoadingDialog so that dismissLoadingDialog can close
		// it; applySiftType calls this again and replaces the reference.
		loadingDialog = this.showLoadingDialog(CreativesInAdgroupView.this);
	}

	@Override
	public void loadMoreData() {
		// Appends the next page, starting at the adapter's current row count. With 40 creatives
		// and 20 shown, the first call adds rows 20–39. The next call finds 40+20 > 40, adds
		// nothing, sets hasMore false and hides the footer controls. The no-more text appears only
		// when the full list has at least 1000 rows. onLoadMoreFinished runs whenever an adapter
		// exists, and the dialog dismissal always runs.
		LogUtil.D(TAG, "loadMoreData");
		if (this.creativesAdapter != null) {
			int startIndex = creativesAdapter.getCount();
			if (startIndex + PAGE_SIZE <= this.creatives.size()) {
				for (int i = startIndex; i < startIndex + PAGE_SIZE; i++) {
					this.creativesAdapter.addData(creatives.get(i));
				}
			} else {// 已经加载完成剩余所有数据
				presenter.hasMore = false;
				for (int i = startIndex; i < this.creatives.size(); i++) {
					this.creativesAdapter.addData(creatives.get(i));
				}
				loadMoreButton.setVisibility(View.GONE);
				loadMoreProgress.setVisibility(View.GONE);
				if (this.creatives.size() >= 1000) {
					noMoreText.setVisibility(View.VISIBLE);
				}
			}
			this.presenter.onLoadMoreFinished();
		}
		this.dismissLoadingDialog();
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		// With more than PAGE_SIZE creatives, pageCreatives is refilled with the first 20 entries
		// and paging stays open. With 20 or fewer, the adapter shows the whole list, the footer
		// controls are hidden and hasMore turns false at once, so a list of exactly 20 takes this
		// second branch. A new adapter is built each time, so rows appended earlier are dropped.
		if (PAGE_SIZE < creatives.size()) {
			if (pageCreatives != null) {
				pageCreatives.clear();
			}
			for (int i = 0; i < PAGE_SIZE; i++) {
				pageCreatives.add(creatives.get(i));
			}

			creativesAdapter = new CreativeListAdapter(
					CreativesInAdgroupView.this.getApplicationContext(),
					pageCreatives, ALL_ROWS);
		} else {
			creativesAdapter = new CreativeListAdapter(
					CreativesInAdgroupView.this.getApplicationContext(),
					creatives, ALL_ROWS);
			loadMoreButton.setVisibility(View.GONE);
			loadMoreProgress.setVisibility(View.GONE);
			if (this.creatives.size() >= 1000) {
				noMoreText.setVisibility(View.VISIBLE);
			}
			presenter.hasMore = false;
		}
		creativesList.setAdapter(creativesAdapter);
	}

	@Override
	public void onClick(View view) {
		// The three sift rows come from the popup layout and share this listener with the top bar
		// buttons. Choosing a row other than the current sort stores it and re-requests through
		// applySiftType, which also closes the popup; choosing the current row only closes the
		// popup.
		switch (view.getId()) {
		case R.id.top_cancle:
			finish();
			break;
		case R.id.topbar_click_layout:
			showSiftPopup();
			break;
		case R.id.bottom_back_to_home_page:
			Intent umbrellaIntent = new Intent();
			umbrellaIntent.setClass(this, UmbrellaMainActivity.class);
			startActivity(umbrellaIntent);
			break;
		case R.id.homepage_keyword_cost_layout:
			if (siftType != SIFT_TYPE_COST) {
				siftType = SIFT_TYPE_COST;
				applySiftType(siftType);
			} else {
				try {
					if (siftPopup != null && siftPopup.isShowing()) {
						siftPopup.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.homepage_keyword_click_layout:
			if (siftType != SIFT_TYPE_CLICK) {
				siftType = SIFT_TYPE_CLICK;
				applySiftType(siftType);
			} else {
				try {
					if (siftPopup != null && siftPopup.isShowing()) {
						siftPopup.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.homepage_keyword_acp_layout:
			if (siftType != SIFT_TYPE_ACP) {
				siftType = SIFT_TYPE_ACP;
				applySiftType(siftType);
			} else {
				try {
					if (siftPopup != null && siftPopup.isShowing()) {
						siftPopup.dismiss();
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
	 * 显示排序弹出窗口
	 */
	public void showSiftPopup() {
		// A new popup view is inflated on every call, so the three row fields always point at the
		// rows of the latest popup, and only the current sort's row gets the pressed background.
		// The arrow flips up here and back down in onDismiss.
		View view = LayoutInflater.from(this).inflate(
				R.layout.keywordsift_layout, null);
		siftArrowImage.setBackgroundResource(R.drawable.up_btn_image);
		costSiftLayout = (RelativeLayout) view
				.findViewById(R.id.homepage_keyword_cost_layout);
		costSiftLayout.setOnClickListener(this);
		clickSiftLayout = (RelativeLayout) view
				.findViewById(R.id.homepage_keyword_click_layout);
		clickSiftLayout.setOnClickListener(this);
		acpSiftLayout = (RelativeLayout) view
				.findViewById(R.id.homepage_keyword_acp_layout);
		acpSiftLayout.setOnClickListener(this);
		highlightSiftItem(siftType);

		try {
			siftPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A background drawable is set because on older platform versions a PopupWindow
			// without one does not close on outside touches or the back key; focusable lets it
			// take key events.
			siftPopup.setBackgroundDrawable(new BitmapDrawable());
			siftPopup.setOutsideTouchable(false);
			siftPopup.setFocusable(true);

			siftPopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					siftArrowImage
							.setBackgroundResource(R.drawable.down_btn_default);
				}
			});

			siftPopup.showAsDropDown(topbarTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void clearCreatives() {
		// Empties the stored full list and first-page list before a new result is stored, and
		// tells any current adapter that its data is gone.
		if (creatives != null) {
			creatives.clear();
		}
		if (pageCreatives != null) {
			pageCreatives.clear();
		}
		if (creativesAdapter != null) {
			creativesAdapter.notifyDataSetInvalidated();
		}
	}

	private void loadCreatives(int siftType) {
		// Maps a sort code to a requestCreatives call, and an unknown code sends nothing.
		// Pull-to-refresh uses it, so the loading dialog and the popup are left alone.
		switch (siftType) {
		case SIFT_TYPE_COST:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_COST, fromFlagValue);
			break;
		case SIFT_TYPE_CLICK:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_CLICK, fromFlagValue);
			break;
		case SIFT_TYPE_ACP:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_ACP, fromFlagValue);
			break;
		default:
			break;
		}
	}

	private void highlightSiftItem(int siftType) {
		// Marks only one row, and needs the row fields already found in the popup view, so it runs
		// after showSiftPopup looks them up.
		switch (siftType) {
		case SIFT_TYPE_COST:
			costSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
			break;
		case SIFT_TYPE_CLICK:
			clickSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
			break;
		case SIFT_TYPE_ACP:
			acpSiftLayout.setBackgroundResource(R.drawable.list_sift_pressed);
		default:
			break;
		}

	}

	private void applySiftType(int siftType) {
		// Same request mapping as loadCreatives, followed by a fresh loading dialog and closing
		// the popup; errors from dismissing are printed and ignored.
		switch (siftType) {
		case SIFT_TYPE_COST:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_COST, fromFlagValue);
			break;
		case SIFT_TYPE_CLICK:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_CLICK, fromFlagValue);
			break;
		case SIFT_TYPE_ACP:
			presenter.requestCreatives(getIntent().getLongExtra("unit_id", -1l),
					SIFT_TYPE_ACP, fromFlagValue);
			break;
		default:
			break;
		}
		initLoadingDialog();
		try {
			if (siftPopup != null && siftPopup.isShowing()) {
				siftPopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showToastView() {
		HomePageFragmentView.showToast(toastView, this);
	}

	@Override
	public void updateViews() {
	}

	@Override
	public void showNoData(boolean isRefresh) {
		// Swaps in an adapter with no data and ends the pull refresh every time; only for a
		// refresh does it show the empty layout and hide all footer controls.
		emptyAdapter = new CreativeListAdapter(getApplicationContext(), null, ALL_ROWS);
		this.creativesList.setAdapter(emptyAdapter);
		creativesList.onRefreshComplete();
		if (isRefresh) {
			nullDataLayout.setVisibility(View.VISIBLE);
			loadMoreButton.setVisibility(View.GONE);
			loadMoreProgress.setVisibility(View.GONE);
			noMoreText.setVisibility(View.GONE);
		}

	}

	/**
	 * 隐藏对话框
	 */
	public void dismissLoadingDialog() {
		// Exceptions from isShowing or dismiss are printed and swallowed, so a dialog whose window
		// is already gone does not crash the screen.
		try {
			if (this != null && loadingDialog != null &&
					loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isListRefreshing() {
		// Reports false before the list exists.
		return (creativesList != null) ? creativesList.isPullRefreshing() : false;
	}

	/**
	 * 完成刷新操作，通过调用该方法重置Header状态
	 */
	@Override
	public void completeRefresh() {
		creativesList.onRefreshComplete();
	}

	@Override
	public void updateLoadMoreState() {
		// While the presenter has more pages, shows the load-more button and progress and hides
		// the no-more text. Otherwise it hides both and shows the note only for 1000 or more rows.
		// If the first visible position is 0 or less, the selection moves to position 1.
		if (presenter.hasMore) {
			loadMoreButton.setVisibility(View.VISIBLE);
			loadMoreProgress.setVisibility(View.VISIBLE);
			noMoreText.setVisibility(View.GONE);
		} else {
			loadMoreButton.setVisibility(View.GONE);
			loadMoreProgress.setVisibility(View.GONE);
			if (this.creatives.size() >= 1000) {
				noMoreText.setVisibility(View.VISIBLE);
			}
		}
		if (creativesList.getFirstVisiblePosition() <= 0) {
			creativesList.setSelection(1);
		}
		this.dismissLoadingDialog();
	}

	public void refreshAdapter() {
		if (creativesAdapter != null) {
			creativesAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void notifyCreativesChanged() {
		if (creativesAdapter != null) {
			creativesAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoadMoreProgress(boolean isLoadingMore) {
		if (loadMoreProgress != null) {
			if (isLoadingMore) {
				loadMoreProgress.setVisibility(View.VISIBLE);
			} else {
				loadMoreProgress.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void enableLoadMore() {
		this.finishLoading();
		// canLoadMore is the flag onScroll checks before calling loadMore, so load-more starts
		// working only after this call.
		presenter.canLoadMore = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows are redrawn each time the screen resumes, such as on return from the detail screen.
		if (creativesAdapter != null) {
			creativesAdapter.notifyDataSetChanged();
		}
	}
}
