/*
 * Posts runnables, right away or after a delay, to one shared Handler bound to the main looper, so
 * they run on the UI thread; both methods return the Handler's post result.
 */
package com.baidu.commonlib.securitycenter.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 任务执行在主线程
 */
public class UIThreadDispatcher {

    /** UI线程的handler */
    private static Handler sHandler = new Handler(Looper.getMainLooper());


    /**
     * 向主线程post任务
     */
    public static boolean dispatch(Runnable r) {
        return sHandler.post(r);
    }

    /**
     * 向主线程延迟post任务
     */
    public static boolean dispatch(Runnable r, long delayMillis) {
        return sHandler.postDelayed(r, delayMillis);
    }
}
