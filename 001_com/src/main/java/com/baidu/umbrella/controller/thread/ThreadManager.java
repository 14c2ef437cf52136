/*
 * Static entry points for background work: one-off IThreadTasks on AsyncTaskController, named
 * HandlerThreads kept in a map until stopped, and new ThreadWithWeightManager pools.
 */
package com.baidu.umbrella.controller.thread;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

public class ThreadManager {

    private static final HashMap<String, HandlerThread> threadMap = new HashMap<String, HandlerThread>();

    @SuppressLint("NewApi")
    public static void runOnNewThread(IThreadTask handler) {
        // From Honeycomb on, plain execute runs tasks one after another, so the thread pool
        // executor is used to let tasks run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AsyncTaskController(handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AsyncTaskController(handler).execute();
        }
    }
    
    /**
     * Returns a handler on a new looper thread, or null when that name is already running; call
     * stopHandlerThread before reusing a name.
     */
    public synchronized static Handler startHandlerThread(String hcThreadName, Handler.Callback callback) {
        Handler handler = null;
        if (!threadMap.containsKey(hcThreadName)) {
            HandlerThread hcThread = new HandlerThread(hcThreadName);
            hcThread.start();
            threadMap.put(hcThreadName, hcThread);
            handler = new Handler(hcThread.getLooper(), callback);
        }
        return handler;
    }
    
    /**
     * Quits and forgets the thread; an unknown name does nothing.
     */
    public synchronized static void stopHandlerThread(String hcThreadName) {
        HandlerThread hcThread = threadMap.remove(hcThreadName);
        if (hcThread != null) {
            hcThread.quit();
        }
    }
    
    /**
     * Each call builds a new, independent pool. Results come back on the calling thread's looper.
     */
    public static ThreadWithWeightManager getThreadWithWeightManager(int maxThreadCount) {
        return new ThreadWithWeightManager(maxThreadCount);
    }
}
