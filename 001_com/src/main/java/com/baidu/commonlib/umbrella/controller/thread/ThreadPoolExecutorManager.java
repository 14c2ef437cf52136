/*
 * Process-wide singleton around one cached thread pool, created on first access through the holder
 * class. Plain execute and submit just hand work to the pool. submitWithCancelLast keeps at most
 * one tracked Future per string key, so a new submission under a key interrupts the one before it.
 * The key map is a plain HashMap with no locking.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolExecutorManager {
    /**
     * Entries stay until the key is cancelled or the manager is cleared.
     */
    private HashMap<String, Future> futureTaskMap;

    private ExecutorService cacheThreadPool;

    private ThreadPoolExecutorManager() {
        init();
    }

    public static ThreadPoolExecutorManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void execute(Runnable task) {
        getCacheThreadPool().execute(task);
    }
    public Future submit(Runnable task) {
       return getCacheThreadPool().submit(task);
    }


    /**
     * Order matters: the old Future is cancelled and dropped before the new one is stored, so the
     * key never holds two tasks; two calls with the same key leave only the second Future mapped.
     */
    public Future submitWithCancelLast(String key,Runnable task) {
        cancelThread(key);
        Future future = getCacheThreadPool().submit(task);
        put(key, future);
        return future;
    }

    public void cancelThread(String key){
        Future  future =  get(key);
        if (null != future) {
            if (!future.isDone() && !future.isCancelled()) {
                // cancel(true) interrupts a running task; finished or already cancelled Futures
                // are skipped, but the key is removed either way.
                future.cancel(true);
            }
        }
        remove(key);
    }

    public void cancelAll(){
        // Removing through the iterator keeps the keySet walk valid while the map shrinks.
        Iterator<String> iterator = getFutureTaskMap().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Future future = get(key);
            if (null != future) {
                future.cancel(true);
            }
            iterator.remove();
        }
    }

    /**
     * This method is public, so a later call swaps in a new pool and an empty map; any previous
     * pool is not shut down here.
     */
    public void init() {
        cacheThreadPool = Executors.newCachedThreadPool();
        futureTaskMap = new HashMap<String, Future>();
    }

    /**
     * The null check covers a pool that was never set; after shutdown the same stopped pool is
     * returned, so the executor rejects new tasks until init runs again.
     */
    private ExecutorService getCacheThreadPool() {
        if (cacheThreadPool == null) {
            cacheThreadPool = Executors.newCachedThreadPool();
        }
        return cacheThreadPool;
    }

    private Map<String, Future>  getFutureTaskMap(){
        if (null == futureTaskMap) {
            futureTaskMap = new HashMap<String, Future>();
        }
        return futureTaskMap;
    }

    private void put(String key, Future task){
        getFutureTaskMap().put(key, task);
    }

    private Future get(String key){
        return getFutureTaskMap().get(key);
    }

    private void remove(String key){
        getFutureTaskMap().remove(key);
    }

    public void shutdown(){
        // shutdown lets running and queued tasks finish, whereas shutDownNow below interrupts
        // them; both forget all keyed Futures.
        if(!getCacheThreadPool().isShutdown()){
            getCacheThreadPool().shutdown();
        }
        getFutureTaskMap().clear();
    }

    public void shutDownNow(){
        if(!getCacheThreadPool().isShutdown()){
            getCacheThreadPool().shutdownNow();
        }
        getFutureTaskMap().clear();
    }

    public static class LazyHolder {
        private static final ThreadPoolExecutorManager INSTANCE  =  new ThreadPoolExecutorManager();

        private LazyHolder() {}
    }
}
