/*
 * Adds cancellation to the presenter base. runOnNewThread starts a task and keeps its
 * AsyncTaskController, and cancel marks that controller cancelled. After that, each of the three
 * result handlers returns early without reaching the base class. Only the most recently started
 * task is tracked, because each start replaces the stored controller.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.util.Log;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

public class BaseCancellablePresent extends UmbrellaBasePresent {
    /**
     * Controller of the last task started through runOnNewThread; null until the first start.
     */
    private AsyncTaskController lastAsyncTask;
    private String TAG = BaseCancellablePresent.class.getSimpleName();

    public void cancel(){
        // The guard makes cancel a no-op before any task has started and when it is called a
        // second time.
        if(lastAsyncTask != null && !lastAsyncTask.isCancelled()){
            lastAsyncTask.cancel(false);
            Log.d(TAG,"cancel");
        }
    }
    @Override
    public void onError(int requestId, ResHeader header) {
        // Results that arrive after cancel are dropped even if the task had already finished its
        // work.
        if(isCanceled()){
            Log.d(TAG,"onError:canceled");
            return;
        }
        Log.d(TAG,"onError");
        super.onError(requestId, header);
    }

    @Override
    public void onIOException(int requestId, long respondErrorCode) {
        if(isCanceled()){
            Log.d(TAG,"onIOException:canceled");
            return;
        }
        Log.d(TAG,"onIOException");
        super.onIOException(requestId, respondErrorCode);
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        if(isCanceled()){
            Log.d(TAG,"onSuccess:canceled");
            return;
        }
        Log.d(TAG,"onSuccess");
        super.onSuccess(requestId, obj);
    }

    public void runOnNewThread(IThreadTask task){
        // Subclasses must start work through this method; a task started with
        // ThreadManager.runOnNewThread directly is never seen by cancel or isCanceled.
        lastAsyncTask = ThreadManager.runOnNewThreadWithBack(task);
        Log.d(TAG,"runOnNewThread");
    }

    public boolean isCanceled(){
        // False when no task has been started yet.
        return  lastAsyncTask != null && lastAsyncTask.isCancelled();
    }

}
