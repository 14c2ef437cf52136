/*
 * A screen with no layout of its own that shows only a system list dialog, so its lifetime is tied
 * to that dialog.
 */
package com.baidu.zenvedor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.emishulib.R;

/**
 * Chooser for a service line given as several numbers joined by "/" (extra "telephone_extra"):
 * the numbers are listed, the one tapped is dialled, and the screen closes with the list.
 */
public class CallCenterDialogActivity extends Activity {

    public static final String TELEPHONE_EXTRA = "telephone_extra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String telephone = getIntent().getStringExtra(TELEPHONE_EXTRA);
        // With no numbers there is nothing to offer, so the screen closes at once; the return
        // keeps the dialog from being built.
        if (TextUtils.isEmpty(telephone)) {
            finish();
            return;
        }
        // Example: "400-1 / 400-2" splits into "400-1 " and " 400-2", and the loop trims both so
        // the list shows and dials bare numbers.
        final String[] numbers = telephone.split("/");
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = numbers[i].trim();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.call_center_choose)
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, and the rows were built from this
                        // same array, so it picks the number that was shown.
                        Utils.callPhone(CallCenterDialogActivity.this, numbers[which]);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any way the dialog closes (a tapped item, back, or a touch outside) ends
                        // the activity, so no empty screen is left behind.
                        finish();
                    }
                })
                .show();
    }
}
