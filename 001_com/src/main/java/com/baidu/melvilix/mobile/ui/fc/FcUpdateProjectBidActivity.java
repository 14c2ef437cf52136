/*
 * Lets the user edit a project's target conversion bid or, when the deep-bid extra is set, its
 * deep conversion bid, then sends the new value through BidUpdatePresenter and hands the saved
 * result back to the caller. onCreate reads the project map and the deep flag from the intent,
 * builds the views prefilled from that map, and then creates a request of the matching type that
 * holds the project id. Every text change reruns validation, which switches the input border, the
 * error and warning tips and the confirm button. Confirm parses the text and calls
 * presenter.updateBid. The presenter answers through onError or onSuccess, and onSuccess puts the
 * returned bid, the deep flag and the project id into the result intent and finishes.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcProjectUpdateBidRequest;
import com.baidu.melvilix.bean.FcProjectUpdateBidResponse;
import com.baidu.melvilix.bean.FcProjectUpdateDeepBidRequest;
import com.baidu.melvilix.bean.FcUpdateBidBaseRequest;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.presenter3.BidUpdatePresenter;

import app.util2.FcListFilterUtils;

public class FcUpdateProjectBidActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, BidUpdatePresenter.BidUpdateCallback {

    /**
     * The info and deep-bid keys are read from the launching intent, where the deep flag is a
     * boolean. The result intent reuses EXTRA_PROJECT_IS_DEEP_BID but stores an int 1 or 0, and
     * EXTRA_BID_VALUE and EXTRA_ID_VALUE appear only in the result.
     */
    public static final String EXTRA_PROJECT_INFO = "data_project_info";
    public static final String EXTRA_PROJECT_IS_DEEP_BID = "data_project_is_deep_bid";
    public static final String EXTRA_BID_VALUE = "data_key_bid_value";
    public static final String EXTRA_ID_VALUE = "data_key_id_value";

    /**
     * The project row taken from the intent; this class reads its "ocpcBid", "ocpcDeepBid" and
     * "projectId" keys. It stays null when the intent lacks the extra, and each use below checks
     * for that.
     */
    public HashMap<String, Object> projectInfo;
    public boolean isDeepBid;
    /**
     * The bid as it was when the screen opened, kept as the raw map text. showBidWarning uses it
     * as the baseline for the rise or drop hint.
     */
    public String bidValue;
    /**
     * Built by initPresenter as the deep or the normal subclass. It stays null when projectInfo is
     * null or its projectId does not parse, and onSuccess then returns without acting on any
     * response.
     */
    public FcUpdateBidBaseRequest request;

    public LinearLayout activityBgLayout;
    public LinearLayout ocpcBidTypeCustomBg;
    public ImageView ocpcBidTypeCustom;
    public LinearLayout ocpcBidTypeCumulativeBg;
    public TextView ocpcBidTypeCumulativeTv;
    public ImageView ocpcBidTypeCumulative;
    public TextView ocpcBidTitle;
    public LinearLayout ocpcBidEditTextBackground;
    public MoneyEditText ocpcBidEditText;
    public LinearLayout ocpcBidEditTextShapeLayout;
    public LinearLayout ocpcBidTipBg;
    public TextView ocpcBidErrorTip, ocpcBidWarningTip;
    public TextView ocpcBidModeTitle;
    public LinearLayout ocpcBidModeSelect;
    public TextView confirmBtn;

    public BidUpdatePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();
        initPresenter();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_update_ocpc_bid;
    }

    @Override
    public String getTitleString() {
        return "修改目标转化出价";
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            projectInfo = (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_PROJECT_INFO);
            isDeepBid = intent.getBooleanExtra(EXTRA_PROJECT_IS_DEEP_BID, false);
        }
    }

    public final void initView() {
        activityBgLayout = findViewById(R.id.activity_bg_layout);
        ocpcBidTypeCustomBg = findViewById(R.id.ocpc_bid_type_custom_bg);
        ocpcBidTypeCustom = findViewById(R.id.ocpc_bid_type_custom);
        ocpcBidTypeCumulativeBg = findViewById(R.id.ocpc_bid_type_cumulative_bg);
        ocpcBidTypeCumulativeTv = findViewById(R.id.ocpc_bid_type_cumulative_tv);
        ocpcBidTypeCumulative = findViewById(R.id.ocpc_bid_type_cumulative);
        ocpcBidTitle = findViewById(R.id.ocpc_bid_title);
        ocpcBidEditTextBackground = findViewById(R.id.ocpc_bid_edit_text_background);
        ocpcBidEditText = findViewById(R.id.ocpc_bid_edit_text);
        ocpcBidEditTextShapeLayout = findViewById(R.id.ocpc_bid_edit_text_shape_layout);
        ocpcBidTipBg = findViewById(R.id.ocpc_bid_tip_bg);
        ocpcBidErrorTip = findViewById(R.id.ocpc_bid_error_tip);
        ocpcBidWarningTip = findViewById(R.id.ocpc_bid_warning_tip);
        ocpcBidModeTitle = findViewById(R.id.ocpc_bid_mode_title);
        ocpcBidModeSelect = findViewById(R.id.ocpc_bid_mode_select);
        confirmBtn = findViewById(R.id.confirm_btn);
        EditTextUtil.setMoneyType(ocpcBidEditText);
        if (null != projectInfo) {
            // getMapValueOrDefault yields "--" for a missing or null entry. Any other value is
            // shown with two decimals, formatted with Locale.US so the separator is always '.',
            // for example "3.5" becomes "3.50".
            String ocpcBid = getMapValueOrDefault(projectInfo, "ocpcBid");
            if ("--".equals(ocpcBid)) {
                ocpcBidEditText.setText("--");
            } else if (ocpcBid != null) {
                ocpcBidEditText.setText(String.format(Locale.US, "%.2f", Double.valueOf(ocpcBid)));
                // The unformatted map text is kept, so the warning compares against the stored
                // value rather than the rounded display.
                bidValue = ocpcBid;
            }
        }
        findViewById(R.id.content_bg_layout_1).setOnClickListener(this);
        findViewById(R.id.content_bg_layout_2).setOnClickListener(this);
        activityBgLayout.setOnClickListener(this);
        ocpcBidTypeCustomBg.setOnClickListener(this);
        ocpcBidTypeCumulativeBg.setOnClickListener(this);
        ocpcBidEditTextBackground.setOnClickListener(this);
        ocpcBidEditText.setOnClickListener(this);
        // The watcher is attached after the ocpcBid prefill, so that prefill does not trigger
        // validation, but the deep-bid setText below does.
        ocpcBidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateBidInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmBtn.setOnClickListener(this);

        // Deep mode hides the bid-mode selector, swaps the titles and the error text, and
        // overwrites the ocpcBid prefill with ocpcDeepBid. Normal mode only hides the cumulative
        // option row.
        if (isDeepBid) {
            ocpcBidModeTitle.setVisibility(View.GONE);
            ocpcBidModeSelect.setVisibility(View.GONE);
            ocpcBidTitle.setText("深度转化出价（元/转化）");
            setBlueTitle("修改深度转化出价");
            if (projectInfo != null) {
                ocpcBidEditText.setText(getMapValueOrDefault(projectInfo, "ocpcDeepBid"));
                // The baseline is read back from the field, so a missing ocpcDeepBid leaves
                // bidValue as "--".
                bidValue = ocpcBidEditText.getText().toString().trim();
            }
            ocpcBidErrorTip.setText("出价范围0.01~9999");
        } else {
            ocpcBidTypeCumulativeBg.setVisibility(View.GONE);
        }

        // The screen starts with no focus and the keyboard hidden.
        clearBidInputFocus(ocpcBidEditText);
    }

    public final void initPresenter() {
        presenter = new BidUpdatePresenter(this);
        presenter.reportBaseErrors = false;
        if (projectInfo != null) {
            try {
                // A missing projectId becomes the text "null", which fails to parse; the catch
                // then leaves request null.
                long projectId = Long.parseLong(String.valueOf(projectInfo.get("projectId")));
                if (isDeepBid) {
                    FcProjectUpdateDeepBidRequest deepBidRequest = new FcProjectUpdateDeepBidRequest();
                    deepBidRequest.projectId = projectId;
                    request = deepBidRequest;
                } else {
                    FcProjectUpdateBidRequest bidRequest = new FcProjectUpdateBidRequest();
                    bidRequest.projectId = projectId;
                    request = bidRequest;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
            focusBidInput(ocpcBidEditText);
            return;
        } else if (id == R.id.ocpc_bid_type_cumulative_bg) {
            setBidTypeMode(false);
        } else if (id == R.id.ocpc_bid_type_custom_bg) {
            setBidTypeMode(true);
        } else if (id == R.id.confirm_btn) {
            submitBidUpdate();
        }
        clearBidInputFocus(ocpcBidEditText);
    }

    public final void setBidTypeMode(boolean customMode) {
        // Shows the custom checkmark, hides the cumulative one, reveals the input and tip rows,
        // then revalidates. The error tip copies the custom checkmark's visibility, so
        // revalidating here lets it appear.
        ocpcBidTypeCustom.setVisibility(View.VISIBLE);
        ocpcBidTypeCumulative.setVisibility(View.GONE);
        ocpcBidTitle.setVisibility(View.VISIBLE);
        ocpcBidEditTextShapeLayout.setVisibility(View.VISIBLE);
        ocpcBidTipBg.setVisibility(View.VISIBLE);
        validateBidInput();
    }

    public final void clearBidInputFocus(MoneyEditText editText) {
        editText.clearFocus();
        editText.setCursorVisible(false);
        hideSoftInput(editText);
    }

    public final void focusBidInput(MoneyEditText editText) {
        // The input is made focusable in touch mode before requestFocus, which lets the focus
        // request take effect, and then the soft keyboard is shown.
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        showSoftInput(editText);
        editText.setCursorVisible(true);
    }

    public final void validateBidInput() {
        // The accepted range is 0.01 to 9999 inclusive for a deep bid and 0 to 9999 otherwise.
        // Text that fails to parse counts as 0.0, so "0" is valid for a target bid but not for a
        // deep bid, and "10000" fails in both modes.
        String value = ocpcBidEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            double temp = 0.0;
            try {
                temp = Double.valueOf(value);
            } catch (Exception e) {
            }
            if (temp >= (isDeepBid ? 0.01 : 0) && temp <= 9999) {
                ocpcBidEditTextShapeLayout.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_normal);
                ocpcBidErrorTip.setVisibility(View.GONE);
                confirmBtn.setEnabled(true);
                // Only a valid value reaches the warning check, and the early return keeps confirm
                // enabled.
                showBidWarning(value);
                return;
            } else {
                ocpcBidEditTextShapeLayout.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_error);
                // The error tip is shown only when the custom checkmark is visible, which is after
                // setBidTypeMode has run.
                ocpcBidErrorTip.setVisibility(ocpcBidTypeCustom.getVisibility());
                ocpcBidWarningTip.setVisibility(View.GONE);
            }
        } else {
            ocpcBidEditTextShapeLayout.setBackgroundResource(R.drawable.border_fc_input_ocpc_bid_normal);
            ocpcBidErrorTip.setVisibility(View.GONE);
            ocpcBidWarningTip.setVisibility(View.GONE);
        }
        // Reached by both the out-of-range path and the empty path, so confirm stays disabled
        // until the value is valid.
        confirmBtn.setEnabled(false);
    }

    public final void submitBidUpdate() {
        // The waiting dialog opens before parsing, so the target-bid branch closes it again and
        // sends nothing when the text is not a number. Both branches pass the request built in
        // initPresenter and log a stat event first.
        showWaitingDialog("更新中...");
        if (isDeepBid) {
            Utils.statEvent2(this, "fc_project_修改深度转化出价");
            double deepBid = Double.valueOf(String.valueOf(ocpcBidEditText.getText()));
            presenter.updateBid(request, deepBid);
        } else {
            Utils.statEvent2(this, "fc_project_修改目标转化出价");
            double bid;
            try {
                bid = Double.valueOf(String.valueOf(ocpcBidEditText.getText()));
            } catch (NumberFormatException e) {
                hideWaitingDialog();
                return;
            }
            presenter.updateBid(request, bid);
        }
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideWaitingDialog();
        List<Failure> failures = null;
        if (resHeader != null) {
            failures = resHeader.getFailures();
        }
        if (failures != null && failures.size() > 0) {
            String message = failures.get(0).getMessage();
            if (EmptyUtils.notEmpty(message)) {
                ToastUtil.showToast(this, message);
                return;
            }
        }
        ToastUtil.showToast(this, "更新出价失败！");
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The response is used only when its type matches what the request declares, which makes
        // the cast to FcProjectUpdateBidResponse below hold.
        if (request == null || response == null || !request.responseClass().isInstance(response)) {
            return;
        }

        ToastUtil.showToast(this, "更新出价成功！");
        hideWaitingDialog();
        FcProjectUpdateBidResponse projectUpdateBidResponse = (FcProjectUpdateBidResponse) response;
        String bidValueKey = isDeepBid ? "ocpcDeepBid" : "ocpcBid";
        // The bid is read from the response data under the key for the current mode. A "--" value,
        // or text that does not parse, leaves 0 in the result, and a projectId that cannot be
        // parsed leaves 0 as well.
        String bid = getMapValueOrDefault(projectUpdateBidResponse.getData(), bidValueKey);
        double outOfSiteBidValue = 0;
        long projectId = 0;
        try {
            if (!"--".equals(bid)) {
                outOfSiteBidValue = Double.valueOf(bid);
            }
            projectId = Long.parseLong(String.valueOf(projectInfo.get("projectId")));
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BID_VALUE, outOfSiteBidValue);
        intent.putExtra(EXTRA_PROJECT_IS_DEEP_BID, isDeepBid ? 1 : 0);
        intent.putExtra(EXTRA_ID_VALUE, projectId);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final String getMapValueOrDefault(HashMap<String, Object> map, String key) {
        // Returns "" for a null map or an empty key, "--" when the entry is absent or null, and
        // String.valueOf of the value otherwise, so a Double 12.5 becomes "12.5".
        if (map == null || TextUtils.isEmpty(key)) {
            return "";
        }

        String value = "--";
        try {
            if (!TextUtils.isEmpty(key)) {
                Object rowObject = map.get(key);
                if (rowObject != null) {
                    value = String.valueOf(rowObject);
                }
            }
        } catch (Exception e) {
        }

        return value;
    }

    // Shows a rise or drop warning comparing the entered bid with the current one.
    public final void showBidWarning(String bidStr) {
        // Deep bids never show the change warning.
        if (isDeepBid) {
            if (ocpcBidWarningTip == null) {
                return;
            }
            ocpcBidWarningTip.setVisibility(View.GONE);
            return;
        }

        // String.valueOf turns a null baseline into "null". An empty map means there is nothing to
        // warn about.
        Map<String, String> growthRatio = FcListFilterUtils.getChangeRateMap(String.valueOf(bidValue), bidStr);
        if (growthRatio.size() == 0) {
            if (ocpcBidWarningTip == null) {
                return;
            }
            ocpcBidWarningTip.setVisibility(View.GONE);
            return;
        }
        // An entry under "1" selects the rise hint and one under "2" selects the drop hint, with
        // "1" checked first. The entry's text and the baseline bidValue fill the hint string's
        // arguments.
        int direction = 0;
        if (growthRatio.get("1") != null) {
            direction = 1;
        } else if (growthRatio.get("2") != null) {
            direction = 2;
        }

        if (direction == 1) {
            if (ocpcBidWarningTip == null) {
                return;
            }
            ocpcBidWarningTip.setVisibility(View.VISIBLE);
            ocpcBidWarningTip.setText(getString(R.string.bid_update_grow_warning_hint, growthRatio.get("1"), bidValue));
        } else if (direction == 2) {
            if (ocpcBidWarningTip == null) {
                return;
            }
            ocpcBidWarningTip.setVisibility(View.VISIBLE);
            ocpcBidWarningTip.setText(getString(R.string.bid_update_down_warning_hint, growthRatio.get("2"), bidValue));
        }
    }
}
