/*
 * Lets the user pick one of three budget consumption modes for a feed plan and submit it. The plan
 * id, name and current mode come from the intent and preselect a row. Tapping a row clears all
 * highlights and marks the new one, and OK sends an update request through
 * FeedPlanUpdatePresenter. On success, the mode the server returns goes back to the caller with
 * RESULT_OK and the screen closes; on failure, the error code is shown and the screen stays open.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.fengchaolib.R;

import app.feed.plan.FeedPlanUpdatePresenter;

public class FeedBudgetControlActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener{
    public static final String KEY_FEED_ID = "keyFeedID";
    public static final String KEY_FEED_NAME = "keyFeedName";
    public static final String KEY_PLAN_MODE = "keyPlanMode";

    /* 预算控制模式 */
    public static final int MODE_UNIFORM = 0;  /* 均匀开价 */
    public static final int MODE_STANDARD = 1; /* 标准开价 */
    public static final int MODE_ACCELERATE = 2; /* 预算加速  */

    /**
     * Plan id from the intent; it is 0 when the extra is missing and is sent unchanged in the
     * update request.
     */
    public long mFeedId;
    /**
     * Holds one of the three MODE_ values once loadIntentData has run, because an unknown mode
     * from the intent falls back to standard.
     */
    public int mBudgetMode = MODE_STANDARD;

    public FeedPlanUpdatePresenter mPlanUpdatePresenter;

    /* 控件 */
    public TextView titleView;
    public View standardView;
    public View standardSelectedView;
    public View line1View;
    public View uniformView;
    public View uniformSelectedView;
    public View line2View1;
    public View line2View2;
    public View accelerateView;
    public View accelerateSelectedView;
    public View line3View;
    public View okView;

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_budget_control;
    }

    @Override
    public String getTitleString() {
        return "预算消耗方式";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // initViews must run first, because loadIntentData writes the title and toggles the
        // selection views it finds.
        initViews();
        loadIntentData();
        initPresenter();
    }

    public final void initPresenter() {
        mPlanUpdatePresenter = new FeedPlanUpdatePresenter(new NetCallBack<FeedPlanUpdateResponse>() {
            @Override
            public void onReceivedData(FeedPlanUpdateResponse response) {
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                hideWaitingDialog();
                Intent data = new Intent();
                data.putExtra(KEY_PLAN_MODE, parseBudgetMode(response));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), "设置失败，错误码：" + errorCode, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** 解析提交成功返回数据 */
    public final int parseBudgetMode(FeedPlanUpdateResponse response) {
        // Reads bgtctltype of the first returned item; an empty list yields standard.
        if (!response.isEmptyList()) {
            return response.data.get(0).bgtctltype;
        }
        return MODE_STANDARD;
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFeedId = intent.getLongExtra(KEY_FEED_ID, 0);
            String planName = intent.getStringExtra(KEY_FEED_NAME);
            // A missing extra gives -1, which getButtonIdForMode turns into the standard row id;
            // selectMode then stores MODE_STANDARD.
            mBudgetMode = intent.getIntExtra(KEY_PLAN_MODE, -1);
            titleView.setText(String.format("推广计划：%s", planName));
            // There is no resetSelection here, so the initial highlight builds on the layout's own
            // state. This call also fires the chosen mode's stat event when the screen opens.
            selectMode(getButtonIdForMode(mBudgetMode));
        }
    }

    /** 按钮id-计算模式 */
    public final int getButtonIdForMode(int mode) {
        // Maps a mode to the row view id that selectMode expects; any other value falls back to
        // standard.
        if (mode == MODE_STANDARD) {
            return R.id.standard;
        } else if (mode == MODE_UNIFORM) {
            return R.id.uniform;
        } else if (mode == MODE_ACCELERATE) {
            return R.id.accelerate;
        }
        return R.id.standard;
    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        standardView = findViewById(R.id.standard);
        standardView.setOnClickListener(this);
        standardSelectedView = findViewById(R.id.standard_selected);
        line1View = findViewById(R.id.line_1);
        uniformView = findViewById(R.id.uniform);
        uniformView.setOnClickListener(this);
        uniformSelectedView = findViewById(R.id.uniform_selected);
        line2View1 = findViewById(R.id.line_2_1);
        line2View2 = findViewById(R.id.line_2_2);
        accelerateView = findViewById(R.id.accelerate);
        accelerateView.setOnClickListener(this);
        accelerateSelectedView = findViewById(R.id.accelerate_selected);
        line3View = findViewById(R.id.line_3);
        okView = findViewById(R.id.ok);
        okView.setOnClickListener(this);
    }

    public final void selectMode(int id) {
        if (id == R.id.standard) {
            mBudgetMode = MODE_STANDARD;
            standardView.setBackgroundResource(R.drawable.feed_plan_budget_control_top_selected);
            standardSelectedView.setVisibility(View.VISIBLE);
            line1View.setVisibility(View.VISIBLE);
            line2View1.setVisibility(View.INVISIBLE);
            line2View2.setVisibility(View.INVISIBLE);
            line3View.setVisibility(View.VISIBLE);

            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_plan_budget_control_standard));
        } else if (id == R.id.uniform) {
            mBudgetMode = MODE_UNIFORM;
            uniformView.setBackgroundResource(R.drawable.feed_plan_budget_control_middle_selected);
            uniformSelectedView.setVisibility(View.VISIBLE);
            line1View.setVisibility(View.INVISIBLE);
            line2View1.setVisibility(View.VISIBLE);
            line2View2.setVisibility(View.VISIBLE);
            line3View.setVisibility(View.INVISIBLE);

            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_plan_budget_control_uniform));
        } else if (id == R.id.accelerate) {
            mBudgetMode = MODE_ACCELERATE;
            accelerateView.setBackgroundResource(R.drawable.feed_plan_budget_control_bottom_selected);
            accelerateSelectedView.setVisibility(View.VISIBLE);
            line1View.setVisibility(View.VISIBLE);
            line2View1.setVisibility(View.INVISIBLE);
            line2View2.setVisibility(View.INVISIBLE);
            line3View.setVisibility(View.VISIBLE);

            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_plan_budget_control_accelerate));
        }
    }

    /**
     * Clears the backgrounds and ticks on all three rows but leaves the divider lines alone, since
     * selectMode sets all of them each time.
     */
    public final void resetSelection() {
        standardView.setBackground(null);
        uniformView.setBackground(null);
        accelerateView.setBackground(null);

        standardSelectedView.setVisibility(View.INVISIBLE);
        uniformSelectedView.setVisibility(View.INVISIBLE);
        accelerateSelectedView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The waiting dialog is shown before submitting; the presenter callback hides it on both
        // success and failure.
        if (v.getId() == R.id.ok) {
            showWaitingDialog();
            submitBudgetControl();
            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_plan_budget_control_ok));
            Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_计划_预算分配控制",
                    Utils.getSingleStatEventMap("id", String.valueOf(mFeedId)));
        } else {
            // Only the three rows and OK have this listener, so any other click is a row choice.
            resetSelection();
            selectMode(v.getId());
        }
    }

    public final void submitBudgetControl() {
        // Sends whatever mode is selected when OK is pressed, even if it equals the one the screen
        // opened with.
        FeedPlanUpdateRequest request = FeedPlanUpdateRequest.createPlanBudgetControlRequest(mFeedId, mBudgetMode);
        mPlanUpdatePresenter.updatePlan(request);
    }
}
