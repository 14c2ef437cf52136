/*
 * Searches, live, a keyword report list handed over by SearchKeyReportActivity through its static
 * transferList, in the sort order passed as an intent extra. Each edit in the search box sends the
 * text, that list and the order to SearchWordReportLogicPresenter. Results arrive through
 * updateSearchWordListToUI, which either fills the list adapter or shows the empty-result layout.
 * Tapping a result opens SearchkeyDetailView for that entry, and the cancel button clears the
 * shared list and closes the screen.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.adapter.SearchWordReportListAdapter;
import com.baidu.melvilix.bean.RealTimeQueryResultType;
import com.baidu.melvilix.iview.ISearchKeyReportActivity;
import com.baidu.melvilix.presenter.SearchWordReportLogicPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.util.List;

/**
 * 搜索关键词的Activity
 * 
 */

public class SearchKeySearchActivity extends UmbrellaBaseActiviy implements ISearchKeyReportActivity {

	/**
	 * Full list read from the report screen's static field; every search filters against this
	 * reference.
	 */
	private List<RealTimeQueryResultType> searchWordList;
	
	/**
	 * Last non-empty result list shown. Item clicks index into it, so it must match the adapter's
	 * rows.
	 */
	private List<RealTimeQueryResultType> resultList;

	private View mFooter;

	private Button searchBtn;

	private TextView noDataHint;

	private EditText mSearchEditText;

	private ListView mSearchListView;

	private LinearLayout mSearchResultTitleContainer;

	private TextView mTopCancel;

	private RelativeLayout mNoDataLayout;

	private SearchWordReportListAdapter searchWordAdapter;

	private SearchWordReportLogicPresenter searchWordPresenter;

	private int order;//排序方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initIntent must run before initView, because initView attaches the adapter and the text
		// watcher calls the presenter, and both are created in initIntent.
		initIntent();
		// The layout must be set before initView, whose findViewById calls would otherwise return
		// null.
		setContentView(R.layout.search_view);
		initView();
	}

	/**
	 * 初始化接收上一个页面传过来的参数
	 */
	private void initIntent() {
		Intent intent = getIntent();
		if(null != intent){
			searchWordList = SearchKeyReportActivity.transferList;
			order = intent.getIntExtra("key_search_word_order", 0);
			searchWordAdapter = new SearchWordReportListAdapter(this);
			searchWordPresenter = new SearchWordReportLogicPresenter(this);
		}
	}
	
	

	private void initView() {
		hideActionBar();
		mNoDataLayout = (RelativeLayout) findViewById(R.id.null_search_data_keywords);
		noDataHint = (TextView) findViewById(R.id.no_search_data_hint);
		noDataHint.setText(R.string.no_in_search_plan_result);

		searchBtn = (Button) findViewById(R.id.search_btton);
		searchBtn.setVisibility(View.GONE);
		
		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		mSearchEditText.setHint(R.string.search_word_input_keyword);
		// Widens the gap on the box's right, since the search button beside it is hidden.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSearchEditText.getLayoutParams();
		lp.rightMargin = (int) this.getResources().getDimension(R.dimen.param_10_dp);
		mSearchEditText.setLayoutParams(lp);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws nothing without them. The icon starts hidden and the text watcher shows
		// it.
		final Drawable clearIcon = getResources().getDrawable(R.drawable.edittext_clear);
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		mSearchEditText.setCompoundDrawables(null, null, null, null);
		mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A lift counts as a tap on the clear icon only while that icon is shown. The x
				// position must fall inside the icon's strip at the right edge: with width 600,
				// right padding 20 and icon width 40, any x above 540 clears the box. Returning
				// false lets the EditText still handle the touch as usual.
				if (mSearchEditText.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
						&& event.getX() > mSearchEditText.getWidth() - mSearchEditText.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
					// Setting empty text fires onTextChanged, so the presenter is asked again with
					// "" right away.
					mSearchEditText.setText("");
					mSearchEditText.setCompoundDrawables(null, null, null, null);
				}
				return false;
			}
		});

		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon follows the text: shown when there is any text, removed when the
				// box is empty. Every change, including deletions, starts a new search.
				boolean isEmpty = TextUtils.isEmpty(mSearchEditText.getText());
				mSearchEditText.setCompoundDrawables(null, null, isEmpty ? null : clearIcon, null);
				searchWordPresenter.searchForResult(s.toString(), searchWordList, order);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSearchListView = (ListView) findViewById(R.id.search_result_list);
		mTopCancel = (TextView) findViewById(R.id.search_top_cancel);
		mSearchResultTitleContainer = (LinearLayout) findViewById(R.id.search_result_title_container);
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// resultList stays null until the first non-empty result, so taps before then do
				// nothing.
				if (resultList != null) {
					RealTimeQueryResultType query = resultList.get(position);
					if (query != null) {
						Intent intent = new Intent(SearchKeySearchActivity.this, SearchkeyDetailView.class);
						intent.putExtra("keyword_detail", query);
						startActivity(intent);
					}
				}
			}
		});

		mTopCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the static list on cancel releases the report data held for this
				// screen.
				hideSoftInput(mSearchEditText);
				// 清空报告页面中的list
				SearchKeyReportActivity.transferList = null;
				finish();
			}
		});

		mSearchListView.setAdapter(searchWordAdapter);
	}

	/**
	 * Shows only the empty-data layout on a white background, hiding the result title row and the
	 * list.
	 */
	public void onEmptyPlanSearchResult() {
		findViewById(R.id.search_layout).setBackgroundColor(Color.WHITE);
		mSearchResultTitleContainer.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mSearchListView != null) {
			// Rebuilds the visible rows, for example after returning from the detail screen.
			mSearchListView.invalidateViews();
		}
	}

	/**
	 * 更新UI
	 * @param reportList 关键词报告搜索结果list
	 * @param currentTab 标签 关键词板块
	 */
	@Override
	public void updateSearchWordListToUI(List<RealTimeQueryResultType> reportList, int currentTab) {
		// A null or empty result switches to the empty layout and replaces its hint with the
		// no-result message; resultList keeps its previous value.
		if (reportList == null || reportList.isEmpty()) {
			onEmptyPlanSearchResult();
			noDataHint.setText(getString(R.string.no_result_search_word_report_list));

		} else {
			mSearchListView.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);
			resultList = reportList;
			// The by-day flag is copied from the presenter before the data, so rows are drawn in
			// the presenter's current mode.
			searchWordAdapter.setByDay(searchWordPresenter.getIsByDay());
			searchWordAdapter.setDataList(reportList);
			searchWordAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void showErrorDialog(int contentId) {

	}

	@Override
	public int getOrderFlagKeyword() {
		return 0;
	}

	@Override
	public int getOrderFlagAccount() {
		return 0;
	}
}
