/*
 * Builds a confirm page in code for a QR login. Confirm sends the QRID to QrCheckPresenter with
 * the login type, while cancel and the back arrow simply close the page. The NetCallBack methods
 * take the reply: both hide the waiting dialog and finish the page, and they open the failure page
 * unless the status equals CODE_0. The presenter is created last in onCreate.
 */
package com.baidu.umbrella.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.bean.QrCheckedResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenters.QrCheckLogTag;
import app.presenters.QrCheckPresenter;

/**
 * 扫码登录确认: the login QR code (extra QRID, checked by QrCheckLogTag) is accepted on the accept
 * path; a failed accept opens the scan-login failed page.
 */
public class CaptureConfirmActivity extends UmbrellaBaseActiviy implements NetCallBack<QrCheckedResponse> {
    public String qrId;
    public QrCheckPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrId = getIntent() == null ? null : getIntent().getStringExtra("QRID");
        // Converts 24 dp to pixels for this screen's density; at density 3 that is 72 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText("确认在电脑上登录");
        content.addView(hint);
        Button confirm = new Button(this);
        confirm.setText("确认登录");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a QRID there is nothing to confirm, so the page closes instead of
                // sending a request.
                if (TextUtils.isEmpty(qrId)) {
                    finish();
                    return;
                }
                // The waiting dialog shown here is hidden again in both onReceivedData and
                // onReceivedDataFailed.
                showWaitingDialog();
                presenter.requestQrCheck(qrId, QrCheckLogTag.LOGIN_QR_TYPE, false);
            }
        });
        content.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setTitleText("扫码登录");
        setLeftButtonDrawable(com.baidu.commonlib.R.drawable.topbar_arrow_return_selector);
        // Created after the views, yet still before any click can use it, since clicks arrive only
        // after onCreate returns.
        presenter = new QrCheckPresenter(this);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // Unlike BQTLandingPageActivity, the base handler is not called here; the page just
        // closes.
        finish();
    }

    @Override
    public void onReceivedData(QrCheckedResponse response) {
        hideWaitingDialog();
        // Only status CODE_0 counts as success; a null reply or any other status opens the failure
        // page.
        if (response != null && response.status == QrCheckPresenter.CODE_0) {
            ToastUtil.showToast(this, "登录成功");
        } else {
            startActivity(new Intent(this, QrcodeScanLoginFailedActivity.class));
        }
        // The page closes in every case, so it never waits for a second reply.
        finish();
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
        // A network failure is treated like a rejected code, and errno is not shown.
        startActivity(new Intent(this, QrcodeScanLoginFailedActivity.class));
        finish();
    }
}
