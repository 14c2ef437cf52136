/*
 * Supplies only a layout resource and a fixed "login verification" title to the blue base
 * activity.
 */
package com.baidu.umbrella.zxing.activity;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

public class UcAccountInconsistencyActivity extends UmbrellaBlueBaseActivity {
    @Override
    public int getContentResId() {
        return R.layout.uc_account_inconsistency_layout;
    }

    @Override
    public String getTitleString() {
        return "登录验证";
    }
}
