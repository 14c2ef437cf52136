package com.baidu.fengchao.mobile.ui.shield;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the address table on the visitor-shield record screen: the ip, then the port.
 */
public class IpItemView extends LinearLayout {
    private final TextView ipText;
    private final TextView portText;

    public IpItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        ipText = new TextView(context);
        portText = new TextView(context);
        addView(ipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(portText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(IpPortEntry entry) {
        ipText.setText(entry.getIp());
        portText.setText(entry.getPort());
    }
}
