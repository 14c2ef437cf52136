/*
 * Listens for broadcast intents about the resident notification and forwards each known action to
 * the NoticeCallback given at construction, then logs a statistics event for it. Intents without
 * an action are dropped before dispatch, and so are all intents while the callback is null or
 * reports itself disabled. The refresh-end action unpacks a NotifyBean from the EXTRA_NOTIFY_BEAN
 * extra and passes it on. The stop action also stops the daemon service. Any other action,
 * including the pay, show, click, clue and message constants, falls through the switch and does
 * nothing.
 */
package com.baidu.noticebar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callback.NoticeCallback;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.noticebar.bean.NotifyBean;
import notify.resident.ResidentNotifyUtils;

public class ResidentNotifyReceiver extends BroadcastReceiver {
    public static final String ACTION_REFRESH = "action_refresh";
    public static final String ACTION_REFRESH_START = "action_refresh_start";
    public static final String ACTION_REFRESH_END = "action_refresh_end";
    public static final String EXTRA_NOTIFY_BEAN = "extra_notify_bean";
    public static final String ACTION_PAY = "action_pay";
    public static final String ACTION_SHOW = "action_show";
    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_CLUE = "action_clue";
    public static final String ACTION_MESSAGE = "action_message";

    public NoticeCallback callback;

    public ResidentNotifyReceiver(NoticeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }

        // This gate is checked before the switch, so a disabled callback silences every action,
        // including the stop request.
        if (callback == null || !callback.isEnabled()) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_REFRESH:
                callback.onRefresh();
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "通知栏常驻-点击刷新");
                break;
            // This action is a literal string rather than one of the constants above, so the
            // sender must use exactly this text.
            case "action_notify_stop":
                callback.onStop();
                // The callback is told to stop before the daemon service is stopped.
                ResidentNotifyUtils.stopDaemonService();
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "通知栏常驻-关闭通知");
                break;
            case ACTION_REFRESH_START:
                callback.onRefreshStart();
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "通知栏常驻-刷新开始");
                break;
            case ACTION_REFRESH_END:
                // If the sender attached no extra, this is null, and the null is handed to
                // onRefreshEnd as is.
                NotifyBean bean = intent.getParcelableExtra(EXTRA_NOTIFY_BEAN);
                callback.onRefreshEnd(bean);
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "通知栏常驻-点击完成");
                break;
        }
    }
}
