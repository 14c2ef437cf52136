/*
 * Runs a keyword search screen whose scope (whole account, one plan or one unit) comes from the
 * launching intent's search_flag extra. The scope picks the hint texts, the statistics label and
 * the tag string passed to the presenter. A query started by the Enter key or the search button
 * goes through doSearch to KeywordSearchPresenter, together with the optional plan and unit ids.
 * The presenter answers through the IKeywordSearchView callbacks: onEmptyKeywordSearchResult shows
 * the no-data layout, and onKeywordSearchResult shows the count title and binds the adapter. Both
 * close the progress dialog through resetState, and tapping a result opens KeywordDetailView for
 * the keyword the presenter holds at that position.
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

import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.KeywordSearchListAdapter;
import com.baidu.melvilix.iview.IKeywordSearchView;
import com.baidu.melvilix.presenter.KeywordSearchPresenter;
import com.baidu.fengchaolib.R;

public class KeywordSearchView extends UmbrellaBaseActiviy implements IKeywordSearchView {

	/**
	 * Shown only after a search returns nothing, and hidden again by the next non-empty result.
	 */
	private RelativeLayout nullDataLayout;
	private ListView resultList;
	private TextView cancelButton;
	private Button searchButton;
	private EditText searchEdit;
	private TextView resultTitle;
	private KeywordSearchPresenter keywordPresenter;
	// search result footer view
	private View mFooter;
	private LinearLayout mSearchResultTitleContainer;
	private TextView mFooterHint;

	/**
	 * Plan and unit ids from the intent, null when the extra is absent; passed unchanged to every
	 * search.
	 */
	private Long planId;
	private Long unitId;
	private static final String TAG = "KeywordSearchView";

	public static final String SEARCH_FLAG_EXTRA = "search_flag";

	public static final String UNIT_ID = "unit_id";
	public static final int SEARCH_FROM_ACCOUNT = 2;
	public static final int SEARCH_FROM_PLAN = 3;
	public static final int SEARCH_FROM_UNIT = 4;

	/**
	 * Scope of the search, one of the three SEARCH_FROM_ constants; set in readIntentExtras and
	 * checked again in doSearch and onKeywordSearchResult.
	 */
	private int searchFlag = SEARCH_FROM_ACCOUNT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keywordPresenter = new KeywordSearchPresenter(this);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_view);
		hideActionBar();
		// Extras are read before the scope branch below, so searchFlag holds the caller's value
		// rather than the default.
		readIntentExtras();
		final Drawable clearDrawable = getResources().getDrawable(R.drawable.edittext_clear);
		// Bounds are set once here because setCompoundDrawables draws nothing for a drawable
		// without explicit bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		nullDataLayout = (RelativeLayout) findViewById(R.id.null_search_data_keywords);
		TextView noSearchDataHint = (TextView) findViewById(R.id.no_search_data_hint);
		searchButton = (Button) findViewById(R.id.search_btton);
		searchEdit = (EditText) findViewById(R.id.search_edit);

		// A flag outside the three constants leaves the layout's own hint texts in place.
		if (searchFlag == SEARCH_FROM_PLAN) {
			noSearchDataHint.setText(R.string.no_in_search_keyword_result_in_plan);
			searchEdit.setHint(R.string.search_keyword_in_plan);
		} else if (searchFlag == SEARCH_FROM_UNIT) {
			noSearchDataHint.setText(R.string.no_in_search_keyword_result_in_unit);
			searchEdit.setHint(R.string.search_keyword_in_unit);
		} else if (searchFlag == SEARCH_FROM_ACCOUNT) {
			noSearchDataHint.setText(R.string.no_in_search_keyword_result);
			searchEdit.setHint(R.string.keyword_search_string);
		}

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// The field starts empty, so the clear icon starts hidden.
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
				if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
					searchEdit.setText("");
					searchEdit.setCompoundDrawables(null, null, null, null);
				}
				// Returning false lets the EditText still handle the touch itself, such as focus
				// and cursor placement.
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while the field holds text.
				searchEdit.setCompoundDrawables(null, null, searchEdit.getText().toString().equals("") ? null : clearDrawable, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				LogUtil.V(TAG, "height " + searchEdit.getMeasuredHeight());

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
			public void onClick(View v) {
				// The keyboard is hidden before finishing, and RESULT_OK is reported just as the
				// back key does.
				hideSoftInput(searchEdit);
				setResult(RESULT_OK);
				KeywordSearchView.this.finish();
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});

		// initial footer view of search result
		mFooter = LayoutInflater.from(this).inflate(R.layout.search_footer, null);
		mFooterHint = (TextView) mFooter.findViewById(R.id.footer_hint);
		// The footer is added now, before onKeywordSearchResult sets any adapter, because older
		// ListView versions only accept footers before setAdapter.
		resultList.addFooterView(mFooter);
	}

	/**
	 * 屏蔽系统默认的物理返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key after reporting RESULT_OK and finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			KeywordSearchView.this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void readIntentExtras() {
		// A missing plan_id makes getLongExtra return -2, which is stored as null; unit_id below
		// is handled the same way.
		long tempId = getIntent().getLongExtra("plan_id", -2);
		if (tempId == -2) {
			planId = null;
		} else {
			planId = tempId;
		}

		tempId = getIntent().getLongExtra(UNIT_ID, -2);
		if (tempId == -2) {
			unitId = null;
		} else {
			unitId = tempId;
		}

		// A missing flag falls back to account scope.
		searchFlag = getIntent().getIntExtra(SEARCH_FLAG_EXTRA, SEARCH_FROM_ACCOUNT);
	}

	@Override
	public void onEmptyKeywordSearchResult() {
		// The progress dialog is closed first, then the title and list give way to the no-data
		// layout.
		resetState();
		mSearchResultTitleContainer.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		nullDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onKeywordSearchResult(KeywordSearchListAdapter adapter, final int resultCount, int fromWhere) {
		nullDataLayout.setVisibility(View.GONE);
		// Results are saved through MaterialsManager before display; a null adapter skips the save
		// and the binding below but still shows the title and list.
		if (adapter != null) {
			MaterialsManager.saveMaterialsInfoList(adapter.getList(), MaterialsManager.Materials.KEYWORD,
					MaterialsManager.Page.SEARCH);
		}
		mSearchResultTitleContainer.setVisibility(View.VISIBLE);
		if (searchFlag == SEARCH_FROM_ACCOUNT) {
			// The count sits inside a font tag coloured #4780AF and is rendered by Html.fromHtml;
			// the scope chooses the surrounding wording.
			resultTitle.setText(Html.fromHtml("搜索到账户内的关键词<font color=\"#4780AF\">" + resultCount + "</font>个"));
		} else if (searchFlag == SEARCH_FROM_PLAN) {
			resultTitle.setText(Html.fromHtml("搜索到推广计划内相关的关键词<font color=\"#4780AF\">" + resultCount + "</font>个"));
		} else if (searchFlag == SEARCH_FROM_UNIT) {
			resultTitle.setText(Html.fromHtml("搜索到推广单元内相关的关键词<font color=\"#4780AF\">" + resultCount + "</font>个"));
		}
		resultList.setVisibility(View.VISIBLE);
		if (adapter != null) {
			resultList.setAdapter(adapter);
			resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Positions at or past resultCount, such as the footer row when the adapter
					// holds resultCount items, and positions the presenter has no keyword for are
					// ignored.
					if (position < 0 || position >= resultCount || keywordPresenter.getTargetKeyword(position) == null) {
						return;
					}
					Intent intent = new Intent(KeywordSearchView.this, KeywordDetailView.class);
					// Only the id reaches the detail screen, under the keyword_id extra.
					intent.putExtra("keyword_id", keywordPresenter.getTargetKeyword(position).getId());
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

		// The progress dialog closes only after the list has been updated.
		resetState();
	}

	@Override
	public void resetState() {
		// The dialog is left alone once the activity is finishing, and any exception from dismiss
		// is caught and printed, so a late callback cannot crash the screen.
		if (!isFinishing()) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadingProgress() {
		// The dialog is kept in mProgressDialog so that resetState can dismiss it.
		mProgressDialog = loadingProgress(R.string.searching);
	}

	private void doSearch() {
		// The query is trimmed, so whitespace-only input counts as empty and only shows a toast.
		String query = searchEdit.getText().toString().trim();
		if (query.length() > 0) {
			hideSoftInput(searchEdit);
			findViewById(R.id.search_layout).setBackgroundColor(Color.WHITE);
			// Each scope logs its own statistics label and passes its own tag string as the last
			// argument; an unknown flag runs no search.
			if (searchFlag == SEARCH_FROM_ACCOUNT) {
				StatWrapper.onEvent(this, getString(R.string.search_keyword_click_id),
						getString(R.string.search_keyword_from_keyword_fragment_click_label), 1);
				keywordPresenter.searchKeyword(query, planId, unitId, "236");
			} else if (searchFlag == SEARCH_FROM_PLAN) {
				StatWrapper.onEvent(this, getString(R.string.search_keyword_click_id),
						getString(R.string.search_keyword_from_keywords_in_plan_click_label), 1);
				keywordPresenter.searchKeyword(query, planId, unitId, "238");
			} else if (searchFlag == SEARCH_FROM_UNIT) {
				StatWrapper.onEvent(this, getString(R.string.search_keyword_click_id),
						getString(R.string.search_keyword_from_keywords_in_adgroup_click_label), 1);
				keywordPresenter.searchKeyword(query, planId, unitId, "239");
			}

		} else {
			setToastMessage("请输入查询内容");
		}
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
