/*
 * Dialog-style confirmation asking whether to apply the selected items, showing their count from
 * the num extra. Confirming sets DataManager.APPLY_MAIN and APPLY to true and returns RESULT_OK
 * with confirm set to true. Cancelling finishes without setting a result. If back handling throws,
 * the failure is logged to stats and the page closes anyway.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;

public class ApplyActivity extends Activity implements View.OnClickListener {
    private TextView content;
    private Button confirm, cancle;
    private int num;

    public void accept() {
        // A num of 0 or a missing num keeps the layout's own text. Otherwise the count goes inside
        // parentheses after a fixed prefix; for example, num 3 puts 3 between the parentheses.
        num = getIntent().getIntExtra("num", 0);
        if (num != 0) {
            String tmp = "\u5E94\u7528\u6240\u9009\u4F18\u5316(" + num + "\u6761)";
            content.setText(tmp);
        }
    }

    @Override
    public void onBackPressed() {
        // If the base back handling throws, the class name is sent to stats and finish still
        // closes the page. A failure in the stats call itself is only printed.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash),
                        "" + getClass());
            } catch (Exception inE) {
                inE.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_commit) {
            // Both static flags are set before the result is returned, so the caller can read them
            // once it gets RESULT_OK.
            DataManager.APPLY_MAIN = true;
            DataManager.APPLY = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("confirm", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.apply_cancle) {
            // Cancel sets no result, so the caller receives RESULT_CANCELED and no confirm extra.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apply_dialog);
        confirm = (Button) findViewById(R.id.apply_commit);
        confirm.setOnClickListener(this);
        cancle = (Button) findViewById(R.id.apply_cancle);
        cancle.setOnClickListener(this);
        content = (TextView) findViewById(R.id.apply_title_tv);
        accept();
    }

}
