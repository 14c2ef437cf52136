/*
 * Static helpers that control a resident notification service and its daemon through DaemonEnv,
 * and send notification broadcasts through the application context from DataManager. Two flags in
 * multi-process shared preferences gate the service: a user switch that defaults to true, and a
 * run-enabled flag. startService sets the run flag and starts NotifyServiceImpl. stopDaemonService
 * clears the flag. startDaemonService restarts the daemon only while the flag is still set, so
 * after a stop it does nothing until startService runs again. Both start paths also require
 * notifications to be allowed.
 */
package notify.resident;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.service.notify.DaemonEnv;
import com.baidu.commonlib.service.notify.ServiceAliveUtils;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.noticebar.bean.NotifyBean;
import com.baidu.noticebar.service.NotifyServiceImpl;

/**
 * 常驻后台化管理
 */
public class ResidentNotifyUtils {
    /**
     * Id handed to DaemonEnv.initialize together with the service class.
     */
    public static final int DAEMON_ID = 10000;

    public static Context getAppContext() {
        return DataManager.getInstance().getContext();
    }


    /**
     * 发送广播信息
     */
    public static void sendNotifyBroadcast(String action, NotifyBean bean) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Receivers read the bean back under this extra key; the intent carries only an action, no
        // component or package.
        intent.putExtra("extra_notify_bean", bean);
        getAppContext().sendBroadcast(intent);
    }

    /**
     * 发送广播信息
     */
    public static void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getAppContext().sendBroadcast(intent);
    }

    public static void setRunEnabled(boolean enabled) {
        // Stored as the string "true" or "false" and read back through the boolean getter with a
        // default of false.
        Utils.saveMultProcessStringSharedPreferencesValue("resident_notify_run_enable", String.valueOf(enabled));
    }

    public static boolean isRunEnabled() {
        return Utils.getMultProcessBooleanSharedPreferencesValue("resident_notify_run_enable", false);
    }

    public static void init(@NonNull Context context) {
        DaemonEnv.initialize(context, NotifyServiceImpl.class, DAEMON_ID);
    }

    public static void startService() {
        if (getAppContext() == null || !isResidentNotifyAllowed()) return;
        // The flag is set before the start so that later startDaemonService calls will go ahead.
        setRunEnabled(true);
        DaemonEnv.startServiceMayBind(NotifyServiceImpl.class);
    }

    public static void stopDaemonService() {
        setRunEnabled(false);
        DaemonEnv.stopDaemonService();
    }

    public static void startDaemonService() {
        if (getAppContext() == null || !isResidentNotifyAllowed()) return;
        // Once stopDaemonService has cleared the flag, this returns early, so a stopped daemon
        // stays stopped.
        if (!isRunEnabled()) return;

        setRunEnabled(true);
        DaemonEnv.startDaemonService();
    }

    public static boolean isServiceRunning() {
        return ServiceAliveUtils.isRunService(getAppContext(), NotifyServiceImpl.class);
    }

    /**
     * 是否允许常驻管理
     */
    public static boolean isResidentNotifyAllowed() {
        // Both checks must pass: the user switch (default true) and the system setting that lets
        // this app post notifications.
        return getSwitchStatus()
                && NotificationUtils.isNotificationEnabled(getAppContext());
    }

    public static boolean getSwitchStatus() {
        return Utils.getMultProcessBooleanSharedPreferencesValue(
                "resident_notify_switch_status",
                true);
    }

    public static void setSwitchStatus(boolean switchStatus) {
        Utils.saveMultProcessStringSharedPreferencesValue("resident_notify_switch_status",
                String.valueOf(switchStatus));
    }
}
