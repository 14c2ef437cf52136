package com.baidu.lixianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

/**
 * The incoming-call overlay of call tracking (phone_floating_layer): the caller's number or name
 * and where the number is from.
 */
public class PhoneFloatingView extends LinearLayout {

    public PhoneFloatingView(Context context) {
        super(context);
    }

    public PhoneFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoneNumber(String phone) {
        ((TextView) findViewById(R.id.number)).setText(phone);
    }

    public void setLocation(String location) {
        ((TextView) findViewById(R.id.location)).setText(location);
    }
}
