/*
 * Lets the user review, change and submit the set of chosen keywords for one strategy. initData
 * picks a start path from the intent. A passed selected-keyword list is shown directly. If there
 * are no strategy keywords, SelectKeywordActivity opens at once. Otherwise keywords are built from
 * a passed report, or from one the presenter requests. The presenter works through the view
 * callbacks (updateKeywordList, getCurrentKeywordList, removeItems, setItemsSelected, updateTitle,
 * showSubmitFinishDialog), and the adapter holds the shown list and its selection flags. Picker
 * results are merged into the adapter list, and finish() always sets RESULT_OK with the
 * presenter's current strategy words when it has them.
 */
package com.baidu.melvilix.mobile.ui.rankbid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.GetStrategyWordReportResponse;
import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.melvilix.bean.StrategyWordReportType;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import ui.adapter.SelectedKeywordAdapter;
import com.baidu.melvilix.mobile.ui.selectkeyword.SelectKeywordActivity;
import com.baidu.melvilix.presenter.RankBidSelectedKeywordPresenter;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.List;

public class RankBidSelectedKeywordActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener, AdapterView.OnItemClickListener, INonProguard,
        RankBidSelectedKeywordPresenter.IRankBidSelectedKeywordView {
    private static final String TAG = "RankBidSelectedKeywordActivity";

    /**
     * Request codes that separate an add started from the title bar from the forced pick shown
     * when the strategy has no keywords; only cancelling the forced pick closes this screen.
     */
    private static final int REQUEST_CODE_SELECT_KEYWORD = 1;
    private static final int REQUEST_CODE_HAS_NOKEYWORD = 2;
    /**
     * -1 when the intent lacks the extra, which makes initData close the screen.
     */
    private long strategyId;

    private LinearLayout submitBtn;
    private ListView listView;

    private SelectedKeywordAdapter adapter;

    /**
     * Assigned only in initData, so it stays null after an early exit; every use checks for null.
     */
    private RankBidSelectedKeywordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_bid_selected_keyword_layout);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.topadd_selector);
        listView = (ListView) findViewById(R.id.rank_bid_selected_keyword_list);
        adapter = new SelectedKeywordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        submitBtn = (LinearLayout) findViewById(R.id.rank_bid_selected_keyword_bottom_layout);
        submitBtn.setOnClickListener(this);
        // Runs after the adapter is attached, because each path in initData fills the adapter or
        // reads it later.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        List<StrategyWordType> keywordList = null;
        if (intent != null && intent.getExtras() != null) {
            strategyId = intent.getLongExtra("strategy_id", -1);
            // The return skips the remaining setup. finish() sees a null presenter here, so the
            // result carries no keyword extra.
            if (strategyId == -1) {
                finish();
                ConstantFunctions.setToastMessage(RankBidSelectedKeywordActivity.this,
                        getString(R.string.system_errror));
                return;
            }
            Serializable keywordListObj = intent.getSerializableExtra("strategy_keyword");
            // Only the first element's type is checked, and an empty list counts as absent.
            if (keywordListObj instanceof List && !((List<?>) keywordListObj).isEmpty()
                    && ((List<?>) keywordListObj).get(0) instanceof StrategyWordType) {
                keywordList = (List<StrategyWordType>) keywordListObj;
            }
            Serializable selectedKeywordList = intent.getSerializableExtra("intent_keyword_list_selected");
            // A passed selected list takes precedence over the strategy keyword list and over any
            // report.
            if (selectedKeywordList instanceof List && !((List<?>) selectedKeywordList).isEmpty()
                    && ((List<?>) selectedKeywordList).get(0) instanceof SelectedKeyword) {
                List<SelectedKeyword> list = (List<SelectedKeyword>) selectedKeywordList;
                presenter = new RankBidSelectedKeywordPresenter(this, strategyId,
                        keywordList, list);
                adapter.setListData(list);
                // Title count comes from the presenter's count of selected items, not from the
                // list size.
                setTitle(getString(R.string.rankbid_selected_keyword_count,
                        presenter.countSelectedKeyword(list)));
            } else if (keywordList == null || keywordList.isEmpty()) {
                presenter = new RankBidSelectedKeywordPresenter(this, strategyId, keywordList);
                Intent keywordIntent = new Intent(this, SelectKeywordActivity.class);
                startActivityForResult(keywordIntent, REQUEST_CODE_HAS_NOKEYWORD);
            } else {
                // Here the title count is the full keyword list size, because every strategy
                // keyword starts out selected in the title.
                setTitle(getString(R.string.rankbid_selected_keyword_count, keywordList.size()));
                presenter = new RankBidSelectedKeywordPresenter(this, strategyId, keywordList);
                // A report passed in the intent is reused; only when it is missing or empty is one
                // requested, with a waiting dialog that updateKeywordList later hides.
                Serializable report = intent.getSerializableExtra("strategy_report");
                List<StrategyWordReportType> reportList = null;
                if (report instanceof GetStrategyWordReportResponse) {
                    reportList = ((GetStrategyWordReportResponse) report).getData();
                }
                if (reportList == null || reportList.isEmpty()) {
                    presenter.getStrategyWordReport(keywordList);
                    showWaitingDialog();
                } else {
                    List<SelectedKeyword> keywords = presenter.createSelectedKeywords(
                            keywordList, reportList);
                    updateKeywordList(keywords);
                }
            }
        } else {
            finish();
            ConstantFunctions.setToastMessage(RankBidSelectedKeywordActivity.this,
                    getString(R.string.system_errror));
        }

    }

    @Override
    public void updateKeywordList(List<SelectedKeyword> keywords) {
        hideWaitingDialog();
        // The waiting dialog is hidden even when the list is null or empty; in that case the shown
        // list and title stay as they were.
        if (keywords != null && !keywords.isEmpty()) {
            adapter.setListData(keywords);
            if (presenter != null) {
                setTitle(getString(R.string.rankbid_selected_keyword_count,
                        presenter.countSelectedKeyword(keywords)));
            }
        }
    }

    @Override
    public List<SelectedKeyword> getCurrentKeywordList() {
        // Lets the presenter read the list currently shown, including the user's toggles.
        return adapter != null ? adapter.getListData() : null;
    }

    @Override
    public void showSubmitFinishDialog(String message, final boolean isFinishActivity) {
        hideWaitingDialog();
        // An empty message shows no dialog, but the waiting dialog is still hidden.
        // isFinishActivity decides whether confirming also closes the screen.
        if (!TextUtils.isEmpty(message)) {
            UmbrellaDialogParameter param = new UmbrellaDialogParameter();
            param.title = getString(R.string.suggestion);
            param.content = message;
            param.setLeftButton(getString(R.string.confirm), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int buttonId, Object extraData) {
                    if (isFinishActivity) {
                        RankBidSelectedKeywordActivity.this.finish();
                    }
                }
            });
            UmbrellaDialogManager.showDialogInActivity(this, param);
        }
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, even on early error exits; the keyword extra is added
        // only when the presenter has a word list.
        Intent intent = new Intent();
        if (presenter != null && presenter.getCurrentStrategyWords() != null) {
            intent.putExtra("strategy_keyword",
                    (Serializable) presenter.getCurrentStrategyWords());
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void removeItems(List<Long> idList) {
        if (adapter != null) {
            adapter.removeKeywords(idList);
        }
    }

    @Override
    public void setItemsSelected(List<Long> idList, boolean selected) {
        if (adapter != null) {
            adapter.setKeywordsSelected(idList, selected);
        }
    }

    @Override
    public void updateTitle() {
        // Counts the adapter's selected keywords directly, unlike the other title updates, which
        // go through the presenter.
        int count = 0;
        if (adapter != null) {
            List<SelectedKeyword> keywords = adapter.getSelectedKeywords();
            count = keywords != null ? keywords.size() : 0;
        }
        setTitle(getString(R.string.rankbid_selected_keyword_count, count));
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        StatWrapper.onEvent(this, getString(R.string.rankbid_selected_keyword_prefix)
                + getString(R.string.rankbid_preview_selected_word_add));
        // Without a list there is nothing to pass to the picker, so the click only records the
        // statistics event.
        if (adapter == null || adapter.getListData() == null) {
            return;
        }
        Intent intent = new Intent(this, SelectKeywordActivity.class);
        intent.putExtra("key_select_keyword_is_to_preview", false);
        // If adding the selected list to the intent throws, the stack trace is printed and the
        // picker is not opened.
        try {
            intent.putExtra("intent_keyword_list_selected", adapter.getSelectedKeywords());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_KEYWORD);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_bid_selected_keyword_bottom_layout) {
            StatWrapper.onEvent(this, getString(R.string.rankbid_selected_keyword_prefix)
                    + getString(R.string.rankbid_keyword_submit));
            // The waiting dialog opened here is closed by showSubmitFinishDialog when the
            // presenter reports back.
            if (presenter != null) {
                showWaitingDialog();
                presenter.submit();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // Toggling changes the adapter's list, so the title is recounted from that list.
            adapter.toggleSelection(position);
            if (presenter != null) {
                setTitle(getString(
                        R.string.rankbid_selected_keyword_count,
                        presenter.countSelectedKeyword(adapter.getListData())));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the forced first pick closes the screen; other cancellations leave the screen
        // as it is.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_HAS_NOKEYWORD) {
            finish();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            Serializable selectedKeywordListObj = data
                    .getSerializableExtra("intent_keyword_list_selected");
            // Same first-element type check as in initData; an empty returned list changes
            // nothing.
            if (selectedKeywordListObj instanceof List
                    && !((List<?>) selectedKeywordListObj).isEmpty()
                    && ((List<?>) selectedKeywordListObj).get(0) instanceof SelectedKeyword) {
                List<SelectedKeyword> list = (List<SelectedKeyword>) selectedKeywordListObj;
                int count = 0;
                if (presenter != null) {
                    count = presenter.countSelectedKeyword(list);
                }
                setTitle(getString(R.string.rankbid_selected_keyword_count, count));
                if (adapter != null) {
                    List<SelectedKeyword> keywords = adapter.getListData();
                    if (keywords != null && !keywords.isEmpty()) {
                        // Merges by equals: shown items missing from the result are deselected,
                        // matching items copy the returned selected flag, and new items are
                        // appended. For example, shown A and B with result A and C leaves A with
                        // C's batch flag, deselects B and appends C.
                        for (SelectedKeyword selectedKeyword : keywords) {
                            if (selectedKeyword != null && list.indexOf(selectedKeyword) < 0) {
                                selectedKeyword.setSelected(false);
                            }
                        }
                        for (SelectedKeyword selectedKeyword : list) {
                            if (selectedKeyword != null) {
                                int pos = keywords.indexOf(selectedKeyword);
                                if (pos < 0) {
                                    keywords.add(selectedKeyword);
                                } else {
                                    keywords.get(pos).setSelected(selectedKeyword.isSelected());
                                }
                            }
                        }
                        // keywords is the adapter's own list changed in place, and it is set again
                        // so the view redraws.
                        adapter.setListData(keywords);
                    } else {
                        // An empty or missing shown list is simply replaced by the returned list.
                        adapter.setListData(list);
                    }
                }
            }
        }
    }
}
