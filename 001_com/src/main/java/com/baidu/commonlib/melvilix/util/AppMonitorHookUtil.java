/*
 * Runs three environment checks: a scan of this process's memory map for "frida", a scan of
 * running services for "fridaserver", and a test for su binaries. checkRootEnv runs the su test
 * first and runs the service scan only when no su file is found. It shows at most one
 * non-cancelable dialog, whose only button ends the process. It does not call checkFrida. Each
 * check treats its own errors as nothing found.
 */
package com.baidu.commonlib.melvilix.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.commonlib.melvilix.DataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AppMonitorHookUtil {

    /**
     * Reads /proc/self/maps line by line and returns true at the first line that contains "frida".
     * The finally block also closes the reader on that early return. A missing file or a read
     * error gives false.
     */
    public static boolean checkFrida() {
        ArrayList<String> arrayList = new ArrayList<>();
        File file = new File("/proc/self/maps");
        if (!file.exists()) {
            return false;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while (true) {
                String readLine = bufferedReader.readLine();
                String str = readLine;
                if (readLine == null) {
                    break;
                } else if (str.contains("frida")) {
                    return true;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    public static boolean checkFridaRunningService() {
        boolean flag = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) DataManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // At most 50 services are requested. Any exception, such as a service with a null
            // process name, gives false.
            List<ActivityManager.RunningServiceInfo> mRunningServiceList = mActivityManager.getRunningServices(50);
            if (mRunningServiceList != null) {
                for (int i = 0; i < mRunningServiceList.size(); i++) {
                    ActivityManager.RunningServiceInfo info = mRunningServiceList.get(i);
                    if (info.process.contains("fridaserver")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    public static void checkRootEnv(Context context) {
        int result = 0;
        try {
            if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
                result = 1;
            }
        }catch (Exception e) {

        }
       // Root takes precedence: when either su file exists, the service scan is skipped.
       // Confirming either dialog calls System.exit(0).
       if (result != 0) {//是否Root
           new AlertDialog.Builder(context).setCancelable(false).setTitle("提示").setMessage("注意，当前程序正运行在root权限手机上，存在被外挂的风险！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            }).show();
        } else if (checkFridaRunningService()) {
            new AlertDialog.Builder(context).setCancelable(false).setTitle("提示").setMessage("注意，检测到frida进程正在运行，存在被外挂的风险！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            }).show();
        }
    }
}
