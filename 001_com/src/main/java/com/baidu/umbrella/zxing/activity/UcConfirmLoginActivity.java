/*
 * Builds a confirm page in code for a QR login whose id and type come from the intent, with a hint
 * that depends on is_bind_device. confirmLogin sends qr_id and qr_type through QrCheckPresenter.
 * On success a toast is shown and the page closes; a rejected reply or a network failure shows a
 * message and keeps the page open, so confirm can be pressed again. Cancel closes the page without
 * a request.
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

import app.presenters.QrCheckPresenter;

/**
 * 扫码-确定登录: after a verify code (extras qr_id, qr_type) has been checked, the user accepts the
 * login on the other device; cancel closes the page.
 */
public class UcConfirmLoginActivity extends UmbrellaBaseActiviy implements NetCallBack<QrCheckedResponse> {
    public String qrId;
    public String qrType;
    public QrCheckPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            qrId = intent.getStringExtra("qr_id");
            qrType = intent.getStringExtra("qr_type");
        }
        // A missing extra or a missing intent both default to false, which gives the plain hint.
        boolean bindDevice = intent != null && intent.getBooleanExtra("is_bind_device", false);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText(bindDevice ? "确认在当前设备上登录" : "确认登录");
        content.addView(hint);
        Button confirm = new Button(this);
        confirm.setText("确认登录");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogin();
            }
        });
        content.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(cancel);
        setContentView(content);
        // confirmLogin needs this presenter; it is created at the end of onCreate.
        presenter = new QrCheckPresenter(this);
    }

    public final void confirmLogin() {
        // An empty qr_id closes the page without sending any request.
        if (TextUtils.isEmpty(qrId)) {
            finish();
            return;
        }
        showWaitingDialog();
        // qrType is null when its extra is missing; it is passed on as it is.
        presenter.requestQrCheck(qrId, qrType, false);
    }

    @Override
    public void onReceivedData(QrCheckedResponse response) {
        hideWaitingDialog();
        // Only CODE_0 closes the page; any other status leaves it open so confirm can be pressed
        // again.
        if (response != null && response.status == QrCheckPresenter.CODE_0) {
            ToastUtil.showToast(this, "登录成功");
            finish();
            return;
        }
        // Shows the server's errmsg when there is one; otherwise, and for a null reply, it shows
        // the generic service-error text.
        ToastUtil.showToast(this, response == null || TextUtils.isEmpty(response.errmsg)
                ? "服务异常，请稍后重试" : response.errmsg);
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
        // The error number is appended after a space, and the page stays open.
        ToastUtil.showToast(this, "服务异常，请稍后重试 " + errno);
    }
}
