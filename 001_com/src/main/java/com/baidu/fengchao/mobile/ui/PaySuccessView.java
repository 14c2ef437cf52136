/*
 * Payment confirmation screen. It can replace the layout's message with the "showTxt" extra. The
 * button asks ChargeSuccessActivity.buildJumpIntent for the next screen for this payFrom, starts
 * it through PluginManager if non-null, then finishes. Every call to finish reports the charge
 * success with payFrom, whatever triggered the close.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * 说明: 充值成功页面
 */
public class PaySuccessView extends UmbrellaBaseActiviy {

    private TextView successText;

    private Button confirmButton;

    public static final String SHOW_TXT = "showTxt";
    private String showText;

    private String payFrom = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pay_shortcut_detail_layout);
        setupTitle();

        // Without extras payFrom stays "", and showText stays null so the layout's default text is
        // kept.
        if (getIntent() != null && getIntent().getExtras() != null) {
            payFrom = getIntent().getExtras().getString("payFromExtra");
            showText = getIntent().getStringExtra(SHOW_TXT);
        }

        successText = (TextView) findViewById(R.id.pay_success_text);
        if (!TextUtils.isEmpty(showText)) {
            successText.setText(showText);
        }

        confirmButton = (Button) findViewById(R.id.add_keyword_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null intent means nothing follows, and the screen just closes.
                Intent intent = ChargeSuccessActivity.buildJumpIntent(payFrom);
                if (null != intent) {
                    PluginManager.getInstance().startActivity(intent);
                }
                finish();
            }

        });
    }

    /**
     * 功能:设置标题
     */
    private void setupTitle() {
        getTitleContext();
        setTitle(getString(R.string.main_charge));
    }

    @Override
    public void finish() {
        // Reporting sits in finish, so any code path that calls finish reports once before the
        // activity closes.
        ChargeSuccessActivity.reportChargeSuccess(payFrom);

        super.finish();
    }

}
