/*
 * Turns this broadcast receiver off when it gets a screen-on or screen-off event, by setting its
 * component state to disabled. The action check and the PackageManager call run through
 * SingleThreadService.executeInAltThread rather than directly in onReceive.
 */
package com.baidu.businessbridge.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.commonlib.melvilix.DataManager;

public class ScreenEventReceiver extends BroadcastReceiver {

    public static final String TAG = "ScreenEventReceiver";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        SingleThreadService.executeInAltThread(new Runnable() {

            @Override
            public void run() {
                // Any other action is ignored, and the component stays enabled.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    handleScreenEvent(ScreenEventReceiver.this);
                }
            }
        });
    }

    public static void handleScreenEvent(ScreenEventReceiver screenEventReceiver) {
        screenEventReceiver.disableComponent();
    }

    public final void disableComponent() {
        // The component is built from the DataManager context, not from the context passed to
        // onReceive.
        ComponentName receiver = new ComponentName(DataManager.getInstance().getContext(), ScreenEventReceiver.class);
        PackageManager pm = DataManager.getInstance().getContext().getPackageManager();
        // DONT_KILL_APP keeps the running app process alive while the state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
