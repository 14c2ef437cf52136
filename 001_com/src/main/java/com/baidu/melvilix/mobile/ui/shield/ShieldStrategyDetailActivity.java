/*
 * Shows one visitor or IP shielding strategy passed in through the launching Intent and lets the
 * user pause or resume it with a switch. onCreate reads the extras, binds the views, then fills
 * them from the shared data field. A switch change flips data.isPause at once, shows a waiting
 * dialog and sends the new state to the server. The server response either replaces data or flips
 * it back before the views are redrawn. Once any toggle has been sent, finish hands the current
 * data back to the caller as RESULT_OK so the list can refresh that item.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.PolicyResponse;
import com.baidu.melvilix.bean.StrategyStatusRequest;
import com.baidu.melvilix.bean.StrategyStatusResponse;
import com.baidu.melvilix.presenter.NetRequestPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.io.Serializable;

public class ShieldStrategyDetailActivity extends UmbrellaBaseActiviy implements IFcProduct {

    private static final String TAG = "ShieldStrategyDetailActivity";
    /**
     * Intent extra holding the page index: 0 picks the visitor analytics events, 1 the IP ones,
     * and any other value sends no event when the switch changes.
     */
    public static final String VISITOR_OR_IP = "visitor_or_ip";
    /**
     * Intent extra key used both for the strategy passed in and for the updated strategy returned
     * in the result Intent.
     */
    public static final String DATA = "ShieldStrategyData";

    private SwitchButton switchButton;
    private ImageView shieldStrategyStatusIcon;
    private TextView shieldStrategyNameInfo;
    private TextView shieldStrategyStatus;
    private TextView shieldStrategyName;
    private TextView shieldStrategyInternal;
    private TextView shieldStrategyClick;
    private TextView shieldStrategyCategory;
    private RelativeLayout topContent;

    private NetRequestPresenter strategyStatusPresenter;
    /**
     * Current strategy; read by every view update, flipped by the switch listener and replaced by
     * a successful server response.
     */
    private PolicyResponse.ResponseListData data;
    private int pageIndex;
    private StrategyStatusRequest request;

    /**
     * Set once a status request has been sent, whether it later succeeds or not; decides what
     * finish returns to the caller.
     */
    private boolean isUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheild_detail_layout);
        // parseIntent may call finish, but onCreate still goes on; setViewData then returns early
        // because data stays null.
        parseIntent();
        initView();
        setViewData();
    }

    private void initView() {
        switchButton = (SwitchButton) findViewById(R.id.shield_detail_status_toggle);
        shieldStrategyStatusIcon = (ImageView) findViewById(R.id.shield_strategy_detail_status_icon);
        shieldStrategyNameInfo = (TextView) findViewById(R.id.shield_strategy_detail_name);
        shieldStrategyStatus = (TextView) findViewById(R.id.shield_strategy_detail_status);
        shieldStrategyName = (TextView) findViewById(R.id.shield_strategy_name);
        shieldStrategyInternal = (TextView) findViewById(R.id.shield_strategy_internal);
        shieldStrategyClick = (TextView) findViewById(R.id.shield_strategy_click);
        shieldStrategyCategory = (TextView) findViewById(R.id.shield_strategy_category);

        topContent = (RelativeLayout) findViewById(R.id.shield_detail_top_content);


        switchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {

            @Override
            public void onChanged(boolean checkState) {
                LogUtil.D(TAG, "checkState== " + checkState);
                if (data == null) {
                    return;
                }

                // 当前选中状态,及要切换的状态相同时直接返回
                if (checkState == (data.isPause == 0)) {
                    return;
                }

               if(checkState){
                    // 切换到开
                    if(pageIndex == 0) {
                        StatWrapper.onEvent(ShieldStrategyDetailActivity.this,getString(R.string.shield_visitor_strategy_on));
                    }else if(pageIndex == 1) {
                        StatWrapper.onEvent(ShieldStrategyDetailActivity.this,getString(R.string.shield_ip_strategy_on));
                    }
                }else{
                    // 切换到停
                    if(pageIndex == 0) {
                        StatWrapper.onEvent(ShieldStrategyDetailActivity.this,getString(R.string.shield_visitor_strategy_off));
                    }else if(pageIndex == 1) {
                        StatWrapper.onEvent(ShieldStrategyDetailActivity.this,getString(R.string.shield_ip_strategy_off));
                    }
                }
                // Flips 0 to 1 and 1 to 0 before the server answers, e.g. turning off an open
                // strategy (isPause 0) gives 1; the response handlers undo this flip if the
                // request fails or returns no data.
                data.isPause = (data.isPause + 1) % 2;

                // Sends the already flipped value, so isPause 1 goes out as a pause request.
                updateStatusRequet(data.isPause);
                isUpdate = true;
                ShieldStrategyDetailActivity.this.showWaitingDialog();
            }
        });
        setTitle();
    }

    private void setTitle(){
        setTitle(getString(R.string.rankbid_strategy_detail));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v){
        super.onTitlebarLeftButtonClick(v);
        this.finish();
    }

    /**
     * If the Intent is missing or DATA is not a ResponseListData, the activity finishes with
     * RESULT_CANCELED, because isUpdate is still false.
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        if(intent == null) {
            finish();
            return;
        }
        // Defaults to 0, the visitor page, when the extra is absent.
        pageIndex = intent.getIntExtra(VISITOR_OR_IP, 0);
        Serializable serializable = intent.getSerializableExtra(DATA);
        if (serializable instanceof PolicyResponse.ResponseListData) {
            data = (PolicyResponse.ResponseListData) serializable;
        } else {
            finish();
        }
    }

    /**
     * Null views are skipped; null or empty text shows the no-data string instead of a blank
     * field.
     */
    private void setTextViewValue(TextView textView, String textValue) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(textValue)) {
            textView.setText(getString(R.string.no_data_str));
        } else {
            textView.setText(textValue);
        }
    }

    private void setViewData() {
        if (data == null) {
            return;
        }
        // No plan ids means the whole-account text; otherwise the number of ids is formatted into
        // the category string, e.g. three ids give 3.
        if (data.planid == null || data.planid.isEmpty()) {
            setTextViewValue(shieldStrategyCategory, getString(R.string.shield_detail_all_account));
        } else {
            setTextViewValue(shieldStrategyCategory, String.format(getString(R.string.shield_detail_category), data.planid.size()));
        }

        // timeSlot is divided as seconds: below 3600 it shows whole minutes (1800 gives 30),
        // otherwise whole hours (7200 gives 2); integer division drops the remainder, so 5400
        // shows 1 hour.
        if (data.timeSlot < 3600) {
            setTextViewValue(shieldStrategyInternal, String.format(getString(R.string.shield_detail_minute), data.timeSlot / 60));
        } else {
            setTextViewValue(shieldStrategyInternal, String.format(getString(R.string.shield_detail_hour), data.timeSlot / 3600));
        }
        setTextViewValue(shieldStrategyNameInfo, data.policyName);
        setTextViewValue(shieldStrategyName, data.policyName);
        setTextViewValue(shieldStrategyClick, String.valueOf(data.threshold));
        updateStrategyStatus(data.isPause);
    }

    /**
     * 更新View状态
     * @param isPause
     */
    private void updateStrategyStatus(int isPause) {
        // Only 0 and 1 redraw the views: 0 shows the open label, icon and background and checks
        // the switch, 1 shows the paused ones and unchecks it; any other value leaves the views as
        // they are.
        if (isPause == 1) {
            setTextViewValue(shieldStrategyStatus, getString(R.string.rankbid_strategy_pause));
            shieldStrategyStatusIcon.setImageResource(R.drawable.plan_status_pause);
            topContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
            switchButton.setChecked(false);
        } else if (isPause == 0) {
            setTextViewValue(shieldStrategyStatus, getString(R.string.rankbid_strategy_open));
            shieldStrategyStatusIcon.setImageResource(R.drawable.plan_status_on);
            topContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
            switchButton.setChecked(true);
        }
    }

    /**
     * 调用接口切换策略状态
     *
     * @param isPause
     */
    private void updateStatusRequet(int isPause) {
        // The presenter and its callback are built on the first toggle and reused for every later
        // one.
        if (strategyStatusPresenter == null) {
            strategyStatusPresenter = new NetRequestPresenter<StrategyStatusResponse>(new NetCallBack() {

                @Override
                public void onReceivedData(Object result) {
                    handleStatusResponse((StrategyStatusResponse) result);
                }

                // The parameter shadows the activity's data field, so the field is reached through
                // ShieldStrategyDetailActivity.this.
                public void handleStatusResponse(StrategyStatusResponse data) {
                    ShieldStrategyDetailActivity.this.hideWaitingDialog();
                    if (data != null && data.data != null) {
                        LogUtil.D(TAG, "switch success data" + ShieldStrategyDetailActivity.this.data.isPause);
                        LogUtil.D(TAG, "switch success response" + data.data.isPause);
                        // A response carrying data replaces the whole local strategy with the
                        // server's copy, which finish later returns to the list.
                        ShieldStrategyDetailActivity.this.data = data.data;
                    } else {
                        // A response without data undoes the flip made in the switch listener.
                        ShieldStrategyDetailActivity.this.data.isPause = (ShieldStrategyDetailActivity.this.data.isPause + 1) % 2;
                    }
                    updateStrategyStatus(ShieldStrategyDetailActivity.this.data.isPause);
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    ShieldStrategyDetailActivity.this.hideWaitingDialog();
                    ConstantFunctions.appBaseErrorCode(ShieldStrategyDetailActivity.this, 0, errorCode);
                    // Reverts the flip after the error is reported, so the switch goes back to the
                    // last known state.
                    ShieldStrategyDetailActivity.this.data.isPause = (ShieldStrategyDetailActivity.this.data.isPause + 1) % 2;
                    updateStrategyStatus(ShieldStrategyDetailActivity.this.data.isPause);
                    LogUtil.D(TAG, "switch error " + errorCode);
                }
            });
        }
        if (data == null) {
            return;
        }

        // One request object is kept, and its policy id and status item are overwritten on each
        // toggle.
        if (request == null) {
            request = new StrategyStatusRequest();
        }
        request.policyid = data.policyid;
        StrategyStatusRequest.StrategyStatus strategyStatus = new StrategyStatusRequest.StrategyStatus();

        // Only isPause 1 maps to a pause; 0 sends false.
        strategyStatus.isPause = (isPause == 1) ? true : false;
        strategyStatus.policytype = data.policytype;

        request.items = strategyStatus;
        strategyStatusPresenter.sendRequest("vega/MOD/account/ipblack/policy",
                request, StrategyStatusResponse.class);
    }


    @Override
    public void finish() {
        // The local Intent shadows the data field, which is read through this.data. Only a sent
        // toggle returns RESULT_OK with the current strategy, which the fragment's
        // onActivityResult passes to its adapter.
        if (isUpdate) {
            Intent data = new Intent();
            data.putExtra(DATA, this.data);
            this.setResult(Activity.RESULT_OK, data);
        } else {
            this.setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }
}
