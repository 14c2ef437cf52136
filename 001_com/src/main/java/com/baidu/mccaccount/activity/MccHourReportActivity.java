package com.baidu.mccaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.mcc.presenter.CustomReportPresenter;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mccaccount.bean.CustomReportResponse;
import com.baidu.onesitelib.R;

/**
 * The hour report that a push announced to an MCC manager: the report file of the execution for
 * the sub-account it concerns, opened from the MCC home. Shows the file's name, or why there is
 * none; the preview button opens the report's preview page.
 */
public class MccHourReportActivity extends UmbrellaBaseActiviy implements NetCallBack<CustomReportResponse> {

    public TextView fileNameText;
    public String previewUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_report_activity);
        getTitleContext();
        setTitleText(R.string.custom_report_file_detail);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        fileNameText = (TextView) findViewById(R.id.file_name_text);
        findViewById(R.id.preview_file_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(previewUrl)) {
                    Utils.jump2InterWeb(previewUrl);
                }
            }
        });
        showWaitingDialog();
        new CustomReportPresenter(this).fetchResult(
                getIntent().getStringExtra("key_notify_mcc_hour_report_executionId"),
                getIntent().getStringExtra("key_notify_mcc_hour_report_target_username"));
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    /** The answer comes on the request's thread: shown on the main thread. */
    @Override
    public void onReceivedData(final CustomReportResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReport(response);
            }
        });
    }

    public final void showReport(CustomReportResponse response) {
        hideWaitingDialog();
        if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
            fileNameText.setText(R.string.custom_report_file_url_download_error);
            return;
        }
        CustomReportResponse.Data report = response.data.get(0);
        if (report.isCleaned || TextUtils.isEmpty(report.fileUrl)) {
            fileNameText.setText(R.string.custom_report_file_url_cleaned);
            return;
        }
        String path = report.fileUrl.contains("?") ? report.fileUrl.substring(0, report.fileUrl.indexOf('?'))
                : report.fileUrl;
        fileNameText.setText(path.substring(path.lastIndexOf('/') + 1));
        previewUrl = report.previewUrl;
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaitingDialog();
                fileNameText.setText(R.string.custom_report_file_url_download_error);
            }
        });
    }
}
