/*
 * Lets the user edit a project's target cost per click and saves it through
 * QinggeProjectPresenter. onCreate loads per-user limits from MMKV storage, reads the project map
 * from the intent and prefills the input, then builds the presenter callback and an empty request.
 * Each edit is checked against the range from tacpMin up to but not including 1000, and confirm
 * fills the request with the project id and bidValue and sends it. A non-empty response returns
 * the updated projectCpcBid text to the caller and closes the screen.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.FcProjectUpdateCpcBidRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import java.util.ArrayList;
import java.util.HashMap;

import app.presenter2.QinggeProjectPresenter;

import app.presenter3.BidUpdatePresenter;

import app.util2.FcListFilterUtils;

public class FcUpdateProjectCpcBidActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, BidUpdatePresenter.BidUpdateCallback {

    public static final String EXTRA_PROJECT_INFO = "data_project_info";
    public static final String EXTRA_PROJECT_CPC_BID = "data_project_cpc_bid";
    public HashMap<String, Object> projectInfo;
    public double projectCpcBid;
    /**
     * Holds the text sent on confirm. It is first set from the prefill and afterwards from every
     * edit that parses as a number.
     */
    public String bidValue;
    public FcProjectUpdateCpcBidRequest request;
    public QinggeProjectPresenter presenter;
    /**
     * These defaults are used unless loadTacpSettings finds stored values. tacpMin is the lowest
     * value validation accepts.
     */
    public double tacpReductionRatio = 0.35;
    public double tacpMin = 0.15;

    public LinearLayout ocpcBidEditTextBackground;
    public MoneyEditText bidEditText;
    public TextView errorTip;
    public TextView confirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTacpSettings();
        readProjectCpcBid();
        initView();
        initPresenter();
    }

    @Override
    public int getContentResId() {
        return R.layout.fc_project_update_cpc_bid;
    }

    @Override
    public String getTitleString() {
        return "修改目标点击成本";
    }

    public final void loadTacpSettings() {
        // Both values are stored under the current user name, so each account can have its own
        // limits, and an empty or missing entry keeps the default.
        String ratioStr = Utils.getMmkvValue(this, Utils.getUserName(this), "fc_project_tacp_reduction_ratio");
        if (!TextUtils.isEmpty(ratioStr)) {
            tacpReductionRatio = Double.parseDouble(ratioStr);
        }
        String minStr2 = Utils.getMmkvValue(this, Utils.getUserName(this), "fc_project_tacp_min");
        if (!TextUtils.isEmpty(minStr2)) {
            tacpMin = Double.parseDouble(minStr2);
        }
    }

    public final void readProjectCpcBid() {
        Intent intent = getIntent();
        if (intent != null) {
            projectInfo = (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_PROJECT_INFO);
            projectCpcBid = FcListFilterUtils.getTypedValue(projectInfo, "projectCpcBid", double.class);
        }
    }

    public final void initView() {
        ocpcBidEditTextBackground = findViewById(R.id.ocpc_bid_edit_text_background);
        bidEditText = findViewById(R.id.ocpc_bid_edit_text);
        bidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateCpcBidInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        errorTip = findViewById(R.id.ocpc_bid_error_tip);
        confirmBtn = findViewById(R.id.confirm_btn);

        EditTextUtil.setMoneyType(bidEditText);
        // A "--" prefill is shown as it is and leaves bidValue null until the user types a number.
        if (null != projectInfo) {
            String ocpcBid = FcListFilterUtils.getMapValueText(projectInfo, "projectCpcBid");
            if ("--".equals(ocpcBid)) {
                bidEditText.setText("--");
            } else if (ocpcBid != null) {
                bidEditText.setText(ocpcBid);
                bidValue = ocpcBid;
            }
        }
        findViewById(R.id.content_bg_layout_1).setOnClickListener(this);
        ocpcBidEditTextBackground.setOnClickListener(this);
        bidEditText.setOnClickListener(this);
        bidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateCpcBidInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmBtn.setOnClickListener(this);

        clearBidInputFocus(bidEditText);
    }

    public final void initPresenter() {
        presenter = new QinggeProjectPresenter(new NetCallBack<FcProjectUpdateResponse>() {
            @Override
            public void onReceivedData(FcProjectUpdateResponse response) {
                hideWaitingDialog();
                if (!response.isEmptyList()) {
                    String cpcBid = FcListFilterUtils.getMapValueText(response.getFirst(), "projectCpcBid");
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PROJECT_CPC_BID, cpcBid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long requestID) {
                hideWaitingDialog();
            }
        });
        // The request starts empty; submitCpcBidUpdate fills it just before sending.
        request = new FcProjectUpdateCpcBidRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ocpc_bid_edit_text_background || id == R.id.ocpc_bid_edit_text) {
            focusBidInput(bidEditText);
            return;
        } else if (id == R.id.confirm_btn) {
            submitCpcBidUpdate();
        }
        clearBidInputFocus(bidEditText);
    }

    public final void clearBidInputFocus(MoneyEditText editText) {
        editText.clearFocus();
        editText.setCursorVisible(false);
        hideSoftInput(editText);
    }

    public final void focusBidInput(MoneyEditText editText) {
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        showSoftInput(editText);
        editText.setCursorVisible(true);
    }

    public final void validateCpcBidInput() {
        // For example, with tacpMin 0.15, "0.1" shows the minimum message, "1000" shows the
        // upper-limit message and "999.99" enables confirm. Text that fails to parse counts as 0.0
        // and leaves bidValue unchanged.
        String value = bidEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            double temp = 0.0;
            try {
                temp = Double.valueOf(value);
                bidValue = value;
            } catch (Exception e) {
            }
            if (temp >= tacpMin && temp < 1000) {
                errorTip.setVisibility(View.GONE);
                confirmBtn.setEnabled(true);
                return;
            } else {
                if (temp < tacpMin) {
                    errorTip.setText("目标点击成本需大于等于" + tacpMin + "。\n结合大盘流量状况、同行出价水位等数据判断，小于" + tacpMin + "时将因出价过低，难以竞得潜在机会，请您修改设置。");
                } else if (temp >= 1000) {
                    errorTip.setText("目标点击成本需小于1000");
                }
                errorTip.setVisibility(View.VISIBLE);
            }
        } else {
            errorTip.setVisibility(View.GONE);
        }
        // Reached for empty and out-of-range input alike, so confirm is enabled only inside the
        // valid range.
        confirmBtn.setEnabled(false);
    }

    public final void submitCpcBidUpdate() {
        // The projectTypes list is replaced on each submit and holds one entry. If the projectId
        // does not parse, the catch runs before the waiting dialog opens, so nothing is sent and
        // no dialog is left open.
        if (null != projectInfo && request != null) {
            try {
                long projectId = Long.parseLong(String.valueOf(projectInfo.get("projectId")));
                request.projectTypes = new ArrayList<>();
                FcProjectUpdateCpcBidRequest.ProjectTypes projectTypes = new FcProjectUpdateCpcBidRequest.ProjectTypes();
                projectTypes.projectId = projectId;
                projectTypes.projectCpcBid = bidValue;
                request.projectTypes.add(projectTypes);
                showWaitingDialog();
                presenter.updateCpcBid(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
