/*
 * Wraps the push SDK: it registers the device and then the logged-in account on the long-lived
 * push connection, unregisters them, and receives pushed messages. The constructor reads the app
 * key from manifest meta-data and obtains the push API. connectAndRegInRun must be called to make
 * this object the message callback and start device registration; a successful device registration
 * then triggers user registration. Incoming strings arrive in execute, where they are parsed and
 * filtered by account id. Accepted messages are posted to the main thread, where the presenter
 * sends a read request.
 */
package com.baidu.melvilix.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.melvilix.presenter.PushMessageServicePresenter;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.sdk.pubinter.push.IPushModule;
import com.baidu.wolf.push.MessagePushListener;
import com.baidu.wolf.sdk.pubinter.push.PushServiceCallBack;
import com.baidu.wolf.sdk.pubinter.push.Response;

/**
 * 推送长连接的注册、注销以及推送消息的接收
 */
public class AsyncMelvilixRunner implements PushServiceCallBack<String>, IPushMessagesService {
    private static final String TAG = "AsyncMelvilixRunner";
    public static final String PUSH_MESSAGE_KEY = "msg_obj";
    /**
     * Bound to the main looper so presenter calls from sendMsgBroadcast run on the UI thread,
     * whatever thread the SDK delivers on.
     */
    private Handler mHandler =new Handler(Looper.getMainLooper());
    private Context context = null;
    private PushMessageServicePresenter pushMessageReceiverPresenter = null;
    /** WOLF SDK **/
    private CIPushAPI pushAPI = null;
    /**
     * Filled from the "wolf_key" manifest meta-data entry. It keeps its initial value if the
     * bundle or entry is missing or the lookup throws.
     */
    private String appKey = "";

    public AsyncMelvilixRunner(Context context) {
        this.context = context;
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(app != null) {
                Bundle bundle = app.metaData;
                if (bundle != null) {
                    appKey = bundle.getString("wolf_key");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes this object as the IPushMessagesService, which gives the presenter access to
        // getApplicationContext.
        pushMessageReceiverPresenter = new PushMessageServicePresenter(this);
        if(pushAPI == null){
            IPushModule ip =  ModuleProvider.getInstance(context).getPushModule();
            pushAPI = ip.getPushAPI(context);
        }
    }

    /**
     * 注册长连接
     */
    public void connectAndRegInRun(){
        // Set before registration so that pushed messages are delivered to execute.
        pushAPI.setMessageCallback(this);
        pushAPI.registerDeviceId(appKey, ConfigEnvironAttributes.getAppVersionName(context), new MessagePushListener() {
            @Override
            public void onSuccess(Response resp) {
                LogUtil.D(TAG,"connectAndRegInRun : success" );
                // User registration runs only after device registration succeeds; on error, only a
                // log line is written.
                registerUseridAfterSuccessLogin();
            }

            @Override
            public void onError(Response resp) {
                LogUtil.D(TAG,"connectAndRegInRun : error" );
            }
        });
    }

    /**
     * 用户登录成功后，注册服务
     */
    public void registerUseridAfterSuccessLogin(){
        boolean isLogout = false;
        // isLogout becomes true only when the stored value equals "true"; a missing value leaves
        // it false.
        if(Utils.getSharedPreferencesValue(context, "islogout") != null) {
            isLogout = Utils.getSharedPreferencesValue(context, "islogout").equals("true") ? true : false;
        }
        if(!isLogout){
            long ucid = UmbrellaApplication.UCID;
            try{
                // Falls back to the stored "ucid_key" only when the in-memory id is not positive
                // and the "home_page_guide_invisible" preference exists. If parsing fails, ucid
                // keeps the in-memory value.
                if(ucid <= 0 && Utils.getSharedPreferencesValue(context,"home_page_guide_invisible")!=null){
                    ucid = Long.parseLong(Utils.getSharedPreferencesValue(context,"ucid_key"));
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            pushAPI.registerUserId(appKey, ConfigEnvironAttributes.getAppVersionName(context), ucid, UmbrellaApplication.SESSIONID, new MessagePushListener() {
                @Override
                public void onSuccess(Response resp) {
                    LogUtil.D(TAG,"registerUseridAfterSuccessLogin : success" );
                }

                @Override
                public void onError(Response resp) {
                    LogUtil.D(TAG,"registerUseridAfterSuccessLogin : error" );
                }
            });
        }
    }
    /**
     * 断开长连接
     */
    public void disconnect() {
        pushAPI.unregisterDeviceId();
    }
    /**
     * 注销UserId
     */
    public void unregisteUser(){
        pushAPI.unregisterUserId();
    }
    /**
     * 接收消息
     * @param data
     */
    @Override
    public void execute(String data) {
        try {
            LogUtil.I(TAG, "execute : " + data);
            // Any failure from here on, such as malformed JSON or a missing O block, is caught by
            // the Throwable handler and only logged.
            DrptMessage dm = JacksonUtil.str2Obj(data, DrptMessage.class);
            MessageExtend o = dm.getO();
            long cs = o.getCs();//得到绑定id
            long ucID = UmbrellaApplication.UCID;
            try{
                // Uses the same account id fallback as registerUseridAfterSuccessLogin.
                if(ucID <= 0 && Utils.getSharedPreferencesValue(context,"home_page_guide_invisible")!=null){
                    ucID = Long.parseLong(Utils.getSharedPreferencesValue(context,"ucid_key"));
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            LogUtil.I(TAG, "userId======" + cs + "ucID======" + ucID);
            int t = o.getT();
            // These three types are forwarded whatever account they name. Every other type is
            // forwarded only when the message's cs equals the current account id; for example, cs
            // 123 with ucID 456 is dropped.
            if (t == 2500 || t == 9000 || t == 3100){
                sendMsgBroadcast(dm);
            }else{
                if(cs == ucID){//用户ID相等的情况才弹出提示
                    sendMsgBroadcast(dm);
                }
            }
        } catch (Throwable e) {
            LogUtil.I(TAG, "SENDING ACK." + e);
        }
    }
    //在主线程发消息已读
    private void sendMsgBroadcast(final DrptMessage dm) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread; dm is final so the Runnable can capture it.
                pushMessageReceiverPresenter.sendMessageIsReadReq(dm);
            }
        });
    }

    @Override
    public Context getApplicationContext() {
        return context.getApplicationContext();
    }
}
