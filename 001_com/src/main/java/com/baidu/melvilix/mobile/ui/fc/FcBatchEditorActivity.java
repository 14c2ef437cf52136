/*
 * Shows one kind of ad entity (plan, unit, keyword or idea, picked by the EXTRA_EDITOR_INDEX
 * extra) as a checkable, paged list and runs batch edits on the checked rows. onCreate reads the
 * extras, attaches to the list held in a FcBaseTabFragment static field, creates the matching
 * loader and adapter, then starts a refresh. The pull-to-refresh handler pages through listRequest
 * by moving limit[0] in steps of 50. Each loader callback merges rows, reapplies select-all and
 * calls updateCheckedCount, which recomputes selectedCount, the title, the select-all icon and the
 * button states. Batch actions open BatchOperationPresenter or another activity, and their task
 * ids flow into checkBatchTask, which polls the async task once a second through TaskHandler.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.adapter.FcUnitTabAdapter;
import com.baidu.melvilix.bean.FcBatchAsyncTaskInfoResponse;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.idea.FcIdeaListResponseV2;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.idea.IdeaListAdapter;
import com.baidu.melvilix.idea.IdeaListRequest;
import com.baidu.melvilix.idea.IdeaUpdatePresenter;
import com.baidu.melvilix.idea.IdeaUpdateRequest;
import com.baidu.melvilix.idea.IdeaUpdateResponse;
import com.baidu.melvilix.mobile.ui.FcPlanBudgetBatchSettingView;
import com.baidu.melvilix.mobile.ui.adapters.FcPlanRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordMatchBatchActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordOrderBatchActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.adapter.FcKeywordTabAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import batch.BatchDialogListener;
import app.batchedit.BatchOperationPresenter;
import presenter.KeywordListLoader;
import presenter.KeywordUpdater;
import app.presenter2.BatchAsyncTaskPresenter;
import app.presenter3.CampaignPlanPresenter;
import app.presenter3.PlanListQuery;
import app.presenter3.UnitListRequest;
import app.presenter3.UnitUpdatePresenter;
import in.srain.cube.views.ptr.PtrHandler;
import callback.ResponseCallback2;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import com.baidu.melvilix.common.ConstantFunctions;
import popup.startpause.StartPausePopup;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives callbacks from all four list loaders and from the start/pause popup, but editorType is
 * fixed in onCreate, so only the fields for that one type are set up; the list, loader, adapter
 * and updater fields for the other three types stay null and every type-specific method branches
 * on editorType first.
 */
public class FcBatchEditorActivity extends UmbrellaBlueBaseActivity implements
        View.OnClickListener,
        PlanListQuery.PlanListCallback,
        UnitListRequest.UnitListListener,
        IdeaListRequest.IdeaListCallback,
        KeywordListLoader.KeywordListCallback,
        StartPausePopup.ActionListener{
    
    /**
     * Tab values 1 to 4 are stored in editorType, passed as the batch dialog type, and sent as the
     * stat event property in onClick.
     */
    public static final int TAB_PLAN = 1;
    public static final int TAB_UNIT = 2;
    public static final int TAB_KEYWORD = 3;
    public static final int TAB_IDEA = 4;
    /**
     * Request codes for child activities; the keyword bid and match screens use the literal 3
     * instead, which onActivityResult accepts next to REQUEST_UNIT_BID.
     */
    public static final int REQUEST_PLAN_TIME = 5;
    public static final int REQUEST_UNIT_BID = 6;
    public static final int REQUEST_PLAN_BUDGET = 7;
    /**
     * Selection caps per type, used by selectAll, the row click guards, the select-all pass in
     * each load callback, updateCheckedCount and the loaded-count hint.
     */
    public static final int MAX_KEYWORD_SELECT = 10000;
    public static final int MAX_PLAN_SELECT = 1000;
    public static final int MAX_UNIT_SELECT = 5000;
    public static final int MAX_IDEA_SELECT = 3000;
    /**
     * Intent extra keys, read by readIntentExtras and also written into the intents for the unit
     * bid, keyword bid and keyword match screens, so those screens receive the same tree flag,
     * totals and list request.
     */
    public final static String EXTRA_EDITOR_INDEX = "batch_editor_index";
    public final static String EXTRA_EDITOR_FILTER = "batch_editor_filter";
    public final static String EXTRA_IS_TREE = "batch_is_tree_from_source";
    public final static String EXTRA_REQUEST = "batch_request_from_source";
    public final static String EXTRA_TOTAL = "batch_total_from_source";
    public final static String EXTRA_IS_SXT = "batch_is_sxt";
    public final static String EXTRA_TOTAL_SELECTED = "batch_total_current_selected";
    public final static String EXTRA_SELECTED_IDS = "batch_selected_ids";
    public final static String EXTRA_ALL_CHECKED = "batch_is_all_checked_from_batch";
    public final static String EXTRA_TASK_ID = "batch_task_id";
    /**
     * Stays TAB_PLAN when the intent lacks EXTRA_EDITOR_INDEX.
     */
    private int editorType = TAB_PLAN;
    private String editorFilter;
    // 是否从筛选浮层进入
    private boolean treeFromSource;
    //当前从浮层选中的条目数
    private int totalFromSource;
    // 筛选列表的数据请求对象
    private FcListRequestV2 listRequest;
    /**
     * keyPage selects the hint wording in getFilterHintFormat; with treeFromSource set and keyPage
     * below 1 the loaded-count hint is hidden entirely.
     */
    private int keyPage = 0;
    private String keyFeedName;
    /**
     * Set once in createListAdapter when the keyword adapter reports semiManaged rows; onClick
     * shows sxtHintLayout on select-all only when this is true.
     */
    private boolean hasKeywordItems = false;
    private String firstKeyword;
    /**
     * Outputs of checkKeywordMatchMode, read by onClick to fill the dialog text; both are reset on
     * every check.
     */
    private int keywordMismatchCount = 0;
    // 筛选列表的数据列表
    private List<FcPlanInfoV2> planList;
    private List<FcUnitInfoV2> unitList;
    private List<FcKeywordInfoV2> keywordList;
    private List<FcIdeaInfoV2> ideaList;
    
    // 批量设置
    private BatchOperationPresenter batchDialog;
    /**
     * Created lazily on the first switch toggle of a row and then reused, so each keeps one
     * listener for the activity's lifetime.
     */
    private CampaignPlanPresenter planUpdater;
    private UnitUpdatePresenter unitUpdater;
    private IdeaUpdatePresenter ideaUpdater;
    private KeywordUpdater keywordUpdater;
    
    /**
     * Only the loader matching editorType is created in initTabData; the others stay null, which
     * is safe because every caller switches on editorType.
     */
    private PlanListQuery planLoader;
    private UnitListRequest unitLoader;
    private KeywordListLoader keywordLoader;
    private IdeaListRequest ideaLoader;
    
    private FcUnitTabAdapter unitAdapter;
    private FcKeywordTabAdapter keywordAdapter;
    private IdeaListAdapter ideaAdapter;
    private FcPlanRecyclerViewAdapter planAdapter;
    
    private TextView selectAllText;
    /**
     * Recomputed by updateCheckedCount; in tree mode it can exceed the rows held locally because
     * it is set to totalFromSource when no loaded row is unchecked.
     */
    private int selectedCount = 0;
    private TextView loadedCountText;
    private ImageView tipIcon;
    private TextView sxtHintText;
    private LinearLayout sxtHintLayout;
    private TextView asyncTipsText;
    private boolean isSxt = false;
    
    /**
     * Filled by updateColumnMap from the active loader; columnMap is handed to the adapter on
     * every updateCheckedCount so column labels follow the latest report.
     */
    private ReportIndexBean reportIndex;
    private Map<String, String> columnMap;
    /**
     * Position of the last plan row switch or idea row click.
     */
    private int pendingPosition;
    
    // 刷新列表引用
    private MPtrRecyclerView refreshList;

    /**
     * All four groups are bound in bindViews; initViews hides the groups that do not match
     * editorType.
     */
    private View planBatchOp;
    private View planPauseButton;
    private View planBudgetButton;
    private View planTimeButton;

    private View unitBatchOp;
    private View unitPauseButton;
    private View unitBidButton;
    private View unitAutoTargetingButton;

    private View ideaBatchOp;
    private View ideaPauseButton;

    private View keywordBatchOp;
    private View keywordPauseButton;
    private View keywordBudgetButton;
    private View keywordMatchButton;

    /**
     * Advances the shared offset by one page of 50 before asking the active loader for more, so a
     * request at offset 0 becomes 50, then 100; onFailed moves it back if that page fails.
     */
    public void loadNextPage() {
        if (listRequest == null) {
            this.finishRefresh();
            return;
        }
        // Mutates listRequest in place; the same object is later converted by
        // FcListFilterUtils.toListRequest for batch requests, so it carries the current offset.
        listRequest.limit[0] += 50;
        switch (editorType) {
            case TAB_PLAN:
                planLoader.loadMore(listRequest);
                break;

            case TAB_UNIT:
                unitLoader.loadMore(listRequest);
                break;

            case TAB_KEYWORD:
                keywordLoader.loadMore(listRequest);
                break;

            case TAB_IDEA:
                ideaLoader.loadMore(listRequest);
                break;

            default:
                this.finishRefresh();
        }
    }

    /**
     * Reuses the list already held by FcBaseTabFragment, or creates an empty one and writes it
     * back to the static field, so the fragment and this activity always share one list object for
     * the active type.
     */
    private void initTabData() {
        if (editorType == TAB_PLAN) {
            planList = FcBaseTabFragment.planList;
            if (planList == null) {
                planList = FcBaseTabFragment.planList = new ArrayList<>();
            }
            planLoader = new PlanListQuery(this);
        } else if (editorType == TAB_UNIT) {
            unitList = FcBaseTabFragment.unitList;
            if (unitList == null) {
                unitList = FcBaseTabFragment.unitList = new ArrayList<>();
            }
            unitLoader = new UnitListRequest(this);
        } else if (editorType == TAB_IDEA) {
            ideaList = FcBaseTabFragment.ideaList;
            if (ideaList == null) {
                ideaList = FcBaseTabFragment.ideaList = new ArrayList<>();
            }
            ideaLoader = new IdeaListRequest(this);
        } else if (editorType == TAB_KEYWORD) {
            keywordList = FcBaseTabFragment.keywordList;
            if (keywordList == null) {
                keywordList = FcBaseTabFragment.keywordList = new ArrayList<>();
            }
            keywordLoader = new KeywordListLoader(this);
        }

    }

    /**
     * Reads the report bean from the active loader and rebuilds columnMap from its column configs;
     * when the bean is null (for example before the first load in onCreate) columnMap keeps its
     * previous value.
     */
    private void updateColumnMap() {
        if (editorType == TAB_PLAN) {
            reportIndex = planLoader.getReportBean();
        } else if (editorType == TAB_UNIT) {
            reportIndex = unitLoader.getReportBean();
        } else if (editorType == TAB_IDEA) {
            reportIndex = ideaLoader.getReportBean();
        } else if (editorType == TAB_KEYWORD) {
            reportIndex = keywordLoader.getReportBean();
        }

        if (reportIndex != null) {
            columnMap = FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs, reportIndex.customColumns);
        }
    }

    /**
     * Counts selected keywords whose wmatchprefer is 0 and records the first one's text. Example:
     * selected A (wmatchprefer 0), B (2), C (0) gives keywordMismatchCount 2, firstKeyword A and
     * true, so onClick shows a message dialog instead of opening the match screen. An empty or
     * null list returns false.
     */
    private boolean checkKeywordMatchMode() {
        keywordMismatchCount = 0;
        firstKeyword = "";

        if (keywordList == null || keywordList.size() == 0) {
            return false;
        }

        for (int i = 0; i < keywordList.size(); i++) {
            FcKeywordInfoV2 infoV2 = keywordList.get(i);
            if (infoV2 != null && infoV2.isSelected) {
                boolean isPresice = infoV2.wmatchprefer == 0;
                if (isPresice) {
                    keywordMismatchCount++;
                    if (keywordMismatchCount == 1) {
                        firstKeyword = infoV2.getKeyword();
                    }
                }
            }
        }
        return keywordMismatchCount > 0;
    }

    /**
     * Pull-down refresh reloads from offset 0; pull-up load is skipped once the activity is
     * destroyed so no loader call outlives it.
     */
    private PtrHandler refreshListener = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadFirstPage();
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (isDestroyedCompat()) {
                return;
            }
            loadNextPage();
        }
    };

    /**
     * Created on the first in-progress status from the task query; onDestroy removes its pending
     * messages to stop polling.
     */
    private TaskHandler taskHandler;

    /**
     * Holds the activity weakly so a delayed poll message does not keep a finished activity alive;
     * msg.obj carries the task id as a Long and is unboxed for checkBatchTask.
     */
    private static class TaskHandler extends Handler {
        WeakReference<FcBatchEditorActivity> activityRef;

        public TaskHandler(FcBatchEditorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().checkBatchTask((Long) msg.obj);
            }

        }
    }

    private BatchAsyncTaskPresenter taskQuery;

    /**
     * Task ids 0 and -200400 skip polling and just refresh the list; 0 also toasts success. Any
     * other id shows the progress text and queries the task. Status 1 marks completion and
     * refreshes, 2 reposts the same id after 1000 ms so polling continues until another status
     * arrives, 4 reports partial failure and refreshes, and anything else shows a failure text
     * without refreshing.
     */
    private void checkBatchTask(long taskId) {
        if (taskId != 0 && taskId != -200400) {
            asyncTipsText.setVisibility(View.VISIBLE);
            asyncTipsText.setText(String.format(Locale.getDefault(),
                    "%d个%s修改任务进行中...", totalFromSource, getTargetName()));
            // The query presenter and its callback are built once and reused for every later task
            // id.
            if (taskQuery == null) {
                taskQuery = new BatchAsyncTaskPresenter(
                        new NetCallBack<FcBatchAsyncTaskInfoResponse>() {

                            @Override
                            public void onReceivedData(FcBatchAsyncTaskInfoResponse response) {
                                // A null response or one with task id 0 is ignored and stops
                                // polling, leaving the progress text as it is.
                                if (response == null || response.getTaskId() == 0) {
                                    return;
                                }
                                if (response.getStatus() == 1) {
                                    asyncTipsText.setText(String.format(Locale.getDefault(), "%d个%s修改任务已完成",
                                            totalFromSource, getTargetName()));
                                    refreshList.postRefreshAction();
                                } else if (response.getStatus() == 2) {
                                    if (taskHandler == null) {
                                        taskHandler = new TaskHandler(FcBatchEditorActivity.this);
                                    }
                                    Message msg = taskHandler.obtainMessage();
                                    msg.obj = response.getTaskId();
                                    // Each poll schedules exactly one follow-up, so only one query
                                    // is pending per task chain.
                                    taskHandler.sendMessageDelayed(msg, 1000);
                                } else if (response.getStatus() == 4) {
                                    asyncTipsText.setText("批量操作部分失败！");
                                    refreshList.postRefreshAction();
                                } else {
                                    asyncTipsText.setText("批量操作失败，请重试！");
                                }
                            }

                            @Override
                            public void onReceivedDataFailed(long taskId) {
                                // A failed query hides the tips line and stops polling; the list
                                // is not refreshed.
                                asyncTipsText.setVisibility(View.GONE);
                            }
                        });
            }

            taskQuery.queryTaskInfo(taskId);
        } else {
            if (taskId == 0) {
                ToastUtil.showToast(this, "批量更新成功");
            }
            refreshList.postRefreshAction();
        }
    }

    /**
     * 处理批量调价返回的结果
     */
    private void handleBatchPriceResult(Intent data) {
        if (data == null) {
            return;
        }

        // Reads result counts and the updated plans from the returned intent; missing counts
        // default to 0.
        int failedCount = data.getIntExtra("KEY_FAILED_UPDATE_ITEM_COUNT", 0);
        int successCount = data.getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 0);
        Serializable serializable = data.getSerializableExtra("KEY_SELECTED_FCPLANS");
        List<FcPlanInfo> plans = serializable == null ? null : (List<FcPlanInfo>) serializable;
        updatePlanBudgets(plans);

        final String resultText1 = getString(R.string.batch_update_price_success,
                successCount, "计划");
        final String resultText2 = getString(R.string.batch_update_price_failed,
                failedCount, "计划");
        String promptMsg = null;
        if (resultText1 != null && resultText2 != null) {
            // Picks the toast text: success 3 and failed 1 joins both messages with a comma, only
            // success or only failure shows one message, and 0 and 0 shows nothing.
            if (successCount > 0 && failedCount > 0) {
                promptMsg = resultText1 + "," + resultText2;
            } else if (successCount > 0 && failedCount <= 0) {
                promptMsg = resultText1;
            } else if (successCount <= 0 && failedCount > 0) {
                promptMsg = resultText2;
            }
        }
        if (promptMsg != null) {
            ToastUtil.showToast(this, promptMsg);
        }
    }

    /**
     * 更新计划单元中的预算
     *
     * @param plans   需要更新的plan信息
     */
    private void updatePlanBudgets(List<FcPlanInfo> plans) {
        // Copies the budget of each returned plan onto every loaded plan with the same campaignId,
        // skipping null entries on either side; this is a nested scan, so cost grows with returned
        // plans times loaded plans. The adapter is then rebound and a refresh is posted.
        if (plans == null || plans.size() == 0) {
            return;
        }
        for (FcPlanInfo update : plans) {
            if (update == null) {
                continue;
            }
            for (FcPlanInfo original : planList) {
                if (original == null) {
                    continue;
                }
                if (original.campaignId == update.campaignId) {
                    original.budget = update.budget;
                }
            }
        }
        if (planAdapter != null) {
            planAdapter.setModels(planList);
        }
        refreshData();
    }

    /**
     * The dialog presenter is built once with the type and the total at that moment; later calls
     * reuse it and only reset its type from editorType. Each call refreshes the display mode (0
     * for start/pause, 1 for unit auto targeting), the current counts, selected ids and list
     * request, and installs a callback that hands the task id to checkBatchTask and then clears
     * the selection.
     */
    private void showBatchDialog(int type, int target) {
        if (batchDialog == null) {
            int total = treeFromSource ? totalFromSource : selectedCount;
            batchDialog = new BatchOperationPresenter(this, type, total, this);
        } else {
            batchDialog.setType(editorType);
        }
        batchDialog.setDisplayMode(target);
        batchDialog.setBatchParams(treeFromSource, totalFromSource, selectedCount,
                isAllChecked(), getSelectedIds(false));
        batchDialog.setListRequest(FcListFilterUtils.toListRequest(listRequest));
        batchDialog.setCallback(new BatchDialogListener() {
            @Override
            public void onResult(long taskId) {
                checkBatchTask(taskId);
                selectAll(false);
            }
        });

        batchDialog.show();
    }

    /**
     * 通用批量操作入口
     */
    private void startBatchOperation(int value) {
        showBatchDialog(value, 0);
    }

    /**
     * Used only in the async progress and completion texts; the plan tab gets an empty name.
     */
    private Object getTargetName() {
        if (editorType == TAB_UNIT) {
            return "单元";
        }
        if (editorType == TAB_KEYWORD) {
            return "关键词";
        }
        if (editorType == TAB_IDEA) {
            return "创意";
        }
        return "";
    }

    /**
     * Collects ids of checked rows. For units and plans, noProto true drops rows with semiManaged
     * 1; keywords drop those rows unless DataManager.semiWordBidUser, whatever noProto is; ideas
     * always drop them. Example: checked units 11 (semiManaged 0) and 12 (semiManaged 1) give [11,
     * 12] with false and [11] with true.
     */
    private List<Long> getSelectedIds(boolean noProto) {
        List<Long> selectedId = new ArrayList<>();
        if (editorType == TAB_UNIT && unitList != null) {
            for (int i = 0; i < unitList.size(); i++) {
                if (unitList.get(i) != null && unitList.get(i).checked) {
                    if (!noProto || (noProto && unitList.get(i).semiManaged != 1)) {
                        try {
                            selectedId.add(unitList.get(i).adgroupId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (editorType == TAB_KEYWORD && keywordList != null) {
            for (int i = 0; i < keywordList.size(); i++) {
                if (keywordList.get(i) != null && keywordList.get(i).isSelected) {
                    if (keywordList.get(i).semiManaged != 1
                            || DataManager.semiWordBidUser) {
                        try {
                            selectedId.add(keywordList.get(i).getKeywordId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (editorType == TAB_IDEA && ideaList != null) {
            for (int i = 0; i < ideaList.size(); i++) {
                if (ideaList.get(i) != null && ideaList.get(i).checked) {
                    if (ideaList.get(i).semiManaged != 1) {
                        try {
                            selectedId.add(ideaList.get(i).creativeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (editorType == TAB_PLAN && planList != null) {
            for (int i = 0; i < planList.size(); i++) {
                if (planList.get(i) != null && planList.get(i).checked) {
                    if (!noProto || (noProto && planList.get(i).semiManaged != 1)) {
                        try {
                            selectedId.add(planList.get(i).campaignId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return selectedId;
    }

    /**
     * The select-all state lives as a Boolean tag on selectAllText, set to FALSE in initViews and
     * updated only through setSelectAllState; any other tag reads as false.
     */
    private boolean isAllChecked() {
        //全选标识
        if (selectAllText != null && selectAllText.getTag() instanceof Boolean) {
            return (boolean) selectAllText.getTag();
        }
        return false;
    }

    private void refreshData() {
        refreshList.postRefreshAction();
    }

    /**
     * 返回当前所选的计划
     */
    private List<FcPlanInfo> getCheckedPlans() {
        // Snapshot of checked plans passed as a Serializable extra to the budget screen; null
        // entries are skipped.
        List<FcPlanInfo> plans = new ArrayList<>();
        for (FcPlanInfo fcPlanInfo : planList) {
            if (fcPlanInfo != null && fcPlanInfo.checked) {
                plans.add(fcPlanInfo);
            }
        }
        return plans;

    }

    /**
     * Resets the offset to the first page before loading; with no listRequest there is nothing to
     * load, so the refresh spinner is just stopped.
     */
    private void reloadFirstPage() {
        if (listRequest == null) {
            finishRefresh();
            return;
        }
        listRequest.limit[0] = 0;
        switch (editorType) {
            case TAB_PLAN:
                planLoader.load(listRequest);
                break;

            case TAB_UNIT:
                unitLoader.load(listRequest);
                break;

            case TAB_KEYWORD:
                keywordLoader.load(listRequest);
                break;

            case TAB_IDEA:
                ideaLoader.load(listRequest);
                break;

            default:
                finishRefresh();
        }
    }

    @Override
    public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean report, boolean loadMore) {
        if (isDestroyedCompat()) {
            return;
        }
        //上拉加载更多的功能是否需要打开
        if (response == null || response.getTotal() < 50) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }

        if (response == null || response.isEmptyList()) {
            if (!loadMore) {
                refreshList.showEmpty();
                resetBatchState();
            }
            finishRefresh();
            return;
        }

        //对返回的需要筛选的数据进行处理
        response.setList(FcListFilterUtils.applyPlanReportData(
                report.columnConfigs, response.getList()));
        // Only the plan tab overwrites rows in place on refresh. If the held list is longer than
        // the response, the first n positions are overwritten and the tail is dropped. The view is
        // switched back to the list only when the whole list is replaced.
        if (loadMore) {
            planList.addAll(response.getList());
        } else {
            if (planList.size() <= response.getList().size()) {
                refreshList.showList();
                planList.clear();
                planList.addAll(response.getList());
            } else {
                for (int i = 0; i < response.getList().size(); i++) {
                    planList.set(i, response.getList().get(i));
                }
                planList.subList(response.getList().size(), planList.size()).clear();
            }
        }

        // When select-all is on, the first MAX_PLAN_SELECT rows are checked; other rows are
        // unchecked on a first-page load but keep their flag on load-more. Example: 1050 rows with
        // select-all gives rows 0 to 999 checked and, on a refresh, rows 1000 to 1049 unchecked.
        for (int i = 0; i < planList.size(); i++) {
            FcPlanInfo planInfo = planList.get(i);
            if (isAllChecked() && i < MAX_PLAN_SELECT) {
                planInfo.checked = true;
            } else if (!loadMore){
                planInfo.checked = false;
            }
        }
        // Runs after the merge so the loader's report bean from this response feeds columnMap
        // before updateCheckedCount pushes labels to the adapter and recounts.
        updateColumnMap();
        updateCheckedCount(false);
        updateBottomHint();
        finishRefresh();
    }


    @Override
    public void onListLoaded(FcUnitListResponseV2 response, ReportIndexBean report, boolean loadMore) {
        if (isDestroyedCompat()) {
            return;
        }
        //上拉加载更多的功能是否需要打开
        if (response == null || response.getTotal() < 50) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }

        if (response == null || response.isEmptyList()) {
            if (!loadMore) {
                refreshList.showEmpty();
                resetBatchState();
            }
            finishRefresh();
            return;
        }

        //对返回的需要筛选的数据进行处理
        response.setList(FcListFilterUtils.applyUnitReportData(
                report.columnConfigs, response.getList()));
        if (loadMore) {
            unitList.addAll(response.getList());
        } else {
            refreshList.showList();
            unitList.clear();
            unitList.addAll(response.getList());
        }

        for (int i = 0; i < unitList.size(); i++) {
            // The cast works because the list's element type is used as FcUnitInfo throughout the
            // class.
            FcUnitInfo unitInfo = (FcUnitInfo) unitList.get(i);
            if (isAllChecked() && i < MAX_UNIT_SELECT) {
                unitInfo.checked = true;
            } else if (!loadMore){
                unitInfo.checked = false;
            }
        }
        updateColumnMap();
        updateCheckedCount(false);
        updateBottomHint();
        finishRefresh();
    }

    @Override
    public void onListLoaded(FcIdeaListResponseV2 response, ReportIndexBean report, boolean loadMore) {
        if (isDestroyedCompat()) {
            return;
        }
        //上拉加载更多的功能是否需要打开
        if (response == null || response.getTotal() < 50) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }

        if (response == null || response.isEmptyList()) {
            if (!loadMore) {
                refreshList.showEmpty();
                resetBatchState();
            }
            finishRefresh();
            return;
        }

        //对返回的需要筛选的数据进行处理
        response.setList(FcListFilterUtils.applyIdeaReportData(
                report.columnConfigs, response.getList()));
        if (loadMore) {
            ideaList.addAll(response.getList());
        } else {
            refreshList.showList();
            ideaList.clear();
            ideaList.addAll(response.getList());
        }

        for (int i = 0; i < ideaList.size(); i++) {
            IdeaInfo ideaInfo = ideaList.get(i);
            if (isAllChecked() && i < MAX_IDEA_SELECT) {
                ideaInfo.checked = true;
            } else if (!loadMore){
            ideaInfo.checked = false;
        }
        }
        updateColumnMap();
        updateCheckedCount(false);
        updateBottomHint();
        finishRefresh();
    }

    @Override
    public void onKeywordListLoaded(FcKeywordListResponseV2 response, ReportIndexBean report, boolean loadMore) {
        if (isDestroyedCompat()) {
            return;
        }
        //上拉加载更多的功能是否需要打开
        if (response == null || response.getTotal() < 50) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }

        if (response == null || response.isEmptyList()) {
            if (!loadMore) {
                refreshList.showEmpty();
                resetBatchState();
            }
            finishRefresh();
            return;
        }

        //对返回的需要筛选的数据进行处理
        response.setList(FcListFilterUtils.applyKeywordReportData(
                report.columnConfigs, response.getList()));
        if (loadMore) {
            keywordList.addAll(response.getList());
        } else {
            refreshList.showList();
            keywordList.clear();
            keywordList.addAll(response.getList());
        }

        for (int i = 0; i < keywordList.size(); i++) {
            FcKeywordInfo info = (FcKeywordInfo) keywordList.get(i);
            if (isAllChecked() && i < MAX_KEYWORD_SELECT) {
                info.isSelected = true;
            } else if (!loadMore){
                info.isSelected = false;
            }
        }
        updateColumnMap();
        updateCheckedCount(false);
        updateBottomHint();
        finishRefresh();
    }

    /**
     * Guarded because loaders may report back before or without bindViews having set refreshList.
     */
    public void finishRefresh() {
        if (refreshList != null) {
            refreshList.postRefreshComplete();
        }
    }


    /**
     * Used when a first page comes back empty: the select-all icon goes off and every batch button
     * of the current type is disabled.
     */
    private void resetBatchState() {
        setSelectAllState(false);
        updateBatchButtons(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initTabData();
        updateColumnMap();

        bindViews();
        initViews();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllChecked();
        updateCheckedCount(true);
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A missing EXTRA_REQUEST leaves listRequest null, which makes initViews disable pull gestures
     * and turns both page loads into no-ops.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            editorType = intent.getIntExtra(EXTRA_EDITOR_INDEX, TAB_PLAN);
            editorFilter = intent.getStringExtra(EXTRA_EDITOR_FILTER);
            treeFromSource = intent.getBooleanExtra(EXTRA_IS_TREE, false);
            listRequest = (FcListRequestV2) intent.getSerializableExtra(EXTRA_REQUEST);
            totalFromSource = intent.getIntExtra(EXTRA_TOTAL, 0);
            keyPage = intent.getIntExtra("keyPage", 0);
            keyFeedName = intent.getStringExtra("keyFeedName");
            isSxt = intent.getBooleanExtra(EXTRA_IS_SXT, false);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_batch_editor;
    }

    @Override
    public String getTitleString() {
        return "";
    }

    private void clearAllChecked() {
        //保证fcbasetabfragment里的变量和adapter里一致
        if (editorType == TAB_PLAN || editorType == 7) {
            if (planList != null) {
                for (FcPlanInfoV2 fcPlanInfoV2 : planList) {
                    fcPlanInfoV2.checked = false;
                }
            }
        } else if (editorType == TAB_UNIT || editorType == 6) {
            if (unitList != null) {
                for (FcUnitInfoV2 unit : unitList) {
                    unit.checked = false;
                }
            }
        } else if (editorType == TAB_IDEA) {
            if (ideaList != null) {
                for (FcIdeaInfoV2 idea : ideaList) {
                    idea.checked = false;
                }
            }
        } else if (editorType == TAB_KEYWORD) {
            if (keywordList != null) {
                for (FcKeywordInfoV2 keyword : keywordList) {
                    keyword.isSelected = false;
                }
            }
        }
    }

    /**
     * Binds every type's buttons regardless of editorType and routes all clicks to onClick;
     * initViews then hides the groups not in use. The filter label is shown only when editorFilter
     * is non-empty.
     */
    private void bindViews() {
        asyncTipsText = (TextView) findViewById(R.id.async_batch_operating_tips);
        refreshList = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);

        TextView filterText = (TextView) findViewById(R.id.batch_filter);
        sxtHintLayout = (LinearLayout) findViewById(R.id.sxt_hint);
        sxtHintText = (TextView) findViewById(R.id.sxt_hint_text);

        if (!TextUtils.isEmpty(editorFilter)) {
            filterText.setText(editorFilter);
            filterText.setVisibility(View.VISIBLE);
        } else {
            filterText.setVisibility(View.GONE);

        }
        selectAllText = (TextView) findViewById(R.id.all_selected);
        loadedCountText = (TextView) findViewById(R.id.loaded_item_num);
        selectAllText.setOnClickListener(this);

        planBatchOp = findViewById(R.id.plan_batch_op);
        planPauseButton = findViewById(R.id.plan_pause);
        planPauseButton.setVisibility(View.VISIBLE);
        planPauseButton.setOnClickListener(this);
        planBudgetButton = findViewById(R.id.plan_budget);
        planBudgetButton.setVisibility(View.VISIBLE);
        planBudgetButton.setOnClickListener(this);
        planTimeButton = findViewById(R.id.plan_time);
        planTimeButton.setVisibility(View.VISIBLE);
        planTimeButton.setOnClickListener(this);

        unitBatchOp = findViewById(R.id.unit_batch_op);
        unitPauseButton = findViewById(R.id.unit_pause);
        unitPauseButton.setOnClickListener(this);
        unitBidButton = findViewById(R.id.unit_bid);
        unitBidButton.setOnClickListener(this);
        unitAutoTargetingButton = findViewById(R.id.unit_auto_targeting);
        unitAutoTargetingButton.setVisibility(View.VISIBLE);
        unitAutoTargetingButton.setOnClickListener(this);

        ideaBatchOp = findViewById(R.id.idea_batch_op);
        ideaPauseButton = findViewById(R.id.idea_pause);
        ideaPauseButton.setOnClickListener(this);

        keywordBatchOp = findViewById(R.id.keyword_batch_op);
        keywordPauseButton = findViewById(R.id.keyword_pause);
        keywordPauseButton.setOnClickListener(this);
        keywordBudgetButton = findViewById(R.id.keyword_budget);
        keywordBudgetButton.setOnClickListener(this);
        keywordMatchButton = findViewById(R.id.keyword_match);
        keywordMatchButton.setOnClickListener(this);

    }

    /**
     * The keyword bid and match buttons are hidden when isSxt is set and the user is not a
     * semiWordBidUser; the unit bid button is hidden whenever isSxt is set. Pull gestures are
     * disabled when there is no listRequest to page with.
     */
    private void initViews() {
        updateTitleCount(0);
        updateBottomHint();
        planBatchOp.setVisibility(editorType == TAB_PLAN ? View.VISIBLE : View.GONE);

        if (editorType == TAB_KEYWORD) {
            keywordBatchOp.setVisibility(View.VISIBLE);
            keywordBudgetButton.setVisibility(isSxt && !DataManager.semiWordBidUser ?
                    View.GONE : View.VISIBLE);
            keywordMatchButton.setVisibility(isSxt && !DataManager.semiWordBidUser ?
                    View.GONE : View.VISIBLE);
        } else {
            keywordBatchOp.setVisibility(View.GONE);
        }
        if (editorType == TAB_UNIT) {
            unitBatchOp.setVisibility(View.VISIBLE);
            unitBidButton.setVisibility(isSxt ? View.GONE : View.VISIBLE);
        } else {
            unitBatchOp.setVisibility(View.GONE);
        }
        ideaBatchOp.setVisibility(editorType == TAB_IDEA ? View.VISIBLE : View.GONE);
        refreshList.setMode(listRequest != null ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.NONE);
        if(this.createListAdapter() != null)
            refreshList.setAdapter(this.createListAdapter());

        refreshList.setLayoutManager(new LinearLayoutManager(this));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshList.setPtrHandler(refreshListener);

        RecyclerView recyclerView = (RecyclerView) refreshList.findViewById(R.id.ptr_recyclerview);
        recyclerView.setPadding(0, UIUtils.dp2px(getApplicationContext(), 9.0F), 0, 0);
        recyclerView.setClipToPadding(false);

        // setSelectAllState and the select-all click unbox this tag, so it must hold a Boolean
        // before any load callback or click reaches them.
        selectAllText.setTag(Boolean.FALSE);

    }

    /**
     * With treeFromSource and keyPage below 1 the hint is hidden; otherwise the active list size
     * is compared with its cap and updateLoadedHint chooses the text.
     */
    private void updateBottomHint() {
        if (treeFromSource && keyPage < 1) {
            loadedCountText.setVisibility(View.GONE);
            return;
        }
        loadedCountText.setVisibility(View.VISIBLE);

        switch (editorType) {
            case TAB_PLAN:
                updateLoadedHint(planList != null && planList.size() > MAX_PLAN_SELECT,
                        MAX_PLAN_SELECT);
                break;

            case TAB_UNIT:
                updateLoadedHint(unitList != null && unitList.size() > MAX_UNIT_SELECT,
                        MAX_UNIT_SELECT);
                break;

            case TAB_KEYWORD:
                updateLoadedHint(keywordList != null && keywordList.size() > MAX_KEYWORD_SELECT,
                        MAX_KEYWORD_SELECT);
                break;

            case TAB_IDEA:
                updateLoadedHint(ideaList != null && ideaList.size() > MAX_IDEA_SELECT,
                        MAX_IDEA_SELECT);
                break;
            default:
                break;
        }
    }

    /**
     * Outside tree mode the hint appears only after more rows are loaded than the cap, for example
     * 5001 units with cap 5000; in tree mode it always shows totalFromSource through the keyPage
     * format.
     */
    private void updateLoadedHint(boolean reached, int max) {
        if (!treeFromSource) {
            if (reached) {
                loadedCountText.setVisibility(View.VISIBLE);
                loadedCountText.setText(String.format(Locale.getDefault(),
                        "最多仅支持选%d个", max));
            } else {
                loadedCountText.setVisibility(View.GONE);
            }
        } else {
            loadedCountText.setText(String.format(Locale.getDefault(),
                    getFilterHintFormat(), totalFromSource));
        }
    }

    /**
     * keyPage 1 to 6 names the parent scope and item kind; a non-empty editorFilter switches to
     * the filtered-result wording, and any other keyPage falls back to a generic loaded-count
     * text. Every format holds one %d, filled with totalFromSource.
     */
    private String getFilterHintFormat() {
        String result;
        switch (keyPage) {
            case 1:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该计划共%d个单元";
                } else {
                    result = "筛选结果共%d个单元";
                }
                break;
            case 2:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该计划共%d个关键词";
                } else {
                    result = "筛选结果共%d个关键词";
                }
                break;
            case 3:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该计划共%d个创意";
                } else {
                    result = "筛选结果共%d个创意";
                }
                break;
            case 4:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该单元共%d个关键词";
                } else {
                    result = "筛选结果共%d个关键词";
                }
                break;
            case 5:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该单元共%d个创意";
                } else {
                    result = "筛选结果共%d个创意";
                }
                break;
            case 6:
                if (TextUtils.isEmpty(editorFilter)) {
                    result = "该关键词共%d个创意";
                } else {
                    result = "筛选结果共%d个创意";
                }
                break;
            default:
                result = "当前共加载%d个";
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //操作成功后将已选条目清空
            selectAll(false);
            if (requestCode == REQUEST_PLAN_BUDGET) {
                refreshData();
            } else if ((requestCode == REQUEST_UNIT_BID || requestCode == 3) && data != null) {
                checkBatchTask(data.getLongExtra(EXTRA_TASK_ID, 0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_selected) {
            if (isNoDataShown()) {
                return;
            }
            boolean checked = (boolean) view.getTag();
            selectAll(!checked);
            if (!checked) {
                // The semiManaged keyword hint is shown only when selecting all, and hidden again
                // on the next select-all when the list has no such rows.
                if (hasKeywordItems) {
                    sxtHintLayout.setVisibility(View.VISIBLE);
                } else {
                    sxtHintLayout.setVisibility(View.GONE);
                }
                Utils.statEvent2(getApplicationContext(), "FC-NEW-批量-全选",
                        Utils.getSingleStatEventMap("actionTargetProps",
                                String.valueOf(editorType)));
            } else {
                Utils.statEvent2(getApplicationContext(), "FC-NEW-批量-取消全选",
                        Utils.getSingleStatEventMap("actionTargetProps",
                                String.valueOf(editorType)));
            }
        } else if (id == R.id.plan_budget) {
            Intent showBudget = new Intent();
            showBudget.setClass(this, FcPlanBudgetBatchSettingView.class);
            showBudget.putExtra("key_plan_from_type", 2);
            showBudget.putExtra("key_plan_infos_key",
                    (Serializable) getCheckedPlans());
            Navigator.startActivityForResult(this, showBudget, REQUEST_PLAN_BUDGET);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-计划-批量修改预算");
        } else if (id == R.id.plan_pause) {
            startBatchOperation(TAB_PLAN);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-计划-批量启停");
        } else if (id == R.id.unit_pause) {
            startBatchOperation(TAB_UNIT);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-单元-批量启停");
        } else if (id == R.id.idea_pause) {
            startBatchOperation(TAB_IDEA);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-创意-批量启停");
        } else if (id == R.id.unit_bid) {
            Intent showBid = new Intent();
            showBid.setClass(this, FcUnitOrderBatchActivity.class);
            showBid.putExtra(EXTRA_IS_TREE, treeFromSource);
            showBid.putExtra(EXTRA_ALL_CHECKED, isAllChecked());
            showBid.putExtra(EXTRA_TOTAL, totalFromSource);
            showBid.putExtra(EXTRA_TOTAL_SELECTED, selectedCount);
            showBid.putExtra(EXTRA_REQUEST, FcListFilterUtils.toListRequest(listRequest));
            showBid.putExtra(EXTRA_SELECTED_IDS, (Serializable) getSelectedIds(true));
            Navigator.startActivityForResult(this, showBid, REQUEST_UNIT_BID);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-单元-批量修改出价");
        } else if (id == R.id.plan_time) {
            Intent selectTime = new Intent();
            selectTime.setClass(this, FcTimeScheduleSettingActivity.class);
            selectTime.putExtra("batchView", true);
            startActivityForResult(selectTime, REQUEST_PLAN_TIME);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-计划-批量修改推广时段");
        } else if (id == R.id.keyword_pause) {
            startBatchOperation(TAB_KEYWORD);
            Utils.statEvent2(getApplicationContext(), R.string.fc_keyword_batch_pause_click);
        } else if (id == R.id.keyword_budget) {
            Intent showBid = new Intent();
            showBid.setClass(this, FcKeywordOrderBatchActivity.class);
            showBid.putExtra(EXTRA_IS_TREE, treeFromSource);
            showBid.putExtra(EXTRA_ALL_CHECKED, isAllChecked());
            showBid.putExtra(EXTRA_TOTAL, totalFromSource);
            showBid.putExtra(EXTRA_TOTAL_SELECTED, selectedCount);
            showBid.putExtra(EXTRA_REQUEST, FcListFilterUtils.toListRequest(listRequest));
            showBid.putExtra(EXTRA_SELECTED_IDS, (Serializable) getSelectedIds(true));
            Navigator.startActivityForResult(this, showBid, 3);
            Utils.statEvent2(getApplicationContext(), R.string.fc_keyword_batch_order_click);
        } else if (id == R.id.keyword_match) {
            // Any selected keyword with wmatchprefer 0 blocks the match screen and shows a dialog
            // naming the first such keyword and the count; the click stat is logged either way.
            if (checkKeywordMatchMode()) {
                ConstantFunctions.createMessageDialog(this,
                        String.format(getString(R.string.not_support_modify_match_mode_toast),
                                firstKeyword, keywordMismatchCount));
            } else {

                Intent showMatch = new Intent();
                showMatch.setClass(this, FcKeywordMatchBatchActivity.class);
                showMatch.putExtra(EXTRA_IS_TREE, treeFromSource);
                showMatch.putExtra(EXTRA_ALL_CHECKED, isAllChecked());
                showMatch.putExtra(EXTRA_TOTAL, totalFromSource);
                showMatch.putExtra(EXTRA_TOTAL_SELECTED, selectedCount);
                showMatch.putExtra(EXTRA_REQUEST, FcListFilterUtils.toListRequest(listRequest));
                Navigator.startActivityForResult(this, showMatch, 3);
            }
            Utils.statEvent2(getApplicationContext(), R.string.fc_keyword_batch_match_click);
        } else if (id == R.id.unit_auto_targeting) {
            showBatchDialog(TAB_UNIT, 1);
            Utils.statEvent2(getApplicationContext(), "FC-NEW-单元-批量-自动定向");
        }
    }

    /**
     * Detects the empty state by checking the visibility of the list's no-data view.
     */
    private boolean isNoDataShown() {
        if (refreshList.findViewById(com.baidu.uilib.R.id.no_data).getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Unchecking clears every row. Checking outside tree mode stops after index cap - 1, so with
     * 1200 plans rows 0 to 999 are checked and rows 1000 to 1199 keep their previous flag; in tree
     * mode every loaded row is checked. The recount then runs with clear set when unchecking.
     */
    private void selectAll(boolean checked) {
        if (editorType == TAB_PLAN) {
            for (int i = 0; i < planList.size(); i++) {
                planList.get(i).checked = checked;
                // 列表没有全部加载到本地时，有数量限制。check到上限时就不在setChecked(true)
                if (!treeFromSource && checked) {
                    if (i == MAX_PLAN_SELECT - 1) {
                        break;
                    }
                }
            }
        } else if (editorType == TAB_UNIT) {
            for (int i = 0; i < unitList.size(); i++) {
                unitList.get(i).checked = checked;
                // 列表没有全部加载到本地时，有数量限制。check到上限时就不在setChecked(true)
                if (!treeFromSource && checked) {
                    if (i == MAX_UNIT_SELECT - 1) {
                        break;
                    }
                }
            }
        } else if (editorType == TAB_KEYWORD) {
            for (int i = 0; i < keywordList.size(); i++) {
                keywordList.get(i).isSelected = checked;
                // 列表没有全部加载到本地时，有数量限制。check到上限时就不在setChecked(true)
                if (!treeFromSource && checked) {
                    if (i == MAX_KEYWORD_SELECT - 1) {
                        break;
                    }
                }
            }
            if (checked) {
                Utils.statEvent2(getApplicationContext(), R.string.fc_keyword_batch_select_all_click);
            }
        } else if (editorType == TAB_IDEA) {
            for (int i = 0; i < ideaList.size(); i++) {
                ideaList.get(i).checked = checked;
                // 列表没有全部加载到本地时，有数量限制。check到上限时就不在setChecked(true)
                if (!treeFromSource && checked) {
                    if (i == MAX_IDEA_SELECT - 1) {
                        break;
                    }
                }
            }
        }
        updateCheckedCount(!checked);
    }

    /**
     * Writes the selected count into the title bar with the item kind for editorType; other values
     * leave the title unchanged.
     */
    private void updateTitleCount(int value) {
        TextView title = this.getTitleView();
        switch (editorType) {
            case TAB_PLAN:
                title.setText(String.format(Locale.getDefault(), "已选择%d个计划", value));
                break;

            case TAB_UNIT:
                title.setText(String.format(Locale.getDefault(), "已选择%d个单元", value));
                break;

            case TAB_KEYWORD:
                title.setText(String.format(Locale.getDefault(), "已选择%d个关键词", value));
                break;


            case TAB_IDEA:
                title.setText(String.format(Locale.getDefault(), "已选择%d个创意", value));
                break;

            default:
                break;
        }
    }

    private void updateCheckedCount(boolean clear) {
        // Pushes columnMap to the active adapter, redraws it, and counts unchecked rows unless
        // clear is set. In tree mode, when no loaded row is unchecked, selectedCount becomes
        // totalFromSource. Example: tree total 320 with 50 rows loaded and all checked gives 320
        // and select-all on; one unchecked row gives 49 and select-all off. Outside tree mode,
        // 1000 checked of 1200 plans equals the cap and also turns select-all on.
        int size = 0;
        // Fallback cap only used when editorType matches none of the four tabs.
        int max = 100;
        int unchecked = 0;
        if (editorType == TAB_PLAN) {
            size = planList.size();
            max = MAX_PLAN_SELECT;
            if (planAdapter != null) {
                planAdapter.setColumnLabels(columnMap);
                planAdapter.notifyDataSetChanged();
            }
            if (!clear) {
                for (FcPlanInfo info : planList) {
                    if (!info.checked) {
                        unchecked++;
                    }
                }
            }

        } else if (editorType == TAB_UNIT) {
            size = unitList.size();
            max = MAX_UNIT_SELECT;
            if (unitAdapter != null) {
                unitAdapter.setReportLabels(columnMap);
                unitAdapter.notifyDataSetChanged();
            }
            if (!clear) {
                for (FcUnitInfo info : unitList) {
                    if (!info.checked) {
                        unchecked++;
                    }

                }
            }

        } else if (editorType == TAB_KEYWORD) {
            size = keywordList.size();
            max = MAX_KEYWORD_SELECT;
            if (keywordAdapter != null) {
                keywordAdapter.setReportData(columnMap);
                keywordAdapter.notifyDataSetChanged();
            }
            if (!clear) {
                for (FcKeywordInfo info : keywordList) {
                    if (!info.isSelected) {
                        unchecked++;
                    }
                }
            }

        } else if (editorType == TAB_IDEA) {
            size = ideaList.size();
            max = MAX_IDEA_SELECT;
            if (ideaAdapter != null) {
                ideaAdapter.setLabels(columnMap);
                ideaAdapter.notifyDataSetChanged();
            }
            if (!clear) {
                for (IdeaInfo info : ideaList) {
                    if (!info.checked) {
                        unchecked++;
                    }
                }
            }
        }
        if (clear) {
            selectedCount = 0;
            unchecked = treeFromSource ? totalFromSource : size;
        } else {
            if (treeFromSource) {
                if (unchecked > 0) {
                    selectedCount = Math.max(0, size - unchecked);
                } else {
                    selectedCount = totalFromSource;
                }
            } else {
                selectedCount = Math.max(0, size - unchecked);
            }
        }
        boolean selectAll = (treeFromSource && selectedCount >= totalFromSource) ||
                (!treeFromSource && (unchecked <= 0 || selectedCount == max));
        setSelectAllState(selectAll);
        updateTitleCount(selectedCount);
        updateBatchButtons(selectedCount > 0);
    }

    /**
     * Dispatches to the button setter of the current type; the other groups are hidden and left
     * untouched.
     */
    private void updateBatchButtons(boolean enabled) {
        if (editorType == TAB_PLAN) {
            setPlanButtonsEnabled(enabled);
        } else if (editorType == TAB_UNIT) {
            setUnitButtonsEnabled(enabled);
        } else if (editorType == TAB_IDEA) {
            setIdeaButtonsEnabled(enabled);
        } else if (editorType == TAB_KEYWORD) {
            setKeywordButtonsEnabled(enabled);
        }
    }

    /**
     * Pause and budget follow the selection; the time button is also disabled when the count of
     * checked semiManaged plans equals selectedCount. Example: three plans checked, all
     * semiManaged, gives 3 equals 3, so time is off.
     */
    private void setPlanButtonsEnabled(boolean enabled) {
        planPauseButton.setEnabled(enabled);
        planBudgetButton.setEnabled(enabled);
        if (enabled) {
            int semiManagedCount = 0;
            for (FcPlanInfoV2 plan : planList) {
                if (plan.checked && plan.semiManaged == 1) {
                    semiManagedCount++;
                }
            }
            enabled = semiManagedCount != selectedCount;
        }
        planTimeButton.setEnabled(enabled);
    }

    /**
     * Same rule as plans: pause and auto targeting follow the selection, while the bid button goes
     * off when every selected unit is semiManaged.
     */
    private void setUnitButtonsEnabled(boolean enabled) {
        unitPauseButton.setEnabled(enabled);
        unitAutoTargetingButton.setEnabled(enabled);
        if (enabled) {
            int semiManagedCount = 0;
            for (FcUnitInfo unit : unitList) {
                if (unit.checked && unit.semiManaged == 1) {
                    semiManagedCount++;
                }
            }
            enabled = semiManagedCount != selectedCount;
        }
        unitBidButton.setEnabled(enabled);
    }

    private void setIdeaButtonsEnabled(boolean enabled) {
        ideaPauseButton.setEnabled(enabled);
    }

    /**
     * semiManaged keywords are counted only for users without semiWordBidUser, so for those users
     * the bid and match buttons stay enabled whenever anything is selected.
     */
    private void setKeywordButtonsEnabled(boolean enabled) {
        keywordPauseButton.setEnabled(enabled);
        if (enabled) {
            int semiManagedCount = 0;
            for (FcKeywordInfo keyword : keywordList) {
                if (keyword.isSelected && keyword.semiManaged == 1 &&
                        !DataManager.semiWordBidUser) {
                    semiManagedCount++;
                }
            }
            enabled = semiManagedCount != selectedCount;
        }
        keywordBudgetButton.setEnabled(enabled);
        keywordMatchButton.setEnabled(enabled);
    }

    /**
     * The icon is redrawn only when the state changes; the cast needs the Boolean tag set in
     * initViews.
     */
    private void setSelectAllState(boolean selectAll) {
        if ((boolean) selectAllText.getTag() != selectAll) {
            selectAllText.setTag(selectAll);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(selectAll ?
                    R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected,
                    0, 0, 0);
        }
    }

    @Override
    public void onFailed(boolean loadMore) {
        // Unlike an empty response, a failed first page shows the empty view without resetting the
        // selection or buttons.
        finishRefresh();
        if (!loadMore) {
            refreshList.showEmpty();
        } else {
            // The offset is stepped back one page. For example, a failed load at 100 returns to
            // 50, and a failed load at 50 returns to 0.
            if (listRequest.limit[0] >= 50) {
                listRequest.limit[0] -= 50;
            }

        }
    }

    @Override
    public void onPause(int position) {
        // 1-计划，2-单元，3-关键词，4-创意
        if (editorType == TAB_PLAN) {
            // 批量，暂停，成功
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_计划_批量_暂停");
        } else if (editorType == TAB_UNIT) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_单元_批量_暂停");
        } else if (editorType == TAB_KEYWORD) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_关键词_批量_暂停");
        } else if (editorType == TAB_IDEA) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_创意_批量_暂停");
        }
    }

    @Override
    public void onStart(int position) {
        // 1-计划，2-单元，3-关键词，4-创意
        if (editorType == TAB_PLAN) {
            // 批量，启动，成功
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_计划_批量_开启");
        } else if (editorType == TAB_UNIT) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_单元_批量_开启");
        } else if (editorType == TAB_KEYWORD) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_关键词_批量_开启");
        } else if (editorType == TAB_IDEA) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_创意_批量_开启");
        }
    }

    @Override
    public void onSelect(int position) {
        selectAll(false);
    }

    /**
     * Builds the adapter for editorType over the shared list and wires two paths: a row click
     * toggles the check flag and recounts, and a row switch sends a pause or launch request. Row
     * clicks are refused when unchecking during tree-mode select-all, or when checking once
     * selectedCount has reached the cap, for example a 1001st plan. Any other editorType returns
     * null.
     */
    private RecyclerView.Adapter createListAdapter() {
        if (editorType == TAB_PLAN) {
            planAdapter = new FcPlanRecyclerViewAdapter(true);
            planAdapter.setColumnLabels(columnMap);
            planAdapter.setModels(planList);
            planAdapter.setItemClickListener(new FcPlanRecyclerViewAdapter.OnPlanItemClickListener() {
                @Override
                public void onItemClick(FcPlanInfoV2 object, int position) {
                    if (treeFromSource && object.checked && isAllChecked()) {
                        setToastMessage("全选状态下不可以单独取消勾选");
                    } else if (!object.checked && selectedCount >= MAX_PLAN_SELECT) {
                        setToastMessage("最多选择" + MAX_PLAN_SELECT + "个");
                    } else {
                        object.checked = !object.checked;
                        updateCheckedCount(false);
                    }
                }
            });
            planAdapter.setCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SwitchButtonNew switchButton,
                                             boolean isChecked) {
                    try {
                        // The row position is read from the switch's tag; a missing tag or
                        // out-of-range position throws and is swallowed, so the toggle is simply
                        // dropped.
                        pendingPosition = (int) switchButton.getTag(R.id.fc_plan_switch);
                        FcPlanInfo plan = planAdapter.getModels().get(pendingPosition);
                        togglePlanStatus(plan, isChecked);
                    } catch (Exception e) {
                        // 由于是通过Tag来获取position的，所以这个应该不会有问题
                    }
                }
            });
            return planAdapter;
        } else if (editorType == TAB_UNIT) {
            unitAdapter = new FcUnitTabAdapter(true, this);
            unitAdapter.setReportLabels(columnMap);
            unitAdapter.setModels(unitList);
            unitAdapter.setCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(final SwitchButtonNew v, boolean isChecked) {
                    int position = (int) v.getTag(R.id.feed_plan_switch);
                    // Guards against a stale tag position after the unit list shrank on reload.
                    if (!EmptyUtils.isEmpty(unitAdapter.getModels()) && unitAdapter.getModels().size() > position) {
                        FcUnitInfo info = unitAdapter.getModels().get(position);
                        toggleUnitStatus(isChecked, info);
                    }

                }
            });
            unitAdapter.setListener(new BaseRecyclerListener<FcUnitInfoV2>() {
                @Override
                public void onRecyclerItemClick(FcUnitInfoV2 object) {
                    if (treeFromSource && object.checked && isAllChecked()) {
                        setToastMessage("全选状态下不可以单独取消勾选");
                    } else if (!object.checked && selectedCount >= MAX_UNIT_SELECT) {
                        setToastMessage("最多选择" + MAX_UNIT_SELECT + "个");
                    } else {
                        object.checked = !object.checked;
                        updateCheckedCount(false);

                    }
                }
            });
            return unitAdapter;
        } else if (editorType == TAB_KEYWORD) {
            keywordAdapter = new FcKeywordTabAdapter(true);
            keywordAdapter.setReportData(columnMap);
            keywordAdapter.setModels(keywordList);
            keywordAdapter.setCheckedListener(new SwitchButtonNew.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButtonNew v, boolean isChecked) {
                    int position = (int) v.getTag(R.id.feed_plan_switch);
                    FcKeywordInfo info = keywordAdapter.getModels().get(position);
                    toggleKeywordStatus(isChecked,info);
                }
            });
            keywordAdapter.setListener(new BaseRecyclerListener<FcKeywordInfoV2>() {
                @Override
                public void onRecyclerItemClick(FcKeywordInfoV2 object) {
                    if (treeFromSource && object.isSelected && isAllChecked()) {
                        setToastMessage("全选状态下不可以单独取消勾选");
                    } else if (!object.isSelected && selectedCount >= MAX_KEYWORD_SELECT) {
                        setToastMessage("最多选择" + MAX_KEYWORD_SELECT + "个");
                    } else {
                        object.isSelected = !object.isSelected;
                        updateCheckedCount(false);

                    }
                }
            });
            // Counted once when the adapter is built, from rows already in the shared list; later
            // loads do not update it.
            if (keywordAdapter != null && keywordAdapter.countSemiManaged() > 0) {
                hasKeywordItems = true;
            } else {
                hasKeywordItems = false;
            }

            sxtHintText.setText("省心投关键词不支持修改出价和匹配模式");

            return keywordAdapter;
        } else if (editorType == TAB_IDEA) {
            // The idea adapter takes the shared list in its constructor instead of through
            // setModels, and its style follows the brand permission read from FcListFilterUtils.
            ideaAdapter = new IdeaListAdapter(getApplicationContext(), ideaList,
                    new IdeaListAdapter.ItemActionListener() {
                        @Override
                        public void onItemClick(IdeaInfo object, int position) {
                            if (treeFromSource && object.checked && isAllChecked()) {
                                setToastMessage("全选状态下不可以单独取消勾选");
                            } else if (!object.checked && selectedCount >= MAX_IDEA_SELECT) {
                                setToastMessage("最多选择" + MAX_IDEA_SELECT + "个");
                            } else {
                                // The position is recorded before the flag flips; the recount runs
                                // on every accepted click.
                                pendingPosition = position;
                                object.checked = !object.checked;
                                updateCheckedCount(false);
                            }
                        }

                        @Override
                        public void onSwitchChanged(SwitchButtonNew switchView,
                                                    boolean isChecked,
                                                    IdeaInfo object) {
                            if (object == null) { // 过滤这种异常的情况，以防止出现崩溃的状况
                                return;
                            }
                            toggleIdeaStatus(object);
                        }
                    },
                    true);
            ideaAdapter.setLabels(columnMap);
            int style = FcListFilterUtils.getBrandUserPermission();
            ideaAdapter.setStyle(style);
            return ideaAdapter;
        }
        return null;
    }

    /**
     * Shows a pause or launch toast from the returned state, then updates only the first loaded
     * plan with the same campaignId and redraws that single row; a null plan or missing adapter
     * skips the update.
     */
    private void updatePlanStatus(FcPlanInfo plan) {
        if (plan == null || planAdapter == null || planAdapter.getModels() == null) {
            return;
        }

        if (plan.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
        List<FcPlanInfoV2> planList = planAdapter.getModels();
        for (int i = 0; i < planList.size(); i++) {
            FcPlanInfo obj = planList.get(i);
            if (obj != null && plan.campaignId == obj.campaignId) {
                obj.pause = plan.pause;
                obj.status = plan.status;
                planAdapter.notifyItemChanged(i, obj);
                break;
            }
        }
    }

    /**
     * A null result redraws the whole list so the switch snaps back to the model, and toasts
     * failure. Otherwise every row with the same adgroupId takes the returned pause flag and
     * status and is redrawn individually.
     */
    private void updateUnitStatus(FcUnitInfo info) {
        if (info == null) {
            unitAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
            return;
        }

        if (info.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
        long targetId = info.adgroupId;
        List<FcUnitInfoV2> unitList = unitAdapter.getModels();
        for (int i = 0; i < unitList.size(); i++) {
            FcUnitInfo obj = unitList.get(i);
            if (obj != null && targetId == obj.adgroupId) {
                obj.pause = info.pause;
                obj.status = info.status;
                unitAdapter.notifyItemChanged(i, obj);
            }
        }
    }

    /**
     * Copies pause and status onto every idea with the same creativeId, then redraws the whole
     * list; the toast is shown separately by showIdeaToast.
     */
    private void updateIdeaStatus(IdeaInfo info) {
        if (info == null) {
            return;
        }

        List<FcIdeaInfoV2> ideaList = this.ideaList;
        if(ideaList == null || ideaList.size() == 0) {
            return;
        }
        for (IdeaInfo item : this.ideaList) {
            if (item != null && info.creativeId == item.creativeId) {
                item.pause = info.pause;
                item.status = info.status;
            }
        }
        ideaAdapter.notifyDataSetChanged();
    }

    /**
     * Copies pause and status onto every keyword with the same id and redraws the whole list; an
     * empty list or null result changes nothing.
     */
    private void updateKeywordStatus(FcKeywordInfo info) {
        if (info == null){
            return;
        }

        List<FcKeywordInfoV2> keywordList = this.keywordList;
        if(keywordList == null || keywordList.size() == 0) {
            return;
        }
        for (FcKeywordInfo item : this.keywordList) {
            if (item != null && info.getKeywordId() == item.getKeywordId()) {
                item.setPause(info.isPause());
                item.setStatus(info.getStatus());
            }
        }
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * isChecked true means the switch now asks for launch, shown by the launching toast; the plan
     * id and that flag go to setCampaignPaused. The first plan in the response drives
     * updatePlanStatus, and a null list passes null, which that method ignores.
     */
    private void togglePlanStatus(FcPlanInfo info, boolean isChecked) {
        if (info == null) {
            setToastMessage(R.string.operation_fail);
            return;
        }
        if (isChecked) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
        if (planUpdater == null) {
            planUpdater = new CampaignPlanPresenter(
                    new CampaignPlanPresenter.CampaignPlanListener() {
                        @Override
                        public void onUpdateSuccess(FcPlanListResponse response) {
                            if (response != null) {
                                updatePlanStatus(response.getList() == null ? null :
                                        response.getList().get(0));
                            } else {
                                setToastMessage(R.string.operation_fail);
                            }
                        }

                        @Override
                        public void onUpdateError(ResHeader header) {
                            setToastMessage(R.string.operation_fail);
                        }

                    });
        }

        planUpdater.setCampaignPaused(info.campaignId, isChecked);
    }

    /**
     * The first unit in the response drives updateUnitStatus; an empty response or an empty
     * adapter list is ignored. An error toasts and redraws so the switch returns to the model's
     * state.
     */
    private void toggleUnitStatus(boolean isChecked, FcUnitInfo info) {
        if (info == null) {
            setToastMessage(R.string.operation_fail);
            return;
        }
        if (isChecked) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
        if (unitUpdater == null) {
            unitUpdater = new UnitUpdatePresenter(
                    new UnitUpdatePresenter.UnitUpdateListener() {
                        @Override
                        public void onUnitsUpdated(FcUnitListResponse response) {
                            if (response == null || response.isEmptyList() || unitAdapter == null
                                    || EmptyUtils.isEmpty(unitAdapter.getModels())) {
                                return;
                            }
                            updateUnitStatus(response.getList().get(0));
                        }

                        @Override
                        public void onUpdateError(ResHeader header) {
                            setToastMessage(R.string.operation_fail);
                            unitAdapter.notifyDataSetChanged();
                        }

                    });
        }
        unitUpdater.updatePauseStatus(info, isChecked);
    }

    /**
     * The requested state comes from the model's current pause flag, not from the switch: the
     * request carries !info.pause and the toast says launching when the model is paused. The model
     * is updated only after the server replies with the changed idea.
     */
    private void toggleIdeaStatus(IdeaInfo info) {
        if (ideaUpdater == null) {
            ideaUpdater = new IdeaUpdatePresenter(new IdeaUpdatePresenter.IdeaUpdateCallback<IdeaUpdateResponse>() {
                @Override
                public void onUpdated(long reqId, IdeaUpdateResponse response) {
                    if (response.isEmptyList()) {
                        return;
                    }
                    IdeaInfo data = response.getList().get(0);
                    updateIdeaStatus(data);
                    showIdeaToast(data);
                }

                @Override
                public void onUpdateFailed(long reqId, ResHeader header) {
                    ideaAdapter.notifyDataSetChanged();
                    setToastMessage(R.string.operation_fail);
                }
            });
        }
        ideaUpdater.update(IdeaUpdateRequest.createUpdateRequest(
                info.creativeId, !info.pause));
        setToastMessage(info.pause ? R.string.launching : R.string.pausing);
    }

    /**
     * Wraps one keyword in a batch request whose pause flag is the opposite of the switch. The
     * reply loop updates and toasts each returned keyword, stopping at the first null entry or
     * once the activity is destroyed; a failure redraws the list so the switch reverts.
     */
    private void toggleKeywordStatus(boolean isChecked, FcKeywordInfo keywordInfo) {
        if (keywordUpdater == null) {
            keywordUpdater = new KeywordUpdater();
            keywordUpdater.setCallback(
                    new ResponseCallback2<FcKeywordListResponse>() {
                        @Override
                        public void onReceivedData(FcKeywordListResponse response) {
                            for (FcKeywordInfo info : response.getList()) {
                                if (info == null || isDestroyedCompat()) {
                                    break;
                                }
                                updateKeywordStatus(info);
                                showKeywordToast(info);
                            }
                        }

                        @Override
                        public void onReceivedDataFailed(long sign, ResHeader header) {
                            if (isDestroyedCompat()) {
                                return;
                            }
                            keywordAdapter.notifyDataSetChanged();
                            setToastMessage(R.string.operation_fail);
                        }
                    });

        }
        FcKeywordUpdateBatchRequest obj = new FcKeywordUpdateBatchRequest();
        List<FcUpdateKeywordRequest> requests = new ArrayList<FcUpdateKeywordRequest>();
        FcUpdateKeywordRequest request = new FcUpdateKeywordRequest();
        request.keywordId = keywordInfo.getKeywordId();
        request.pause = !isChecked;
        requests.add(request);
        obj.keyWordModels = requests;
        keywordUpdater.update(obj);

        if (isChecked) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
    }

    /**
     * A null result redraws the list to undo the switch and toasts failure; otherwise the toast
     * follows the returned pause flag.
     */
    private void showIdeaToast(IdeaInfo ideaInfoV2) {
        if (ideaInfoV2 == null) {
            ideaAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
            return;
        }

        if (ideaInfoV2.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
    }

    /**
     * Same as the idea toast: null redraws and reports failure, otherwise the toast follows
     * isPause().
     */
    private void showKeywordToast(FcKeywordInfo fcKeywordInfo) {
        if (fcKeywordInfo == null) {
            keywordAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
            return;
        }

        if (fcKeywordInfo.isPause()) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
    }

}
