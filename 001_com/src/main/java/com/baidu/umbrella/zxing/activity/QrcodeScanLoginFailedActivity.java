/*
 * Shows the scan-login failure page with the action bar hidden, and acts as its own click listener
 * so only the ll_close control closes it.
 */
package com.baidu.umbrella.zxing.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * 二维码扫码登陆失败页面
 */
public class QrcodeScanLoginFailedActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_scan_login_failed_layout);
        hideActionBar();
        findViewById(R.id.ll_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The null and id checks mean only the close control finishes the page.
        if (null != view && view.getId() == R.id.ll_close) {
            finish();
        }
    }
}
