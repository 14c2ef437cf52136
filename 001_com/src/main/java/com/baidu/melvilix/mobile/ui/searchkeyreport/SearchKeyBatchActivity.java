/*
 * Shows a selectable list of search-term report rows for batch actions, letting the user check
 * rows and send their query words to the add-keyword or add-negative-word screens. The row list is
 * shared through the static SearchKeyReportActivity.reportRows, and each row is a map whose
 * "check" entry holds "true" or "false" as a string. Pull-to-refresh and load-more go through
 * ReportSearchPresenter, which reports back via onLoadSucceeded and onLoadFailed. After every
 * change to the check marks, updateSelectedCount refreshes the title, the action buttons, the
 * limit hint and the select-all icon.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;
import com.baidu.melvilix.bean.MapIntent;
import com.baidu.melvilix.mobile.ui.adapters.SearchKeyRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcAddKeywordActivity;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.AddNegativeWordActivity;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.presenter2.ReportSearchPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import dialog.KeywordActionDialog;

public class SearchKeyBatchActivity extends UmbrellaBlueBaseActivity implements
        View.OnClickListener,
        SearchKeyRecyclerViewAdapter.OnKeywordClickListener,
        ReportSearchPresenter.ReportSearchCallback,
        SearchKeyRecyclerViewAdapter.OnAddClickListener {

    /**
     * Intent extra keys read in initIntent: a serialized ReportRequestV2, and a MapIntent whose
     * map gives the report columns for the adapter.
     */
    public static final String REQUEST_PARAM_KEY = "request_param";
    public static final String REPORT_INDEX_NAME_PARAM_KEY = "request_report_index_name_param";

    /**
     * Request code for the add-keyword screen; the add-negative-word screen uses the literal 101,
     * and onActivityResult handles both.
     */
    public static final int REQUEST_CODE_ADD_KEYWORD = 100;

    public MPtrRecyclerView refreshList;
    public TextView allSelectedView;
    public TextView addKeywordView;
    public TextView addNegativeKeywordView;
    public TextView loadedItemNumView;

    public ReportRequestV2 reportRequest;

    public ReportSearchPresenter presenter;
    public LinkedHashMap<String, String> reportIndexNames;
    public SearchKeyRecyclerViewAdapter adapter;
    /**
     * The same list object as SearchKeyReportActivity.reportRows (assigned in onCreate), so check
     * marks written here also appear in that activity's rows.
     */
    public List<Map<String, Object>> dataList;
    /**
     * Set from the select-all tag when a refresh starts; the next successful load then checks
     * every freshly loaded row that does not have the "已添加" status.
     */
    public boolean pendingSelectAll = false;

    public KeywordActionDialog optionsDialog;

    @Override
    public int getContentResId() {
        return R.layout.activity_search_key_report_batch;
    }

    @Override
    public String getTitleString() {
        return "";
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // A failed load-more keeps the rows already shown; only a failed first-page load switches
        // to the empty view.
        finishRefresh();
        if (!isLoadMore) {
            refreshList.showEmpty();
        }
    }

    @Override
    public void onLoadSucceeded(ReportSearchKeyResponse response, boolean isLoadMore) {
        finishRefresh();
        // Pull-up loading is enabled only when the first data block reports at least 50 total
        // rows. For example, totalRowCount 30 gives REFRESH mode only, and 120 gives BOTH.
        if (null == response || EmptyUtils.isEmpty(response.data)
                || null == response.data.get(0)
                || response.data.get(0).totalRowCount < 50) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }
        // When the response is empty, a refresh clears the shared rows and shows the empty view,
        // while an empty load-more leaves the current rows alone.
        if (null == response || response.isEmptyMap()) {
            if (!isLoadMore) {
                dataList.clear();
                refreshList.showEmpty();
            }
            return;
        }
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        if (!isLoadMore) {
            dataList.clear();
            refreshList.showList();
        }
        // New rows are appended; on a refresh the old rows were cleared just above, so the list
        // holds only the first page.
        dataList.addAll(response.data.get(0).rows);
        if (pendingSelectAll) {
            // Unlike selectAll, this pass has no 100-row cap, so updateLimitHint may then show the
            // limit hint.
            for (int index = 0; index < dataList.size(); index++) {
                if (dataList.get(index) != null) {
                    if (!dataList.get(index).containsKey("queryStatusName")
                            || !dataList.get(index).get("queryStatusName").equals("已添加")) {
                        dataList.get(index).put("check", "true");
                    }
                }
            }
            pendingSelectAll = false;
        }
        // If dataList was null and created above, the adapter has no models yet and is handed the
        // new list here.
        if (null == adapter.getModels()) {
            adapter.setModels(dataList);
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Override
    public void onAddClick(final Map<String, Object> item, final int position) {
        // The dialog reports action 0 for adding the row's query word as a keyword and action 1
        // for adding it as a negative word.
        optionsDialog = new KeywordActionDialog(this);
        optionsDialog.setOnActionSelectedListener(new KeywordActionDialog.OnActionSelectedListener() {
            @Override
            public void onSelected(int action) {
                if (null == item) {
                    return;
                }
                if (!item.containsKey("queryWord") || null == item.get("queryWord")) {
                    return;
                }
                if (action == 0) {
                    // 添加关键词
                    ArrayList<String> words = new ArrayList<>();
                    // If the unitId entry cannot be parsed, -1 stays, which is the same value the
                    // batch button passes; if the word is not a String, the list stays empty.
                    long unitId = -1;
                    try {
                        words.add((String) item.get("queryWord"));
                        unitId = Long.parseLong(String.valueOf(item.get("unitId")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openAddKeyword(words, unitId);
                } else if (action == 1) {
                    // 添加否定关键词
                    String[] word = new String[1];
                    try {
                        // If the cast fails, word[0] stays null and is still passed on.
                        word[0] = (String) item.get("queryWord");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openAddNegativeWord(word);
                }
            }
        });
        optionsDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_selected) {
            // The select-all view's tag holds its current boolean state, so a click requests the
            // opposite state.
            selectAll(!(boolean) v.getTag());
        } else if (v.getId() == R.id.add_keyword) {
            List<String> words = getCheckedWords();
            openAddKeyword(words, -1L);
        } else if (v.getId() == R.id.add_negative_keyword) {
            List<String> words = getCheckedWords();
            openAddNegativeWord(words.toArray(new String[0]));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initView because the adapter is given reportIndexNames there.
        dataList = SearchKeyReportActivity.reportRows;
        initIntent();
        initView();
        initPresenter();
    }

    public final void initIntent() {
        if (null == getIntent()) {
            return;
        }
        reportRequest = (ReportRequestV2) getIntent().getSerializableExtra(REQUEST_PARAM_KEY);
        MapIntent map = (MapIntent) getIntent().getSerializableExtra(REPORT_INDEX_NAME_PARAM_KEY);
        if (map != null) {
            reportIndexNames = map.mMap;
        }
    }

    public final void initView() {
        refreshList = findViewById(R.id.prt_refresh_list);
        allSelectedView = findViewById(R.id.all_selected);
        // The tag must be a Boolean before any click or refresh, because onClick, onRefreshBegin
        // and updateAllSelectedIcon unbox it directly.
        allSelectedView.setTag(false);
        allSelectedView.setOnClickListener(this);
        addKeywordView = findViewById(R.id.add_keyword);
        addKeywordView.setOnClickListener(this);
        addNegativeKeywordView = findViewById(R.id.add_negative_keyword);
        addNegativeKeywordView.setOnClickListener(this);
        adapter = new SearchKeyRecyclerViewAdapter(this, true);
        adapter.setReportColumns(reportIndexNames);
        adapter.setModels(dataList);
        adapter.setKeywordClickListener(this);
        adapter.setAddClickListener(this);

        refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshList.setAdapter(adapter);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout pullFrame) {
                if (isDestroyedCompat()) {
                    return;
                }
                // A refresh while select-all is on carries that selection over to the reloaded
                // rows; load-more does not set the flag.
                pendingSelectAll = (boolean) allSelectedView.getTag();
                requestData(true);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout pullFrame) {
                if (isDestroyedCompat()) {
                    return;
                }
                requestData(false);
            }
        });

        loadedItemNumView = findViewById(R.id.loaded_item_num);
        updateSelectedCount();
    }

    public final void initPresenter() {
        // Passes a fixed numeric argument and this activity as the callback that receives
        // onLoadSucceeded and onLoadFailed.
        presenter = new ReportSearchPresenter(2307838L, this);
    }

    /**
     * true asks the presenter for the first page again, and false asks for the next page, both
     * using the request from the intent.
     */
    public final void requestData(boolean isRefresh) {
        if (presenter == null) {
            return;
        }

        if (isRefresh) {
            presenter.refresh(reportRequest);
        } else {
            presenter.loadMore(reportRequest);
        }
    }

    public final void finishRefresh() {
        hideWaitingDialog();
        refreshList.refreshComplete();
    }

    /**
     * Collects the query words of rows whose check is exactly "true". Unlike the counters, it does
     * not skip "已添加" rows; a non-String word is logged and left out.
     */
    public final List<String> getCheckedWords() {
        List<String> words = new ArrayList<>();
        for (Map<String, Object> item : dataList) {
            if (null == item || !item.containsKey("queryWord") || null == item.get("queryWord")) {
                continue;
            }
            if (!item.containsKey("check")
                    || !"true".equals(item.get("check"))) {
                continue;
            }
            try {
                words.add((String) item.get("queryWord"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return words;
    }

    /**
     * Writes the check value into eligible rows, skipping null rows and rows with status "已添加",
     * and stops after at most 100 rows have been marked.
     */
    public final void selectAll(boolean isCheck) {
        if (isCheck) {
            Utils.statEvent2(this, "操作_物料_FC_搜索词报告_批量页面_点击全选");
        }
        int checkCount = 0;
        int checkItemNum = 100;
        for (int index = 0; index < dataList.size(); index++) {
            Map item = dataList.get(index);
            if (null == item) {
                continue;
            }

            if (item.containsKey("queryStatusName")
                    && item.get("queryStatusName").equals("已添加")) {
                continue;
            }
            dataList.get(index).put("check", isCheck ? "true" : "false");

            // checkCount counts rows marked before this one. With checkCount at 99 the 100th row
            // has just been marked, so the loop stops; later rows keep their old check value.
            if (checkCount == checkItemNum - 1) {
                break;
            }
            checkCount += 1;
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        updateSelectedCount();
        updateAllSelectedIcon(isCheck);
    }

    /**
     * Both batch buttons are enabled only while at least one eligible row is checked.
     */
    public final void updateActionButtons(int selectCount) {
        addKeywordView.setEnabled(selectCount > 0);
        addNegativeKeywordView.setEnabled(selectCount > 0);
    }

    public final void updateAllSelectedIcon(boolean checked) {
        // The tag and the drawable are changed together, so the icon always shows the state that
        // the next click will invert.
        boolean current = (boolean) allSelectedView.getTag();
        if (current != checked) {
            allSelectedView.setTag(checked);
            allSelectedView.setCompoundDrawablesWithIntrinsicBounds(checked
                    ? R.drawable.icon_batch_op_selected :
                    R.drawable.icon_batch_op_unselected, 0, 0, 0);
        }
    }

    /**
     * Here any eligible row whose check is present and not "false" counts as checked. The hint
     * appears only above 100 checked rows, and select-all shows as on only when at least one row
     * is checked and none are unchecked.
     */
    public final void updateLimitHint() {
        if (null == dataList) {
            return;
        }
        int checkCount = 0;
        boolean allChecked = true;
        for (Map item : dataList) {
            if (null == item) {
                continue;
            }
            if (item.containsKey("queryStatusName")
                    && item.get("queryStatusName").equals("已添加")) {
                continue;
            }
            if (!item.containsKey("check")
                    || "false".equals(item.get("check"))) {
                allChecked = false;
            } else {
                checkCount += 1;
            }
        }
        int checkItemNum = 100;
        if (checkCount > checkItemNum) {
            loadedItemNumView.setVisibility(View.VISIBLE);
            loadedItemNumView.setText(String.format(Locale.getDefault(), "最多仅支持选%d个", checkItemNum));
        } else {
            loadedItemNumView.setVisibility(View.GONE);
        }
        updateAllSelectedIcon(checkCount != 0 && allChecked);
    }

    /**
     * Counts eligible rows whose check is exactly "true" and shows the count in the title. It then
     * updates the buttons and calls updateLimitHint, which also syncs the select-all icon.
     */
    public final void updateSelectedCount() {
        int selectCount = 0;
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index) == null) {
                continue;
            }
            if (dataList.get(index).containsKey("queryStatusName")
                    && dataList.get(index).get("queryStatusName").equals("已添加")) {
                continue;
            }
            if (dataList.get(index).containsKey("check")
                    && "true".equals(dataList.get(index).get("check"))) {
                selectCount += 1;
            }
        }
        getTitleView().setText(String.format(Locale.getDefault(), "已选择%d个关键词", selectCount));
        updateActionButtons(selectCount);
        updateLimitHint();
    }

    @Override
    public void onKeywordClick(Map<String, Object> model, int position) {
        if (null == model) {
            return;
        }
        if (!model.containsKey("wordId")) {
            return;
        }
        boolean isUnchecked = false;
        // Finds the first row whose wordId entry is the identical object held by the clicked model
        // (compared with !=). It reads the status and check from the model and writes the new
        // check value to that row.
        for (Map<String, Object> item : dataList) {
            if (null == item) {
                continue;
            }
            if (!item.containsKey("wordId")
                    || item.get("wordId") != model.get("wordId")) {
                continue;
            }
            if (model.containsKey("queryStatusName")
                    && model.get("queryStatusName").equals("已添加")) {
                continue;
            }
            if (!model.containsKey("check")
                    || "false".equals(model.get("check"))) {
                item.put("check", "true");
            } else {
                item.put("check", "false");
                isUnchecked = true;
            }
            break;
        }
        // Unchecking one row clears the select-all state directly, so a later refresh does not
        // re-select everything.
        if (isUnchecked) {
            allSelectedView.setTag(false);
            allSelectedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_unselected, 0, 0, 0);
        }
        updateSelectedCount();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void openAddKeyword(List<String> words, long unitId) {
        // The click is logged before the null check, so it is recorded even when nothing opens.
        Utils.statEvent2(this, "操作_物料_FC_搜索词报告_批量页面_点击添加关键词");
        if (null == words) {
            return;
        }
        Intent intent = new Intent(this, FcAddKeywordActivity.class);
        // Sent as Serializable; the batch path passes the ArrayList built by getCheckedWords,
        // together with unitId -1.
        intent.putExtra("intent_key_keyword", (Serializable) words);
        intent.putExtra("intent_key_unit_info", unitId);
        intent.putExtra("intent_key_add_keyword_from", 2);
        startActivityForResult(intent, REQUEST_CODE_ADD_KEYWORD);
    }

    public final void openAddNegativeWord(String[] words) {
        Utils.statEvent2(this, "操作_物料_FC_搜索词报告_批量页面_点击添加否定关键词");
        if (null == words) {
            return;
        }
        Intent intent = new Intent(this, AddNegativeWordActivity.class);
        intent.putExtra("search_word", (Serializable) words);
        intent.putExtra("search_word_batch", true);
        intent.putExtra("intent_key_add_keyword_from", 2);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add triggers a reload. pendingSelectAll is cleared so the reloaded
        // rows come back unchecked, with their updated statuses.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD_KEYWORD
                || requestCode == 101) {
            pendingSelectAll = false;
            requestData(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Resets every row's check before leaving, because the rows are shared with
        // SearchKeyReportActivity and would otherwise keep this screen's selection.
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index) != null) {
                dataList.get(index).put("check", "false");
            }
        }
        super.onBackPressed();
    }
}
