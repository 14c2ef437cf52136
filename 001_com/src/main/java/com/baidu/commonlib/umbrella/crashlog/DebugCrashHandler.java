/*
 * Installs one process-wide uncaught-exception handler. It writes a crash file through
 * CrashLogDumpUtil and then hands the throwable to whichever handler was the default before
 * registration.
 */
package com.baidu.commonlib.umbrella.crashlog;

import android.content.Context;
import android.os.Looper;

/**
 * Debug模式用的异常日志处理器
 */
public class DebugCrashHandler implements Thread.UncaughtExceptionHandler {
    private static DebugCrashHandler sInstance = new DebugCrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mOldCrashHandler;

    private DebugCrashHandler() {

    }


    public static DebugCrashHandler getInstance() {
        return sInstance;
    }


    public void register(Context context) {
        // Registration only takes effect from the main thread; calls from other threads return
        // without installing anything.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        mContext = context.getApplicationContext();
        mOldCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 输出日志信息
        CrashLogDumpUtil.outputCrashLog(mContext, ex);
        // Delegating keeps the previous handler's behaviour, such as ending the process, after the
        // log is written.
        mOldCrashHandler.uncaughtException(thread, ex);
    }
}
