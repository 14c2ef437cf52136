/*
 * Keeps one shared flag recording whether the server has switched off every message channel. It
 * combines that flag with the system notification setting to pick the Baidu push launch task
 * level. updatePushStateWithMsgStatusArray updates the flag and then re-applies the level.
 * updatePushLaunchTaskLevel can also be called on its own, as push start does, and then uses the
 * last stored flag.
 */
package com.baidu.commonlib.melvilix.push;

import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.android.pushservice.PushManager;

public class MelviLixPushAuthManager {

    private static MelviLixPushAuthManager sInstance;

    private Context mContext;

    private boolean mAllMsgClose;//全部消息推送开关是否均已关闭

    private MelviLixPushAuthManager(Context context) {
        this.mContext = context;
        mAllMsgClose = false;
    }

    /**
     * Double-checked lazy singleton: the context from the first call is kept for the process
     * lifetime, and contexts passed on later calls are ignored.
     */
    public static MelviLixPushAuthManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MelviLixPushAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new MelviLixPushAuthManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 推送启动级别控制，服务端开关状态及系统开关
     */
    public void updatePushLaunchTaskLevel() {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        boolean checkPushSwitch = notificationManagerCompat.areNotificationsEnabled();
        boolean shouldCloseNotification = !checkPushSwitch;//通知系统开关是否关闭

        // Level 1 is chosen if either the server closed all channels or system notifications are
        // off, e.g. channels open but notifications disabled gives 1; level 0 needs both to be
        // open.
        if (mAllMsgClose || shouldCloseNotification) {
            PushManager.setPushLaunchTaskLevel(1, mContext);
        } else {
            PushManager.setPushLaunchTaskLevel(0, mContext);
        }
    }



    /*
    * 更新消息推送状态
    *
    * @param messageList 服务端下发的频道消息状态数组
    *
    * */
    public void updatePushStateWithMsgStatusArray(SparseBooleanArray messageList) {
        // A null or empty array leaves both the stored flag and the current level untouched.
        if (messageList == null || messageList.size() == 0) {//没有下发过消息推送开关
            return;
        }
        boolean shouldReceiveMsg = false;
        // One true entry is enough to keep messages on, e.g. {false, true} keeps the flag false;
        // only an all-false array sets it.
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.valueAt(i)) {
                shouldReceiveMsg = true;
                break;
            }
        }

        if (shouldReceiveMsg) {
            mAllMsgClose = false;
        } else {
            mAllMsgClose = true;
        }
        updatePushLaunchTaskLevel();
    }

}
