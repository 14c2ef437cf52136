/*
 * Shows one IP blocking record handed in through the intent as a serializable extra: its block
 * time, IP address, first policy name, identity and block count. initView binds the views and
 * reads the extra, finishing the activity when the intent or a record of the right type is
 * missing. setViewData then writes each value through setTextViewValue, which substitutes the
 * no-data placeholder for empty text.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.ShieldMaskRecordIP;
import com.baidu.melvilix.bean.ShieldMaskRecordPolicyInfo;
import com.baidu.fengchaolib.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * IP指纹策略详情
 *
 */
public class ShieldIPStrategyDetailView extends UmbrellaBaseActiviy {

    /**
     * 传递屏蔽记录的intent key
     */
    public static final String intentKeyIpMask = "intent_key_ip_mask";

    /**
     * 一条屏蔽记录
     */
    private ShieldMaskRecordIP maskRecord;

    /**
     * 屏蔽时间
     */
    private TextView timeText;

    /**
     * 屏蔽地址
     */
    private TextView addressText;

    /**
     * 屏蔽策略
     */
    private TextView strategyText;

    /**
     * 屏蔽身份
     */
    private TextView identityText;

    /**
     * 屏蔽次数
     */
    private TextView recordText;

    /**
     * On create override function.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_ip_detail);
        setTitle();
        initView();
        setViewData();
    }

    /**
     * Init view.
     *
     * @return void
     */
    private void initView() {
        timeText = (TextView) findViewById(R.id.shield_ip_time);
        addressText = (TextView) findViewById(R.id.shield_ip_address);
        strategyText = (TextView) findViewById(R.id.shield_ip_strategy);
        identityText = (TextView) findViewById(R.id.shield_ip_identity);
        recordText = (TextView) findViewById(R.id.shield_ip_record);
        Intent intent = getIntent();
        // Without an intent there is no record to show, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        // The instanceof test also rejects a missing extra, because null is never an instance; in
        // that case the screen finishes as well.
        if (intent.getSerializableExtra(intentKeyIpMask) instanceof ShieldMaskRecordIP) {
            maskRecord = (ShieldMaskRecordIP) intent.getSerializableExtra(intentKeyIpMask);
            setViewData();
        } else {
            finish();
            return;
        }
    }

    /**
     * Set view data.
     *
     * @return void
     */
    private void setViewData() {
        // When initView found no record, maskRecord stays null and nothing is written, even though
        // onCreate still calls this method.
        if (maskRecord == null) {
            return;
        }
        // addTime is rendered as year-month-day with 24-hour time in the device's default time
        // zone.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(maskRecord.addTime);
        setTextViewValue(timeText, timeStr);
        setTextViewValue(addressText, maskRecord.ip);
        if (maskRecord.policyInfo != null) {
            List<ShieldMaskRecordPolicyInfo> policys = maskRecord.policyInfo;
            // Only the first policy's name is shown; an empty list or a null first entry leaves
            // the strategy view with its layout text.
            if (policys != null && !policys.isEmpty() && policys.get(0) != null) {
                ShieldMaskRecordPolicyInfo policy = policys.get(0);
                setTextViewValue(strategyText, policy.policyName);
            }
        }
        //如果显式身份与验证身份不一样，显示显示身份
        if (maskRecord.identityshow != maskRecord.identitysystem) {
            setTextViewValue(identityText, maskRecord.identityshow);
        } else {
            setTextViewValue(identityText, maskRecord.identitysystem);
        }
        setTextViewValue(recordText, String.format(getStringInR(R.string.shield_number), maskRecord.shieldnum));
    }

    /**
     * Set text view value.
     *
     * @param view
     * @param title
     * @return void
     */
    private void setTextViewValue(TextView view, String title) {
        if (view == null) {
            return;
        }
        // Null and empty strings both show the no-data placeholder, so a missing field never
        // leaves the view blank.
        if (TextUtils.isEmpty(title)) {
            view.setText(getString(R.string.no_data_str));
        } else {
            view.setText(title);
        }
    }

    /**
     * Set title.
     *
     * @return void
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.shield_ip_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Left button click function.
     *
     * @param view
     * @return void
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }
}
