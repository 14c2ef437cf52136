/*
 * Single shared instance that starts Baidu cloud push, registers the device and the logged-in user
 * with the push module, and reports push display and click events to stats and a performance log.
 * init stores the context, reads the API key and the wolf_key app key from manifest metadata,
 * obtains the push API from ModuleProvider and calls start. start enables vendor proxy channels,
 * starts push work and refreshes the launch level through MelviLixPushAuthManager. A channel id
 * later passed to registerDeviceId leads, on success, to user registration unless the user has
 * logged out. setCurMessage holds the last message, which the category, message-id and log methods
 * read.
 */
package com.baidu.commonlib.melvilix.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.push.MessagePushListener;
import com.baidu.wolf.sdk.pubinter.push.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MelviLixPushManager {
    private static final String TAG = MelviLixPushManager.class.getSimpleName();
    private Context context;
    /**
     * Filled by init from the wolf_key metadata entry and sent with both device and user
     * registration; it stays empty if the metadata bundle is missing.
     */
    private String appKey = "";
    private String baiduYunApiKey = "";

    public static final int PUSH_TYPE_BAIDUYUN = 1;
    /**
     * Whatever the module reports, init ends by setting this to PUSH_TYPE_BAIDUYUN, so sendPushLog
     * and unregisterUserId take their Baidu branches after init.
     */
    private int pushType = PUSH_TYPE_BAIDUYUN;
    private CIPushAPI pushAPI = null;
    private static final String XIAO_MI_APPID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAO_MI_APPKEY = "YOUR_XIAOMI_APP_KEY";
    private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";
    private static final String TYPE_EXCEPTION_LOG = "ExceptionLog";

    /**
     * A missing package or a null metadata bundle (the NullPointerException from metaData) is
     * caught and the empty default is returned. If the bundle exists but lacks the key, getString
     * yields null, so callers may receive null rather than "".
     */
    public static String getBaiduPushApiKey(Context context) {
        String key = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo) {
                key = appInfo.metaData.getString("baidu_push_api_key");
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * The proxy channels are enabled before startWork is called. The auth manager is refreshed
     * afterwards so the launch level reflects the current notification setting and the stored
     * server switch.
     */
    private void initWithApiKey() {
        LogUtil.D(TAG, "baiduYunApiKey" + baiduYunApiKey);
        //开启华为、小米、OPPO和vivo推送代理
        PushManager.enableHuaweiProxy(context, true);
        PushManager.enableXiaomiProxy(context, true, XIAO_MI_APPID, XIAO_MI_APPKEY);
        PushManager.enableOppoProxy(context, true, OPPO_APPKEY, OPPO_APPSECRET);
        PushManager.enableVivoProxy(context, true);
        PushManager.startWork(context, 0, baiduYunApiKey);
        MelviLixPushAuthManager.getInstance(context).updatePushLaunchTaskLevel();
        LogUtil.D(TAG, "BindType:" + PushManager.getBindType(context));
    }


    /**
     * Last message handed in by callers; while it is null the getters return "" and sendPushLog
     * writes no message fields.
     */
    private DrptMessage curMessage;

    public void setCurMessage(DrptMessage message) {
        this.curMessage = message;
    }

    /**
     * Returns the extension's T value as text, e.g. 7200 becomes "7200"; it returns "" when no
     * message or extension is held.
     */
    public String getMsgCategory() {
        if (curMessage == null) {
            return "";
        }

        MessageExtend messageExtend = curMessage.getO();
        if (messageExtend == null) {
            return "";
        }

        return String.valueOf(messageExtend.getT());
    }

    public String getMsgId() {
        if (curMessage == null) {
            return "";
        }

        MessageExtend messageExtend = curMessage.getO();
        if (messageExtend == null) {
            return "";
        }

        Map<String, String> msgContent = messageExtend.getD();

        // A map without a msgid entry, or with a null value for it, also yields "".
        if (msgContent != null && msgContent.get("msgid") != null) {
            return msgContent.get("msgid");
        }
        return "";
    }


    /**
     * init must run first: start needs the stored context, and registerDeviceId calls pushAPI
     * without a null check.
     */
    public void init(Context context) {
        this.context = context;
        baiduYunApiKey = getBaiduPushApiKey(context);
        LogUtil.D(TAG, "baiduYunApiKey:" + baiduYunApiKey);
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != appInfo) {
                Bundle bundle = appInfo.metaData;
                // Without a metadata bundle, appKey keeps its previous value.
                if (null != bundle) {
                    appKey = appInfo.metaData.getString("wolf_key");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The push API is created only once; later init calls reuse it and only query the push
            // type again.
            if (pushAPI == null) {
                pushAPI = ModuleProvider.getInstance(context).getPushModule().getPushAPI(context);
                pushAPI.setUseTestServer(false);
            }

            pushType = pushAPI.getPushSystemType();
            LogUtil.D(TAG, "init pushType:" + pushType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applied even when the query above threw or reported another type.
        pushType = PUSH_TYPE_BAIDUYUN;

        start();
    }


    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a missing context, service or process list yields false. Processes of
     * the same app with a suffixed name, such as "pkg:remote", do not match.
     */
    public boolean isAppOnForeground(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        String packageName = context.getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess != null && appProcess.processName != null && appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public void registerDeviceId(String channelId) {
        LogUtil.D(TAG, "registerDeviceId channelId:" + channelId);

        // The channel id is set before registering, and the success callback chains into user
        // registration, so a device registration that fails never registers the user.
        pushAPI.setChannelId(channelId);
        pushAPI.registerDeviceId(appKey, ConfigEnvironAttributes.getAppVersionName(context),
                new MessagePushListener() {
                    @Override
                    public void onSuccess(Response response) {
                        LogUtil.D(TAG, "registerDeviceId : success");
                        registerUseridAfterSuccessLogin();
                    }

                    @Override
                    public void onError(Response response) {
                        LogUtil.D(TAG, "registerDeviceId : error");
                    }
                });
    }

    /**
     * Returns without registering when there is no context, the ucid is not positive, the session
     * is empty or the push API is absent. Exceptions from the push call are swallowed, so failures
     * show only through the listener logs.
     */
    public void registerUserId() {
        if (context == null) {
            return;
        }

        LogUtil.D(TAG, "registerUserId pushType:" + pushType);

        long ucid = Utils.getUcid(context);
        if (ucid <= 0) {
            return;
        }

        String sessionId = DataManager.getInstance().getSessionID();
        // 会话为空时不注册UID
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        if (pushAPI == null) return;

        try {
            pushAPI.registerUserId(appKey, ConfigEnvironAttributes.getAppVersionName(context), ucid,
                    sessionId, new MessagePushListener() {
                        @Override
                        public void onError(Response response) {
                            LogUtil.D(TAG, "registerUserId : error");
                        }

                        @Override
                        public void onSuccess(Response response) {
                            LogUtil.D(TAG, "registerUserId : success");
                        }
                    });
        } catch (Exception e) {
        }
    }

    public void registerUseridAfterSuccessLogin() {
        // Only a stored value of exactly "true" skips registration; null or any other value goes
        // on to registerUserId.
        String islogout = Utils.getSharedPreferencesValue(context, "islogout");
        if (islogout != null && islogout.equals("true")) {//用户已登出则不注册
            return;
        }
        registerUserId();
    }

    /**
     * Records a stat event for every message, then builds a JSON bizData with the ucid, the
     * foreground state and, if a current message is held, its msgid, sender and category. It posts
     * "message,bizData" on a new thread as a PerformanceThreadTask tagged with pushSite.
     */
    public void sendPushLog(String message, boolean success) {
        String pushSite = "";
        String bizData = "";

        // The stat and event calls fall back to the DataManager context when init has not stored
        // one.
        Utils.statEvent(context == null ? DataManager.getInstance().getContext() : context, message);

        try {

            if (pushType == PUSH_TYPE_BAIDUYUN) {
                pushSite = "BaiduYunType";

                if (success) {
                    // A display is counted only for successful messages that contain
                    // "notificationType:".
                    if (null != message && message.contains("notificationType:")) {
                        StatWrapper.onEvent(context == null ? DataManager.getInstance()
                                .getContext() : context, "推送监控", "百度云推送展现");
                    }
                }
                // 统计推送展现
            } else {
                // Any other push type is counted as an anomaly and leaves pushSite empty.
                StatWrapper.onEvent(context == null ? DataManager.getInstance()
                        .getContext() : context, "推送监控", "推送系统pushType异常");
                pushSite = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            long userid = 0;
            int category = 0;
            JSONObject object = new JSONObject();
            long ucid = Utils.getUcid(context);
            object.put("ucID", ucid);
            boolean isForeground = isAppOnForeground(DataManager.getInstance().getContext());
            object.put("foreground", isForeground);
            if (curMessage != null) {
                MessageExtend extend = curMessage.getO();
                category = extend.getT();
                userid = extend.getCs();
                Map<String, String> map = extend.getD();
                if (map != null && map.get("msgid") != null) {
                    object.put("msgid", map.get("msgid").toString());
                }
                object.put("userid", userid);
                object.put("category", category);
            }
            bizData = object.toString();
        } catch (Exception e) {
            PerformanceThreadTask task = new PerformanceThreadTask("set extern message error!", TYPE_EXCEPTION_LOG);
            ThreadManager.runOnNewThread(task);
        }
        // Example: message "notificationType:1" with ucid 5, app in background and no current
        // message gives "notificationType:1,{"ucID":5,"foreground":false}".
        String infoString = message + "," + bizData;
        LogUtil.I(TAG, "message content: " + infoString);

        PerformanceThreadTask task = new PerformanceThreadTask(infoString, pushSite);
        ThreadManager.runOnNewThread(task);
    }

    public void sendTracker(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only intents that carry a non-empty tracker message are logged, always with success
        // false, so no display event is counted for them.
        String message = intent.getStringExtra("KEY_MESSAGE_TYPE_TRACKER");
        if (!StringUtils.isEmpty(message)) {
            sendPushLog(message, false);

            try {
                String hitTracker = intent.getStringExtra("KEY_MESSAGE_PUSH_SELF");
                if (!StringUtils.isEmpty(hitTracker)) {
                    // An extra KEY_MESSAGE_PUSH_SELF of "true" additionally counts a click.
                    if (hitTracker.equals("true")) {
                        StatWrapper.onEvent(DataManager.getInstance()
                                .getContext(), "推送监控", "百度云推送点击");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        // Does nothing before init has stored a context.
        if (context == null) {
            return;
        }
        initWithApiKey();
    }

    /**
     * Starts the push channel of the current push type; the Baidu cloud push is the only one.
     */
    public void startServerPush() {
        start();
    }

    public int getPushType() {
        return pushType;
    }

    private boolean isServerPushServiceStart = false;

    public void setIsServerPushServiceStart(boolean isServerPushServiceStart) {
        this.isServerPushServiceStart = isServerPushServiceStart;
    }


    /**
     * 取消注册UID
     */
    public void unregisterUserId() {
        LogUtil.D(TAG, "unregisterUserId pushType:" + pushType);
        try {
            // Only the Baidu type unregisters. Called before init, pushAPI is null, and the
            // resulting NullPointerException is caught and printed.
            switch (pushType) {
                case PUSH_TYPE_BAIDUYUN:
                    pushAPI.unregisterUserId(1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除App推送服务的绑定
     */
    private void unBindForApp() {
        PushManager.stopWork(context);
    }

    private MelviLixPushManager() {
    }

    /**
     * The instance lives in InnerFactory's static field, which is created when that class is first
     * loaded here, giving one lazily built instance without locking.
     */
    public static MelviLixPushManager getInstance() {
        return InnerFactory.instance;
    }

    /**
     * 获取百度推送的绑定状态
     */

    public int getBindType(Context context) {
        return PushManager.getBindType(context);
    }


    public static class InnerFactory {
        private static MelviLixPushManager instance = new MelviLixPushManager();

        private InnerFactory() {
        }
    }
}
