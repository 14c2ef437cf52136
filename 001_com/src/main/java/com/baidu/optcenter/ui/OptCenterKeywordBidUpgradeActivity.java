/*
 * Shows a refreshable, paged list of keyword bid advice of one of two kinds, impression-limited
 * (advice id 109) or click-gain (advice id 110), and lets the user raise bids for one keyword, for
 * selected keywords, or for the whole account at once. BidManager pages arrive in onSuccess, which
 * rebuilds or extends KeywordAdapter's list of ListItem rows: an optional disclaimer row, then
 * checkable advice rows. The select-all box, row clicks and updateSelectAllState keep the rows'
 * checked flags and the modify button text in step. Child activities report back through
 * onActivityResult, either patching row prices locally or handing over a batch task id. Task ids
 * feed startAsyncTaskPolling, which re-queries once a second through UpdateHandler while the
 * status is "running"; the static pendingTaskId and savedBatchCount let a reopened page resume
 * that polling.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleMenu;
import com.baidu.melvilix.bean.FcBatchAsyncTaskInfoResponse;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCKeywordBidRequest;
import com.baidu.optcenter.bean.FCKeywordBidResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import advice.detail.BaseAdviceDetailActivity;

import app.net.SmsServicePresenter;

import app.presenter2.BatchAsyncTaskPresenter;
import app.presenter2.BatchModAccountTreePresenter;

import bid.BidManager;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import annotation.Internal;

/**
 * Acts as its own listener for the sort menu, the two bottom buttons and the select-all box, and
 * as the SmsServiceCallback that receives BidManager's page results, because loadData passes this.
 */
public class OptCenterKeywordBidUpgradeActivity extends BaseAdviceDetailActivity implements DropDownSingleMenu.OnDropDownItemClickListener,
        SmsServicePresenter.SmsServiceCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public DropDownSingleMenu sortMenu;
    public MPtrRecyclerView keywordRecyclerView;
    public KeywordAdapter adapter;
    public CheckBox allSelectedCheckBox;
    public TextView modifySelectedButton;
    public TextView oneClickModifyButton;
    public BidManager bidManager;
    public FCKeywordBidRequest bidRequest;
    public int adviceType;
    public BatchAsyncTaskPresenter taskPoller;
    public BatchModAccountTreePresenter accountTreeRequester;
    public TextView operatingTipsView;
    /**
     * Set only by onBackPressed. After that the polling callback drops every response, so a late
     * reply cannot touch views of a closed page.
     */
    public boolean finished = false;
    /**
     * The advice returned by the single-keyword price editor; updateEditedAdvice matches it to a
     * row by keywordId.
     */
    public FCKeywordBidResponse.AdviceInfo editedAdvice;
    /**
     * Advice list returned by the batch modify screen. It is used for the task count when a task
     * id comes back, or for local price patching when none does.
     */
    public ArrayList<FCKeywordBidResponse.AdviceInfo> keywordItems;
    public UpdateHandler updateHandler;
    /**
     * Keyword count shown in the progress tip. It comes from keywordItems.size() for batch edits,
     * from totalCount for one-click edits, and from savedBatchCount when polling resumes in
     * onCreate.
     */
    public int batchCount;
    public String disclaimer;
    public int totalCount;
    public String oneClickPopupContent;
    /**
     * 进行中的批量任务ID及关键词数，页面重新打开时据此继续轮询
     */
    public static long pendingTaskId;
    /**
     * Written only in onBackPressed, and only while a task is still pending, so a reopened page
     * can show the right count.
     */
    public static int savedBatchCount;
    /**
     * Only used for the "has more" test in onSuccess: a page of at least PAGE_SIZE / 2 = 50 advice
     * entries enables load-more.
     */
    public static final int PAGE_SIZE = 100;
    public static final int REQUEST_EDIT_ADVICE = 1000;
    public static final int REQUEST_BATCH_MODIFY = 1001;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_SINGLE = 1;
    /**
     * Values of adviceType; TYPE_IMPRESSION is also the default when the intent carries no type.
     */
    public static final int TYPE_IMPRESSION = 1;
    public static final int TYPE_CLICK = 2;
    /**
     * A task id equal to this means nothing is pending. startAsyncTaskPolling also treats it as
     * "finished at once".
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NONE = 0;
    /**
     * Request advice ids for the two kinds. An incoming adviceId of 109 selects impression mode,
     * and any other positive id selects click mode.
     */
    public static final int ADVICE_ID_IMPRESSION = 109;
    public static final int ADVICE_ID_CLICK = 110;
    public static final int MAX_PAGE_ITEMS = 18;

    /**
     * 更新处理
     */
    public static class UpdateHandler extends Handler {
        /**
         * Weak reference, so a delayed poll message queued on the main looper does not keep a
         * closed activity reachable; the message is simply ignored once the activity is gone.
         */
        public WeakReference<OptCenterKeywordBidUpgradeActivity> activityRef;

        public UpdateHandler(OptCenterKeywordBidUpgradeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Each message's obj must be the task id boxed as a Long. Handling it calls
         * startAsyncTaskPolling again, which closes the once-a-second polling loop.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().startAsyncTaskPolling((Long) msg.obj);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Mode is resolved before super.onCreate, so adviceType is already set when the base class
        // runs. A positive adviceId overrides the type extra: for example, adviceId 110 gives
        // TYPE_CLICK even if the type extra says impression.
        if (getIntent() != null) {
            adviceType = getIntent().getIntExtra("key_opt_center_keyword_advice_type", TYPE_IMPRESSION);
            int adviceId = getIntent().getIntExtra("adviceId", 0);
            if (adviceId > 0) {
                adviceType = adviceId == ADVICE_ID_IMPRESSION ? TYPE_IMPRESSION : TYPE_CLICK;
            }
        }
        super.onCreate(savedInstanceState);

        operatingTipsView = findViewById(R.id.async_batch_operating_tips);

        sortMenu = findViewById(R.id.sort);
        keywordRecyclerView = findViewById(R.id.recycler_view);
        // Starts in refresh-only mode; onSuccess switches to BOTH when a page looks full enough to
        // load more.
        keywordRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        keywordRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        keywordRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Pull-to-refresh reloads from the first page, and pull-up asks BidManager for the next
        // page; both answer through onSuccess or onFailed with the matching isMore flag.
        keywordRecyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        adapter = new KeywordAdapter();
        keywordRecyclerView.setAdapter(adapter);
        // Entry index 0 means descending and 1 means ascending; onDropDownItemClick turns
        // data.index back into bidRequest.desc.
        List list = new ArrayList<>();
        list.add(new Pair(isImpressionMode() ? "预估展现从高到低" : "预估点击从高到低", 0));
        list.add(new Pair(isImpressionMode() ? "预估展现从低到高" : "预估点击从低到高", 1));
        sortMenu.addListMenu(sortMenu.createDateListItems(list, 0));
        sortMenu.setOnDropDownItemClickListener(this);

        allSelectedCheckBox = findViewById(R.id.all_selected);
        allSelectedCheckBox.setOnCheckedChangeListener(this);

        modifySelectedButton = findViewById(R.id.modify_selected_plan);
        modifySelectedButton.setOnClickListener(this);

        oneClickModifyButton = findViewById(R.id.one_click_modify);
        oneClickModifyButton.setOnClickListener(this);

        // The initial request sorts by the mode's forecast metric, descending, which matches the
        // preselected menu entry 0.
        bidManager = new BidManager();
        bidRequest = new FCKeywordBidRequest();
        bidRequest.setAdviceId(isImpressionMode() ? ADVICE_ID_IMPRESSION : ADVICE_ID_CLICK);
        if (isImpressionMode()) {
            bidRequest.setSortAsImpression();
        } else {
            bidRequest.setSortAsClick();
        }
        bidRequest.desc = true;

        // Requests a refresh. The handler above answers refreshes with loadData(false), which
        // fetches the first page.
        keywordRecyclerView.postRefreshAction();

        // Resumes polling for a task left running by an earlier visit, restoring its keyword count
        // first so the tip text is right. This is skipped when adviceMode is set.
        if (!adviceMode && pendingTaskId > STATE_IDLE) {
            batchCount = savedBatchCount;
            startAsyncTaskPolling(pendingTaskId);
        }
    }

    public final boolean isImpressionMode() {
        return adviceType == TYPE_IMPRESSION;
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_upgrade;
    }

    @Override
    public String getTitleString() {
        return isImpressionMode() ? "提升关键词出价避免展现受限" : "提升关键词出价获得更多点击";
    }

    @Override
    public int[] getHiddenViewIds() {
        return new int[]{R.id.batch_opt_container, R.id.sort};
    }

    /**
     * Results are delivered asynchronously to onSuccess or onFailed with this activity as the
     * callback.
     */
    public final void loadData(boolean loadMore) {
        if (loadMore) {
            bidManager.loadNextPage(bidRequest, this);
        } else {
            bidManager.reload(bidRequest, this);
        }
    }

    /**
     * Adds a header row (viewType 0) holding the text, and only for non-empty text. It is called
     * right after clearItems, so the header always sits at index 0, which updateSelectAllState
     * relies on.
     */
    public final void addDisclaimer(String disclaimer) {
        if (!TextUtils.isEmpty(disclaimer)) {
            ListItem listItem = new ListItem();
            listItem.viewType = 0;
            listItem.item = disclaimer;
            adapter.addItem(listItem);
        }
    }

    /**
     * Appends one viewType-1 row per non-null advice. New rows start checked when select-all is
     * on, so a freshly loaded page joins an "all selected" state.
     */
    public final void addAdviceItems(List<FCKeywordBidResponse.AdviceInfo> data) {
        if (data != null) {
            for (FCKeywordBidResponse.AdviceInfo item : data) {
                if (item == null) continue;
                ListItem listItem = new ListItem();
                listItem.viewType = 1;
                listItem.item = item;
                if (allSelectedCheckBox.isChecked()) {
                    listItem.checked = true;
                }
                adapter.addItem(listItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts checked advice rows only; the header row never counts, even though its checked flag
     * may be set.
     */
    public final int getSelectedCount() {
        int selectCount = 0;
        for (ListItem item : adapter.items) {
            if (item.item instanceof FCKeywordBidResponse.AdviceInfo && item.checked) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * The batch button is usable only while at least one advice row is checked.
     */
    public final void updateSelectedButtonEnabled() {
        modifySelectedButton.setEnabled(getSelectedCount() > 0);
    }

    public final void refreshAllSelectedCheckBox() {
        // 先选中再取消，通过监听清空所有选择
        allSelectedCheckBox.setChecked(true);
        // The first call checks every row and the second unchecks them all, leaving the button
        // text at 0. Each call also sends the select-all stat event. With an empty list,
        // onCheckedChanged forces the box back to false and nothing changes.
        allSelectedCheckBox.setChecked(false);
    }

    /**
     * Empties the shared list in place rather than replacing it, so the adapter keeps the same
     * list object.
     */
    public final void clearItems() {
        if (adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始异步任务轮询
     */
    public final void startAsyncTaskPolling(long taskId) {
        // Stored before the terminal checks, so every id passed here, including 0, becomes the
        // pending id that onCreate of a later visit would test.
        pendingTaskId = taskId;
        // Id 0 means the edit already finished: the page shows a toast and closes. The -200400
        // code closes the page without the toast. Both paths go through onBackPressed, which also
        // saves state and cancels queued polls.
        if (taskId == STATE_IDLE || taskId == -200400L) {
            if (taskId == STATE_IDLE) {
                ToastUtil.showToast(this, "批量更新成功");
            }
            onBackPressed();
            return;
        }
        operatingTipsView.setVisibility(View.VISIBLE);
        operatingTipsView.setText(String.format(Locale.getDefault(), "%d个关键词修改任务进行中...", batchCount));
        // The poller and its callback are created once and reused for every later query, including
        // the delayed re-queries from UpdateHandler.
        if (taskPoller == null) {
            taskPoller = new BatchAsyncTaskPresenter(new NetCallBack<FcBatchAsyncTaskInfoResponse>() {
                @Override
                public void onReceivedData(FcBatchAsyncTaskInfoResponse response) {
                    // Ignores replies after the page closed, and also replies without a task id,
                    // which leave pendingTaskId unchanged.
                    if (finished) return;
                    if (response != null && response.getTaskId() != 0) {
                        // Status 1 is done, 2 is still running, 4 is partial failure, and anything
                        // else is failure. Only status 2 schedules another query, 1000 ms later,
                        // carrying the task id from the response.
                        if (response.getStatus() == 1) {
                            operatingTipsView.setText(String.format(Locale.getDefault(), "%d个关键词修改任务已完成", batchCount));
                        } else if (response.getStatus() == 2) {
                            if (updateHandler == null) {
                                updateHandler = new UpdateHandler(OptCenterKeywordBidUpgradeActivity.this);
                            }
                            Message message = updateHandler.obtainMessage();
                            message.obj = response.getTaskId();
                            updateHandler.sendMessageDelayed(message, 1000);
                        } else if (response.getStatus() == 4) {
                            operatingTipsView.setText("批量操作部分失败！");
                        } else {
                            operatingTipsView.setText("批量操作失败，请重试！");
                        }
                        // Any final status clears the pending id, so a reopened page does not
                        // resume polling a finished task.
                        if (response.getStatus() != 2) {
                            pendingTaskId = STATE_IDLE;
                        }
                    }
                }

                // A network failure only hides the tip and stops the loop. pendingTaskId stays
                // set, so reopening the page tries polling again.
                @Override
                public void onReceivedDataFailed(long errorCode) {
                    operatingTipsView.setVisibility(View.GONE);
                }
            });
        }
        taskPoller.queryTaskInfo(taskId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for RESULT_OK with a data intent; cancelled child screens leave
        // the list untouched.
        if (resultCode == RESULT_OK && data != null) {
            // The single-keyword editor returns the edited advice, and only the matching row's
            // price and "modified" flag change.
            if (requestCode == REQUEST_EDIT_ADVICE) {
                editedAdvice = (FCKeywordBidResponse.AdviceInfo) data.getSerializableExtra("key_opt_center_advice_tips");
                updateEditedAdvice();
                if (adviceMode) {
                    Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_单个采纳建议_%d", action), buildStatParams());
                }
            } else if (requestCode == REQUEST_BATCH_MODIFY) {
                keywordItems = (ArrayList<FCKeywordBidResponse.AdviceInfo>)
                        data.getSerializableExtra("key_opt_center_keyword_items");
                long taskId = data.getLongExtra("key_opt_center_keyword_batch_mod_task_id", 0);
                if (taskId > 0) {
                    if (keywordItems != null) {
                        batchCount = keywordItems.size();
                    }
                    startAsyncTaskPolling(taskId);
                } else {
                    applyKeywordItemPrices();
                }
                // Either way the selection is cleared afterwards, since the selected rows have
                // just been handled.
                refreshAllSelectedCheckBox();
                if (adviceMode) {
                    Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_批量采纳建议_%d", action), buildStatParams());
                }
            }
        }
    }

    /**
     * Stops at the first row whose keywordId matches, copies only the price, and marks the row so
     * its button reads "已修改". With no match, only a redraw happens.
     */
    public final void updateEditedAdvice() {
        if (editedAdvice != null && adapter != null && adapter.items != null) {
            for (ListItem item : adapter.items) {
                if (!(item.item instanceof FCKeywordBidResponse.AdviceInfo)) continue;
                FCKeywordBidResponse.AdviceInfo advice = (FCKeywordBidResponse.AdviceInfo) item.item;
                if (advice.keywordId == editedAdvice.keywordId) {
                    item.modified = true;
                    advice.price = editedAdvice.price;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For each returned advice, scans the rows for the same keywordId. The row price becomes that
     * advice's suggested value: minBid in impression mode, guidePrice in click mode. Null entries
     * and unmatched ids are skipped.
     */
    public final void applyKeywordItemPrices() {
        if (keywordItems == null) return;
        if (adapter == null || adapter.items == null) return;
        for (FCKeywordBidResponse.AdviceInfo item : keywordItems) {
            if (item == null) continue;
            for (ListItem listItem : adapter.items) {
                if (listItem.item instanceof FCKeywordBidResponse.AdviceInfo) {
                    FCKeywordBidResponse.AdviceInfo advice = (FCKeywordBidResponse.AdviceInfo) listItem.item;
                    if (advice.keywordId == item.keywordId) {
                        listItem.modified = true;
                        advice.price = isImpressionMode() ? item.minBid : item.guidePrice;
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Also reached from startAsyncTaskPolling when a task ends at once. finished stops later poll
     * replies, and removing handler messages cancels any queued re-query, so the order before
     * finish() matters.
     */
    @Override
    public void onBackPressed() {
        finished = true;
        // Only a still-pending task saves its count; otherwise savedBatchCount keeps its previous
        // value.
        if (pendingTaskId > 0) {
            savedBatchCount = batchCount;
        }
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
        // Result code 2 is returned with no data on every close path of this page.
        setResult(2, null);
        finish();
    }

    /**
     * Index 0 sorts descending and 1 ascending by the mode's metric. Indexes 2 and 3 keep the
     * current sort, and any other index resets to the default descending sort. Every choice still
     * scrolls to the top and reloads from the first page.
     */
    @Override
    public void onDropDownItemClick(int pos, DropDownSingleMenu.ListItemData data) {
        if (bidRequest == null || bidManager == null) return;
        Utils.statEvent2(this, buildStatEventName("FC_优化中心_点击排序"));
        switch (data.index) {
            case 0:
            case 1:
                if (isImpressionMode()) {
                    bidRequest.setSortAsImpression();
                    bidRequest.desc = data.index == 0;
                } else {
                    bidRequest.setSortAsClick();
                    bidRequest.desc = data.index == 0;
                }
                break;
            case 2:
            case 3:
                break;
            default:
                if (isImpressionMode()) {
                    bidRequest.setSortAsImpression();
                } else {
                    bidRequest.setSortAsClick();
                }
                bidRequest.desc = true;
                break;
        }
        keywordRecyclerView.getRecyclerView().scrollToPosition(0);
        keywordRecyclerView.postRefreshAction();
    }

    /**
     * Every result first ends the refresh animation. Only FCKeywordBidResponse payloads are used.
     */
    @Override
    public void onSuccess(int apiType, Object responseData, boolean isMore) {
        keywordRecyclerView.postRefreshComplete();
        if (responseData instanceof FCKeywordBidResponse) {
            FCKeywordBidResponse bidResponse = (FCKeywordBidResponse) responseData;
            List<FCKeywordBidResponse.AdviceInfo> list = bidResponse.getList();
            String disclaimerText = bidResponse.getDisclaimer();
            int totalCount = bidResponse.getTotalCount();
            // For example, a page of 49 entries leaves only pull-to-refresh, and a page of 50 or
            // more enables load-more. A null list also disables load-more.
            boolean hasMore = list != null && list.size() >= PAGE_SIZE / 2;
            keywordRecyclerView.setMode(hasMore ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH);

            // A next page is only appended. A first page records the total, the disclaimer and the
            // one-click popup text, then rebuilds the whole list.
            if (isMore) {
                addAdviceItems(list);
            } else {
                this.totalCount = totalCount;
                this.disclaimer = disclaimerText;
                this.oneClickPopupContent = bidResponse.getOneClickModifyPopupContent();
                clearItems();
                // A zero total shows the empty view and reports the no-detail page. Unchecking
                // select-all here resets the button through onCheckedChanged's empty-list branch.
                if (totalCount == 0) {
                    showEmptyView(keywordRecyclerView);
                    reportNoDetailPage();
                    keywordRecyclerView.showEmpty();
                    allSelectedCheckBox.setChecked(false);
                } else {
                    keywordRecyclerView.showList();
                    addDisclaimer(disclaimerText);
                    addAdviceItems(list);
                    if (adviceMode) {
                        Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_建议有详情页_%d", action), buildStatParams());
                    }
                }
                // The one-click button always shows the server total, which can exceed the number
                // of rows loaded so far.
                updateOneClickButtonText(totalCount);
            }
            updateModifyButton(isMore, allSelectedCheckBox.isChecked());
        }
    }

    /**
     * A failed first page shows the empty state, while a failed next page keeps the rows already
     * shown.
     */
    @Override
    public void onFailed(int apiType, int errorCode, boolean isMore) {
        keywordRecyclerView.postRefreshComplete();
        if (!isMore) {
            keywordRecyclerView.showEmpty();
        }
    }

    public final void updateOneClickButtonText(int totalCount) {
        oneClickModifyButton.setText(String.format(Locale.getDefault(), "一键修改(%d)", totalCount));
    }

    /**
     * With select-all on, the count is recomputed so new pages' pre-checked rows are included. A
     * fresh first page resets the text to 0 because clearItems dropped the old rows. Loading more
     * without select-all keeps the current text, since new rows arrive unchecked.
     */
    public final void updateModifyButton(boolean isMore, boolean allChecked) {
        if (allChecked) {
            modifySelectedButton.setText(String.format(Locale.getDefault(), "修改已选关键词(%d)", getSelectedCount()));
        } else if (!isMore) {
            modifySelectedButton.setText("修改已选关键词(0)");
        }
        updateSelectedButtonEnabled();
    }

    /**
     * Applies the box state to every advice row and counts them; the header row is neither changed
     * nor counted. On an empty list it forces the box back to unchecked, and this re-entry returns
     * early too.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter == null || adapter.items == null || adapter.items.size() <= 0) {
            buttonView.setChecked(false);
            return;
        }
        int count = 0;
        for (ListItem item : adapter.items) {
            if (item.item instanceof FCKeywordBidResponse.AdviceInfo) {
                item.checked = isChecked;
                count++;
            }
        }
        adapter.notifyDataSetChanged();
        modifySelectedButton.setText(String.format(Locale.getDefault(), "修改已选关键词(%d)", isChecked ? count : 0));
        updateSelectedButtonEnabled();
        Utils.statEvent2(buttonView.getContext(), buildStatEventName("FC_优化中心_点击全选"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.modify_selected_plan) {
            Utils.statEvent2(view.getContext(), buildStatEventName("FC_优化中心_点击修改已选关键词"));
            openBatchModifyActivity();
        } else if (view.getId() == R.id.one_click_modify) {
            Utils.statEvent2(view.getContext(), buildStatEventName("FC_优化中心_点击一键修改"));
            showOneClickModifyDialog();
        }
    }

    /**
     * Appends the page title for the current mode to the stat event name, so the two modes report
     * separately.
     */
    public final String buildStatEventName(String baseName) {
        return String.format(Locale.getDefault(), "%s_%s", baseName, isImpressionMode() ? "提升关键词出价避免展现受限" : "提升关键词出价获得更多点击");
    }

    /**
     * Sends only the checked advice rows to the batch screen, which answers with
     * REQUEST_BATCH_MODIFY. Nothing opens when no row is checked.
     */
    public final void openBatchModifyActivity() {
        if (adapter == null || adapter.items == null || adapter.items.size() <= 0) return;
        ArrayList<FCKeywordBidResponse.AdviceInfo> list = new ArrayList<>();
        for (ListItem item : adapter.items) {
            if (item.checked && item.item instanceof FCKeywordBidResponse.AdviceInfo) {
                list.add((FCKeywordBidResponse.AdviceInfo) item.item);
            }
        }
        if (list.size() > 0) {
            Intent intent = new Intent(OptCenterKeywordBidUpgradeActivity.this, OptCenterKeyWordBidBatchModifyActivity.class);
            intent.putExtra("key_opt_center_advice_info_list", list);
            intent.putExtra("key_opt_center_keyword_advice_type", adviceType);
            startActivityForResult(intent, REQUEST_BATCH_MODIFY);
        }
    }

    /**
     * The dialog appears only when the last first-page load reported a positive total. On confirm,
     * the account-wide request is sent and batchCount is set to that total for the progress tip.
     */
    public final void showOneClickModifyDialog() {
        if (totalCount <= 0) return;
        showAutoDismissDialog("", oneClickPopupContent, "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.statEvent2(v.getContext(), buildStatEventName("FC_优化中心_点击确定一键修改"));
                        showWaitingDialog();
                        submitBatchPriceRequest();
                        batchCount = totalCount;
                    }
                });
    }

    /**
     * The requester is created once. A reply's task id goes to startAsyncTaskPolling, which also
     * handles the 0 and -200400 ids.
     */
    public final void submitBatchPriceRequest() {
        if (accountTreeRequester == null) {
            accountTreeRequester = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {
                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse data) {
                    hideWaitingDialog();
                    if (data == null) return;
                    startAsyncTaskPolling(data.getTaskId());
                    if (adviceMode) {
                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                String.format(Locale.getDefault(), "FC_优化中心_一键采纳建议_%d", action),
                                buildStatParams());
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                    // Only error -200400 closes the page, with result 2; other errors just dismiss
                    // the waiting dialog and leave the page open.
                    if (errorCode == -200400L) {
                        setResult(2, null);
                        finish();
                        if (adviceMode) {
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    String.format(Locale.getDefault(), "FC_优化中心_一键采纳建议_%d", action),
                                    buildStatParams());
                        }
                    }
                }
            });
        }
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(true);
        request.items = new HashMap<>();
        // The field to raise follows the same mode rule as the rows: the minimum bid for
        // impressions, the guide price for clicks. Advice id 109 pairs with opt type 20, and 110
        // with opt type 25.
        request.items.put("price", isImpressionMode() ? "minbid" : "guideprice");
        if (adviceType == TYPE_IMPRESSION) {
            request.adviceId = ADVICE_ID_IMPRESSION;
            request.adviceOptType = 20;
        } else {
            request.adviceId = ADVICE_ID_CLICK;
            request.adviceOptType = 25;
        }

        // The scope is a single id taken from Utils.getUcid with idType 2, plus the start and end
        // strings of the date pair for time type 2.
        FcBatchModeInAccountTreeRequest.Condition condition = new FcBatchModeInAccountTreeRequest.Condition();
        List<Long> ids = new ArrayList<>();
        ids.add(Utils.getUcid(OptCenterKeywordBidUpgradeActivity.this));
        condition.ids = ids;
        condition.idType = 2;
        Pair date = DataCenterUtils.getDateByTimeType(2);
        condition.startTime = (String) date.first;
        condition.endTime = (String) date.second;
        request.condition = condition;
        // Submits with type 3; the reply arrives at the callback created above.
        accountTreeRequester.submitBatchMod(3, request);
    }

    /**
     * Holder for the viewType-0 row, which shows the disclaimer text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tips;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }
    }

    /**
     * Holder for one advice row: keyword with match-type icon, current price, suggested price,
     * campaign and ad group, and the weekly forecast.
     */
    public class KeywordViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView keywordName;
        public TextView modifyBudget;
        public TextView currentBudget;
        public TextView adviceBudget;
        public TextView planName;
        public TextView unitName;
        public View forecastImpressionOrClickLayout;
        public static final int ACC_TYPE_LEVEL_HEADER = 1;
        public static final int ACC_TYPE_LEVEL_CONTENT = 2;
        public static final int ACC_TYPE_LEVEL_FOOTER = 3;
        public static final int STATUS_LEVEL_SUCCESS = 1;
        public static final int STATUS_LEVEL_RUN = 2;
        public static final int STATUS_LEVEL_FAILED = 3;

        /**
         * Labels and text styles are set once per holder, and the mode-dependent captions are
         * fixed here. That works because adviceType does not change after onCreate, so recycled
         * holders stay correct.
         */
        public KeywordViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            keywordName = itemView.findViewById(R.id.keyword_name);
            modifyBudget = itemView.findViewById(R.id.modify_budget);
            View currentBudgetContainer = itemView.findViewById(R.id.current_budget_container);
            currentBudget = currentBudgetContainer.findViewById(R.id.up_text);
            currentBudget.setTextSize(18);
            currentBudget.setTypeface(null, Typeface.BOLD);
            ((TextView) currentBudgetContainer.findViewById(R.id.down_text)).setText("当前出价");
            View adviceBudgetContainer = itemView.findViewById(R.id.advice_budget_container);
            adviceBudget = adviceBudgetContainer.findViewById(R.id.up_text);
            adviceBudget.setTextColor(Color.parseColor("#326FFF"));
            adviceBudget.setTextSize(18);
            adviceBudget.setTypeface(null, Typeface.BOLD);
            ((TextView) adviceBudgetContainer.findViewById(R.id.down_text)).setText(isImpressionMode() ? "建议最低出价" : "指导价");
            planName = itemView.findViewById(R.id.plan_name);
            unitName = itemView.findViewById(R.id.unit_name);
            forecastImpressionOrClickLayout = itemView.findViewById(R.id.forecast_impression_or_click);
            TextView forecastImpressionOrClick = forecastImpressionOrClickLayout.findViewById(R.id.up_text);
            forecastImpressionOrClick.setTextSize(18);
            forecastImpressionOrClick.setTypeface(null, Typeface.BOLD);
            ((TextView) forecastImpressionOrClickLayout.findViewById(R.id.down_text)).setText(isImpressionMode() ? "预估展现" : "预估点击");
        }

        /**
         * The checkbox only mirrors listItem.checked. Toggling happens in the adapter's row click,
         * which then rebinds the row.
         */
        public void bindItem(ListItem listItem) {
            checkBox.setChecked(listItem.checked);
            if (listItem.item instanceof FCKeywordBidResponse.AdviceInfo) {
                final FCKeywordBidResponse.AdviceInfo adviceInfo = (FCKeywordBidResponse.AdviceInfo) listItem.item;
                keywordName.setText(adviceInfo.keyword);
                // A resource id of 0 from getMatchTypeIcon means no end drawable.
                keywordName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        getMatchTypeIcon(adviceInfo.matchType, adviceInfo.phraseType), 0);
                modifyBudget.setText(listItem.modified ? "已修改" : "修改出价");
                // Opens the single-price editor from the row's Activity context. Its result comes
                // back to this activity's onActivityResult as REQUEST_EDIT_ADVICE.
                modifyBudget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.statEvent2(view.getContext(), buildStatEventName("FC_优化中心_点击关键词单独修改出价"));
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), OptCenterKeywordsPriceSettingActivity.class);
                        intent.putExtra("key_opt_center_keyword_advice_type", adviceType);
                        intent.putExtra("key_opt_center_advice_info", adviceInfo);
                        ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_EDIT_ADVICE);
                    }
                });
                // Current bid on the left; on the right, the value a one-click or batch edit would
                // apply in this mode.
                currentBudget.setText(NumberFormatUtils.getFormatMoney(adviceInfo.price));
                adviceBudget.setText(NumberFormatUtils.getFormatMoney(isImpressionMode()
                        ? adviceInfo.minBid : adviceInfo.guidePrice));

                planName.setText(String.format(Locale.getDefault(), "所属计划：%s", adviceInfo.campaignName));
                unitName.setText(String.format(Locale.getDefault(), "所属单元：%s", adviceInfo.adgroupName));
                ((TextView) forecastImpressionOrClickLayout.findViewById(R.id.up_text)).setText(isImpressionMode()
                        ? adviceInfo.getFormatImpression() : adviceInfo.getFormatClick());
                ((TextView) forecastImpressionOrClickLayout.findViewById(R.id.unit)).setText("/周");
            }
        }

        /**
         * 根据匹配方式和短语类型选择图标，无对应图标时返回0
         */
        public final int getMatchTypeIcon(int matchType, int phraseType) {
            // Match type 1 gives the exact icon, and 3 gives the AI icon. Match type 2 gives the
            // phrase icon for phrase type 1 or 2 and the AI icon for phrase type 3. For example,
            // (2, 3) gives the AI icon and (2, 0) gives 0.
            int resId = 0;
            switch (matchType) {
                case 1:
                    resId = R.drawable.ic_keyword_match_type_exact;
                    break;
                case 2:
                    if (phraseType == 1 || phraseType == 2) {
                        resId = R.drawable.ic_keyword_match_type_phrase;
                    } else if (phraseType == 3) {
                        resId = R.drawable.ic_keyword_match_type_ai;
                    }
                    break;
                case 3:
                    resId = R.drawable.ic_keyword_match_type_ai;
                    break;
            }
            return resId;
        }
    }

    /**
     * The activity's methods read and mutate items directly, so all list changes go through this
     * one list object.
     */
    public class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ListItem> items = new ArrayList<>();

        public void addItem(ListItem listItem) {
            if (items != null) {
                items.add(listItem);
            }
        }

        /**
         * Replaces the list reference; activity methods that captured the old list are not
         * updated.
         */
        public void setItems(List<ListItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * 0 is the header row and 1 is an advice row, as set by addDisclaimer and addAdviceItems.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        /**
         * Returns null for any view type other than 0 or 1.
         */
        @Internal
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            if (viewType == 0) {
                View header = inflater.inflate(R.layout.opt_center_header_view_layout, parent, false);
                holder = new HeaderViewHolder(header);
            } else if (viewType == 1) {
                View item = inflater.inflate(R.layout.opt_center_keyword_item_view_layout, parent, false);
                holder = new KeywordViewHolder(item);
            }
            return holder;
        }

        /**
         * The row click captures the position at bind time. It flips the checked flag, redraws
         * that row and recomputes the select-all state.
         */
        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                ListItem listItem = items.get(position);
                if (listItem.item instanceof String) {
                    ((HeaderViewHolder) holder).tips.setText((String) listItem.item);
                }
            } else if (holder instanceof KeywordViewHolder) {
                final ListItem item = items.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.checked = !item.checked;
                        notifyItemChanged(position);
                        updateSelectAllState();
                    }
                });
                ((KeywordViewHolder) holder).bindItem(item);
            }
        }

        /**
         * 刷新全选状态
         */
        public final void updateSelectAllState() {
            // Subtracts one for a header row at index 0, so, for example, a header plus 5 advice
            // rows with 5 checked counts as all selected.
            if (getItemCount() > 0) {
                int itemCount = getItemCount();
                if (itemCount > 0 && items.get(0).item instanceof String) {
                    itemCount = getItemCount() - 1;
                }
                int selectCount = 0;
                for (ListItem item : items) {
                    if (item.item instanceof FCKeywordBidResponse.AdviceInfo && item.checked) {
                        selectCount++;
                    }
                }
                boolean isAllSelected = itemCount == selectCount;
                // The listener is detached while the box is set, so onCheckedChanged does not
                // re-check or uncheck every row and fire its stat event.
                allSelectedCheckBox.setOnCheckedChangeListener(null);
                allSelectedCheckBox.setChecked(isAllSelected);
                allSelectedCheckBox.setOnCheckedChangeListener(OptCenterKeywordBidUpgradeActivity.this);
                modifySelectedButton.setText(String.format(Locale.getDefault(), "修改已选关键词(%d)", selectCount));
                updateSelectedButtonEnabled();
            }
        }
    }

    /**
     * 列表项
     */
    public static class ListItem {
        /**
         * checked marks selection and modified marks a locally changed price. item holds a String
         * when viewType is 0 and an AdviceInfo when viewType is 1.
         */
        public boolean checked;
        public boolean modified;
        public int viewType;
        public Object item;
    }
}
