/*
 * Sets up push messaging through the wolf SDK's CIPushAPI and filters incoming messages before
 * passing them to PushMessageServicePresenter. The constructor reads the app key from the
 * "wolf_key" manifest meta-data and obtains the push API, pointing it at the test server unless
 * LogUtil.isOnline is true. connectAndRegInRun must come first: it sets this object as the message
 * callback and registers the device, and only on success binds the user id. execute parses each
 * message and, when its type is exempt or its cs equals the current user id, hands it to the
 * presenter on the main thread.
 */
package com.baidu.commonlib.fengchao.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.commonlib.fengchao.presenter.PushMessageServicePresenter;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.push.MessagePushListener;
import com.baidu.wolf.sdk.pubinter.push.PushServiceCallBack;
import com.baidu.wolf.sdk.pubinter.push.Response;

/**
 * 该类负责推送初始化及推送回调处理逻辑；
 */
@SuppressWarnings("deprecation")
public class AsyncMelvilixRunner implements IPushMessagesService, PushServiceCallBack<String> {
    private static final String TAG = "AsyncMelvilixRunner";
    /**
     * Bound to the main looper, so sendMsgBroadcast runs the presenter's sendMessageIsReadReq on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * getApplicationContext dereferences this directly, while execute and sendMsgBroadcast fall
     * back to DataManager's context when it is null.
     */
    private Context context = null;
    private PushMessageServicePresenter pushMessageReceiverPresenter = null;
    private CIPushAPI pushAPI = null;
    /**
     * Stays "" if the lookup throws or metaData is null, and becomes null if the meta-data exists
     * but has no "wolf_key" entry, since Bundle.getString returns null then.
     */
    private String appKey = "";
    public static final String PUSH_MESSAGE_KEY = "msg_obj";

    public AsyncMelvilixRunner(Context context) {
        this.context = context;
        try {
            // Any exception here is printed and construction continues with the current appKey.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                appKey = appInfo.metaData.getString("wolf_key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pushMessageReceiverPresenter = new PushMessageServicePresenter(this);
        if (pushAPI == null) {
            pushAPI = ModuleProvider.getInstance(context).getPushModule().getPushAPI(context);
            // The test server is used whenever LogUtil.isOnline is false.
            pushAPI.setUseTestServer(!LogUtil.isOnline);
        }
    }

    /**
     * 注册设备id
     */
    public void connectAndRegInRun() {
        //设置消息回调
        pushAPI.setMessageCallback(this);
        // Registration is asynchronous; the user id is bound only after the device registration
        // succeeds, and an error is merely logged.
        pushAPI.registerDeviceId(appKey, ConfigEnvironAttributes.getAppVersionName(context), new MessagePushListener() {
            @Override
            public void onSuccess(Response response) {
                LogUtil.D(TAG, "connectAndRegInRun : success");
                registerUseridAfterSuccessLogin();
            }
            @Override
            public void onError(Response response) {
                LogUtil.D(TAG, "connectAndRegInRun : error");
            }
        });
    }

    /**
     * 绑定用户id；当ucid不大于0时，尝试使用本地保存的ucid
     */
    public void registerUseridAfterSuccessLogin() {
        final String isLogout = Utils.getSharedPreferencesValue(context, "islogout");
        // Only the exact stored string "true" counts as logged out; a missing or any other value
        // lets binding proceed.
        boolean isLogoutSuccess = isLogout != null ? isLogout.equals("true") : false;
        if (isLogoutSuccess) {//已退出登录则不绑定userid
            return;
        }
        long ucid = DataManager.getInstance().getUCID();

        // Fallback only when the "home_page_guide_invisible" preference exists with any value; a
        // missing or non-numeric "ucid_key" makes Long.parseLong throw NumberFormatException,
        // which is caught and leaves ucid non-positive.
        if (ucid <= 0) {
            try {
                String isZhangGui = Utils.getSharedPreferencesValue(context, "home_page_guide_invisible");
                if (isZhangGui != null) {
                    //读取本地保存的ucid值
                    String ucidStr = Utils.getSharedPreferencesValue(context,
                            "ucid_key");
                    ucid = Long.parseLong(ucidStr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Binding is attempted even if ucid is still zero or negative after the fallback.
        pushAPI.registerUserId(appKey, ConfigEnvironAttributes.getAppVersionName(context), ucid, DataManager.getInstance().getSessionID(), new MessagePushListener() {
            @Override
            public void onSuccess(Response response) {
                LogUtil.D(TAG, "registerUseridAfterSuccessLogin : success");
            }

            @Override
            public void onError(Response response) {
                LogUtil.D(TAG, "registerUseridAfterSuccessLogin : error");
            }
        });
    }

    public void disconnect() {
        //解绑设备id
        pushAPI.unregisterDeviceId();
    }

    /**
     * 解绑用户id
     */
    public void unregisteUser() {
        try {
            // Any exception from unbinding is caught and printed, so callers never see it.
            pushAPI.unregisterUserId(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String messageStr) {
        try {
            LogUtil.I(TAG, "execute : " + messageStr);
            try {
                Context context = this.context != null ? this.context : DataManager.getInstance().getContext();
                StatWrapper.onEvent(context, "推送监控", "原server推送收到消息");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If parsing fails, or the message or its extension is null, the resulting exception
            // is caught by the outer Throwable handler below.
            DrptMessage message = JacksonUtil.str2Obj(messageStr,
                    DrptMessage.class);

            MessageExtend m = message.getO();
            int type = m.getT();
            long cs = m.getCs();
            long userId = DataManager.getInstance().getUCID();
            // A non-positive UCID is first logged with the message type, then replaced by
            // Utils.getUcid; failure there leaves the old value.
            if (userId <= 0) {
                MelviLixPushManager.getInstance().sendPushLog("useridis0:" + type, false);
                try {
                    userId = Utils.getUcid(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogUtil.I(TAG, "userId======" + cs + "ucID======" + userId);
            if (type == 2500
                    || type == 9000
                    || type == 3100
                    ) {
                //这几类消息不过滤userId，直接分发
                sendMsgBroadcast(message);
            } else {
                // Other types are delivered only to their own user: for example cs 123 with userId
                // 0 is dropped and logged as "notMyMsgType:<type>,ucID=0,userId=123".
                if (cs == userId) {
                    sendMsgBroadcast(message);
                } else {
                    String str = "notMyMsgType:" + type + ",ucID=" + userId + ",userId="
                            + cs;
                    MelviLixPushManager.getInstance().sendPushLog(str, false);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps any parse or dispatch failure from escaping into the push
            // SDK; it is logged and counted, and a failure of the stat call itself is ignored.
            LogUtil.I(TAG, "SENDING ACK." + e);
            try {
                Context context = this.context != null ? this.context : DataManager.getInstance().getContext();
                StatWrapper.onEvent(context, "推送监控", "收到推送执行失败");
            } catch (Exception ex) {
            }
        }
    }

    private void sendMsgBroadcast(final DrptMessage msg) {
        // Handler.post returns false when the message cannot be queued, for example while the main
        // looper is quitting; that case is only counted as a stat event.
        boolean postSuccess = mHandler.post(new Runnable() {
            @Override
            public void run() {
                pushMessageReceiverPresenter.sendMessageIsReadReq(msg);
            }
        });
        if (!postSuccess) {
            try {
                Context context = this.context != null ? this.context : DataManager.getInstance().getContext();
                StatWrapper.onEvent(context, "推送监控", "post失败");
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application context of the Context given to the constructor.
        return this.context.getApplicationContext();
    }
}
