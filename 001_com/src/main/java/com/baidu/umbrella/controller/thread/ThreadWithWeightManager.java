/*
 * Runs IThreadTasks on a pool of at most maxThreadCount HandlerThreads, lowest weight first.
 * Queued tasks sit in threadTaskList sorted by weight, and startNewTask hands the head to a free
 * worker. The worker runs the task, marks itself free, and posts the task back to currentHandler
 * on the thread that built the manager. There the next queued task is started, and the result is
 * mapped to onSuccess, onError or onIOException as in AsyncTaskController, without its
 * finishing-Activity check or batch handling.
 */
package com.baidu.umbrella.controller.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.melvilix.common.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreadWithWeightManager {
    /**
     * The constructor replaces this default. With 0 or less no worker is ever created, so queued
     * tasks never run.
     */
    private int maxThreadCount = 3;
    /**
     * Pending tasks, sorted ascending by weight; index 0 is dispatched next.
     */
    private List<ThreadTaskWithWeight> threadTaskList = new ArrayList<ThreadTaskWithWeight>();
    /**
     * Workers created so far. The list only grows, up to maxThreadCount, and a worker is reused
     * once it marks itself available.
     */
    private List<MyHandlerThread> handlerThreadList = new ArrayList<MyHandlerThread>();
    /**
     * Bound to the creating thread's looper; workers post finished tasks here.
     */
    private Handler currentHandler;
    
    private static final String TAG = "ThreadWithWeightManager";
    
    ThreadWithWeightManager(int maxThreadCount) {
        this.maxThreadCount = maxThreadCount;
        // Looper.prepare only attaches a looper when the thread has none. Messages are handled
        // only while that looper runs, as the main thread's already does.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        currentHandler = new Handler(new Handler.Callback() {
            
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null && msg.obj instanceof ThreadTaskWithWeight) {
                    ThreadTaskWithWeight t = (ThreadTaskWithWeight)msg.obj;
                    // The next queued task is started before the listener runs, so a freed worker
                    // picks up work even while the callback is executing.
                    startNewTask();
                    onPostExecute(t);
                }
                return false;
            }
        });
    }
    
    /**
     * Queues the task, sorts by weight, then tries one dispatch; for example, weights 5, 1, 3
     * queue as 1, 3, 5. Collections.sort is stable, so equal weights keep arrival order. If all
     * workers are busy the task waits for a completion, and a null task is ignored.
     */
    public void runOnNewThreadWithWeight(IThreadTask handler, int weight) {
        if (handler != null) {
            ThreadTaskWithWeight threadTaskWithWeight = new ThreadTaskWithWeight(handler, weight);
            if (threadTaskList == null) {
                threadTaskList = new ArrayList<ThreadWithWeightManager.ThreadTaskWithWeight>();
            }
            threadTaskList.add(threadTaskWithWeight);
            Collections.sort(threadTaskList);
            startNewTask();
        }
    }
    
    /**
     * Dispatches at most one task per call. The task is removed from the queue only after a worker
     * with a handler has accepted it.
     */
    private void startNewTask() {
        if (threadTaskList == null || threadTaskList.isEmpty()) return;
        MyHandlerThread mHT = getAvailableHandlerThread();
        if (mHT != null) {
            Handler handler = mHT.getHandler();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = threadTaskList.get(0);
                handler.sendMessage(msg);
                threadTaskList.remove(0);
            }
        }
    }
    
    /**
     * Below the limit, each call starts a new worker even if an existing one is free. That worker
     * starts with isAvailable false because it is returned for immediate use. At the limit, the
     * first available worker is claimed by clearing its flag, or null is returned when all workers
     * are busy.
     */
    private MyHandlerThread getAvailableHandlerThread() {
        if (handlerThreadList == null) {
            handlerThreadList = new ArrayList<ThreadWithWeightManager.MyHandlerThread>();
        }
        MyHandlerThread mHT = null;
        if (handlerThreadList.size() >= maxThreadCount) {
            for (int i = 0; i < handlerThreadList.size(); ++i) {
                mHT = handlerThreadList.get(i);
                if (mHT != null && mHT.isAvailable) {
                    mHT.setAvailable(false);
                    return mHT;
                }
            }
            return null;
        } else {
            mHT = new MyHandlerThread("myHandlerThread"+handlerThreadList.size());
            mHT.start();
            final MyHandlerThread myHandlerThread = mHT;
            // Runs the task on the worker's looper. The worker is marked available before the
            // finished task is posted back, so the startNewTask triggered by that post can reuse
            // this worker.
            Handler myHandler = new Handler(mHT.getLooper(), new Handler.Callback() {
                
                @Override
                public boolean handleMessage(Message msg) {
                    
                    if (msg != null && msg.obj instanceof ThreadTaskWithWeight) {
                        ThreadTaskWithWeight t = (ThreadTaskWithWeight)msg.obj;
                        if (t.getTask() != null) {
                            Object response = t.getTask().run();
                            myHandlerThread.setAvailable(true);
                            t.setResponse(response);
                            Message currentMsg = currentHandler.obtainMessage();
                            currentMsg.obj = t;
                            currentHandler.sendMessage(currentMsg);
                            return true;
                        }
                    }
                    
                    return false;
                }
            });
            mHT.setHandler(myHandler);
            handlerThreadList.add(mHT);
        }
        return mHT;
    }
    
    /**
     * Null gives onIOException with -3. Integer 200, or any Integer for ACTION_GET_MIN_MESSAGE_ID,
     * gives onSuccess, and other Integers give onIOException with that code. ResHeader gives
     * onError, false gives -6, and anything else gives onSuccess.
     */
    private void onPostExecute(Object responseStruct) {
        if (responseStruct instanceof ThreadTaskWithWeight) {
            ThreadTaskWithWeight h = (ThreadTaskWithWeight)responseStruct;
            Object response = h.getResponse();
            int requestAction = h.getTask().getAction();
            ApiRequestListener handler = h.getTask().getCallBack();
            LogUtil.I(TAG, "onPostExecute:" + requestAction);
            if (handler != null) {
                if (handler instanceof BaseFragmentPresenter && ((BaseFragmentPresenter) handler).isActivityNull()) {
                    LogUtil.D(TAG, "FragmentActivity in null when onPostExecute, return only!");
                } else {
                    if (response == null) {
                        LogUtil.I(TAG, "onIOException:" + requestAction);
                        handler.onIOException(requestAction, -3);
                    } else {
                        if (response instanceof Integer) {
                            int statusCode = ((Integer) response).intValue();
                            if (requestAction == Constants.ACTION_GET_MIN_MESSAGE_ID) {
                                handler.onSuccess(requestAction, response);
                                return;
                            } else if (!handleCommonError(statusCode)) {
                                LogUtil.I(TAG, "onIOException:" + requestAction);
                                handler.onIOException(requestAction, ((Integer) response).intValue());
                                return;
                            }

                        } else if (response instanceof ResHeader) {
                            LogUtil.I(TAG, "onError:" + requestAction);
                            handler.onError(requestAction, (ResHeader)response);
                            return;
                        } else if (response instanceof Boolean) {
                            if (!(Boolean)response) {
                                LogUtil.I(TAG, "onIOException:" + requestAction);
                                handler.onIOException(requestAction, -6);
                                return;
                            }
                        }
                        handler.onSuccess(requestAction, response);
                    }
                }
            }
        }
    }
    
    private boolean handleCommonError(int statusCode) {
        switch (statusCode) {
            case 200:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Worker thread carrying its own dispatch handler and a busy flag; the flag is cleared when
     * the worker is claimed and set by the worker when its task ends.
     */
    class MyHandlerThread extends HandlerThread {
        private boolean isAvailable;
        private Handler handler;
        public MyHandlerThread(String name, int priority) {
            super(name, priority);
        }

        public MyHandlerThread(String name) {
            super(name);
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Handler getHandler() {
            return handler;
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }
    }
    
    /**
     * Queue entry pairing a task with its weight. The worker stores the task's result in response
     * before posting the entry back.
     */
    class ThreadTaskWithWeight implements Comparable<ThreadTaskWithWeight>{
        private IThreadTask task;
        private int weight;
        private Object response;

        public ThreadTaskWithWeight() {
        }

        public ThreadTaskWithWeight(IThreadTask task, int weight) {
            this.task = task;
            this.weight = weight;
        }

        public IThreadTask getTask() {
            return task;
        }

        public void setTask(IThreadTask task) {
            this.task = task;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public Object getResponse() {
            return response;
        }

        public void setResponse(Object response) {
            this.response = response;
        }

        /**
         * Ascending by weight; for example, 1 against 3 gives -2, so weight 1 sorts first. A null
         * other compares as equal.
         */
        @Override
        public int compareTo(ThreadTaskWithWeight another) {
            return another == null ? 0 : (this.weight - another.getWeight());
        }
    }
}
