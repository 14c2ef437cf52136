package com.baidu.melvilix.dao;

import android.os.Environment;
import android.util.Log;

import com.baidu.melvilix.daoservice.LogService;
import com.baidu.umbrella.controller.LocalAppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class LogUtil {

    public static boolean sDebug = false;
    private static boolean isSaveLog = false;
    public static boolean isOnline = true;
    private final static String logFileDirPath = Environment.getExternalStorageDirectory()
            + File.separator + "log";
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void V(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void V(String tag, String msg, Throwable e) {
        if (sDebug) {
            Log.v(tag, msg, e);
        }
    }

    public static void D(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
        if (isSaveLog) {
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void D(String tag, String msg, Throwable e) {
        if (sDebug) {
            Log.d(tag, msg, e);
        }
        if (isSaveLog) {
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void I(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void I(String tag, String msg, Throwable e) {
        if (sDebug) {
            Log.i(tag, msg, e);
        }
    }

    public static void W(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, msg);
        }
    }

    public static void W(String tag, String msg, Throwable e) {
        if (sDebug) {
            Log.w(tag, msg, e);
        }
    }

    public static void E(final String tag, final String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
        if (isSaveLog) {
            // tag and msg are final so the Runnable can capture them; the write runs later on a
            // pool thread, so saved entries may land out of call order.
            ThreadPool.getInstance().addTask(new Runnable() {
                
                @Override
                public void run() {
                    LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
                }
            });
        }
    }

    public static void E(final String tag, final String msg, final Throwable e) {
        if (sDebug) {
            Log.e(tag, msg, e);
        }
        if (isSaveLog) {
            ThreadPool.getInstance().addTask(new Runnable() {
                
                @Override
                public void run() {
                    // String.valueOf turns a null throwable into the text "null" instead of
                    // throwing.
                    LogService.getInstance().saveLogContent(
                            "异常类为" + tag + ", " + msg + " ," + String.valueOf(e));
                }
            });
        }
    }

    /**
     * Does nothing when debugging is off or the list is null; otherwise prints the process label,
     * then one pipe-separated line per entry through I.
     */
    public static void printLocalAppInfoList(List<LocalAppInfo> localAppInfoList, String process) {
        if (sDebug) {
            if (localAppInfoList != null) {
                Log.d("printLocalAppInfoList", process);
                int size = localAppInfoList.size();
                for (int i = 0; i < size; i++) {
                    LocalAppInfo info = localAppInfoList.get(i);
                    I("printLocalAppInfoList", info.appInfo.name + "|" + info.ready + "|"
                            + info.newApp + "|" + info.hasUpdate + "|" + info.forcedUpdate);
                }
            }
        }
    }

    /**
     * 在log输出日志
     * 
     * @param log
     */
    public static void printLogToFile(String log) {
        // Only prints to logcat under a fixed tag while sDebug is set; no file is written.
        if (sDebug) {
            if (log != null) {
                Log.d("bussinessbridge", log);
            }
        }
    }
}
