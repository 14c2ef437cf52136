/*
 * Collects a phone number and asks CallbackPresenter to request a callback to it. The activity is
 * itself the presenter's NetCallBack: a success shows a toast and closes the screen, and a failure
 * closes it with no message.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.CallbackPresenter;

public class CallbackCenterActivity extends UmbrellaBaseActiviy implements View.OnClickListener, NetCallBack<String> {

    private TextView callbackCancel;
    private TextView callbackSubmit;
    private EditText callbackPhone;
    private CallbackPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.activity_callback_center_layout);
        hideActionBar();
        initView();
    }

    private void initView() {
        callbackCancel = (TextView) findViewById(R.id.callback_cancel);
        callbackSubmit = (TextView) findViewById(R.id.callback_submit);
        callbackPhone = (EditText) findViewById(R.id.edit_callback_phone);
        callbackCancel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.callback_close, 0, 0, 0);
        callbackCancel.setOnClickListener(this);
        callbackSubmit.setOnClickListener(this);

        // The activity passes itself as the callback, so onReceivedData and onReceivedDataFailed
        // below receive the presenter's result.
        presenter = new CallbackPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.callback_cancel) {
            finish();
        } else if (v.getId() == R.id.callback_submit) {
            // Example: an empty field shows the not-null toast; "12345" fails Utils.isMobile and
            // shows the invalid toast; only a number accepted by isMobile is sent.
            if (TextUtils.isEmpty(callbackPhone.getText())) {
                ToastUtil.showToast(this, getString(R.string.callback_phone_not_null));
                return;
            }
            if (Utils.isMobile(callbackPhone.getText().toString())) {
                presenter.requestCallback(callbackPhone.getText().toString());
            } else {
                ToastUtil.showToast(this, getString(R.string.callback_phone_invalid));
                return;
            }
        }
    }

    /**
     * 回调接口，表示数据接收成功
     *
     * @param data 接收到的数据
     */
    @Override
    public void onReceivedData(String data) {
        ToastUtil.showToast(this, getString(R.string.callback_submit_success));
        finish();
    }

    /**
     * 回调接口，表示数据接收失败
     *
     * @param statusCode 接收数据失败的失败码
     */
    @Override
    public void onReceivedDataFailed(long statusCode) {
        // A failure closes the screen without any toast, so the failure code is not shown to the
        // user.
        finish();
    }

}
