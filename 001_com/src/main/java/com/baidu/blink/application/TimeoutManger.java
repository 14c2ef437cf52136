/*
 * Runs per-message timeouts on BlinkApplication.handler. Each pending timer is a TimeoutRunnable
 * kept in a map by id until it fires or is removed. When one fires, it drops its map entry, calls
 * the callback, records the id among up to 100 expired ids and posts a UI notification.
 * isTaskTimeOut answers from those expired ids, so a task cancelled before firing never counts as
 * timed out.
 */
package com.baidu.blink.application;

import android.support.v4.util.LruCache;

import com.baidu.blink.msg.ipc.BlkUIEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TimeoutManger {

    /**
     * Default timeout: 1000 * 60 * 2 = 120000 ms, i.e. two minutes.
     */
    private static final int SEND_LOGIN_TIMEOUT = 1000 * 60 * 2;

    private Map<Long, TimeoutRunnable> timeoutRunnables;

    /**
     * Holds at most 100 expired ids; older ones are evicted, and isTaskTimeOut then returns false
     * for them.
     */
    private LruCache<Long, TimeoutRunnable> timeOuters;

    private static TimeoutManger mInstance;

    private TimeoutManger() {
        timeoutRunnables = new HashMap<Long, TimeoutRunnable>();
        timeOuters = new LruCache<Long, TimeoutManger.TimeoutRunnable>(100);
    }

    public static synchronized TimeoutManger getInstance() {
        if (mInstance == null) {
            mInstance = new TimeoutManger();
        }
        return mInstance;
    }

    public void addTimeoutTask(long taskId, TimeoutCallback callback) {
        addTimeoutTask(taskId, SEND_LOGIN_TIMEOUT, callback);
    }

    public void addTimeoutTask(long taskId, long timeout, TimeoutCallback callback) {

        TimeoutRunnable runnable = new TimeoutRunnable(taskId, callback);
        timeoutRunnables.put(taskId, runnable);

        // The runnable fires on the handler's thread after timeout milliseconds unless
        // removeTimeoutTask cancels it first.
        BlinkApplication.handler.postDelayed(runnable, timeout);
    }

    public void removeTimeoutTask(long msgId) {
        // Removing the id here also means it is never added to the expired cache.
        TimeoutRunnable runnable = timeoutRunnables.remove(msgId);
        BlinkApplication.handler.removeCallbacks(runnable);
    }

    /**
     * 清楚超时任务
     */
    public void clearTimeoutTask() {
        Set<Entry<Long, TimeoutRunnable>> entrySet = timeoutRunnables.entrySet();
        Iterator<Entry<Long, TimeoutRunnable>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<Long, TimeoutRunnable> next = iterator.next();
            TimeoutRunnable runnable = next.getValue();

            // Removing through the iterator avoids a ConcurrentModificationException; the
            // expired-id cache is left as it is.
            iterator.remove();
            BlinkApplication.handler.removeCallbacks(runnable);
        }
    }

    /**
     * 判断是否超时
     */
    public boolean isTaskTimeOut(long msgid) {
        // An empty cache means no task has expired yet, so the lookup is skipped.
        if (timeOuters != null && timeOuters.size() > 0) {
            TimeoutRunnable runnable = timeOuters.get(msgid);
            return runnable != null ? true : false;
        }

        return false;
    }

    private class TimeoutRunnable implements Runnable {

        private long msgId;

        private TimeoutCallback callback;

        public TimeoutRunnable(long taskId, TimeoutCallback callback) {
            this.msgId = taskId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The entry is dropped first, so a removeTimeoutTask after firing finds nothing to
            // cancel.
            timeoutRunnables.remove(msgId);
            if (callback != null) {
                callback.timeout(msgId);
            }
            // The id is recorded only after the callback runs, so isTaskTimeOut reports true for
            // this id from then on.
            timeOuters.put(msgId, this);
            //超时通知上层
            BlkUIEvent.getInstance().notifications(21760, Long.valueOf(msgId));
        }
    }

    public interface TimeoutCallback {

        void timeout(long taskId);

    }
}
