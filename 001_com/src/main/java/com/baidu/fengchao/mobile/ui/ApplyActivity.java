/*
 * Asks the user to confirm applying the selected items, with the count arriving as the "num" extra
 * and shown in the title. Commit sets both static DataManager apply flags and returns RESULT_OK
 * with "confirm" set to true. Cancel finishes with no result set, so the caller receives
 * RESULT_CANCELED.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;

/**
 * <p/>
 * apply activity
 */
public class ApplyActivity extends Activity implements OnClickListener {

    /**
     * commit button
     */
    private Button commitButton;
    /**
     * cancel button
     */
    private Button cancelButton;
    /**
     * the number of selected items
     */
    private int selectedCount;
    /**
     * title
     */
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apply_dialog);
        commitButton = (Button) findViewById(R.id.apply_commit);
        commitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.apply_cancle);
        cancelButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.apply_title_tv);
        updateTitle();
    }

    /**
     * update the title of apply dialog
     */
    public void updateTitle() {
        selectedCount = this.getIntent().getIntExtra("num", 0);
        // Zero, which is also the value when the extra is missing, keeps the layout's own title.
        // For example, num 3 produces a title ending in "(3条)".
        if (selectedCount != 0) {
            titleText.setText("应用所选优化(" + selectedCount + "条)");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.apply_commit) {
            // set apply flag to true
            DataManager.APPLY_MAIN = true;
            // These are static fields, so they stay set after this activity ends.
            DataManager.APPLY = true;

            Bundle bundle = new Bundle();
            bundle.putBoolean("confirm", true);
            Intent i = new Intent();
            i.putExtras(bundle);
            // The caller reads the "confirm" extra from this intent in its onActivityResult.
            this.setResult(Activity.RESULT_OK, i);

            finish();
        } else if (id == R.id.apply_cancle) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the base back handling throws, a stat event with the class name is recorded and the
        // screen finishes anyway. A failure in the stat call is only printed, so finish still
        // runs.
        try {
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
