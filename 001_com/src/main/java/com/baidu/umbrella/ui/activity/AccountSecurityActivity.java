/*
 * Account security screen with a single clickable row that opens a web page listing the user's
 * bound devices. The page URL is the fixed prefix followed by the Base64 of the current user name,
 * and it is passed to a web activity that is started by class name.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Base64;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.wolf.jsapi.JSApi.JSModel;

/**
 * 账户安全。
 */
public class AccountSecurityActivity extends UmbrellaWhiteBaseActivity implements View.OnClickListener {

    private RelativeLayout deviceManager;

    //设备管理
    private static final String DEVICE_LIST_URL =
        "https://aq.baidu.com/new/secure/secondLogin/bindDeviceList?username=";

    private void initView() {
        // Background is set on the base class's content layout, not on a view from this layout.
        this.getContentLayout().setBackgroundResource(R.color.color_f6f7fa);

        deviceManager = (RelativeLayout) findViewById(R.id.device_manager);
        deviceManager.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored rather than dereferenced for its id.
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.device_manager) {
            // Records the tap as a stat event before the web page is launched.
            Utils.statEvent2(this, "账户安全-进入设备管理页面");

            Intent intent = new Intent();
            // The target is named by a string, so a renamed or absent class is not caught at
            // compile time and only fails when startActivity runs.
            intent.setClassName(this,"com.baidu.webapp.activity.WebAppDetailActivity");
            // A null or empty user name encodes an empty byte array instead of calling getBytes on
            // null; otherwise the name's bytes in the platform default charset are encoded.
            String url =
                DEVICE_LIST_URL + Base64.encode(TextUtils.isEmpty(DataManager.getInstance().getUserName()) ? ""
                    .getBytes() : DataManager.getInstance().getUserName().getBytes());
            // The URL travels inside a JSModel under "flag", together with a boolean extra keyed
            // key_title_right_visible set to true.
            intent.putExtra("flag", new JSModel(url, "", null));
            intent.putExtra("key_title_right_visible", true);
            startActivity(intent);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.account_security_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.account_security);
    }
}
