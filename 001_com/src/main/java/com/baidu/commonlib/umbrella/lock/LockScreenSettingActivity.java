/*
 * Lets the user turn the lock-screen panel on or off for the current account, stored in shared
 * preferences under a fixed prefix plus the ucid. The stored state sets the switch when the page
 * opens. Each change writes it back, updates the hint text and sets a RESULT_OK result whose
 * "status" extra LockScreenActivity reads, finishing itself when it is false.
 */
package com.baidu.commonlib.umbrella.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;

public class LockScreenSettingActivity extends UmbrellaBaseActiviy implements IFeedProduct {

    private TextView txt1;
    private TextView txt2;
    private SwitchButtonNew switchButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the lock screen that opens it, this page has to appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lock_screen_setting_layout);

        setTitleContet();

        txt1 = (TextView) findViewById(R.id.ls_setting_txt1);
        txt2 = (TextView) findViewById(R.id.ls_setting_txt2);
        switchButton = (SwitchButtonNew) findViewById(R.id.ls_switch);
        // 读取锁屏开关是否打开
        String status = Utils.getSharedPreferencesValue(this,
            "feedLockScreenLocalSwitch" + Utils.getUcid(DataManager.getInstance().getContext()));
        // A missing or empty value counts as on; any stored value other than "true" counts as off.
        if (!TextUtils.isEmpty(status) && !status.equals("true")) {
            switchButton.setChecked(false);
            // setStatus also runs at start-up, so a result with the current state is set even if
            // the switch is never touched.
            setStatus(false);
        } else {
            switchButton.setChecked(true);
            setStatus(true);
        }
        switchButton.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {
                Utils.statEvent(LockScreenSettingActivity.this, getString(R.string.statistics_ls_setting_update_status) + isChecked);
                setStatus(isChecked);
            }
        });
    }

    /**
     * Saves the preference, updates the texts, then replaces the result, so the last state set
     * wins when the page closes. Off shows a second hint line and on hides it.
     */
    private void setStatus(boolean status) {
        Utils.saveSharedPreferencesValue(this,
            "feedLockScreenLocalSwitch" + Utils.getUcid(DataManager.getInstance().getContext()),
            status ? "true" : "false");
        if (status) {
            txt1.setText(R.string.lock_screen_setting_on);
            txt2.setVisibility(View.INVISIBLE);
        } else {
            txt1.setText(R.string.lock_screen_setting_off1);
            txt2.setVisibility(View.VISIBLE);
            txt2.setText(R.string.lock_screen_setting_off2);
        }
        Intent intent = new Intent();
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
    }

    private void setTitleContet() {
        getTitleContext();
        setTitleText(R.string.lock_screen_setting);
        setRightButtonDrawable(R.drawable.lock_screen_setting_close);
    }

    /**
     * Closing from the title-bar button returns the result that setStatus last set.
     */
    @Override public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Utils.statEvent(this, getString(R.string.statistics_ls_setting_page_close));
        finish();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override public void finish() {
        super.finish();
    }
}
