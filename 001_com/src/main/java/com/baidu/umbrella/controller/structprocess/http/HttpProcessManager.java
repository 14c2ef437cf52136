/*
 * Runs HTTP requests one at a time and holds up to five waiting tasks, ordered by a priority
 * number that a pluggable strategy gives each action. request() starts a task at once when nothing
 * is running, or queues it. Each task reports back through this manager's listener methods, which
 * then either go idle or pass the head of the queue to the strategy, which decides whether to run
 * it or drop the whole queue. Outside the constructor, currentTask and taskArray are touched only
 * while holding the taskArray lock. Elapsed time of each started task can also be reported.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.KVSwitcher;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.dataloader.DataLoader;
import com.baidu.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class HttpProcessManager implements AsyncTaskController.ApiRequestListener {
    private static final String TAG = "HttpProcessManager";
    /**
     * The task whose request is in flight; null means idle, so the next request() starts at once.
     */
    private PowHttpTask currentTask;
    /**
     * Queue capacity: a request that arrives while five tasks already wait is dropped with no
     * callback.
     */
    private static final int TASK_ARRAY_LIMIT = 5;

    /**
     * Waiting tasks kept sorted by ascending pow, so index 0 holds the lowest number; also the
     * lock for every change to the queue or currentTask.
     */
    private ArrayList<PowHttpTask> taskArray;

    private ProcessSortStrategy strategy;

    private static final int ACTON_SEND_PERFORMANCE = 1;

    /**
     * Start time and tracker of the most recently started task, overwritten by performWatchBegin
     * and read by onSuccess to compute elapsed time.
     */
    long performStartTime = -1;
    String performTracker = null;

    public HttpProcessManager(ProcessSortStrategy strategy) {
        this.strategy = strategy;
        taskArray = new ArrayList<HttpProcessManager.PowHttpTask>();
    }

    /**
     * Drops the task without notice when there is no strategy or the strategy returns a negative
     * pow. The PowHttpTask reads the task's callback before this manager is set as the task's
     * listener.
     */
    public void request(String action, HttpConnectionThreadTask task) {
        if (strategy == null) {
            return;
        }
        int pow = strategy.getPow(action);
        if (pow < 0) {
            return;
        }
        LogUtil.D(TAG, "request:" + action + ":" + pow);
        PowHttpTask powTask = new PowHttpTask(pow, task);
        task.setApiRequestListener(this);
        synchronized (taskArray) {
            if (currentTask == null) {
                currentTask = powTask;
                performWatchBegin(currentTask.task);
                ThreadManager.runOnNewThread(task);
            } else {
                if (taskArray.size() < TASK_ARRAY_LIMIT) {
                    taskArray.add(powTask);
                    // Sorting after each add keeps the lowest pow at the head, and equal pows keep
                    // arrival order because Collections.sort is stable.
                    Collections.sort(taskArray);
                }
            }
        }
    }

    /**
     * Queues the same way as the two-argument request, but a started task is run through
     * DataLoader with the given mask, local listener and cache tag, not on a new thread.
     */
    public void request(String action, HttpConnectionThreadTask task, int mask, IDataLoaderLocalListener localListener,
            String tag) {
        if (strategy == null) {
            return;
        }
        int pow = strategy.getPow(action);
        if (pow < 0) {
            return;
        }
        LogUtil.D(TAG, "requestData:" + action + ":" + pow+":"+ mask);
        PowHttpTask powTask = new PowHttpTask(pow, task, mask, localListener, tag);
        task.setApiRequestListener(this);
        synchronized (taskArray) {
            if (currentTask == null) {
                currentTask = powTask;
                performWatchBegin(currentTask.task);

                MelvilixDataLoaderListener resultListener = new MelvilixDataLoaderListener(this, task.getAction());
                DrapiDataLoaderListener netListener = new DrapiDataLoaderListener(task.getProcess());
                DataLoader.getInstance().getData(tag, resultListener, localListener, netListener, mask);
            } else {
                if (taskArray.size() < TASK_ARRAY_LIMIT) {
                    taskArray.add(powTask);
                    Collections.sort(taskArray);
                }
            }
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        synchronized (taskArray) {
            LogUtil.D(TAG, "onSuccess:currentTask:" + currentTask.pow);
            if (obj instanceof DataLoaderResult) {
                DataLoaderResult result = (DataLoaderResult) obj;
                // A DataLoader result whose mask has neither MASK_NO_UPDATE nor MASK_ONLY_NET set
                // and whose source id is not 3 is passed on while the task stays current, so the
                // queue does not advance on this call.
                if ((currentTask.mask & (DataLoader.MASK_NO_UPDATE | DataLoader.MASK_ONLY_NET)) == 0
                        && result.getSrcID() != 3) {
                    currentTask.callback.onSuccess(method, obj);
                    return;
                }
            }
            String performanceDisable = KVSwitcher.getSwitcherFromSharedPreferences(
                    "featureswitch", "interfacePerformanceDisabled");
            // Reporting runs only when the switch reads "false"; milliseconds become seconds, e.g.
            // 1500 ms gives "tracker|1.5". It must come before requestNext, which overwrites the
            // shared start time and tracker.
            if ("false".equalsIgnoreCase(performanceDisable)) {
                long endTime = Calendar.getInstance().getTimeInMillis();
                String content = performTracker + "|" + (endTime - performStartTime) / 1000.0;// 这里耗时以秒为单位
                ThreadManager.runOnNewThread(new PerformanceThreadTask(content));
            }
            // Kept because requestNext replaces currentTask; the finished task's callback runs
            // last, still inside the lock.
            PowHttpTask temp = currentTask;
            if (taskArray.isEmpty()) {
                currentTask = null;
            } else {
                requestNext(ProcessSortStrategy.SUCCESS);
            }
            temp.callback.onSuccess(method, obj);
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        synchronized (taskArray) {
            PowHttpTask temp = currentTask;
            if (taskArray.isEmpty()) {
                currentTask = null;
            } else {
                requestNext(ProcessSortStrategy.ERROR);
            }
            temp.callback.onError(method, mReshHeader);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        synchronized (taskArray) {
            PowHttpTask temp = currentTask;
            if (taskArray.isEmpty()) {
                currentTask = null;
            } else {
                requestNext(ProcessSortStrategy.EXCEPTION);
            }
            temp.callback.onIOException(method, statusCode);
        }
    }

    /**
     * Called only with the lock held and the queue non-empty. Takes the head (lowest pow) and lets
     * the strategy compare it with the finished task. On refusal the manager goes idle and all
     * other waiting tasks are discarded with no callbacks. DataLoader entries restart with their
     * stored cache key, mask and local listener.
     */
    private void requestNext(int currentResult) {
        PowHttpTask next = taskArray.remove(0);
        LogUtil.D(TAG, "nextTask:" + next.pow);
        if (strategy.requestNext(currentTask, next, currentResult)) {
            currentTask = next;
            performWatchBegin(currentTask.task);
            if (currentTask.fromDataLoader) {
                MelvilixDataLoaderListener resultListener = new MelvilixDataLoaderListener(this, currentTask.task.getAction());
                DrapiDataLoaderListener netListener = new DrapiDataLoaderListener(currentTask.task.getProcess());
                DataLoader.getInstance().getData(currentTask.cacheKey, resultListener, currentTask.localListener, netListener,
                        currentTask.mask);
            } else {
                ThreadManager.runOnNewThread(currentTask.task);
            }
        } else {
            currentTask = null;
            taskArray.clear();
        }
    }

    /**
     * When reporting is on, records the start time and appends it to the request's tracker, which
     * defaults to "keyword_loadingmore", then writes it back so the request carries it; e.g.
     * tracker "abc" and start 1000 give "abc|1000".
     */
    private void performWatchBegin(HttpConnectionThreadTask task) {
        if (KVSwitcher.getSwitcherFromSharedPreferences("featureswitch",
                "interfacePerformanceDisabled").equalsIgnoreCase("false")) {
            performStartTime = Calendar.getInstance().getTimeInMillis();
            if (task != null) {
                performTracker = task.getProcess().adapter.provideRequestParameter().getStringParameter(
                        HttpConnectionSpParameterKeys.TRACKER);
                if (performTracker == null) {
                    performTracker = "keyword_loadingmore";
                }
                performTracker += "|" + performStartTime;
                task.getProcess().adapter.provideRequestParameter().setParameter(HttpConnectionSpParameterKeys.TRACKER,
                        performTracker);
            } else {
                performStartTime = -1;
                performTracker = null;
            }
        }
    }

    /**
     * Gives priorities and the run-or-drop decision; the three constants are the outcome codes
     * passed as currentResult.
     */
    public interface ProcessSortStrategy {
        public static final int SUCCESS = 1;
        public static final int ERROR = 2;
        public static final int EXCEPTION = 3;

        /**
         * A negative value makes the manager ignore the action.
         */
        public int getPow(String action);

        public boolean requestNext(PowHttpTask current, PowHttpTask next, int currentResult);
    }

    /**
     * Queue entry pairing a task with its priority; compareTo orders by pow, smallest first.
     */
    public static class PowHttpTask implements Comparable<PowHttpTask> {
        int pow;
        HttpConnectionThreadTask task;
        AsyncTaskController.ApiRequestListener callback;
        boolean fromDataLoader;
        int mask;
        IDataLoaderLocalListener localListener;
        String cacheKey;

        public PowHttpTask(int pow, HttpConnectionThreadTask task) {
            this.pow = pow;
            this.task = task;
            this.callback = task.getCallBack();
        }

        public PowHttpTask(int pow, HttpConnectionThreadTask task, int mask, IDataLoaderLocalListener localListener,
                String tag) {
            this.pow = pow;
            this.task = task;
            this.callback = task.getCallBack();
            this.mask = mask;
            this.localListener = localListener;
            this.cacheKey = tag;
            // Marks the entry so requestNext starts it through DataLoader, not on a plain thread.
            this.fromDataLoader = true;
        }

        @Override
        public int compareTo(PowHttpTask another) {
            return (this.pow - another.pow);
        }

    }
}
