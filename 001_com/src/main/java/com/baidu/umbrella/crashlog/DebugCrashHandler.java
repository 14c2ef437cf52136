/*
 * Installs itself as the default uncaught-exception handler, so an uncaught crash is written by
 * CrashLogDumpUtil.outputCrashLog before the previously installed handler runs.
 */
package com.baidu.umbrella.crashlog;

import android.content.Context;
import android.os.Looper;

/**
 * APP崩溃捕捉类，主要捕捉未捕获的异常并写入日志文件，调试阶段使用。
 */
@SuppressWarnings("all")
public class DebugCrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static DebugCrashHandler sInstance = new DebugCrashHandler();
	private Thread.UncaughtExceptionHandler mOldCrashHandler;
	private Context mContext;

	/**
	 * 单例模型
	 */
	private DebugCrashHandler() {}

	public static DebugCrashHandler getInstance() {
		return sInstance;
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		CrashLogDumpUtil.outputCrashLog(mContext, ex);
		// Needs register to have run first, since both the context and the previous handler are
		// set there.
		mOldCrashHandler.uncaughtException(t, ex);
	}

	public void register(Context ctx) {
		// Off the main thread, register does nothing and the handler stays uninstalled.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			this.mContext = ctx.getApplicationContext();
			this.mOldCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}
}
