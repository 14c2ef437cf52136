/*
 * Screen where the user picks one match mode and applies it to the keywords marked selected in
 * FcBaseTabFragment's static keyword list. onCreate reads the launch extras, builds the option
 * rows and their check icons, then creates the KeywordUpdater whose callback closes the screen.
 * Tapping an option copies a matchType/phraseType pair from that row's int[] tag into fields.
 * Tapping enter sends those two values either as per-keyword updates through KeywordUpdater or,
 * when the intent marks a tree source, as a condition-based task through
 * BatchModAccountTreePresenter. On success each path sets RESULT_OK and finishes.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

import callback.ResponseCallback2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.mobile.ui.fc.FcBaseTabFragment;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import presenter.KeywordUpdater;

import app.presenter2.BatchModAccountTreePresenter;

public class FcKeywordMatchBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    public View enterButton;
    public TextView selectedCountText;
    public View smartMatchLayout;
    public View shortWordLayout;
    public View layout4;
    public View layout5;
    public ImageView smartMatchCheck;
    public ImageView shortWordCheck;
    public ImageView layout4Check;
    public ImageView layout5Check;
    public KeywordUpdater keywordService;
    /**
     * Current selection, written only by updateOption when a row becomes checked. The values are
     * sent to the server unchanged.
     */
    public int matchType;
    public int phraseType;
    /**
     * Parallel arrays filled by initViews: optionCheckIcons[i] is the icon for optionViews[i], and
     * selectOption relies on that pairing.
     */
    public View[] optionViews = null;
    public ImageView[] optionCheckIcons = null;
    public List<FcKeywordInfoV2> selectedKeywords;

    /**
     * Set by getIntentData, only in the tree path, when any keyword in the shared list has
     * semiManaged equal to 1. It adds the helper flags to the batch request.
     */
    public boolean hasSemiManaged = false;

    // Hint view components
    public View hintView;
    public TextView hintText;

    // Batch operation from tree fields
    public boolean isTreeFromSource;
    /**
     * Launch extras for the tree path. sourceRequest supplies the time range and filters;
     * selectedIds holds the ids sent when not every item is checked.
     */
    public FcListRequest sourceRequest;
    public int totalFromSource;
    public int totalCurrentSelected;
    public List<Long> selectedIds;
    public boolean isAllCheckedFromBatch;

    // Batch modification service
    public BatchModAccountTreePresenter batchService;

    public static final int MAX_BATCH_SIZE = 500;

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_keyword_match_batch;
    }

    @Override
    public String getTitleString() {
        return "批量修改匹配方式";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The option rows must exist before the delayed auto-click in initViews
        // fires, and keywordService is created here synchronously, before any tap on enter can
        // run.
        super.onCreate(savedInstanceState);

        getIntentData();
        initViews();
        setupKeywordService();
    }

    public final ImageView findFirstImageView(View parentView) {
        // Casts the parent to ViewGroup, so a view that is not a group throws ClassCastException.
        // Only direct children are scanned, and null is returned when none is an ImageView.
        ViewGroup viewGroup = (ViewGroup) parentView;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = viewGroup.getChildAt(index);
            if (child instanceof ImageView) {
                return (ImageView) child;
            }
        }
        return null;
    }

    public final TextView findFirstTextView(View parentView) {
        // Same scan for TextView. Buttons and edit fields extend TextView, so the first of any of
        // those among the direct children is returned.
        ViewGroup viewGroup = (ViewGroup) parentView;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = viewGroup.getChildAt(index);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * 提交批量修改请求（从树结构）
     *
     * @param matchType 匹配方式
     * @param phraseType 短语类型
     */
    public final void submitBatchRequest(int matchType, int phraseType) {
        // Initialize batch service if needed
        if (batchService == null) {
            // The presenter is created on the first submission and reused afterwards, so its
            // callback serves every later request from this screen.
            batchService = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {
                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse response) {
                    hideWaitingDialog();
                    // A null response only dismisses the dialog and leaves the screen open. A
                    // non-null one returns its task id to the caller under batch_task_id.
                    if (response != null) {
                        // Notify parent activity that batch modification task was created successfully
                        Intent intent = new Intent();
                        intent.putExtra("batch_task_id", response.getTaskId());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                    // Only errno -200400 closes the screen, passing the errno itself as
                    // batch_task_id with RESULT_OK. Any other failure just hides the dialog.
                    if (errno == -200400) {
                        Intent intent = new Intent();
                        intent.putExtra("batch_task_id", errno);

                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                }
            });
        }

        // Build batch modification request
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(isAllCheckedFromBatch);


        // The chosen pair goes into the request's item map under the keys matchType and
        // phraseType.
        request.items.put("matchType",matchType );
        request.items.put("phraseType",phraseType );

        // 设置是否带有半托管词
        if (hasSemiManaged) {
            // Both helper flags are set together, and only when the launch list held a keyword
            // with semiManaged 1.
            HashMap<String, Object> helper = new HashMap<>();
            helper.put("fromAix", true);
            // 半托管词
            helper.put("fromSemiManage", true);
            request.helper = helper;
        }

        // Copy conditions from original request
        if (sourceRequest != null) {
            request.condition.startTime = sourceRequest.startTime;
            request.condition.endTime = sourceRequest.endTime;
            // Each filter whose field equals adType, ignoring case, is dropped, and the rest keep
            // their order. For example, filters [adType, X] become [X].
            List<FcListRequest.FieldFilter> fset =new ArrayList<>();
            for (FcListRequest.FieldFilter ff:sourceRequest.fieldFilters
                 ) {
                String  ffff="adType";
                if(ff.field.equalsIgnoreCase(ffff)){

                }else{
                    fset.add(ff);
                }

            }
            request.condition.fieldFilters = fset;
            request.condition.ids = sourceRequest.ids;
            request.condition.idType = sourceRequest.idType;
        }

        // Add selected keyword IDs if not all checked
        if (!isAllCheckedFromBatch && selectedIds != null) {
            // When isAllCheckedFromBatch is true no ids are added, so the request carries only the
            // copied conditions. Otherwise the ids from the intent are appended.
            request.mtlIds.addAll(selectedIds);
        }

        batchService.submitBatchMod(3,request);
    }

    /**
     * A null label leaves the row text unchanged, which is how selectOption calls it; a non-null
     * label requires the layout to have a TextView child. Only a checked row writes matchType and
     * phraseType, so that row must carry an int[] tag of at least two elements.
     */
    public final void updateOption(View layout, ImageView checkIcon, String label, boolean checked) {
        if (label != null) {
            findFirstTextView(layout).setText(label);
        }
        if (checked) {
            int[] matchConfig = (int[]) layout.getTag();
            matchType  = matchConfig[0];
            phraseType = matchConfig[1];
        }
        checkIcon.setSelected(checked);
    }

    // 更新四个选项
    public final void setupOptions() {
        // 配置对应的匹配类型tag
        smartMatchLayout.setTag(new int[]{ 2, 3 });
        // Checking shortWordLayout sets matchType 2 and phraseType 1; smartMatchLayout gives 2 and
        // 3, and layout5 gives 1 and 1. layout4 gets no tag and is hidden.
        shortWordLayout.setTag(new int[]{ 2, 1 });
        layout5.setTag(new int[]{ 1, 1 });

        // Smart match starts checked, so matchType and phraseType already hold its pair before any
        // tap.
        updateOption(smartMatchLayout, smartMatchCheck, "智能匹配", true);
        updateOption(shortWordLayout, shortWordCheck, "短语匹配", false);

        // 第四项隐藏
        layout4.setVisibility(View.GONE);
        updateOption(layout5, layout5Check, "精确匹配", false);
    }

    public final void setupKeywordService() {
        keywordService = new KeywordUpdater();
        keywordService.setCallback(new ResponseCallback2<FcKeywordListResponse>() {
            @Override
            public void onReceivedDataFailed(long errno, ResHeader resHeader) {
                hideWaitingDialog();
                // Even on failure the screen closes with RESULT_OK when the header has status 1
                // and a non-null failure list. Otherwise only the dialog is hidden and the screen
                // stays.
                if (resHeader != null && resHeader.getFailures() != null && resHeader.getStatus() == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onReceivedData(FcKeywordListResponse fcKeywordListResponse) {
                hideWaitingDialog();
                // Any successful response, whatever its content, shows the success toast and
                // closes the screen.
                setToastMessage(R.string.operation_success);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 选中当前选项，取消同组其余选项的选中状态.
     *
     * @param selectedView 选中的选项
     */
    public final void selectOption(View selectedView) {
        // Rows are compared by identity, so exactly the passed row is checked and the other three
        // are cleared. A view not in optionViews would clear all four and leave matchType
        // unchanged. Each call also logs a statistics event.
        for (int index = 0, count = optionViews.length; index < count; index++) {
            View optionView = optionViews[index];
            updateOption(optionView, optionCheckIcons[index], null, optionView == selectedView);
        }
        Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_keyword_match_batch_item_click));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.enter) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_关键词_批量_修改匹配方式");
            FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
            List<FcUpdateKeywordRequest> keywords = new ArrayList<>();
            // The static list is copied so the loop runs on a snapshot. A null list gives an empty
            // snapshot, which leads to the no-matching-keyword toast.
            if (FcBaseTabFragment.keywordList == null) {
                selectedKeywords = new ArrayList<>();
            } else {
                selectedKeywords = new ArrayList<>(FcBaseTabFragment.keywordList);
            }
            for (FcKeywordInfo keyword : selectedKeywords) {
                // Same eligibility rule as the count in initViews: a selected keyword qualifies
                // unless semiManaged is 1 and DataManager.semiWordBidUser is false. For example,
                // three selected keywords with one semiManaged 1 and the flag false give two
                // update entries.
                if (keyword.isSelected && (keyword.semiManaged != 1 || DataManager.semiWordBidUser)) {
                    FcUpdateKeywordRequest fieldSet = new FcUpdateKeywordRequest();
                    fieldSet.keywordId = keyword.getKeywordId();
                    fieldSet.matchType = matchType;
                    fieldSet.phraseType = phraseType;
                    keywords.add(fieldSet);
                }
            }
            if (!keywords.isEmpty()) {
                // In the tree path this list only decides whether to proceed, because
                // submitBatchRequest builds its request from the intent data, not from
                // keyWordModels.
                request.keyWordModels = keywords;

                // Handle tree batch operation
                if (isTreeFromSource()) {
                    // Submit batch modification request
                    submitBatchRequest(matchType, phraseType);
                } else {
                    // Single page batch operation
                    keywordService.updateKeywords(request);
                }
                // The waiting dialog is shown after the request starts. Each callback above hides
                // it again.
                loadingProgress(this);
            } else {
                setToastMessage("没有符合的关键词，请重新选择");
            }
        }

        // Option taps go through separate if checks, and at most one id can match. The delayed
        // auto-click on smartMatchLayout from initViews also arrives here.
        if (id == R.id.activity_fc_batch_layout1) {
            selectOption(smartMatchLayout);
        }
        if (id == R.id.activity_fc_batch_layout3) {
            selectOption(shortWordLayout);
        }
        if (id == R.id.activity_fc_batch_layout4) {
            selectOption(layout4);
        }
        if (id == R.id.activity_fc_batch_layout5) {
            selectOption(layout5);
        }
    }

    /**
     * Get Intent data for tree batch operation
     */
    public final void getIntentData() {
        if (getIntent() != null) {
            // Missing extras default to false, null or 0, and a false isTreeFromSource selects the
            // single-page path.
            isTreeFromSource = getIntent().getBooleanExtra("batch_is_tree_from_source", false);
            isAllCheckedFromBatch = getIntent().getBooleanExtra("batch_is_all_checked_from_batch", false);
            sourceRequest = (FcListRequest) getIntent().getSerializableExtra("batch_request_from_source");
            totalFromSource = getIntent().getIntExtra("batch_total_from_source", 0);
            totalCurrentSelected = getIntent().getIntExtra("batch_total_current_selected", 0);
            selectedIds = (List<Long>) getIntent().getSerializableExtra("batch_selected_ids");

            // 是否带有半托管词
            if (isTreeFromSource()) {
                List<FcKeywordInfoV2> keywordList = FcBaseTabFragment.keywordList;
                if (EmptyUtils.notEmpty(keywordList)) {
                    // The scan skips null entries and stops at the first one whose semiManaged
                    // equals 1.
                    for (FcKeywordInfo fcKeywordInfo : keywordList) {
                        if (fcKeywordInfo != null && fcKeywordInfo.semiManaged == 1) {
                            hasSemiManaged = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if it's a tree operation
     */
    public final boolean isTreeFromSource() {
        return isTreeFromSource;
    }

    public final void initViews() {
        // Initialize hint views
        hintView = findViewById(R.id.sxt_hint);
        hintText = findViewById(R.id.sxt_hint_tv);

        selectedCountText = findViewById(R.id.activity_feed_batch_select_plan);

        smartMatchLayout = findViewById(R.id.activity_fc_batch_layout1);
        shortWordLayout = findViewById(R.id.activity_fc_batch_layout3);
        layout4 = findViewById(R.id.activity_fc_batch_layout4);
        layout5 = findViewById(R.id.activity_fc_batch_layout5);

        smartMatchCheck = findViewById(R.id.item_checked_batch_1);
        shortWordCheck = findViewById(R.id.item_checked_batch_3);
        layout4Check = findViewById(R.id.item_checked_batch_4);
        layout5Check = findViewById(R.id.item_checked_batch_5);

        smartMatchLayout.setOnClickListener(this);
        shortWordLayout.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);

        optionViews = new View[]{ smartMatchLayout, shortWordLayout, layout4, layout5 };
        optionCheckIcons = new ImageView[]{ smartMatchCheck, shortWordCheck, layout4Check, layout5Check };

        enterButton = findViewById(R.id.enter);
        enterButton.setOnClickListener(this);

        // Selected keywords are split in two: eligible ones raise selectedCount, and semiManaged 1
        // keywords the user cannot change raise semiManageWordCount. No keyword counts in both.
        // For example, two selected with one semiManaged 1 and the flag false show 1 selected and
        // a hint for 1.
        int selectedCount = 0;
        int semiManageWordCount = 0;
        List<FcKeywordInfoV2> keywordList = FcBaseTabFragment.keywordList;
        if (EmptyUtils.notEmpty(keywordList)) {
            for (FcKeywordInfo fcKeywordInfo : keywordList) {
                if (fcKeywordInfo.isSelected) {
                    if (fcKeywordInfo.semiManaged != 1 || DataManager.semiWordBidUser) {
                        selectedCount++;
                    }
                    if (fcKeywordInfo.semiManaged == 1 && !DataManager.semiWordBidUser) {
                        semiManageWordCount++;
                    }
                }
            }
        }
        selectedCountText.setText("已选择" + selectedCount + "个关键词");
        setupOptions();
        // After 300 ms the smart match row is clicked from code. This runs onClick and
        // selectOption, re-applies its pair and logs the statistics event.
        smartMatchLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartMatchLayout.callOnClick();
            }
        }, 300);

        // Show hint only if there are semi-managed keywords that cannot be modified
        if (semiManageWordCount > 0) {
            String hintMessage = "含有" + semiManageWordCount + "个省心投关键词不支持修改匹配模式";
            hintText.setText(hintMessage);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
