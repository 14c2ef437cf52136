/*
 * Shows one of several help texts, chosen by intent extras, and returns whether its checkbox was
 * ticked. onCreate reads the extras through accept before picking the texts. A "help" extra of 1
 * selects the payment help title and content; a "convenient" extra equal to "convenient" then sets
 * both again, so when both extras are present the convenient text wins.
 */
package com.baidu.umbrella.ui.activity;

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
 * 支付说明
 */
public class DialogAcpActivity extends Activity implements View.OnClickListener{
    private CheckBox checkBox;
    private Button acpKnow;
    private int help;
    private String convenient;
    private TextView acpContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acp_dialog);
        checkBox = (CheckBox) findViewById(R.id.acp_checkbox);
        checkBox.setOnClickListener(this);
        acpKnow = (Button) findViewById(R.id.acp_know_button);
        acpKnow.setOnClickListener(this);
        // accept must run before the checks below, which read help and convenient.
        accept();
        if(help == 1) {
            acpContent = (TextView) findViewById(R.id.acp_content);
            acpContent.setText(R.string.pay_help);
            ((TextView)findViewById(R.id.acp_show_title)).setText(R.string.pay_help_title);
        }
        if ("convenient".equals(convenient)) {
            ((TextView)findViewById(R.id.acp_show_title)).setText(R.string.help_convenient_title);
            // acpContent is bound only in the help branch, so it is looked up here when that
            // branch did not run.
            if (acpContent == null) {
                acpContent = (TextView) findViewById(R.id.acp_content);
            }
            acpContent.setText(R.string.help_convenient_content);
        }
    }

    public void accept() {
        Intent mIntent = getIntent();
        // Without extras, help stays 0 and convenient stays null, so the layout's default texts
        // remain.
        if (mIntent != null && mIntent.getExtras() != null) {
            help = mIntent.getIntExtra("help", 0);
            convenient = mIntent.getExtras().getString("convenient");
        }
    }

    @Override
    public void onBackPressed() {
        // If the default back handling throws, the failure is sent to StatWrapper.onEvent with the
        // class name, and the activity is finished directly.
        try{
			super.onBackPressed();
		}catch (Exception e) {
			try {
				StatWrapper.onEvent(this,
						getString(R.string.stat_back_crash), "" + getClass());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
				
			finish();
		}
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.acp_know_button) {
            // Only a ticked box returns RESULT_OK with "checked" set to true; otherwise the
            // activity just finishes and the result stays RESULT_CANCELED.
            if(checkBox.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("checked", true);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            } else {
                finish();
            }

        }
    }

}
