/*
 * Shows a landing page whose middle block opens the deep link from the starting intent with an
 * ACTION_VIEW intent, after logging a statistics event. Both URLs are read once in onCreate, and
 * requestUrl is only stored. A failed launch is caught and reported in a toast that includes the
 * link.
 */
package com.baidu.umbrella.zxing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

/**
 * 推广App-品专应用扫码落地页: a tap on the middle block opens the app through the deep link
 * (extra deep_link_url) of the scanned code (extra request_url).
 */
public class BQTLandingPageActivity extends UmbrellaBaseActiviy {
    public String requestUrl;
    public String deepLinkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btq_landing_page);
        Intent intent = getIntent();
        if (intent != null) {
            requestUrl = intent.getStringExtra("request_url");
            deepLinkUrl = intent.getStringExtra("deep_link_url");
        }
        setTitleText("品专应用");
        setLeftButtonDrawable(com.baidu.commonlib.R.drawable.topbar_arrow_return_selector);
        View middle = findViewById(R.id.middle);
        TextView button = middle.findViewById(R.id.open_app);
        button.setText("打开APP");
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link the tap does nothing, and no statistics event is logged either.
                if (TextUtils.isEmpty(deepLinkUrl)) {
                    return;
                }
                Utils.statEvent(BQTLandingPageActivity.this, "品专应用落地页-点击调起");
                try {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets the target app start in its own task.
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    open.setData(Uri.parse(deepLinkUrl));
                    startActivity(open);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(BQTLandingPageActivity.this, "APP未安装或deepLinkUrl有误: " + deepLinkUrl);
                }
            }
        });
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // finish runs after the base handler, so the back arrow always closes this page.
        finish();
    }
}
