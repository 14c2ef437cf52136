/*
 * Shows a one-button notice about a payment limit. The caller's "payNumType" extra picks the
 * message, and the button finishes the screen. A back press that throws is logged as a stat event,
 * and the screen finishes anyway.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;

/**
 * <p/>
 * account charge more activity
 */
public class ChargeMoreActivity extends Activity implements OnClickListener {

    /**
     * konw button
     */
    private Button knowButton;
    /**
     * title
     */
    private TextView titleText;
    /**
     * content
     */
    private TextView contentText;
    /**
     * pay num type
     */
    private int payNumType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.overmoney_dialog);
        knowButton = (Button) findViewById(R.id.over_money_konw);
        knowButton.setOnClickListener(this);
        updateContent();
    }

    /**
     * update content
     */
    public void updateContent() {
        titleText = (TextView) findViewById(R.id.over_money_title_tv);
        contentText = (TextView) findViewById(R.id.over_money_content_tv);
        // A missing extra gives 0, which falls to the default message.
        payNumType = this.getIntent().getIntExtra("payNumType", 0);
        // a different message for each pay num type
        switch (payNumType) {
            case 1: // over 10000
                titleText.setText(getString(R.string.over_money_10000));
                contentText.setText(getString(R.string.over_money_10000) + ","
                        + getString(R.string.overCharge_instruction));
                break;
            case 2: // account num over limit
                titleText.setText(getString(R.string.account_num_over));
                contentText.setText(getString(R.string.account_num_over) + ","
                        + getString(R.string.overCharge_instruction));
                break;
            case 3: // card over charge
                titleText.setText(getString(R.string.card_overCharge));
                contentText.setText(getString(R.string.card_overCharge) + ","
                        + getString(R.string.overCharge_instruction));
                break;
            default:
                titleText.setText(getString(R.string.over_money_6000));
                contentText.setText(getString(R.string.over_money_6000) + ","
                        + getString(R.string.overCharge_instruction));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.over_money_konw) {
            // Only the know button is wired to this listener, so other ids do nothing.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If the base back handling throws, a stat event with the class name is recorded and
            // finish still runs, even when the stat call itself fails.
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), "" + getClass());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            finish();
        }
    }

}
