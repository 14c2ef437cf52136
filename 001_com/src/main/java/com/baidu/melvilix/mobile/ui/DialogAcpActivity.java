/*
 * Shows an acknowledgement dialog with a checkbox and a confirm button. It is retitled as a help
 * page when the "help" extra is 1, or as a quick-pay page when the "convenient" extra is
 * "convenient". When both are set, the quick-pay texts win because they are applied second.
 * Pressing the button returns RESULT_OK with "checked" true only while the checkbox is ticked;
 * otherwise it just finishes.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;

/**
 * 帮助页面、快捷支付页面
 * help=1表示弹出帮助页面，convenient=convenient表示弹出快捷支付页面
 * checkbox选中时返回结果checked=true
 */
public class DialogAcpActivity extends Activity implements View.OnClickListener {

    private TextView contentText;
    private CheckBox agreeCheckBox;
    private Button knowButton;
    private int helpType;
    private String convenientType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.acp_dialog);

        agreeCheckBox = (CheckBox) findViewById(R.id.acp_checkbox);
        // Checkbox clicks also reach onClick, which acts only on the button's id.
        agreeCheckBox.setOnClickListener(this);

        knowButton = (Button) findViewById(R.id.acp_know_button);
        knowButton.setOnClickListener(this);

        // This must run before the branches below, which read helpType and convenientType. With no
        // extras both keep their defaults of 0 and null, and the inflated layout text is left as
        // is.
        readIntentExtras();
        if (helpType == 1) {
            contentText = (TextView) this.findViewById(R.id.acp_content);
            contentText.setText(R.string.pay_help);
            TextView textView = (TextView) this.findViewById(R.id.acp_show_title);
            textView.setText(R.string.pay_help_title);
        }
        if ("convenient".equals(convenientType)) {
            TextView textView = (TextView) this.findViewById(R.id.acp_show_title);
            textView.setText(R.string.help_convenient_title);
            // contentText is looked up here only if the help branch has not already set it.
            if (contentText == null) {
                contentText = (TextView) this.findViewById(R.id.acp_content);
            }
            contentText.setText(R.string.help_convenient_content);
        }
    }

    public void readIntentExtras() {
        Intent intent = this.getIntent();

        if (intent == null || intent.getExtras() == null) {
            return;
        }
        helpType = intent.getIntExtra("help", 0);
        Bundle bundle = intent.getExtras();
        convenientType = bundle.getString("convenient");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.acp_know_button) {
            if (agreeCheckBox.isChecked()) {
                Bundle dialogData = new Bundle();
                dialogData.putBoolean("checked", true);

                Intent result = new Intent();
                result.putExtras(dialogData);
                setResult(RESULT_OK, result);
            }
            this.finish();
        }
    }

    /**
     * If the default back handling throws, the failure is recorded as a stat event tagged with
     * this class and the activity is finished directly. A failure in the stat call itself is only
     * printed.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash),
                        "" + getClass());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.finish();
        }

    }
}
