/*
 * Runs a plan search screen on the shared search_view layout, where a query from the Enter key or
 * the search button goes through doSearch to PlanSearchPresenter.searchPlan. The presenter answers
 * through the IPlanSearchView callbacks: onEmptyPlanSearchResult shows the no-data layout, and
 * onPlanSearchResult shows the count title and binds the adapter. Both close the waiting dialog
 * through resetState. Tapping a result opens PlanDetailView with the id of the plan the presenter
 * holds at that position. There is no scope flag or id extra, and cancelling finishes without
 * setting a result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.PlanListAdapter;
import com.baidu.melvilix.iview.IPlanSearchView;
import com.baidu.melvilix.presenter.PlanSearchPresenter;
import com.baidu.fengchaolib.R;

public class PlanSearchView extends UmbrellaBaseActiviy implements IPlanSearchView {

	/**
	 * Shown only after a search returns nothing, and hidden again by the next non-empty result.
	 */
	private RelativeLayout nullDataLayout;
	private ListView resultList;
	private TextView cancelButton;
	private Button searchButton;
	private EditText searchEdit;
	private TextView resultTitle;
	private PlanSearchPresenter planPresenter;

	// search result footer view
	private View mFooter;
	private LinearLayout mSearchResultTitleContainer;
	private TextView mFooterHint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planPresenter = new PlanSearchPresenter(this);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_view);
		hideActionBar();
		initView();
	}

	private void initView() {
		nullDataLayout = (RelativeLayout) findViewById(R.id.null_search_data_keywords);
		TextView noSearchDataHint = (TextView) findViewById(R.id.no_search_data_hint);
		// The layout is shared, so the plan-specific empty text and hint are set here.
		noSearchDataHint.setText(R.string.no_in_search_plan_result);
		searchButton = (Button) findViewById(R.id.search_btton);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.plan_search_string);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		final Drawable clearDrawable = getResources().getDrawable(
				R.drawable.edittext_clear);
		// Bounds are set once here because setCompoundDrawables draws nothing for a drawable
		// without explicit bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		searchEdit.setCompoundDrawables(null, null, null, null);
		// tapping the clear icon at the right edge empties the field
		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 is the right-hand drawable; while no clear icon is shown, touches pass
				// through untouched.
				if (searchEdit.getCompoundDrawables()[2] == null) {
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// The hit area is the icon's width inside the right padding: with a 600px field,
				// 20px right padding and a 40px icon, a release with x above 540 clears the text.
				if (event.getX() > searchEdit.getWidth()
						- searchEdit.getPaddingRight()
						- clearDrawable.getIntrinsicWidth()) {
					searchEdit.setText("");
					searchEdit.setCompoundDrawables(null, null, null, null);
				}
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The clear icon is shown only while the field holds text.
				searchEdit.setCompoundDrawables(
						null,
						null,
						searchEdit.getText().toString().equals("") ? null
								: clearDrawable, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter searches, so one press does not search twice;
				// returning false keeps the default key handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					doSearch();
				}
				return false;
			}

		});

		resultList = (ListView) findViewById(R.id.search_result_list);
		cancelButton = (TextView) findViewById(R.id.search_top_cancel);
		resultTitle = (TextView) findViewById(R.id.search_result_title);
		mSearchResultTitleContainer = (LinearLayout) findViewById(R.id.search_result_title_container);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideSoftInput(searchEdit);
				PlanSearchView.this.finish();
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSearch();
			}
		});

		// initial footer view of search result
		mFooter = LayoutInflater.from(this).inflate(R.layout.search_footer,
				null);
		mFooterHint = (TextView) mFooter.findViewById(R.id.footer_hint);
		// The footer is added before onPlanSearchResult sets any adapter, because older ListView
		// versions only accept footers before setAdapter.
		resultList.addFooterView(mFooter);
	}

	private void doSearch() {
		// The query is trimmed, so whitespace-only input counts as empty and only shows a toast.
		String query = searchEdit.getText().toString().trim();
		if (query.length() > 0) {
			// The statistics event is logged before the keyboard is hidden and the search starts.
			StatWrapper.onEvent(this, getString(R.string.search_plan_click_id), getString(R.string.search_plan_click_label), 1);
			hideSoftInput(searchEdit);
			findViewById(R.id.search_layout).setBackgroundColor(Color.WHITE);
			planPresenter.searchPlan(query);
		} else {
			setToastMessage("请输入查询内容");
		}
	}

	@Override
	public void onEmptyPlanSearchResult() {
		// The waiting dialog is closed first, then the title and list give way to the no-data
		// layout.
		resetState();
		mSearchResultTitleContainer.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		nullDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlanSearchResult(PlanListAdapter adapter, final int resultCount,
								 int fromWhere) {
		nullDataLayout.setVisibility(View.GONE);
		mSearchResultTitleContainer.setVisibility(View.VISIBLE);
		// The count sits inside a font tag coloured #4780AF and is rendered by Html.fromHtml.
		resultTitle
				.setText(Html
						.fromHtml("搜索到账户内的推广计划<font color=\"#4780AF\">"
								+ resultCount + "</font>个"));

		resultList.setVisibility(View.VISIBLE);
		// A null adapter keeps whatever the list showed before but still shows the title.
		if (adapter != null) {
			resultList.setAdapter(adapter);
			resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1,
										int position, long arg3) {
					// Positions at or past resultCount, such as the footer row when the adapter
					// holds resultCount items, and positions the presenter has no plan for are
					// ignored.
					if (position < 0
							|| position >= resultCount
							|| planPresenter.getTargetPlan(position) == null) {
						return;
					}
					Intent intent = new Intent(PlanSearchView.this,
							PlanDetailView.class);
					intent.putExtra("plan_id",
							planPresenter.getTargetPlan(position).getId());
					startActivity(intent);
				}
			});
			// A fromWhere of 1 shows the footer hint and 0 hides it; any other value leaves it as
			// it was.
			if (fromWhere == 1) {
				mFooterHint.setVisibility(View.VISIBLE);

			} else if (fromWhere == 0) {
				mFooterHint.setVisibility(View.GONE);
			}

			adapter.notifyDataSetChanged();
		}

		// The waiting dialog closes only after the list has been updated.
		resetState();
	}

	@Override
	public void resetState() {
		hideWaitingDialog();
	}

	@Override
	public void loadingProgress() {
		// The dialog is kept in mProgressDialog for the base class to manage.
		mProgressDialog = loadingProgress(R.string.searching);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (resultList != null) {
			// Visible rows are rebuilt from the adapter each time the screen returns to the
			// foreground.
			resultList.invalidateViews();
		}
	}
}
