/*
 * Installs a process-wide handler for uncaught exceptions. It turns the crashing throwable's stack
 * trace into text, logs it and passes it to FengxiActivityManager through setCrashInfo. It then
 * hands the same thread and throwable to the default handler that was installed before it. init
 * must run on the main thread with a non-null context, or nothing is installed. The single
 * instance is built by the nested holder class when getInstance first touches it.
 */
package com.baidu.wolf.sdk.fengxi.crash;

import android.content.Context;
import android.os.Looper;

import com.baidu.wolf.sdk.fengxi.activity.FengxiActivityManager;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler oldCrashHandler;

    private Context ctx;


    private void handleException(Throwable ex) {
        if (ex == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        // printStackTrace into a StringWriter gathers the whole trace, including its causes, into
        // one string.
        ex.printStackTrace(new PrintWriter(sw));
        LogUtil.d(TAG, "sw.toString() = " + sw.toString());

        FengxiActivityManager.getInstance().setCrashInfo(sw.toString());
    }

    public void init(Context context) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 不是运行在主线程，不要初始化
            return;
        }
        if (context == null) {
            return;
        }
        this.ctx = context.getApplicationContext();
        // Saving the previous default before replacing it is what lets uncaughtException pass the
        // crash on afterwards.
        this.oldCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);

        // When there was no earlier default handler, this class only records the crash and does
        // nothing further with it.
        if (oldCrashHandler != null) {
            oldCrashHandler.uncaughtException(thread, ex);
        }
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return InnerFactory.instance;
    }

    public static class InnerFactory {
        private static CrashHandler instance = new CrashHandler();

        private InnerFactory() {
        }
    }
}
