/*
 * Lets the user type a search term and shows the search-word report rows that match it. The
 * request and report settings arrive as Intent extras in initIntent. Each reloadData call copies
 * the incoming filters, adds a queryWord LIKE filter and hands the request to
 * ReportSearchPresenter. The presenter answers through onLoadSucceeded or onLoadFailed, which fill
 * the shared dataList behind the adapter. Tapping a row opens the detail screen, and tapping add
 * opens a dialog that starts the add-keyword or add-negative-word screen; an OK result from either
 * one reloads the list.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;
import com.baidu.melvilix.bean.MapIntent;
import com.baidu.melvilix.mobile.ui.adapters.SearchKeyRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcAddKeywordActivity;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.AddNegativeWordActivity;
import com.baidu.searchword.SearchWordDetailActivity;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.presenter2.ReportSearchPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import dialog.KeywordActionDialog;

/**
 * 搜索词分析-搜索搜索词界面
 **/
public class SearchKeyReportSearchActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        SearchKeyRecyclerViewAdapter.OnKeywordClickListener,
        ReportSearchPresenter.ReportSearchCallback,
        SearchKeyRecyclerViewAdapter.OnAddClickListener {

    /**
     * Intent extra keys: the serialized report request, a MapIntent wrapping the column-name map,
     * and the ReportIndexBean that is passed on to the detail screen.
     */
    public static final String REQUEST_PARAM = "request_param";
    public static final String REQUEST_REPORT_INDEX_NAME_PARAM = "request_report_index_name_param";
    public static final String REPORT_INDEX_BEAN_PARAMS = "reportIndexBean_params";

    public View clearButton;
    public TextView cancelButton;
    public EditText searchInput;
    public MPtrRecyclerView refreshList;
    public SearchKeyRecyclerViewAdapter adapter;

    public ReportRequestV2 reportRequest;
    /**
     * Column names given to the adapter in initView; this stays null when the extra is absent.
     */
    public LinkedHashMap<String, String> indexNameMap;
    public ReportIndexBean reportIndexBean;

    /**
     * Written by reloadData only; the callbacks use their own loadingMore argument instead of this
     * field.
     */
    public boolean loadingMore;
    /**
     * Shared with the adapter. It is null until the first non-empty result, because initView hands
     * the adapter a null list and onLoadSucceeded creates the list and passes it then.
     */
    public List<Map<String, Object>> dataList;
    public KeywordActionDialog optionDialog;
    public boolean showKeyboardOnClear;

    public ReportSearchPresenter reportLoader;

    /**
     * The filters the request arrived with. reloadData always rebuilds from these, so repeated
     * searches replace the queryWord filter instead of stacking more of them onto
     * reportRequest.filters.
     */
    private ReportRequestV2.Filter[] originalFilters;

    @Override
    public void onLoadFailed(boolean loadingMore) {
        // Runs first so the waiting dialog and the pull indicator are closed on failure too.
        finishRefresh();
        // A failed next-page load keeps the rows already shown; only a failed refresh switches to
        // the empty view.
        if (!loadingMore) {
            //加载失败
            refreshList.showEmpty();
        }
    }

    @Override
    public void onLoadSucceeded(ReportSearchKeyResponse response, boolean loadingMore) {
        finishRefresh();

        // Pull-up paging is turned on only when the first data block reports at least 50 rows in
        // total. For example, totalRowCount 120 gives BOTH, while 49 or a null response gives
        // REFRESH only.
        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null
                && response.data.get(0).totalRowCount >= 50) {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        // The code relies on isEmptyMap being false only when data.get(0).rows can be read.
        if (response != null && !response.isEmptyMap()) {
            // 有数据时，显示列表
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // A refresh replaces the rows, while a next-page load appends to them.
            if (!loadingMore) {
                //刷新
                dataList.clear();
                refreshList.showList();
            }
            dataList.addAll(response.data.get(0).rows);
            // Once the adapter holds dataList, appending to that same list and notifying the
            // adapter is enough.
            if (adapter.getModels() == null) {
                adapter.setModels(dataList);
            }
            adapter.notifyDataSetChanged();
        } else {
            // 没有数据
            if (loadingMore) {
                // An empty next page leaves the loaded rows and the current view unchanged.
                return;
            }
            if (dataList != null) {
                dataList.clear();
            }
            refreshList.showEmpty();
        }
    }

    @Override
    public void onAddClick(final Map<String, Object> item, int position) {
        if (this.optionDialog != null) {
            this.optionDialog = null;
        }
        // Each tap builds a new dialog bound to the tapped row.
        optionDialog = new KeywordActionDialog(this);
        optionDialog.setOnActionSelectedListener(new KeywordActionDialog.OnActionSelectedListener() {
            @Override
            public void onSelected(int index) {
                if (item == null) {
                    return;
                }
                // Rows without a queryWord are ignored by both actions.
                if (!item.containsKey("queryWord") || item.get("queryWord") == null) {
                    return;
                }
                //添加关键词
                if (index == 0) {
                    ArrayList<String> keywords = new ArrayList<>();
                    // unitId falls back to -1 when it is missing or not numeric. A null unitId
                    // becomes the string "null", its parse throws and the error is caught. The
                    // keyword has already been added by then, so it is still sent.
                    long unitInfo = -1;
                    try {
                        keywords.add((String) item.get("queryWord"));
                        unitInfo = Long.parseLong(String.valueOf(item.get("unitId")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    launchAddKeyword(keywords, unitInfo);
                } else if (index == 1) {//添加否词
                    String[] words = new String[1];
                    try {
                        words[0] = (String) item.get("queryWord");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    launchAddNegativeWord(words);
                }
            }
        });
        optionDialog.show();
    }

    /**
     * Builds a filter array one element longer than the original filters, with a queryWord LIKE
     * filter last, and writes it back into reportRequest. Returns early if the request or view is
     * not set up.
     */
    public final void reloadData(boolean refresh) {
        if (reportRequest == null || searchInput == null) {
            return;
        }
        ReportRequestV2.Filter[] filters = null;
        if (originalFilters == null) {
            filters = new ReportRequestV2.Filter[1];
        } else {
            filters = new ReportRequestV2.Filter[originalFilters.length + 1];
        }
        if (originalFilters != null) {
            for (int i = 0; i < originalFilters.length; i++) {
                //原有的filter
                filters[i] = originalFilters[i];
            }
        }

        String[] values = new String[1];
        // Empty input sends an empty string as the LIKE value.
        values[0] = TextUtils.isEmpty(searchInput.getText()) ? "" : searchInput.getText().toString();
        ReportRequestV2.Filter queryWordFilter = new ReportRequestV2.Filter();
        queryWordFilter.column = "queryWord";
        queryWordFilter.operator = "LIKE";
        queryWordFilter.values = values;

        // The queryWord filter always goes last. For example, two original filters give an array
        // of length 3, with indexes 0 and 1 copied and index 2 holding the query filter.
        filters[filters.length - 1] = queryWordFilter;
        reportRequest.filters = filters;

        // Only a refresh shows the progress dialog; a next-page load relies on the list footer
        // instead.
        if (refresh) {
            //刷新数据
            loadingMore = false;
            loadingProgress(SearchKeyReportSearchActivity.this);
            reportLoader.refresh(this.reportRequest);
        } else {
            //加载下页面
            loadingMore = true;
            reportLoader.loadMore(this.reportRequest);
        }
    }

    public final void launchAddKeyword(ArrayList<String> keywords, long unitId) {
        if (keywords == null) {
            return;
        }
        Intent intent = new Intent(this, FcAddKeywordActivity.class);
        intent.putStringArrayListExtra("intent_key_keyword", keywords);
        intent.putExtra("intent_key_unit_info", unitId);
        intent.putExtra("intent_key_add_keyword_from", 0);
        // Request codes 100 and 101 are the ones onActivityResult checks before reloading.
        startActivityForResult(intent, 100);
    }

    public final void launchAddNegativeWord(String[] words) {
        if (words == null) {
            return;
        }
        Intent intent = new Intent(this, AddNegativeWordActivity.class);
        intent.putExtra("search_word", words);
        intent.putExtra("search_word_batch", true);
        intent.putExtra("intent_key_add_keyword_from", 0);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onKeywordClick(Map<String, Object> item, int position) {
        Intent intent = new Intent();
        intent.setClass(this, SearchWordDetailActivity.class);
        // The row map is passed as a Serializable extra together with reportIndexBean, so the
        // detail screen sees the same report index.
        intent.putExtra("item_info", (Serializable) item);
        intent.putExtra("report_index_bean", reportIndexBean);
        startActivity(intent);
    }

    /**
     * Called by both presenter callbacks before they change the list.
     */
    public final void finishRefresh() {
        hideWaitingDialog();
        refreshList.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen causes no reload. An OK result reruns the search with the current
        // input text.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100 || requestCode == 101) {
            reloadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the text does not reload, so the previous results stay on screen until the next
        // search.
        if (v.getId() == R.id.clear_btn) {
            searchInput.setText("");
            cancelButton.setText("取消");
            if (showKeyboardOnClear) {
                showSoftInput(searchInput);
                showKeyboardOnClear = false;
            }
        } else if (v.getId() == R.id.cancel_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initView, because initView hands indexNameMap to the adapter.
        // setContentView must come before initView so that the findViewById calls resolve.
        initIntent();
        setContentView(R.layout.activity_custom_data_props_search);
        hideActionBar();
        initView();
    }

    public final void initIntent() {
        if (getIntent() == null) {
            return;
        }
        reportRequest = (ReportRequestV2) this.getIntent().getSerializableExtra(REQUEST_PARAM);
        if (reportRequest != null) {
            originalFilters = reportRequest.filters;
        }
        MapIntent intent = (MapIntent) this.getIntent().getSerializableExtra(REQUEST_REPORT_INDEX_NAME_PARAM);
        if (intent != null) {
            indexNameMap = intent.mMap;
        }
        reportIndexBean = (ReportIndexBean) this.getIntent().getSerializableExtra(REPORT_INDEX_BEAN_PARAMS);
    }

    public final void initView() {
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setHint("请搜索搜索词");
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the input holds text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the keyboard starts a query. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadData(true);
                }
                return false;
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardOnClear = false;
            }
        });

        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        // Results are shown through refresh_list, so these two layout views stay hidden.
        findViewById(R.id.recycler_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        adapter = new SearchKeyRecyclerViewAdapter(this);
        adapter.setReportColumns(indexNameMap);
        adapter.setModels(dataList);
        adapter.setKeywordClickListener(this);
        adapter.setAddClickListener(this);

        refreshList = (MPtrRecyclerView) findViewById(R.id.refresh_list);
        refreshList.setAdapter(adapter);
        refreshList.setVisibility(View.VISIBLE);
        // No pull gestures are possible until a successful load sets REFRESH or BOTH.
        refreshList.setMode(PtrFrameLayout.Mode.NONE);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadData(true);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                reloadData(false);
            }
        });

        // reloadData calls this presenter, and the presenter reports back to this activity through
        // ReportSearchCallback.
        reportLoader = new ReportSearchPresenter(2307838L, this);

    }
}
