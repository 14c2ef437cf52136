/*
 * Shows a screen that polls a generation task until its ad plans are ready, lists the plans, and
 * submits them as a new project. onCreate wires the views, reads the task and session ids, and
 * fires the first task query. Each task response goes to handleTaskData, which either schedules
 * another query, fills the plan list, or records a failure. Tapping a plan opens the horizontal
 * editor through the static SxtBuildUtils.currentConfig. The edited plan is then written back into
 * solutionMap, which submitProject later hands to SxtBuildUtils. The static SxtBuildUtils fields
 * are shared with that editor, and onDestroy empties the campaign list and clears currentConfig.
 */
package com.baidu.melvilix.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaNewBaseActivity;
import com.baidu.melvilix.mobile.ui.fc.FcSxtGenerateConfirmHorizontalActivity;
import com.baidu.melvilix.view.bean.BackLastStepRequest;
import com.baidu.melvilix.view.bean.FxSxtBuildAddProjectRequest;
import com.baidu.melvilix.view.bean.FxSxtBuildAddProjectResponse;
import com.baidu.melvilix.view.bean.GetFcTaskResponse;
import com.baidu.melvilix.view.bean.SxtHistoryTaskQueryResponse;
import com.baidu.melvilix.view.bean.SxtHorizontalDataBean;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter3.WorkFlowRecordPresent;
import app.presenter3.GetFcTaskPresenter;

import app.util2.SxtBuildUtils;
import app.util2.TextShimmer;

import app.intellect.model.AddProjectPresenter;

public class FcSxtGenerateConfirmActivity extends UmbrellaNewBaseActivity {

    /**
     * Intent extra keys read in onCreate; a missing task id reads as 0 and a missing session id as
     * null.
     */
    public static final String TASK_ID_KEY = "taskId";
    public static final String SESSION_ID_KEY = "sessionId";

    /**
     * Delay between task status queries while the task is still generating.
     */
    public static final int POLL_INTERVAL_MS = 5000;

    public LinearLayout loadingContainer;
    public LinearLayout resultContainer;
    public LinearLayout keywordContainer;
    public ImageView keywordLoading;
    public LinearLayout ideaContainer;
    public ImageView ideaLoading;
    public LinearLayout highIdeaContainer;
    public ImageView highIdeaLoading;

    public TextView exitBtn;
    public TextView progressTxt;

    public RecyclerView rvAdMaterial;
    /**
     * Backing list for PlanSummaryAdapter; showSolutions fills it in place, so the adapter and
     * this field always share one list object.
     */
    public List<PlanData> sxtDataList;
    public PlanSummaryAdapter adapter;


    /**
     * Carries the delayed polling runnables; removeCallbacksAndMessages(null) in handleTaskData
     * and onDestroy cancels any that are pending.
     */
    public Handler handler = new Handler();
    public WorkFlowRecordPresent recordPresenter;
    public Button btnExit, btnConfirmEnable, btnConfirmDisable;
    public GetFcTaskPresenter taskPresenter;
    public AddProjectPresenter addProjectPresenter;
    public long taskId;
    public String sessionId;
    /**
     * Remembers which confirm button started the submit, so the success callback can log the
     * matching event.
     */
    public boolean pauseRequested;

    /**
     * Cancel action of the back dialog; it does nothing beyond the dialog's own dismissal.
     */
    public static void onDialogNoop(View v) {
    }

    /**
     * Logs the event chosen by the caller, then asks the server for the previous step's record;
     * that callback finishes the activity.
     */
    private void confirmBack(String fromstat, View v) {
        statEvent(fromstat);
        requestBackLastStep();
    }

    /**
     * Builds the add-project request and sends it; pause is true for the confirm-without-enabling
     * button and false for confirm-and-enable.
     */
    public final void submitProject(boolean pause) {
        pauseRequested = pause;
        FxSxtBuildAddProjectRequest submitReq = new FxSxtBuildAddProjectRequest();
        submitReq.sessionId = sessionId;
        FxSxtBuildAddProjectRequest.RequestBody requestBody = new FxSxtBuildAddProjectRequest.RequestBody();
        requestBody.sessionId = sessionId;
        requestBody.pause = pause;
        submitReq.request = requestBody;

        FxSxtBuildAddProjectRequest.AccountStructure accountStructure = new FxSxtBuildAddProjectRequest.AccountStructure();
        // solutionMap only holds plans opened in the horizontal editor, keyed by list position;
        // campaignList was filled earlier by cacheCampaigns.
        SxtBuildUtils.fillAdgroupItems(solutionMap);
        accountStructure.campaigns = SxtBuildUtils.campaignList;
        requestBody.accountStructure = accountStructure;
        requestBody.keyInformation = SxtBuildUtils.keyInformationMap;
        // If the presenter is not yet built, nothing is sent and no waiting dialog is shown,
        // though pauseRequested has already changed.
        if (addProjectPresenter != null) {
            showWaitingDialog("项目新建中");
            addProjectPresenter.addProject(submitReq);
        }
    }

    /**
     * Entry source forwarded with every stat event and to the horizontal editor; "0" when the
     * extra is absent or empty.
     */
    public final String getBuildFrom() {
        String buildFrom = getIntent().getStringExtra("key_sxt_build_from");
        return TextUtils.isEmpty(buildFrom) ? "0" : buildFrom;
    }

    public final void openMainPage() {
        DataManager.getInstance().isFromFcSxtBuild = true;
        Intent intent = new Intent();
        // The main activity is named as a string, so no compile-time link to its class is needed.
        intent.setClassName(FcSxtGenerateConfirmActivity.this, "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        intent.putExtra("indexinintent", 1);
        intent.putExtra("key_product_home_product_code", 3);
        intent.putExtra("tab_sub_index", 1);
        startActivity(intent);
    }

    /**
     * Parses the task content as JSON and keeps only the map entries of its "campaigns" array; for
     * example, a campaigns array holding one object and one string leaves a one-element list.
     */
    public final void cacheCampaigns(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The safe parse is expected to return null on bad JSON, which is handled just below by
        // returning without touching the cached list.
        Map<String, Object> map = JacksonUtil.str2ObjSafety(content, Map.class);
        if (map == null) {
            return;
        }
        Object campaignsObject = map.get("campaigns");
        // A missing or non-array "campaigns" leaves any previous SxtBuildUtils.campaignList
        // unchanged.
        if (!(campaignsObject instanceof List)) {
            return;
        }
        List<?> rawCampaigns = (List<?>) campaignsObject;
        List<Map<String, Object>> campaigns = new ArrayList<>();
        for (Object next : rawCampaigns) {
            if (next instanceof Map) {
                campaigns.add((Map<String, Object>) next);
            }
        }
        // This list is read by submitProject as the account structure's campaigns and emptied in
        // onDestroy.
        SxtBuildUtils.campaignList = campaigns;
    }

    /**
     * Asks the record presenter for the saved record of the step before this preview; its callback
     * always finishes with RESULT_OK.
     */
    public final void requestBackLastStep() {
        BackLastStepRequest request = new BackLastStepRequest();
        request.sessionId = sessionId;
        // Current and previous step identifiers sent so the server can locate the earlier step's
        // record.
        request.stepField = "smart-product-semi-project-preview";
        request.prevStepField = "smart-product-semi-project-keyinfo";
        recordPresenter.loadLastStepRecord(request);
    }

    /**
     * Dispatches on taskStatus: 0 means still generating, 1 means done with content, and any other
     * value counts as failure.
     */
    public final void handleTaskData(GetFcTaskResponse.Data data) {
        if (data == null) {
            return;
        }
        int status = data.taskStatus;
        // taskId is overwritten from each response, so later polls use the id the server returns.
        taskId = data.taskId;
        if (status == 0) {
            // The three reported flags make each stat event fire at most once per activity
            // instance, however many polls arrive.
            if (!generatingReported) {
                generatingReported = true;
                statEvent("智能搭建-物料预览-生成中");
            }

            // Still generating: query the task again after a delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the query if the activity is finishing, so a late runnable does not
                    // start a request for a closing screen.
                    if (!isFinishing()) {
                        taskPresenter.getTask(taskId);
                    }
                }
            }, POLL_INTERVAL_MS);
            // Runs on each in-progress response, so the stage icons track the latest taskStage.
            updateProgressIcons(data);
        } else if (status == 1) {
            if (!successReported) {
                successReported = true;
                statEvent("智能搭建-物料预览-物料生成成功");
            }
            // Cancels any queued poll so no further query follows the finished result.
            handler.removeCallbacksAndMessages(null);
            showResultContainer();
            try {
                // Parsing is wrapped because malformed content throws; the result view has already
                // been shown at that point and failure is only logged.
                List<PlanData> items = SxtBuildUtils.parseCampaigns(data.content);
                showSolutions(items);
                // Cached after showing, so a parse failure above leaves campaignList as it was.
                cacheCampaigns(data.content);
            } catch (Exception e) {
                e.printStackTrace();
                onGenerateFailed();
            }
        } else {
            // A status other than 0 or 1 schedules no further poll, so polling ends here.
            onGenerateFailed();
        }
    }

    /**
     * Shows a confirm dialog for leaving the screen; fromstat is the event logged only if the user
     * confirms.
     */
    @SuppressLint("ResourceType")
    public final void showBackDialog(final String fromstat) {
        CenterTextDialog backDialog = UmbrellaDialogManager.showAutoDismissDialog(
                this,
                "返回提示",
                "返回后，当前已生成的广告物料将不被保存，确认返回吗？",
                "返回",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmBack(fromstat, v);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDialogNoop(v);
                    }
                }
        );
        // The dialog manager may return null, in which case the default look is kept.
        if (backDialog != null) {
            backDialog.setTitleTextSize(16);
            backDialog.setTitleViewGravity(Gravity.CENTER);
            backDialog.setTitleTextColor(R.color.black);
            backDialog.setContentTextColor(R.color.black);
            backDialog.setContentTextSize(14);
            backDialog.setContentViewGravity(Gravity.CENTER_HORIZONTAL);
            backDialog.setLeftBtnTextColor(R.color.color_0054e6);
            backDialog.setRightBtnTextColor(R.color.color_49566b);
            backDialog.setCloseImageVisibility(View.GONE);
        }
    }

    /**
     * Swaps the progress area for the plan list; null checks let it run even if a view is missing
     * from the layout.
     */
    public final void showResultContainer() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        if (resultContainer != null) {
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the failure event once; later failures from the network callback or parsing are
     * ignored.
     */
    public final void onGenerateFailed() {
        if (failureReported) {
            return;
        }
        failureReported = true;
        statEvent("智能搭建-物料预览-物料生成失败");
    }

    /**
     * Sends an event with a single fromType parameter taken from getBuildFrom.
     */
    public final void statEvent(String event) {
        Utils.statEvent2(this, event, Utils.getSingleStatEventMap("fromType", getBuildFrom()));
    }

    /**
     * One row of the summary list. Counts are shown directly; onActivityResult recounts keywords,
     * ads and images from the item lists after editing.
     */
    public static class PlanData {
        public int planIndex;
        public String campaignName;
        public int unitCount;
        public int keywordCount;
        public int adCount;
        public int imageCount;
        public List<SxtHorizontalDataBean.KeywordItem> keywordItems;
        public List<SxtHorizontalDataBean.ProgramTitleItem> titleItems;
        public List<SxtHorizontalDataBean.ProgramDescriptionItem> descriptionItems;
        public List<SxtHorizontalDataBean.CreativePicItem> imageItems;

        public PlanData(int index, String name, int unitCount, int keywordCount, int adCount, int imageCount) {
            this.planIndex = index;
            this.campaignName = name;
            this.unitCount = unitCount;
            this.keywordCount = keywordCount;
            this.adCount = adCount;
            this.imageCount = imageCount;
        }


    }


    @Override
    public int getContentResId() {
        return R.layout.confirm_ad_genarate;
    }

    @Override
    public String getTitleString() {
        return "确认广告物料";
    }

    /**
     * Both the title bar back button and the system back key log a click and then ask for
     * confirmation before leaving.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        statEvent("智能搭建-物料预览-点击返回");
        showBackDialog("智能搭建-物料预览-确认返回");
    }

    /**
     * solutionMap.put runs after the loop even when the plan is not found in the list, so the map
     * keeps any plan that was opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh the counts of the plan edited on the horizontal screen
        PlanData returnedPlan = SxtBuildUtils.currentConfig;
        // Runs for every returned result, whatever the request or result code. The horizontal
        // screen edits the same PlanData object in place, so the list entry is found by identity,
        // not by equality.
        if (returnedPlan == null || sxtDataList == null) {
            return;
        }
        for (int i = 0; i < sxtDataList.size(); i++) {
            if (sxtDataList.get(i) == returnedPlan) {
                // Counts come from list sizes, with null lists giving 0; for example, 12 keyword
                // items and 3 title items give keywordCount 12 and adCount 3.
                returnedPlan.keywordCount = returnedPlan.keywordItems != null ? returnedPlan.keywordItems.size() : 0;
                returnedPlan.adCount = returnedPlan.titleItems != null ? returnedPlan.titleItems.size() : 0;
                returnedPlan.imageCount = returnedPlan.imageItems != null ? returnedPlan.imageItems.size() : 0;
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }

        }
        // selectedPosition was captured when the row was tapped, so it keys the map entry to that
        // row's index.
        solutionMap.put(selectedPosition, returnedPlan);
    }

    /**
     * Overridden without calling super, so back never closes the screen directly; only the
     * dialog's confirm path does.
     */
    @Override
    public void onBackPressed() {
        statEvent("智能搭建-物料预览-点击返回");
        showBackDialog("智能搭建-物料预览-确认返回");
    }

    /**
     * Adapter position of the last tapped plan; it stays 0 until a row is tapped.
     */
    public int selectedPosition;
    /**
     * Position-to-plan map of edited plans, passed to SxtBuildUtils.fillAdgroupItems on submit.
     */
    public Map<Integer, PlanData> solutionMap = new HashMap<>();
    /**
     * Guards so the generating, success and failure events are each logged once.
     */
    public boolean generatingReported;
    public boolean successReported;
    public boolean failureReported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Views are bound first so the first task response can update them; the extras are read
        // before initPresenter sends the first query.
        taskId = getIntent().getLongExtra(TASK_ID_KEY, 0);
        sessionId = getIntent().getStringExtra(SESSION_ID_KEY);
        initPresenter();
    }

    /**
     * Builds three presenters and starts the first task query; addProjectPresenter is assigned
     * last, which is why submitProject checks it for null.
     */
    public final void initPresenter() {
        recordPresenter = new WorkFlowRecordPresent(new NetCallBack<SxtHistoryTaskQueryResponse>() {
            @Override
            public void onReceivedData(SxtHistoryTaskQueryResponse response) {
                hideWaitingDialog();
                // Only a first record with non-null content is stored for recovery and flagged
                // with "received"; every other outcome just finishes with RESULT_OK.
                if (response != null && response.data != null && response.data.size() != 0 && response.data.get(0) != null && response.data.get(0).recordContent != null && response.data.get(0).recordContent.content != null) {
                    DataManager.getInstance().sxtBuildRecoveryContent = response.data.get(0).recordContent.content;
                    final Intent intent = new Intent();
                    intent.putExtra("received", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    final Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();
                final Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Task callbacks feed handleTaskData; an empty response returns without scheduling another
        // poll, so polling stops there too.
        taskPresenter = new GetFcTaskPresenter(new NetCallBack<GetFcTaskResponse>() {
            @Override
            public void onReceivedData(GetFcTaskResponse response) {
                hideWaitingDialog();
                if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
                    return;
                }
                handleTaskData(response.data.get(0));
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();
                onGenerateFailed();
            }
        });
        // The waiting dialog shown here is hidden by whichever task callback arrives first.
        showWaitingDialog();
        statEvent("智能搭建-物料预览-开始生成物料");
        taskPresenter.getTask(taskId);
        // On success, clears the cached key information, opens the main page and finishes with
        // "exit" so the caller can close as well.
        addProjectPresenter = new AddProjectPresenter(new NetCallBack<FxSxtBuildAddProjectResponse>() {
            @Override
            public void onReceivedData(FxSxtBuildAddProjectResponse response) {
                hideWaitingDialog();
                if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
                    onSubmitFailed("empty response");
                    return;
                }
                // The event suffix depends on the button that triggered this submit, recorded in
                // pauseRequested.
                statEvent(pauseRequested ? "智能搭建-物料预览-提交搭建成功-save_only" : "智能搭建-物料预览-提交搭建成功-save_and_enable");
                if (SxtBuildUtils.keyInformationMap != null) {
                    SxtBuildUtils.keyInformationMap.clear();
                }
                openMainPage();
                final Intent intent = new Intent();
                intent.putExtra("exit", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();
                onSubmitFailed(String.valueOf(status));
            }
        });

    }

    /**
     * Binds views, starts the progress text animation and wires the four buttons; must run before
     * any task response is handled.
     */
    public final void initView() {
        loadingContainer = findViewById(R.id.loading_container);
        resultContainer = findViewById(R.id.result_container);

        keywordContainer = findViewById(R.id.keyword_container);
        keywordLoading = findViewById(R.id.keyword_loading);

        ideaContainer = findViewById(R.id.idea_container);
        ideaLoading = findViewById(R.id.idea_loading);

        highIdeaContainer = findViewById(R.id.high_idea_container);
        highIdeaLoading = findViewById(R.id.high_idea_loading);

        exitBtn = findViewById(R.id.exit_btn);
        // This exit button finishes at once with "exit" set, without the confirm dialog used by
        // btnExit.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statEvent("智能搭建-确认广告物料-点击暂时退出");
                final Intent intent = new Intent();
                intent.putExtra("exit", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        progressTxt = findViewById(R.id.progress_txt);
        // The shimmer is stopped in onDestroy through the static TextShimmer.stopShimmer.
        TextShimmer.startShimmer(progressTxt, new int[]{0xFF000000, 0xFF0073E5, 0xFF333FE6, 0xFF4C00E5, 0xFF000000});

        rvAdMaterial = findViewById(R.id.rv_ad_material);
        // Created once here; showSolutions refills this same list so the adapter keeps a valid
        // reference.
        sxtDataList = new ArrayList<>();
        adapter = new PlanSummaryAdapter();
        rvAdMaterial.setLayoutManager(new LinearLayoutManager(this));
        rvAdMaterial.setAdapter(adapter);
        btnExit = findViewById(R.id.btn_exit);
        btnConfirmEnable = findViewById(R.id.btn_confirm_enable);
        btnConfirmDisable = findViewById(R.id.btn_confirm_disable);
        // btnExit goes through the confirm dialog, which leads back through requestBackLastStep.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statEvent("智能搭建-物料预览-点击退出");
                String event = "智能搭建-物料预览-确认退出";
                showBackDialog(event);
            }
        });

        // Both confirm buttons call submitProject; only the pause flag differs.
        btnConfirmEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statEvent("智能搭建-物料预览-确认并启用");
                submitProject(false);
            }
        });

        btnConfirmDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statEvent("智能搭建-物料预览-确认暂不启用");
                submitProject(true);
            }
        });

    }

    /**
     * Logs the submit failure with the error code in "ext", either "empty response" or the status
     * number.
     */
    public final void onSubmitFailed(String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("ext", errorCode);
        params.put("fromType", getBuildFrom());
        Utils.statEvent2(this, "智能搭建-物料预览-提交搭建失败", params);
    }

    /**
     * The parameter shadows the field; the content is copied into the field's list, and null just
     * empties it.
     */
    public void showSolutions(List<PlanData> sxtDataList) {
        this.sxtDataList.clear();
        if (sxtDataList != null) {
            this.sxtDataList.addAll(sxtDataList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows one, two or three stage rows by taskStage, with a dot on the current stage and a check
     * on finished ones.
     */
    public final void updateProgressIcons(GetFcTaskResponse.Data data) {
        if (data == null) {
            return;
        }
        // An empty description keeps the previous progress text instead of blanking it.
        if (!TextUtils.isEmpty(data.taskProgressDesc)) {
            progressTxt.setText(data.taskProgressDesc);
        }

        // Stages other than 501 to 504 leave the rows as they are.
        switch (data.taskStage) {
            case 501:
                keywordContainer.setVisibility(View.VISIBLE);
                keywordLoading.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.loading_dot));
                ideaContainer.setVisibility(View.GONE);
                highIdeaContainer.setVisibility(View.GONE);
                break;

            case 502:
            case 503:
                keywordContainer.setVisibility(View.VISIBLE);
                keywordLoading.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.loading_check));
                ideaContainer.setVisibility(View.VISIBLE);
                ideaLoading.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.loading_dot));
                highIdeaContainer.setVisibility(View.GONE);
                break;

            case 504:
                keywordContainer.setVisibility(View.VISIBLE);
                keywordLoading.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.loading_check));
                ideaContainer.setVisibility(View.VISIBLE);
                ideaLoading.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.loading_check));
                highIdeaContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Renders sxtDataList; a row tap hands its PlanData to the horizontal editor through the
     * static currentConfig.
     */
    public class PlanSummaryAdapter extends RecyclerView.Adapter<PlanSummaryAdapter.PlanSummaryViewHolder> {

        @Override
        public void onBindViewHolder(PlanSummaryViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PlanData plan = sxtDataList.get(position);
            holder.indexText.setText("方案" + plan.planIndex);
            holder.nameText.setText(plan.campaignName);
            holder.unitText.setText(String.valueOf(plan.unitCount));
            holder.keywordText.setText(String.valueOf(plan.keywordCount));
            holder.adText.setText(String.valueOf(plan.adCount));
            holder.imageText.setText(String.valueOf(plan.imageCount));

            // position and plan are captured at bind time; the tap uses those values, not the
            // holder's current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statEvent("智能搭建-物料预览-横屏-展现");
                    selectedPosition = position;
                    // The editor changes this same object, which is how onActivityResult finds it
                    // by identity.
                    SxtBuildUtils.currentConfig = plan;
                    Intent intent = new Intent(FcSxtGenerateConfirmActivity.this, FcSxtGenerateConfirmHorizontalActivity.class);
                    intent.putExtra("key_sxt_build_from", getBuildFrom());
                    // Request code 0 is not checked in onActivityResult, which reacts to every
                    // result.
                    startActivityForResult(intent, 0);
                }
            });
        }

        @Override
        public PlanSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxt_smart_plan_summary_item, parent, false);
            return new PlanSummaryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null, before initView has created it.
            return sxtDataList == null ? 0 : sxtDataList.size();
        }

        /**
         * Caches the six text views of one summary row so binding does not search the layout
         * again.
         */
        public class PlanSummaryViewHolder extends RecyclerView.ViewHolder {
            public TextView indexText;
            public TextView nameText;
            public TextView unitText;
            public TextView keywordText;
            public TextView adText;
            public TextView imageText;

            public PlanSummaryViewHolder(View itemView) {
                super(itemView);
                indexText = (TextView) itemView.findViewById(R.id.tv_solution_index);
                nameText = (TextView) itemView.findViewById(R.id.tv_solution_name);
                unitText = (TextView) itemView.findViewById(R.id.tv_unit);
                keywordText = (TextView) itemView.findViewById(R.id.tv_keyword);
                adText = (TextView) itemView.findViewById(R.id.tv_ad_count);
                imageText = (TextView) itemView.findViewById(R.id.tv_image);
            }
        }
    }

    /**
     * Clears the shared static state so a later build does not see this screen's campaigns or
     * edited plan.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending polls so no query runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        TextShimmer.stopShimmer();
        // clear empties the list object in place, so any other holder of that list reference sees
        // it emptied too.
        if (SxtBuildUtils.campaignList != null) {
            SxtBuildUtils.campaignList.clear();
        }

        if (SxtBuildUtils.currentConfig != null) {
            SxtBuildUtils.currentConfig = null;
        }
    }


}
