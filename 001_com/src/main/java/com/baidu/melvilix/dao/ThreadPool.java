/*
 * Provides one lazily built fixed pool of processors × 3 threads, so 4 cores give 12. addTask
 * submits and discards the Future, so an exception thrown by a task is never reported.
 */
package com.baidu.melvilix.dao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ThreadPool mInstance;
    private int POOL_SIZE = 3;
    private int cpuNums = Runtime.getRuntime().availableProcessors();

    private ExecutorService executorService;

    private ThreadPool() {
        //每个CPU开POOL_SIZE个线程
        executorService = Executors.newFixedThreadPool(cpuNums*POOL_SIZE);
    }

    public static synchronized ThreadPool getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadPool();
        }
        return mInstance;
    }

    public void addTask(Runnable runnable) {
        executorService.submit(runnable);
    }
}
