/*
 * Shows the outcome of a transfer. onCreate binds the views with a default title, then initData
 * reads the direction and amount extras from TransferActicity and picks the title, image and
 * prompt for direction 0 (in) or any other (out). It closes itself when the intent or either extra
 * is missing, or on a click.
 */
package com.baidu.lixianbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.onesitelib.R;

public class TransferSuccessActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    private ImageView successImage;
    private TextView successPrompt;
    private CustomButton confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lxb_transfer_success_layout);
        // initView must run first, since initData writes into the views it binds.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener.
        finish();
    }

    private void setTitle() {
        getTitleContext();
        // Placeholder title; initData replaces it whenever the extras are valid.
        setTitleText(R.string.lxb_transfer_in_success);
    }

    private void initView() {
        setTitle();

        successImage = (ImageView) findViewById(R.id.lxb_transfer_success_image);
        successPrompt = (TextView) findViewById(R.id.lxb_transfer_success_prompt);

        confirmButton = (CustomButton) findViewById(R.id.lxb_transfer_success_confirm_btn);

        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        int transferDirection = intent.getIntExtra("key_transfer_direction", -1);
        String money = intent.getStringExtra("key_transfer_money");

        // -1 is the getIntExtra default, so a missing direction closes the screen, as does an
        // empty amount.
        if (transferDirection == -1 || TextUtils.isEmpty(money)) {
            finish();
            return;
        }

        boolean transferIn = transferDirection == 0;

        try {
            // A parsable amount is reformatted by Utils.getMoneyNumber; otherwise the raw string
            // is shown as received.
            double balance = Double.parseDouble(money);
            money = Utils.getMoneyNumber(balance);
        } catch (Exception e) {
            LogUtil.D("TransferSuccessActivity", "Can not parse double!");
        }

        setTitleText(transferIn ? R.string.lxb_transfer_in_success : R.string.lxb_transfer_out_success);
        successImage.setImageResource(transferIn ? R.drawable.transfer_in_success : R.drawable.transfer_out_success);
        successPrompt.setText(getString(transferIn ? R.string.lxb_transfer_in_success_prompt
                : R.string.lxb_transfer_out_success_prompt, money));
    }
}
