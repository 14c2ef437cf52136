/*
 * Shows a QR code time-out screen with the action bar hidden. The close text just finishes the
 * page, and the scan-again button opens CaptureActivity and then finishes this page.
 */
package com.baidu.umbrella.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class QRCodeTimeOutActivity extends UmbrellaBaseActiviy {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_time_out);
        hideActionBar();
        final TextView close = findViewById(R.id.text_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Button scanButton = findViewById(R.id.button_scan_again);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QRCodeTimeOutActivity.this, CaptureActivity.class);
                startActivity(intent);
                // Finishing after the start means backing out of the new scan screen does not
                // return to the time-out page.
                finish();
            }
        });
    }
}
