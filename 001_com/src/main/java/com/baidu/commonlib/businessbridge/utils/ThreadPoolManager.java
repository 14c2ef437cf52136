/*
 * Holds one process-wide fixed thread pool sized at twice the available processors; addTask queues
 * each runnable on it.
 */
package com.baidu.commonlib.businessbridge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @category 线程池管理器，维护一个线程池，在本类中，线程大小为系统可用数×2
 *
 */
public class ThreadPoolManager {
        private ThreadPoolManager(){
            service = Executors.newFixedThreadPool(
                    Runtime.getRuntime().availableProcessors() * 2);
        }
        /**
         * Created eagerly when the class loads. Because service has no initializer of its own, the
         * pool assigned in the constructor is kept.
         */
        private final  static ThreadPoolManager manager = new ThreadPoolManager();
        private ExecutorService service;

        public static ThreadPoolManager getInstance(){
            return manager;
        }

        public void addTask(Runnable run){
            service.execute(run);
        }
}
