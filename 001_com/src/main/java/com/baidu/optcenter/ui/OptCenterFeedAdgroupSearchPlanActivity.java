/*
 * Lets the user search for feed plans by name and pick the one an ad unit should move to. On
 * confirm it sends that change for the advice the caller passed in. Plan lists come from
 * PlanPresenter through the SmsServiceCallback methods. The change request goes through
 * AdviceAcceptRequester and comes back through the NetCallBack methods. The adapter's selectedPlan
 * is the state that links searching to confirming. It starts as the unit's current plan and is
 * read again when the request is built and when the result is returned.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAcceptCreativeRequest;
import com.baidu.optcenter.bean.ValnoLiaAddAdGroupDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaGetPlanRequest;
import com.baidu.optcenter.bean.ValnoLiaGetPlanResponse;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.adapter.ValnoLiaSelectPlanAdapter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.net.SmsServicePresenter;

import presenter.AdviceAcceptRequester;
import presenter.PlanPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * feed优化中心联网页面选择计划页面
 */
public class OptCenterFeedAdgroupSearchPlanActivity extends UmbrellaBlueBaseActivity
        implements SmsServicePresenter.SmsServiceCallback, View.OnClickListener, NetCallBack<Object> {
    public EditText searchEdit;
    public TextView cancelView;
    public View clearEditView;

    public TextView confirmButton;
    public MPtrRecyclerView recyclerView;
    public ValnoLiaSelectPlanAdapter planAdapter;

    /**
     * Advice from the caller. onCreate reads it directly, so launching without this extra fails at
     * startup.
     */
    public ValnoLiaAddAdGroupDetailResponse.AdviceInfo adviceInfo;
    public AdviceAcceptRequester presenter;

    public int adviceId = 0;
    public String adviceKey = "";

    public PlanPresenter planPresenter;
    /**
     * Holds the plan type and subject taken from the advice, plus the search name. It is reused
     * for every search.
     */
    public ValnoLiaGetPlanRequest planRequest;

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_adgroup_select_plan;
    }

    @Override
    public String getTitleString() {
        return "选择目标计划";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // Unlike the bid page, this one keeps the id as cast with no positive check. A missing
            // extra gives 0.
            adviceId = (int) getIntent().getLongExtra("key_feed_advice_id", 0);
            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
            adviceInfo = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) getIntent().getSerializableExtra(
                    "key_opt_center_advice_info");
        }

        RelativeLayout actionBarLayout = getActionBarLayout();
        // Hides every built-in action bar child, so the inflated search bar takes their place in
        // the same layout.
        for (int i = 0, size = actionBarLayout.getChildCount(); i < size; i++) {
            actionBarLayout.getChildAt(i).setVisibility(View.GONE);
        }

        findViewById(R.id.feed_advice_select_plan_search_bg).setVisibility(View.GONE);

        LayoutInflater.from(this).inflate(R.layout.feed_fc_top_search_bar_layout, actionBarLayout);

        searchEdit = (EditText) findViewById(R.id.search_bar_edit);

        cancelView = (TextView) findViewById(R.id.search_bar_cancel);
        clearEditView = findViewById(R.id.search_bar_clear_edit);

        clearEditView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false lets the
                // editor's default action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    Utils.statEvent2(getApplicationContext(), "Feed-点击搜索按钮");
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text.
                clearEditView.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        confirmButton = (TextView) findViewById(R.id.confirm_modify_btn);
        confirmButton.setOnClickListener(this);

        planRequest = new ValnoLiaGetPlanRequest();
        // Limits plan lookups to the advice's plan type and subject.
        planRequest.bstype = adviceInfo.bsType;
        planRequest.subject = adviceInfo.subjectType;

        planPresenter = new PlanPresenter(planRequest);
        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        // Pull-to-refresh and load-more are disabled, so only startSearch triggers requests.
        recyclerView.setMode(PtrFrameLayout.Mode.NONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter = new ValnoLiaSelectPlanAdapter());

        // Pre-selects the unit's current plan. Confirming without picking another one sends the
        // current campaign id.
        ValnoLiaGetPlanResponse.PlanInfo defaultInfo = new ValnoLiaGetPlanResponse.PlanInfo();
        defaultInfo.campaignFeedId = adviceInfo.campaignFeedId;
        defaultInfo.campaignFeedName = adviceInfo.campaignFeedName;
        defaultInfo.bstype = adviceInfo.bsType;
        defaultInfo.subject = adviceInfo.subjectType;
        planAdapter.selectedPlan = defaultInfo;

        presenter = new AdviceAcceptRequester(this);
        searchEdit.setCursorVisible(true);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();

        // Opens with the keyboard up, so the user can type a search right away.
        showSoftInput(searchEdit);
    }

    /**
     * Skips a null list and null entries, then refreshes the adapter once for the whole batch.
     */
    public final void showPlans(List<ValnoLiaGetPlanResponse.PlanInfo> planInfos) {
        if (planInfos == null) {
            return;
        }
        for (ValnoLiaGetPlanResponse.PlanInfo planInfo : planInfos) {
            if (planInfo != null) {
                planAdapter.addPlan(planInfo);
            }
        }
        planAdapter.notifyDataSetChanged();
    }

    /**
     * Each search sets the name to the current text and reloads from the first page, so the text
     * is not trimmed.
     */
    public final void startSearch() {
        loadingProgress(this);
        planRequest.name = searchEdit.getText().toString();
        requestPlans(false);
    }

    /**
     * Does nothing until both the presenter and the request exist. In this class it is only called
     * with false.
     */
    public final void requestPlans(boolean isLoadNext) {
        if (planPresenter != null && planRequest != null) {
            if (isLoadNext) {
                planPresenter.loadNextPage(planRequest, this);
            } else {
                planPresenter.reload(planRequest, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel, so the caller knows the plan was not changed.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_modify_btn) {  // 确认
            // Needs a selected plan for its campaign id and the advice for its strategy id.
            if (adviceInfo == null || planAdapter.selectedPlan == null) {
                ToastUtil.showToast(this, "参数错误传递错误，请退出该页面后重新进入！");
                return;
            }

            Utils.statEvent2(this, "操作_feed优化中心_选择目标计划");

            showWaitingDialog("修改单元计划中");

            ValnoLiaAcceptCreativeRequest requestBody = new ValnoLiaAcceptCreativeRequest();

            requestBody.adviceKey = adviceKey;
            requestBody.setAdviceId(adviceId);

            requestBody.operationType = 68;

            ValnoLiaAcceptCreativeRequest.ReplacePlanItemInfo replacePlanItemInfo =
                    new ValnoLiaAcceptCreativeRequest.ReplacePlanItemInfo();

            replacePlanItemInfo.campaignFeedId = planAdapter.selectedPlan.campaignFeedId;
            replacePlanItemInfo.adgroupFeedStrategyId = adviceInfo.adgroupFeedStrategyId;

            // Wraps the single replace item in a one-element list under the "items" key of the
            // creative info map.
            requestBody.feedAdGroupCreativeInfo.put("items", Arrays.asList(replacePlanItemInfo));

            presenter.sendRequest(requestBody, HashMap.class);
        } else if (v.getId() == R.id.search_bar_cancel) { //取消
            // Finishes the page with RESULT_CANCELED through onBackPressed, so cancelling and
            // pressing back behave the same.
            onBackPressed();
            Utils.statEvent2(getApplicationContext(), "Feed-点击搜索取消按钮");
        } else if (v.getId() == R.id.search_bar_clear_edit) {
            clearEditView.setVisibility(View.GONE);
            // Clearing the text also empties the visible list, so old results are not left showing
            // after the search is cleared.
            recyclerView.showEmpty();
            searchEdit.setText("");
        }
    }

    @Override
    public void onReceivedData(Object data) {
        hideWaitingDialog();
        ToastUtil.showToast(this, "目标计划修改成功");

        // Copies the chosen plan into the advice so the caller sees the new campaign id and name
        // without reloading.
        adviceInfo.campaignFeedId = planAdapter.selectedPlan.campaignFeedId;
        adviceInfo.campaignFeedName = planAdapter.selectedPlan.campaignFeedName;

        Intent intent = new Intent();
        ArrayList<ValnoLiaAddAdGroupDetailResponse.AdviceInfo> adviceInfos = new ArrayList<>();
        adviceInfos.add(this.adviceInfo);
        intent.putExtra("key_feed_advice_items", adviceInfos);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onReceivedDataFailed(long code) {
        // Only closes the dialog. The page stays open so the user can confirm again.
        hideWaitingDialog();
    }

    @Override
    public void onFailed(int requestCode, int errorCode, boolean isLoadNext) {
        hideWaitingDialog();
        // A failed first-page load shows the empty state. A failed next-page load leaves the
        // current rows in place.
        if (!isLoadNext) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, boolean isLoadNext) {
        hideWaitingDialog();
        if (data instanceof ValnoLiaGetPlanResponse) {
            List<ValnoLiaGetPlanResponse.PlanInfo> planInfos =
                    ((ValnoLiaGetPlanResponse) data).getList();
            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
            // Clears the adapter before adding, so each successful response replaces the list
            // instead of extending it. An empty or null list shows the empty state.
            planAdapter.clearPlans();
            if (planInfos != null && planInfos.size() != 0) {
                recyclerView.showList();
                showPlans(planInfos);
            } else {
                recyclerView.showEmpty();
            }
        }
    }
}
