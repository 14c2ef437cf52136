/*
 * Tracks app downloads that are announced by broadcasts, and reacts when a download ends. A
 * start-download action adds the intent's "app_id" extra to the static downloadingAppIds set and
 * posts a started message, but only the first time that id arrives. Every other action removes the
 * id and posts a finished message. It then passes the intent to UmbrellaDialogManager if the app
 * is in the foreground; otherwise, for the failed-download action, it queues the intent in
 * DataManager.failedIntents. The set is static, so all receiver instances in the process share it.
 */
package com.baidu.umbrella.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadingAppReceiver extends BroadcastReceiver {

    public static final String TAG = "LoadingAppReceiver";
    /**
     * Replaced by a new StatusHandler on each onReceive, so messages go to a handler tied to the
     * looper of the thread running onReceive.
     */
    public StatusHandler statusHandler;
    public static final int MSG_DOWNLOAD_STARTED = 1;
    /**
     * Equals 2, one past MSG_DOWNLOAD_STARTED, so the two message codes never collide.
     */
    public static final int MSG_DOWNLOAD_FINISHED = MSG_DOWNLOAD_STARTED + 1;
    public static final String INFO_KEY = "info";

    //正在下载的app_id集合
    public static Set<String> downloadingAppIds = new HashSet<>();

    public LoadingAppReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }
        statusHandler = new StatusHandler();
        String action = intent.getAction();
        String winfoId = intent.getStringExtra("app_id");
        if(action.equals("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP")) {
            // Example: two start broadcasts for the same id. The first adds it and posts
            // MSG_DOWNLOAD_STARTED; the second finds it present and does nothing.
            if(!downloadingAppIds.contains(winfoId)) {
                downloadingAppIds.add(winfoId);
                Message message = new Message();
                Bundle b = new Bundle();
                b.putSerializable(INFO_KEY, winfoId);
                message.what = MSG_DOWNLOAD_STARTED;
                message.setData(b);
                statusHandler.sendMessage(message);
            }
        } else {
            // Any action other than start counts as an end. Removing an absent id changes nothing,
            // but the finished message is still posted.
            downloadingAppIds.remove(winfoId);

            Message message = new Message();
            Bundle b = new Bundle();
            b.putSerializable(INFO_KEY, winfoId);
            message.what = MSG_DOWNLOAD_FINISHED;
            message.setData(b);
            statusHandler.sendMessage(message);
            // Foreground decides whether the result is handled now or, for failures only, kept for
            // later.
            if(Utils.isRunningForeground()) {
                UmbrellaDialogManager.handleAppDownloadResult(intent);
            } else {
                // In the background only the failed action is saved; other end actions get no
                // further handling. If the shared list is null, the intent is dropped.
                if (intent.getAction().equals("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED")) {
                    LogUtil.D(TAG, "下载失败，并保存广播信息！");
                    List<Intent> failedIntents = DataManager.failedIntents;
                    if (failedIntents != null) {
                        failedIntents.add(intent);
                    }
                }
            }
        }
    }

    public static class StatusHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }
}
