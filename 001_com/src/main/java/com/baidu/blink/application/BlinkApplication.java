/*
 * Sets up process-wide state before the rest of the client runs: a static Context, a main-thread
 * Handler, the screen size, preferences and the saved user list. It then starts the background
 * services, and outside a ":remote" process it also registers the network and screen broadcast
 * receivers. initialize must run first, because onCreate, the receivers and the services all read
 * the static context. Other classes share the static handler, appStatus and netReceiverStatus;
 * TimeoutManger, for one, posts its timers on handler. checkAppStatus restarts the network service
 * whenever appStatus holds one of five listed codes.
 */
package com.baidu.blink.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.WindowManager;

import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.businessbridge.receiver.ScreenEventReceiver;
import com.baidu.businessbridge.receiver.SystemEventReceiver;
import com.baidu.blink.services.MessageReceiverService;
import com.baidu.blink.services.NetworkService;
import com.baidu.blink.services.RemoteSessionService;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.DensityUtil;
import com.baidu.blink.utils.PreferenceUtil;
import com.baidu.blink.utils.PreferencesUtil;

import java.util.List;

public class BlinkApplication {
    private static BlinkApplication instance;
    private static final Object SYNCOBJECT = new Object();

    private static final String TAG = "BlinkApplication";

    public static Context context;

    public static String getIntentFilterName() {
        return "bridge_nuomi";
    }

    /**
     * Starts at 131080, which is one of the codes checkAppStatus reacts to, so until something
     * else sets it, each check restarts the network service.
     */
    public static int appStatus = 131080;

    public static int netReceiverStatus = 131080;

    public static List<String> usernameList;

    private SystemEventReceiver systemEventReceiver;
    private ScreenEventReceiver screenEventReceiver;

    /**
     * Lazily creates the singleton under SYNCOBJECT; since the public constructor also assigns
     * instance, any direct new replaces the shared object.
     */
    public static BlinkApplication getInstance() {
        synchronized (SYNCOBJECT) {
            if (instance == null) {
                instance = new BlinkApplication();
            }
        }
        return instance;
    }

    /**
     * The context is stored before onCreate because onCreate and the services it starts read
     * BlinkApplication.context.
     */
    public static void initialize(Context context) {
        BlinkApplication.context = context;
        getInstance().onCreate();
    }

    public static void setContext(Context context) {
        BlinkApplication.context = context;
    }

    public BlinkApplication() {
        instance = this;
    }

    /**
     * Built when the class loads, so the no-argument Handler binds to the Looper of whichever
     * thread first touches the class; onCreate later replaces it.
     */
    public static Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    public void onCreate() {
        // Caches the default display's width and height in DensityUtil's static fields for later
        // size conversions.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DensityUtil.SCREEN_WIDTH = windowManager.getDefaultDisplay().getWidth();
        DensityUtil.SCREEN_HEIGHT = windowManager.getDefaultDisplay().getHeight();

        // Makes java.net lookups in this process prefer IPv4 addresses.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        PreferencesUtil.initPrefs(context);
        //加载用户列表
        usernameList = PreferenceUtil.getSavedUserList();
        //初始化主线程handler
        handler = new Handler();

        // Runs in every process, including ":remote", before the process-name check below.
        startService();

        String processName = getCurProcessName(context);
        // A null name, when no running process matches this pid, also skips receiver registration.
        if (processName != null && !processName.contains(":remote")) {
            regNetReciever();
            regScreenEventReciever();
        }

    }

    /**
     * Reuses the existing receiver if there is one; screen on and off broadcasts reach only
     * receivers registered in code, as done here.
     */
    private void regScreenEventReciever() {
        if (screenEventReceiver == null) {
            screenEventReceiver = new ScreenEventReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenEventReceiver, filter);
    }

    /**
     * 注册网络状态广播接收器
     */
    public void regNetReciever() {
        if (systemEventReceiver == null) {
            systemEventReceiver = new SystemEventReceiver();
        }
        // Listens for boot completion, connectivity changes and Wi-Fi state changes with one
        // receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(systemEventReceiver, filter);
    }

    /**
     * 反注册网络状态广播接收器
     */
    public void unRegNetReciever() {
        // Only unregisters a receiver that regNetReciever created.
        if (systemEventReceiver != null) {
            context.unregisterReceiver(systemEventReceiver);
        }
    }

    public static void startService() {

        // Any exception is only logged, so if the first service fails to start, the second start
        // call is skipped.
        try {
            //启动service
            MessageReceiverService.startService(context, "应用程序启动，启动Blink本地service");
            RemoteSessionService.startNetworkService("应用程序启动，启动Blink远端Session控制service");
        } catch (Exception e) {
            BlkLogUtil.e("BlinkApplication.startService", "startService error", e);
        }
    }

    public static void bind() {
        try {
            // Subscribes the app-status and tunnel-status handlers to UI events; failures are
            // logged, not rethrown.
            BlkUIEvent.getInstance().register(context, MessageReceiverService.mAppStatusChangeHandler);
            BlkUIEvent.getInstance().register(context, MessageReceiverService.mTunnelStatusHandler);
        } catch (Exception e) {
            BlkLogUtil.e("BlinkApplication.bind", "bind error", e);
        }
    }

    /**
     * 在主线程中运行代码
     *
     * @param runnable
     */
    public void runOnUIThread(Runnable runnable) {
        //放到消息队列的队尾
        handler.post(runnable);
    }


    /**
     * 获取当前使用进程的名称
     *
     * @param mContext
     * @return null: get information failed.
     */
    String getCurProcessName(Context mContext) {
        // Finds this process's name by matching its pid against the running app processes; it
        // returns null if none match.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * check app network connection status, restarting the network service
     * when the status is one of the listed ones
     *
     * @return
     */
    public static synchronized boolean checkAppStatus() {
        // For example, with the default appStatus of 131080 this restarts the network service and
        // returns true; for any other code it does neither and returns false.
        if (appStatus == 131078
                || appStatus == 131075
                || appStatus == 131083 ||
                appStatus == 131082 ||
                appStatus == 131080) {
            NetworkService.restartNetworkService("check app status restartNetwork");
        }
        return appStatus == 131078
                || appStatus == 131075
                || appStatus == 131083 ||
                appStatus == 131082 ||
                appStatus == 131080;
    }

    /**
     * Identifier for the notification channel; CHANNEL_NAME below is its user-visible name.
     */
    public static final String CHANNEL_ID_NOTIFICAITON_SERVICE = "channel_id_notificaiton_service";

    public static final String CHANNEL_NAME = "百度推广服务";
}
