/*
 * Shows and hides a full-width system window at the top of the screen that displays a phone number
 * and its location text. The single instance keeps the first context it receives, inflates the
 * layout on the first attach and reuses it afterwards. attachToWindow adds the view;
 * detachFromWindow, or a tap on the close area, removes it. The attachedToWindow flag pairs the
 * two calls, so the view is added and removed at most once per showing.
 */
package com.baidu.lixianbao.manager;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

public class CustomServerPhoneFloatingManager implements OnClickListener {
    private static final String TAG = "PhoneFloatingManager";
    private static CustomServerPhoneFloatingManager instance;
    private Context context;
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    /**
     * True between a successful addView and the matching removeView.
     */
    private boolean attachedToWindow = false;
    private LayoutParams floatingViewParams;
    private LinearLayout floatingView;
    private View closeView;
    private TextView phoneTextView;
    private TextView locationTextView;

    private CustomServerPhoneFloatingManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The context is used only on the first call; later arguments are ignored.
     */
    public static CustomServerPhoneFloatingManager getInstance(Context context) {
        if (null == instance) {
            instance = new CustomServerPhoneFloatingManager(context);
        }
        return instance;
    }

    /**
     * Builds the view and window parameters once; FLAG_NOT_FOCUSABLE keeps key focus with the
     * window behind the overlay.
     */
    private void initFloatingView() {
        floatingView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_server_phone_floating_layer, null);
        closeView = floatingView.findViewById(R.id.close_layout);
        closeView.setOnClickListener(this);
        phoneTextView = (TextView) floatingView.findViewById(R.id.number);
        locationTextView = (TextView) floatingView.findViewById(R.id.location);
        floatingViewParams = new LayoutParams();
        floatingViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        floatingViewParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        floatingViewParams.width = LayoutParams.MATCH_PARENT;
        floatingViewParams.height = LayoutParams.WRAP_CONTENT;
        floatingViewParams.gravity = Gravity.TOP;
        floatingViewParams.format = PixelFormat.RGBA_8888;
    }

    public void attachToWindow(String phone, String location) {
        LogUtil.D(TAG, "attachToWindow");
        // Does nothing unless the SIM state equals 5, the overlay is not already shown and phone
        // is non-empty, so the view is never added twice.
        if (5 != telephonyManager.getSimState() || attachedToWindow || TextUtils.isEmpty(phone))
            return;
        if (null == floatingView) {
            initFloatingView();
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The window type is chosen on each attach, because the reused params object keeps
        // whatever type the previous showing set.
        if (km.inKeyguardRestrictedInputMode()) {
            LogUtil.D(TAG, "attachToWindow TYPE_SYSTEM_OVERLAY");
            floatingViewParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
        } else {
            LogUtil.D(TAG, "attachToWindow TYPE_SYSTEM_ALERT");
            floatingViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowManager.addView(floatingView, floatingViewParams);
        phoneTextView.setText(phone);
        locationTextView.setText(location);
        attachedToWindow = true;
    }

    public void detachFromWindow() {
        LogUtil.D(TAG, "detachFromWindow");
        // Calling this while nothing is shown has no effect.
        if (attachedToWindow) {
            windowManager.removeView(floatingView);
            attachedToWindow = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
                detachFromWindow();
                break;
            default:
                break;
        }

    }

}
