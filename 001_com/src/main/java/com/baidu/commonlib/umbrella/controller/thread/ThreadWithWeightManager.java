/*
 * Queues IThreadTasks by weight and runs them on at most maxThreadCount HandlerThreads, each
 * owning a Handler that executes one task per message. runOnNewThreadWithWeight sorts the pending
 * list and starts the head task if a worker is free. When a worker finishes, it posts the task,
 * now carrying its result, back to currentHandler on the Looper of the constructing thread. That
 * handler starts the next queued task and then maps the result to onSuccess, onError or
 * onIOException on the task's ApiRequestListener. The pending list is touched both by
 * runOnNewThreadWithWeight and by currentHandler's callback, while each worker writes its own
 * available flag.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreadWithWeightManager {
    private final static String TAG = "ThreadWithWeightManager";
    private int maxThreadCount = 3;

    private Handler currentHandler;
    private List<ThreadTaskWithWeight> threadTaskList = new ArrayList<ThreadTaskWithWeight>();
    private List<MyHandlerThread> handlerThreadList = new ArrayList<MyHandlerThread>();
    
    /**
     * A Looper is prepared on the calling thread if it lacks one, because currentHandler is bound
     * to that Looper and every completion is delivered there.
     */
    public ThreadWithWeightManager(int maxThreadCount) {
        this.maxThreadCount = maxThreadCount;
        if(Looper.myLooper() == null){
            Looper.prepare();
        }
        currentHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg != null && msg.obj != null && (msg.obj instanceof ThreadTaskWithWeight)) {
                    ThreadTaskWithWeight thread = (ThreadTaskWithWeight)msg.obj;
                    // The next pending task is dispatched before the listener is notified, so a
                    // freed worker is reused right away.
                    startNewTask();
                    onPostExecute(thread);
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        
    }
    
    private MyHandlerThread getAvailableHandlerThread(){
        
        if(handlerThreadList == null){
            handlerThreadList = new ArrayList<MyHandlerThread>();
        }
        MyHandlerThread handlerThread;
        // Below the limit a fresh thread is created even if an existing one is idle; with a limit
        // of 3, the first three tasks each get their own thread.
        if(handlerThreadList.size()<maxThreadCount){
            //创建一个新的线程
            handlerThread = new MyHandlerThread("myHandlerThread"+handlerThreadList.size());
            handlerThread.start();
            handlerThread.setHandler(new Handler(handlerThread.getLooper(), new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    if (msg != null && msg.obj != null && (msg.obj instanceof ThreadTaskWithWeight)) {
                        ThreadTaskWithWeight thread = (ThreadTaskWithWeight)msg.obj;
                        if(thread.getTask()!=null){
                            // The task runs on this worker thread, and the worker is marked
                            // available before the result is posted back, so the startNewTask
                            // triggered by that post can pick this worker again.
                            Object result = thread.getTask().run();//执行
                            handlerThread.setAvailable(true);
                            thread.setResponse(result);
                            Message message = currentHandler.obtainMessage();
                            message.obj = thread;
                            currentHandler.sendMessage(message);
                            // Returning true marks the message as handled; messages without a task
                            // fall through to false.
                            return true;
                        }
                    }
                    return false;
                }
            }));
            handlerThreadList.add(handlerThread);
            return handlerThread;
        }
        
        // At the limit, the first idle worker is claimed by clearing its flag; null means every
        // worker is busy, and the task stays queued until a completion calls startNewTask.
        for(int i=0;i<handlerThreadList.size();i++){
            MyHandlerThread thread = handlerThreadList.get(i);
            if(thread!=null && thread.isAvailable()){
                thread.setAvailable(false);
                return thread;
            }
        }
        
        return null;
    }
    
    private void onPostExecute(final Object result) {
        // Only wrapped queue tasks are handled; any other object is ignored.
        if (!(result instanceof ThreadTaskWithWeight)) {
            return;
        }
        ThreadTaskWithWeight thread = (ThreadTaskWithWeight) result;
        Object response = thread.getResponse();
        int action = thread.getTask().getAction();
        ApiRequestListener handler = thread.getTask()
                .getCallBack();
        LogUtil.I(TAG, "onPostExecute:" + action);
        if (handler == null) {
            return;
        }
        // A presenter whose activity is gone gets no callback at all, not even an error.
        if (handler instanceof BaseFragmentPresenter) {
            if (((BaseFragmentPresenter) handler).isActivityNull()) {
                LogUtil.D(TAG,
                        "FragmentActivity in null when onPostExecute, return only!");
                return;
            }

        }
        // A null response is reported as onIOException with -3.
        if (response == null) {
            LogUtil.I(TAG, "onIOException:" + action);
            handler.onIOException(action, -3L);
            return;
        }
        // Integer responses are status codes: for ACTION_GET_MIN_MESSAGE_ID any code goes to
        // onSuccess; otherwise 200 falls through to onSuccess below with the Integer, and 404, for
        // example, becomes onIOException(action, 404).
        if (response instanceof Integer) {// code
            Integer code = (Integer) response;
            if (action == Constants.ACTION_GET_MIN_MESSAGE_ID) {
                handler.onSuccess(action, response);
                return;
            } else {
                // handle common error
                boolean handleResult = handleCommonError(code);
                if (!handleResult) {
                    LogUtil.I(TAG, "onIOException:" + action);
                    handler.onIOException(action, code.intValue());
                    return;
                }
            }

        } else if (response instanceof ResHeader) {
            // A ResHeader response is passed unchanged to onError.
            LogUtil.I(TAG, "onError:" + action);
            handler.onError(action, (ResHeader) response);
            return;
        } else if (response instanceof Boolean) {
            // Boolean false is reported as onIOException with -6; true falls through to onSuccess.
            if (!((Boolean) response)) {
                LogUtil.I(TAG, "onIOException:" + action);
                handler.onIOException(action, -6L);
                return;
            }
        }

        // Reached for code 200, Boolean true and any other non-null object.
        handler.onSuccess(action, response);

    }

    /**
     * 开始新的任务
     * 
     */
    private void startNewTask() {
        // Nothing is dispatched when the queue is empty.
        if (threadTaskList == null || threadTaskList.isEmpty()) {
            return;
        }
        
        MyHandlerThread handlerThread = getAvailableHandlerThread();
        // With no free worker, the task stays at the head of the queue.
        if(handlerThread == null){
            return;
        }
        Handler handler = handlerThread.getHandler();
        if(handler!=null){
            Message message = handler.obtainMessage();
            message.obj = threadTaskList.get(0);
            handler.sendMessage(message);
            // The head entry is removed only after its message is sent, and only when the worker
            // has a Handler; sorting keeps the smallest weight at index 0.
            threadTaskList.remove(0);
        }
    }
    /**
     * 按权重排队执行任务, 结果通过任务的回调返回
     * @param task      任务
     * @param weight    权重(权重数小的优先处理)
     */
    public void runOnNewThreadWithWeight(IThreadTask task, int weight) {
        if(task == null){
            return;
        }
        ThreadTaskWithWeight thread = new ThreadTaskWithWeight(task, weight);
        if(threadTaskList == null){
            threadTaskList = new ArrayList<ThreadTaskWithWeight>();
        }
        threadTaskList.add(thread);
        // Sorting after each add keeps ascending weight order, and Collections.sort is stable, so
        // equal weights keep arrival order; a queue of 2, 5 plus a new 2 becomes 2, 2 (new), 5.
        Collections.sort(threadTaskList);
        startNewTask();
    }
    
    /**
     * Only code 200 counts as success.
     */
    private boolean handleCommonError(int code) {
        boolean isSuccess = false;
        if (code == 200) {
            isSuccess = true;
        } else {
            isSuccess = false;

        }
        return isSuccess;
    }

    /**
     * A queued task with its sort key and the result that the worker fills in before posting it
     * back.
     */
    public class ThreadTaskWithWeight implements Comparable<ThreadTaskWithWeight>{
        private IThreadTask task;   //任务
        private int weight;         //权重数
        private Object response;    //任务结果
        
        public ThreadTaskWithWeight() {
            super();
        }
        
        public ThreadTaskWithWeight(IThreadTask task, int weight) {
            super();
            this.task = task;
            this.weight = weight;
        }
        public Object getResponse() {
            return response;
        }
        public IThreadTask getTask() {
            return task;
        }
        public int getWeight() {
            return weight;
        }
        public void setResponse(Object response) {
            this.response = response;
        }
        public void setTask(IThreadTask task) {
            this.task = task;
        }
        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public int compareTo(ThreadTaskWithWeight thread) {
            if(thread == null){
                return 0;
            }
            // The difference of the weights gives ascending order; a null argument compares as
            // equal.
            return this.weight - thread.getWeight();
        }
    }
    
    /**
     * A HandlerThread that also carries its task Handler and the busy or idle flag read by
     * getAvailableHandlerThread.
     */
    public class MyHandlerThread extends HandlerThread{
        
        private Handler handler;
        /**
         * This flag starts false, so a new thread counts as busy until its first task completes.
         */
        private boolean isAvailable;
        
        public MyHandlerThread(String name, int priority) {
            super(name, priority);
        }
        
        public MyHandlerThread(String name){
            super(name);
        }
        
        public Handler getHandler() {
            return handler;
        }
        
        public boolean isAvailable() {
            return isAvailable;
        }
        public void setAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }
        public void setHandler(Handler handler) {
            this.handler = handler;
        }
    }
}
