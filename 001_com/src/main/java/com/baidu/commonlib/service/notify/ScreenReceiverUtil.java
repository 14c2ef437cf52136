/*
 * On the first setScreenReceiverListener call, registers one receiver for screen-on, screen-off
 * and user-present broadcasts and forwards each to the current listener. Later calls only replace
 * the listener, so the receiver is never registered twice. stopScreenReceiverListener unregisters
 * the receiver and clears both fields; a later set call then registers a new one.
 */
package com.baidu.commonlib.service.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for screen on/off and user-present broadcasts and hands them to one listener.
 */
public class ScreenReceiverUtil {
    private final Context mContext;
    private SreenStateListener mListener;
    private BroadcastReceiver mReceiver;

    public ScreenReceiverUtil(Context context) {
        this.mContext = context;
    }

    public void setScreenReceiverListener(SreenStateListener listener) {
        this.mListener = listener;
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read when each broadcast arrives, so replacing or clearing it
                // takes effect from the next broadcast.
                if (mListener == null || intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    mListener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    mListener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    mListener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (mReceiver != null) {
            try {
                // Unregistering a receiver the system no longer holds throws; the exception is
                // printed and the fields are cleared anyway.
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
        mListener = null;
    }

    public interface SreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
