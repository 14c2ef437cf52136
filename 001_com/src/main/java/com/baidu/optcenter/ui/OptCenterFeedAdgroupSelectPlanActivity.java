/*
 * Lets the user pick a target campaign plan for a feed ad group advice and returns the updated
 * advice to the caller. onCreate reads the advice id, key and info from the launching intent. It
 * uses that info to build the plan query and a pre-selected default plan. Plans load through
 * PlanPresenter into a pull-to-refresh list, and results come back in onSuccess or onFailed.
 * Confirming sends an accept request through AdviceAcceptRequester, whose reply arrives in
 * onReceivedData or onReceivedDataFailed. The search button opens a search screen for a result,
 * and an OK result from it is passed straight back to this activity's caller.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAcceptCreativeRequest;
import com.baidu.optcenter.bean.ValnoLiaAddAdGroupDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaGetPlanRequest;
import com.baidu.optcenter.bean.ValnoLiaGetPlanResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.adapter.ValnoLiaSelectPlanAdapter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import presenter.AdviceAcceptRequester;
import presenter.PlanPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import app.net.SmsServicePresenter;


public class OptCenterFeedAdgroupSelectPlanActivity extends UmbrellaBlueBaseActivity implements
        SmsServicePresenter.SmsServiceCallback, View.OnClickListener, NetCallBack<Object> {
    /**
     * Request code for the search screen launch; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int SELECT_PLAN_REQUEST_CODE = 1000;
    public MPtrRecyclerView recyclerView;
    /**
     * Read from a long extra and narrowed to int in onCreate, then widened back to long when
     * forwarded to the search screen.
     */
    public int adviceId = 0;
    /**
     * onCreate replaces this with getStringExtra, which may return null, hence the null check
     * before forwarding it.
     */
    public String adviceKey = "";
    public TextView confirmButton;
    /**
     * Taken from the intent and read directly in onCreate; after a successful accept it is updated
     * in place and sent back as the result.
     */
    public ValnoLiaAddAdGroupDetailResponse.AdviceInfo adviceInfo;
    public PlanPresenter presenter;
    public ValnoLiaGetPlanRequest planRequest;
    public ValnoLiaSelectPlanAdapter adapter;

    public LinearLayout searchBgLayout;
    public AdviceAcceptRequester modifyController;

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_adgroup_select_plan;
    }

    @Override
    public String getTitleString() {
        return "选择目标计划";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != SELECT_PLAN_REQUEST_CODE) {
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_modify_btn) {
            // Both the advice and a selected plan are needed to build the request; without them
            // the user is told to leave and re-enter.
            if (adviceInfo == null || adapter.selectedPlan == null) {
                ToastUtil.showToast(this, "参数错误传递错误，请退出该页面后重新进入！");
                return;
            }
            Utils.statEvent2(this, "操作_feed优化中心_选择目标计划");
            showWaitingDialog("修改单元计划中");
            ValnoLiaAcceptCreativeRequest acceptCreativeRequest = new ValnoLiaAcceptCreativeRequest();
            acceptCreativeRequest.adviceKey = adviceKey;
            acceptCreativeRequest.setAdviceId(adviceId);
            // The operation type is a fixed value sent with every accept request from this screen.
            acceptCreativeRequest.operationType = 68;
            ValnoLiaAcceptCreativeRequest.ReplacePlanItemInfo item = new ValnoLiaAcceptCreativeRequest
                    .ReplacePlanItemInfo();
            item.campaignFeedId = adapter.selectedPlan.campaignFeedId;
            item.adgroupFeedStrategyId = adviceInfo.adgroupFeedStrategyId;
            // The request carries a single-element "items" list pairing the chosen plan's campaign
            // id with the advice's ad group strategy id.
            acceptCreativeRequest.feedAdGroupCreativeInfo.put("items", Arrays.asList(item));
            modifyController.sendRequest(acceptCreativeRequest, HashMap.class);
        } else if (v.getId() == R.id.feed_advice_select_plan_search_bg) {
            Utils.statEvent2(this, "FEED_优化中心_新增单元获取更多转化_点击搜索计划");
            Intent intent = new Intent();
            intent.setClass(v.getContext(), OptCenterFeedAdgroupSearchPlanActivity.class);
            intent.putExtra("key_opt_center_advice_info", adviceInfo);
            // The key extra is added only when present, so the search screen sees it as missing
            // rather than null.
            if (adviceKey != null) {
                intent.putExtra("key_feed_advice_KEY", adviceKey);
            }

            intent.putExtra("key_feed_advice_id", (long) adviceId);
            startActivityForResult(intent, SELECT_PLAN_REQUEST_CODE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before the request and default plan below, because both are
        // built from adviceInfo.
        if (getIntent() != null) {
            adviceId = (int) getIntent().getLongExtra("key_feed_advice_id", 0L);
            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
            adviceInfo = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) getIntent()
                    .getSerializableExtra("key_opt_center_advice_info");
        }
        searchBgLayout = findViewById(R.id.feed_advice_select_plan_search_bg);
        searchBgLayout.setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_modify_btn);
        confirmButton.setOnClickListener(this);

        // The same request object is reused by fetchPlans for every reload and next-page call,
        // filtered by the advice's bstype and subject.
        planRequest = new ValnoLiaGetPlanRequest();
        planRequest.bstype = adviceInfo.bsType;
        planRequest.subject = adviceInfo.subjectType;
        presenter = new PlanPresenter(planRequest);

        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Pulling down reloads the first page, and load-more asks the presenter for the next page.
        recyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                fetchPlans(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchPlans(false);
            }
        });

        adapter = new ValnoLiaSelectPlanAdapter();
        // Pre-selecting the advice's current campaign lets confirm work even if the user never
        // taps a row.
        ValnoLiaGetPlanResponse.PlanInfo defaultPlan = new ValnoLiaGetPlanResponse.PlanInfo();
        defaultPlan.campaignFeedId = adviceInfo.campaignFeedId;
        defaultPlan.campaignFeedName = adviceInfo.campaignFeedName;
        defaultPlan.bstype = adviceInfo.bsType;
        defaultPlan.subject = adviceInfo.subjectType;
        adapter.selectedPlan = defaultPlan;
        recyclerView.setAdapter(adapter);
        // Posts a refresh so the first page loads through the handler above.
        recyclerView.postRefreshAction();

        modifyController = new AdviceAcceptRequester(this);
    }

    /**
     * Does nothing until both the presenter and the request exist.
     */
    public final void fetchPlans(boolean isLoadMore) {
        if (presenter == null || planRequest == null) {
            return;
        }
        if (isLoadMore) {
            presenter.loadNextPage(planRequest, this);
        } else {
            presenter.reload(planRequest, this);
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, boolean isCache) {
        recyclerView.postRefreshComplete();
        if (!isCache) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onSuccess(final int action, Object data, boolean isCache) {
        recyclerView.postRefreshComplete();
        // Responses of any other type are dropped after the refresh indicator stops.
        if (!(data instanceof ValnoLiaGetPlanResponse)) return;
        List<ValnoLiaGetPlanResponse.PlanInfo> planInfos = ((ValnoLiaGetPlanResponse) data).getList();
        // After the first successful response, pulling is turned off, so later load-more calls are
        // not triggered from the list.
        recyclerView.setMode(PtrFrameLayout.Mode.NONE);
        // Each response replaces the whole list rather than appending to it. For example, a reply
        // with 0 plans leaves an empty list and shows the empty view.
        adapter.clearPlans();
        if (null == planInfos || planInfos.size() == 0) {
            recyclerView.showEmpty();
            return;
        }
        recyclerView.showList();
        appendPlans(planInfos);
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
    }

    @Override
    public void onReceivedData(Object o) {
        // The selected plan's id and name are copied into adviceInfo. It is then returned inside a
        // one-element list under "key_feed_advice_items".
        hideWaitingDialog();
        ToastUtil.showToast(this, "目标计划修改成功");
        adviceInfo.campaignFeedId = adapter.selectedPlan.campaignFeedId;
        adviceInfo.campaignFeedName = adapter.selectedPlan.campaignFeedName;
        Intent intent = new Intent();
        List<ValnoLiaAddAdGroupDetailResponse.AdviceInfo> adviceInfos = new ArrayList<>();
        adviceInfos.add(adviceInfo);
        // The cast compiles because ArrayList implements Serializable.
        intent.putExtra("key_feed_advice_items", (Serializable) adviceInfos);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void appendPlans(List<ValnoLiaGetPlanResponse.PlanInfo> planList) {
        // Null entries are skipped. The adapter is notified once after the loop rather than per
        // item.
        if (planList == null) return;
        for (ValnoLiaGetPlanResponse.PlanInfo item : planList) {
            if (item == null) {
                continue;
            }
            adapter.addPlan(item);
        }
        adapter.notifyDataSetChanged();
    }
}
