/*
 * Shows the state and preview of one sub-account's hourly report. onCreate reads the execution id
 * and user name from the launching intent, shows a loading text with the user name, and starts a
 * CustomReportPresenter fetch with this activity as its callback. The first row of the answer sets
 * the status text and, when allowed, loads its preview address into the web view. A missing answer
 * or row, or a failed request, ends in the same failure text with an error code.
 */
package com.baidu.mccaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mccaccount.bean.CustomReportResponse;
import com.baidu.mccaccountlib.R;

import app.mcc.presenter.CustomReportPresenter;

/**
 * The hourly report of a sub-account that an MCC notification names (its report execution id and
 * the sub-account's user name): the report's state, and its preview page once it is ready.
 */
public class MccHourReportActivity extends UmbrellaBlueBaseActivity implements NetCallBack<CustomReportResponse> {

    /**
     * Both keys must be set as string extras by whoever starts this screen; a missing extra reads
     * as null and is passed on unchanged.
     */
    public static final String KEY_EXECUTION_ID = "key_notify_mcc_hour_report_executionId";
    public static final String KEY_TARGET_USERNAME = "key_notify_mcc_hour_report_target_username";

    private TextView statusText;
    private WebView previewView;

    @Override
    public int getContentResId() {
        return R.layout.mcc_hour_report;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.mcc_hour_report_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after super.onCreate, which is where the layout from
        // getContentResId is set up.
        statusText = findViewById(R.id.mcc_hour_report_status);
        previewView = findViewById(R.id.mcc_hour_report_preview);
        String executionId = getIntent().getStringExtra(KEY_EXECUTION_ID);
        String targetUsername = getIntent().getStringExtra(KEY_TARGET_USERNAME);
        statusText.setText(getString(R.string.mcc_hour_report_loading, targetUsername));
        // The presenter reports back through onReceivedData or onReceivedDataFailed of this
        // activity.
        new CustomReportPresenter(this).fetchResult(executionId, targetUsername);
    }

    @Override
    public void onReceivedData(CustomReportResponse response) {
        // Checks run in this order so that each get(0) is reached only on a non-null, non-empty
        // list.
        if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
            // An unusable answer is shown like a network failure, with -1 as its code.
            onReceivedDataFailed(-1);
            return;
        }
        // Only the first row is read; any further rows are ignored.
        CustomReportResponse.Data data = response.data.get(0);
        statusText.setText(getString(R.string.mcc_hour_report_state, data.executionStatus));
        // The preview appears only when the row is not cleaned and has a non-empty address;
        // otherwise the web view keeps the visibility set by the layout.
        if (!data.isCleaned && !TextUtils.isEmpty(data.previewUrl)) {
            previewView.setVisibility(View.VISIBLE);
            previewView.loadUrl(data.previewUrl);
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // The error code is passed as a format argument to the failure string.
        statusText.setText(getString(R.string.mcc_hour_report_failed, errorCode));
    }
}
