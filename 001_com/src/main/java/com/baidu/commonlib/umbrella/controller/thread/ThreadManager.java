/*
 * Static entry points that wrap an IThreadTask in an AsyncTaskController and start it on a chosen
 * executor, plus a registry of named HandlerThreads. threadMap is shared by startHandlerThread and
 * stopHandlerThread, both synchronized on the class, so a name maps to at most one registered
 * thread and can be started again only after it is stopped.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程控制管理
 */
public class ThreadManager{
    
    /**
     * The cached pool has no fixed thread limit and reuses idle threads, unlike
     * AsyncTask.THREAD_POOL_EXECUTOR used by the other run methods.
     */
    private static ExecutorService cachedExecutorService = Executors.newCachedThreadPool();
    
    private static final HashMap<String,HandlerThread> threadMap = new HashMap<String,HandlerThread>();
    
    public static void runOnNewCacheThread(IThreadTask threadTask) { 
        AsyncTaskController httpTask = new AsyncTaskController(threadTask); 
        httpTask.executeOnExecutor(cachedExecutorService); 
    }
    
    @SuppressLint("NewApi")
    public static void runOnNewThread(IThreadTask threadTask){
        AsyncTaskController httpTask = new AsyncTaskController(threadTask); 
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public static AsyncTaskController runOnNewThreadWithBack(IThreadTask threadTask){
        AsyncTaskController httpTask = new AsyncTaskController(threadTask); 
        try {
            httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // If starting fails, the controller is given a null result on the calling thread, so
            // its completion path still runs and the caller still gets the object back.
            httpTask.onPostExecute(null);
        }
        return httpTask;
    }
    
    public synchronized static Handler startHandlerThread(String name,Handler.Callback callback) {
        Handler handler = null;
        // A name already in the map yields null rather than a second Handler, so callers must
        // check the return value.
        if(!threadMap.containsKey(name)){
            HandlerThread thread=new HandlerThread(name);
            thread.start();
            threadMap.put(name, thread);
            handler = new Handler(thread.getLooper(),callback);
        }
        return handler;
    }
    
    public synchronized static void stopHandlerThread(String name) {
        // Quitting stops the thread's Looper; removing the entry first lets the same name be
        // started afresh.
        HandlerThread thread = threadMap.remove(name);
        if (thread != null) {
            thread.quit();
        }
    }
    
    public static void runOnNewThread(AsyncTaskController httpTask){
        if(httpTask==null){
            return;
        }
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Each call builds a separate manager with its own queue and its own worker threads.
     */
    public static ThreadWithWeightManager getThreadWithWeightManager(int maxThreadCount) {
        return new ThreadWithWeightManager(maxThreadCount);
    }
    
}
