/*
 * Lets the user set the bid for one feed ad unit that an optimization advice points to. The user
 * either keeps the guide price or types a custom bid. The advice object, its id and its key come
 * in through the launching Intent. The OK tap builds a price request and sends it through
 * AdviceAcceptRequester. This activity is that requester's NetCallBack, so on success it returns
 * the updated advice to the caller and finishes. On failure it only closes the waiting dialog, so
 * the user can try again.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAdgroupPriceRequest;
import com.baidu.optcenter.bean.ValnoLiaModUnitPriceDetailResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import presenter.AdviceAcceptRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * feed优化中心联网页面设置单元出价页面
 */
public class OptCenterFeedAdgroupModifyPriceActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, NetCallBack<Object> {

    /**
     * View references are filled in onCreate and used later by the click handlers and the keyboard
     * helpers.
     */
    public TextView titleView;
    public TextView recommendBudgetView, customBudgetView;
    public View customBudgetSubLayout;
    public EditText inputEdit;
    public View clearView;
    public View okView;

    /**
     * Advice passed in by the caller. It is required before a request can be sent, and it is
     * changed in place so the caller gets the new bid back.
     */
    public ValnoLiaModUnitPriceDetailResponse.AdviceInfo adviceInfo;
    public AdviceAcceptRequester presenter;

    /**
     * Keeps 0 unless the Intent carries a positive id.
     */
    public int adviceId = 0;
    public String adviceKey = "";

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_setting;
    }

    @Override
    public String getTitleString() {
        return "设置单元出价";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (getIntent() != null) {
            // The id comes in as a long and is cut to int. A missing extra or a non-positive value
            // leaves adviceId at 0.
            int intId = (int) getIntent().getLongExtra("key_feed_advice_id", 0);
            if (intId > 0) {
                adviceId = intId;
            }
            // Replaces the default empty key, and becomes null if the extra is absent.
            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
        }

        titleView = ((TextView) findViewById(R.id.title));

        recommendBudgetView = ((TextView) findViewById(R.id.recommend_budget));
        recommendBudgetView.setOnClickListener(this);
        // The guide-price option starts selected, so tapping OK with no other action sends the
        // guide price.
        recommendBudgetView.setSelected(true);

        customBudgetView = ((TextView) findViewById(R.id.custom_budget));
        customBudgetView.setText("自定义出价");
        customBudgetView.setOnClickListener(this);

        customBudgetSubLayout = findViewById(R.id.custom_budget_sub_layout);
        findViewById(R.id.forecast_result).setVisibility(View.GONE);

        inputEdit = ((EditText) findViewById(R.id.input));
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearView = findViewById(R.id.clear);
        clearView.setOnClickListener(this);

        findViewById(R.id.advice_forecast).setVisibility(View.GONE);

        okView = findViewById(R.id.ok);
        okView.setOnClickListener(this);

        presenter = new AdviceAcceptRequester(this);

        if (getIntent() != null) {
            // Without this extra the title and guide price stay at the layout defaults, and
            // onClick refuses to send.
            adviceInfo = (ValnoLiaModUnitPriceDetailResponse.AdviceInfo) getIntent().getSerializableExtra(
                    "key_opt_center_advice_info");
            if (adviceInfo != null) {
                titleView.setText(String.format(Locale.getDefault(), "推广单元：%s", adviceInfo.adgroupFeedName));
                recommendBudgetView.setText(String.format(Locale.getDefault(), "指导价\n¥%s",
                        NumberFormatUtils.getFormatMoney(adviceInfo.guidePrice)));
            }
        }

    }

    /**
     * Keeps the two options mutually exclusive by selecting whichever view matches the id. The
     * input area and the soft keyboard follow the custom choice, so picking the guide price hides
     * both.
     */
    public final void switchBudgetMode(int id) {
        recommendBudgetView.setSelected(id == R.id.recommend_budget);
        customBudgetView.setSelected(id == R.id.custom_budget);

        customBudgetSubLayout.setVisibility(id == R.id.custom_budget ? View.VISIBLE : View.GONE);

        if (id == R.id.custom_budget) {
            inputEdit.requestFocus();
            showSoftInput(inputEdit);
        } else {
            hideSoftInput(inputEdit);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity closes, so it does not linger over the previous
        // screen.
        hideSoftInput(inputEdit);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_budget || v.getId() == R.id.custom_budget) {
            switchBudgetMode(v.getId());

        } else if (v.getId() == R.id.clear) {
            inputEdit.setText("");

        } else if (v.getId() == R.id.ok) {
            // Every request needs the advice's unit id and bid type, so it is checked before
            // anything else.
            if (adviceInfo == null) {
                ToastUtil.showToast(this, "参数错误传递错误，请退出该页面后重新进入！");
                return;
            }
            // Input is only validated in custom mode. With the guide price selected, whatever text
            // is left in the field is ignored.
            if (customBudgetView.isSelected() && isInputInvalid()) {
                return;
            }

            hideSoftInput(inputEdit);

            showWaitingDialog();


            ValnoLiaAdgroupPriceRequest requestBody = new ValnoLiaAdgroupPriceRequest();

            requestBody.adviceKey = adviceKey;
            requestBody.setAdviceId(adviceId);

            requestBody.operationType = 64;
            requestBody.feedAdGroupInfo.type = 1;

            // Keeps 0.0 if parsing throws. A NumberFormatException skips the rest of this block,
            // but the request below is still sent.
            double bid = 0.0d;
            try {
                // Example: with guidePrice 1.5 and the guide option selected, bid is 1.5 and the
                // stat value is "0". Typing "2.3" in custom mode gives 2.3 and "1".
                bid = recommendBudgetView.isSelected() ? adviceInfo.guidePrice :
                        Double.parseDouble(inputEdit.getText().toString());

                Utils.statEvent(this, "点击_feed优化中心_单个设置单元出价", Utils.getSingleStatEventMap("actionTargetProps",
                        // 0：保持指导价
                        // 1：手动修改
                        recommendBudgetView.isSelected() ? "0" : "1"));

                // Writes the bid back into the shared advice object, including its oCPC map, so
                // onReceivedData can return the updated values.
                adviceInfo.bid = bid;
                if (adviceInfo.oCPCInfo != null) {
                    adviceInfo.oCPCInfo.put("ocpcBid", bid);
                }
                // Bid types 1, 2 and 5 send a plain bid, and type 3 sends an oCPC map. Any other
                // type adds no item, so the request goes out with an empty item list.
                switch (adviceInfo.bidType) {
                    case 1:
                    case 2:
                    case 5:
                        ValnoLiaAdgroupPriceRequest.NormalItemInfo normalItemInfo =
                                new ValnoLiaAdgroupPriceRequest.NormalItemInfo();
                        normalItemInfo.adgroupFeedId = adviceInfo.adgroupFeedId;
                        normalItemInfo.bidType = adviceInfo.bidType;
                        normalItemInfo.bid = bid;
                        requestBody.feedAdGroupInfo.items.add(normalItemInfo);
                        break;

                    case 3:
                        ValnoLiaAdgroupPriceRequest.OCPCItemInfo ocpcItemInfo =
                                new ValnoLiaAdgroupPriceRequest.OCPCItemInfo();
                        ocpcItemInfo.adgroupFeedId = adviceInfo.adgroupFeedId;
                        ocpcItemInfo.bidType = adviceInfo.bidType;

                        // Copies the advice's oCPC map so the request gets its own map, with
                        // ocpcBid set to the new bid.
                        Map<String, Object> ocpcInfo = new HashMap<>();
                        try {
                            if (adviceInfo.oCPCInfo != null) {
                                ocpcInfo.putAll(adviceInfo.oCPCInfo);
                            }
                        } catch (Exception e) {
                        }
                        ocpcInfo.put("ocpcBid", bid);
                        ocpcItemInfo.ocpcInfo = ocpcInfo;
                        requestBody.feedAdGroupInfo.items.add(ocpcItemInfo);
                        break;

                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            presenter.sendRequest(requestBody, HashMap.class);
        }
    }

    @Override
    public void onReceivedData(Object data) {
        hideWaitingDialog();
        ToastUtil.showToast(this, "出价修改成功");
        Intent intent = new Intent();
        ArrayList<ValnoLiaModUnitPriceDetailResponse.AdviceInfo> adviceInfos = new ArrayList<>();
        adviceInfos.add(this.adviceInfo);
        intent.putExtra("key_feed_advice_items", adviceInfos);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onReceivedDataFailed(long code) {
        hideWaitingDialog();
    }

    /**
     * Returns true when the field is empty, after showing a toast. Otherwise it returns whether
     * ConstantFunctions.isBidLegal gave -1.0 for the trimmed text. The emptiness test uses the
     * untrimmed text, so input made only of spaces goes on to isBidLegal.
     */
    public final boolean isInputInvalid() {
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写出价");
            return true;
        }
        return ConstantFunctions.isBidLegal(this, inputEdit.getText().toString().trim())
                == -1.0;
    }
}
