/*
 * Displays a PhoneFloatingView across the top of the screen with a phone number and location, and
 * removes it on request or when its close area is tapped. The single instance holds the first
 * context given, inflates the view once and reuses it for later showings. attachToWindow starts a
 * PerformanceThreadTask on a new thread, picks a window type from the keyguard state and adds the
 * view. The attachedToWindow flag pairs each add with one remove.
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

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.lixianbao.widget.PhoneFloatingView;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;

public class PhoneFloatingManager implements OnClickListener {
    private static final String TAG = "PhoneFloatingManager";
    private static PhoneFloatingManager instance;
    private Context context;
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    /**
     * True only while the view is added to the window manager.
     */
    private boolean attachedToWindow = false;
    private LayoutParams floatingViewParams;
    private PhoneFloatingView floatingView;
    private View closeView;

    private PhoneFloatingManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Only the first call's context is kept.
     */
    public static PhoneFloatingManager getInstance(Context context) {
        if (null == instance) {
            instance = new PhoneFloatingManager(context);
        }
        return instance;
    }

    /**
     * Inflated once; the layout root must be a PhoneFloatingView for the cast to succeed.
     * FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
     */
    private void initFloatingView() {
        floatingView = (PhoneFloatingView) LayoutInflater.from(context).inflate(R.layout.phone_floating_layer, null);
        closeView = floatingView.findViewById(R.id.close_layout);
        closeView.setOnClickListener(this);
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
        // Returns early unless the SIM state is 5, nothing is shown yet and phone is non-empty;
        // only a call that passes this check starts the performance task.
        if (5 != telephonyManager.getSimState() || attachedToWindow || TextUtils.isEmpty(phone))
            return;
        ThreadManager.runOnNewThread(new PerformanceThreadTask("type:floating",
            "LogServiceTypeAPN"));
        if (null == floatingView) {
            initFloatingView();
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Rechecked on each attach, since the reused params keep the previous type.
        if (km.inKeyguardRestrictedInputMode()) {
            LogUtil.D(TAG, "attachToWindow TYPE_SYSTEM_OVERLAY");
            floatingViewParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
        } else {
            LogUtil.D(TAG, "attachToWindow TYPE_SYSTEM_ALERT");
            floatingViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowManager.addView(floatingView, floatingViewParams);
        floatingView.setPhoneNumber(phone);
        floatingView.setLocation(location);
        attachedToWindow = true;
    }

    public void detachFromWindow() {
        LogUtil.D(TAG, "detachFromWindow");
        // Without a shown overlay this does nothing.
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
