package com.baidu.wolf.sdk.common.util;

import android.os.Looper;

import com.baidu.wolf.sdk.common.BuildConfig;

/**
 * 需要在UI线程中执行的功能使用 {@link #assertUIThread}
 * 需要在后台线程执行的功能使用 {@link #assertBackgroundThread}
 * 说明：
 * 1, 实际使用时一定要用BackgroundThread 代替 异步线程！
 * 2, UI线程即android中的main thread
 * 3, 例如大部分网络访问操作必须在后台线程中完成，文件读写或其他耗时操作必须在后台线程中完成，不能造成UI的卡顿
 *
 */
public class ThreadUtil {
	
	/**
	 * throws when not on the UI thread in debug mode
	 * never throws when not in debug mode
	 */
	public static void assertUIThread() {
		// Both checks compare against the main looper's thread. In release builds they never
		// throw, so callers cannot rely on them to enforce threading.
		final boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
		if (!isMainThread && BuildConfig.DEBUG) {
			throw new RuntimeException("must run in UI thread!");
		}
	}
	
	/**
	 * throws when on the UI thread in debug mode
	 * never throws when not in debug mode
	 */
	public static void assertBackgroundThread() {
		final boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
		if (isMainThread && BuildConfig.DEBUG) {
			throw new RuntimeException("must run in background thread!");
		}
	}

}
