/*
 * Confirms or cancels leaving the current flow from a dialog-styled screen: each of the two
 * buttons finishes the activity with RESULT_OK or RESULT_CANCELED and an empty Intent, and the
 * caller reads that code. Back presses use the same guarded handling as the other dialog, which
 * records a stat event and finishes if the framework call throws.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchaolib.R;

public class IntellectExitConfirmationDialogActivity extends Activity implements View.OnClickListener{
    public Button confirmButton;  // 确定
    public Button cancelButton;   // 取消

    /**
     * 在back键按下时，捕获异常
     */
    @Override
    public void onBackPressed() {
        // A failure in the stat call is printed and does not stop finish() from closing the
        // screen.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), "" + this.getClass());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        if(id == R.id.intellect_exit_bottom_cancle){
            setResult(RESULT_CANCELED,intent);
            finish();
        }else if(id == R.id.intellect_exit_bottom_confirm){
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intellect_exit_confirmation_dialog);
        cancelButton = (Button)findViewById(R.id.intellect_exit_bottom_cancle);
        confirmButton = (Button)findViewById(R.id.intellect_exit_bottom_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
