/*
 * Shows a protocol page from the app's assets and lets the user sign it. The OK button sends a
 * sign request through ProtocolSignPresenter, and this activity is passed in as its callback. On
 * success the button is disabled and relabelled and RESULT_OK is set. An unsuccessful response
 * shows a toast; a failed request only hides the waiting dialog.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.ProtocolSignResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.ProtocolSignPresenter;

public class WebsiteDevProtocolActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, NetCallBack<ProtocolSignResponse> {
    private WebView webView;
    private TextView ok;
    private ProtocolSignPresenter websiteDevProtocolPresenter;
    /**
     * Read from "protocol_signed"; when it is true, the OK button never gets a click listener.
     */
    public boolean protocolSigned = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            showWaitingDialog();
            // This activity is the callback, so onReceivedData or onReceivedDataFailed handles the
            // result.
            websiteDevProtocolPresenter.signProtocol(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            protocolSigned = getIntent().getBooleanExtra("protocol_signed", false);
        }
        websiteDevProtocolPresenter = new ProtocolSignPresenter();

        webView = (WebView)findViewById(R.id.web_view);
        webView.loadUrl("file:////android_asset/website_dev_protocol");
        ok = (TextView)findViewById(R.id.ok);
        if (protocolSigned) {
            ok.setText("已签署");
        } else {
            ok.setOnClickListener(this);
        }
    }

    @Override
    public void onReceivedData(ProtocolSignResponse response) {
        hideWaitingDialog();
        if (response != null && response.isSignedSuccess()) {
            // The listener is removed so that a signed protocol cannot be submitted again.
            ok.setOnClickListener(null);
            ok.setText("已签署");
            // RESULT_OK is set but the screen stays open; the caller receives it when the user
            // leaves.
            setResult(RESULT_OK);
        } else {
            ToastUtil.showToast(this, "签署失败，请重试");
        }
    }

    @Override
    public void onReceivedDataFailed(long code) {
        hideWaitingDialog();
    }

    @Override
    public int getContentResId() {
        return R.layout.website_dev_protocol_layout;
    }

    @Override
    public String getTitleString() {
        return "星河网站建设合作开发协议"; //title
    }
}
