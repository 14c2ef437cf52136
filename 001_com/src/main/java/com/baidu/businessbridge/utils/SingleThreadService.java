/*
 * Runs background tasks on two single-thread executors that are created when the class loads.
 * execute and schedule share the first executor, so their tasks never overlap, and
 * executeInAltThread uses the second. stop shuts both down, and the next submission lazily creates
 * a fresh executor.
 */
package com.baidu.businessbridge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 单线程任务队列。
 *
 */
public abstract class SingleThreadService {

    static ScheduledExecutorService executor;
    static ExecutorService executor2;

    static {
        start();
        start2();
    }

    private static synchronized void start() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    private static synchronized void start2() {
        executor2 = Executors.newSingleThreadExecutor();
    }

    public static synchronized void execute(Runnable task) {
        if (executor == null) {
            start();
        }
        executor.execute(task);
    }

    /**
     * period is a one-shot delay in milliseconds before the task runs, not a repeat interval.
     */
    public static synchronized void schedule(Runnable task, long period) {
        if (executor == null) {
            start();
        }
        executor.schedule(task, period, TimeUnit.MILLISECONDS);
    }

    public static synchronized void executeInAltThread(Runnable task) {
        if (executor2 == null) {
            start2();
        }
        executor2.execute(task);
    }

    /**
     * shutdown stops new work on the old executors; nulling the fields lets the next call start
     * new ones.
     */
    public static synchronized void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (executor2 != null) {
            executor2.shutdown();
            executor2 = null;
        }
    }
}
