package com.baidu.commonlib.melvilix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;

import java.util.List;

/**
 * 进程识别工具
 */
public class ProcessUtil {
    /**
     * 是否为当前进程
     *
     * @param c           the context
     * @param processName the process name to compare with
     * @return whether the current process has the given name
     */
    public static boolean isCurrentProcess(Context c, String processName) {
        // Returns false for every process unless ConstantFunctions.getLabel returns "1".
        if (!ConstantFunctions.getLabel(c).equals("1")) {
            return false;
        }
        ActivityManager am = ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE));
        // Returns false when there is no ActivityManager, processName is empty, or the running
        // process list is null.
        if (am != null && !TextUtils.isEmpty(processName)) {
            List<ActivityManager.RunningAppProcessInfo> processes = am
                    .getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            // Both our own pid and the name must match, so another process with the same name does
            // not count.
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == myPid && processName.equals(p.processName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Is main process boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isMainProcess(Context context) {
        // The main process carries the package name itself.
        return ProcessUtil.isCurrentProcess(context, context.getPackageName());
    }

    /**
     * Whether the current process is the app's ":watch" process.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isNotifyWatchProcess(Context context) {
        // Process named with the ":watch" suffix, as in "<package>:watch".
        return ProcessUtil.isCurrentProcess(context, context.getPackageName()
                + ":watch");
    }
}
