/*
 * Shows a dialog-style page telling the user a payment is over a limit, then closes when the
 * button is pressed. The payNumType intent extra picks which limit text appears, and the content
 * repeats that text followed by a comma and a shared instruction.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;

/**
 * 超过可付款金额的提示页面
 */
public class ChargeMoreActivity extends Activity implements View.OnClickListener {
    private Button konwBtn;
    private TextView mTitle,mContent;
    /**
     * Selects the message: 0, 1, 2 and 3 choose different texts, and any other value or a missing
     * extra falls back to the same text as 0.
     */
    private int payNumType =0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView so that the window is created without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.overmoney_dialog);

        konwBtn = (Button)findViewById(R.id.over_money_konw);
        konwBtn.setOnClickListener(this);
        init();

    }
    public void init(){
        mTitle = (TextView)findViewById(R.id.over_money_title_tv);
        mContent = (TextView)findViewById(R.id.over_money_content_tv);

        payNumType = getIntent().getIntExtra("payNumType",0);
        switch (payNumType){
            case 0:
                mTitle.setText(getString(R.string.over_money_6000));
                // Example: type 0 shows the 6000 text as the title and, as content, the same text,
                // a comma, then the overcharge instruction.
                mContent.setText(getString(R.string.over_money_6000)+","+getString(R.string.overCharge_instruction));
                break;
            case 1:
                mTitle.setText(getString(R.string.over_money_10000));
                mContent.setText(getString(R.string.over_money_10000)+","+getString(R.string.overCharge_instruction));
                break;
            case 2:
                mTitle.setText(getString(R.string.account_num_over));
                mContent.setText(getString(R.string.account_num_over)+","+getString(R.string.overCharge_instruction));
                break;
            case 3:
                mTitle.setText(getString(R.string.card_overCharge));
                mContent.setText(getString(R.string.card_overCharge)+","+getString(R.string.overCharge_instruction));
                break;
            default:
                mTitle.setText(getString(R.string.over_money_6000));
                mContent.setText(getString(R.string.over_money_6000)+","+getString(R.string.overCharge_instruction));
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.over_money_konw){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the default back handling throws, a statistics event records the class name and the
        // page is closed with finish instead.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this,getString(R.string.stat_back_crash),"" + getClass());
            } catch (Exception e1) {
                // A failure while sending the statistics event is only printed, so finish below
                // still runs.
                e1.printStackTrace();
            }
            finish();
        }
    }
}
