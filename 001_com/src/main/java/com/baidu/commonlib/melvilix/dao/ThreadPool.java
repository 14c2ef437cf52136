/*
 * Shared fixed-size executor that runs tasks off the calling thread, such as LogUtil's saved error
 * logs; it is created on the first getInstance call.
 */
package com.baidu.commonlib.melvilix.dao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    //线程池单例
    private static ThreadPool mInstance;

    //线程池尺寸
    private int POOL_SIZE = 3;

    private ExecutorService executorService;

    private int cpuNums = Runtime.getRuntime().availableProcessors();

    public static synchronized ThreadPool getInstance(){
        if(mInstance == null){
            mInstance = new ThreadPool();
        }
        return mInstance;
    }

    /**
     * Thread count is processors times POOL_SIZE, e.g. 4 processors give 12 threads.
     */
    private ThreadPool(){
        // 创建线程池-CPU数的POOL_SIZE 倍
        executorService = Executors.newFixedThreadPool(cpuNums * POOL_SIZE);
    }

    public void addTask(Runnable runnable){
        executorService.submit(runnable);
    }
}
