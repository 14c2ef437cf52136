/*
 * Wraps android.util.Log so output appears only while sDebug is true, and for D and E can also
 * pass the message to LogService for saving. D saves on the calling thread, while E hands the save
 * to ThreadPool so the caller does not wait for the write. Only the tag and message reach
 * LogService, plus the throwable's string for the three-argument E.
 */
package com.baidu.commonlib.melvilix.dao;

import android.os.Environment;
import android.util.Log;

import com.baidu.commonlib.melvilix.daoservice.LogService;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * <p>功能: 对android.util.Log中部分方法进行重新封装, 增加打印日志控制
 */
public class LogUtil {

    /**
     * 控制是否打印日志
     */
    public static boolean sDebug = false;

    public static boolean isOnline = true;

    /**
     * Computed once at class load from the initial sDebug and isOnline, so changing either later
     * does not turn saving on or off; with the initial values it is false.
     */
    private static boolean isSaveLog = sDebug && !isOnline;

    private static final String logFileDirPath = Environment.getExternalStorageDirectory()
            + File.separator + "log";

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void D(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
        if (isSaveLog) {
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void E(final String tag, final String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
        if (isSaveLog) {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
                }
            });
        }
    }

    public static void I(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void V(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void W(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, msg);
        }
    }

    /**
     * Prints one line per entry with the name, ready, new-app, update and forced-update flags; a
     * null list prints nothing.
     */
    public static void printLocalAppInfoList(List<LocalAppInfo> list, String tag) {
        if (sDebug && null != list) {
            Log.d("printLocalAppInfoList", tag);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                LocalAppInfo model = list.get(i);
                LogUtil.I("printLocalAppInfoList", model.appInfo.name + "|" + model.ready + "|"
                        + model.newApp + "|" + model.hasUpdate + "|" + model.forcedUpdate);
            }
        }

    }

    /**
     * Writes the line to logcat under a fixed tag when sDebug is on; null lines are skipped and
     * nothing is written to a file here.
     */
    public static void printLogToFile(final String line) {

        if (sDebug && line != null) {
            Log.d("bussinessbridge", line);
        }
    }

    public static void I(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.i(tag, msg, tr);
        }
    }

    public static void V(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.v(tag, msg, tr);
        }
    }

    public static void W(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * The throwable goes only to logcat; the saved text holds just the tag and message.
     */
    public static void D(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.d(tag, msg, tr);
        }
        if (isSaveLog) {
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void E(final String tag, final String msg, final Throwable tr) {
        if (sDebug) {
            Log.e(tag, msg, tr);
        }
        if (isSaveLog) {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg + " ," + tr);
                }
            });
        }
    }
}
