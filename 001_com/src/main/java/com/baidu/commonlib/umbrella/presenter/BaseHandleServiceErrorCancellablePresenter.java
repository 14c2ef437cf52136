/*
 * Combines two behaviours: cancellation of the last started task, as in BaseCancellablePresent,
 * and special handling of one server error type. After cancel, all three handlers return without
 * doing anything. Otherwise onError checks the first failure in the header. Type 1024 with a
 * non-empty message is shown as a toast in place of the base handling, and every other shape falls
 * back to the base onError.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

import java.util.List;

/**
 * @file 通用基类
 * 可以 做到处理内部错误提示 、取消操作显示
 */

public class BaseHandleServiceErrorCancellablePresenter extends UmbrellaBasePresent {

    /**
     * Controller of the last task from runOnNewThread; null until one is started.
     */
    private AsyncTaskController lastAsyncTask;
    private static final String TAG = BaseHandleServiceErrorCancellablePresenter.class.getSimpleName();
    public void cancel(){
        // No-op before the first task and on repeated calls.
        if(lastAsyncTask != null && !lastAsyncTask.isCancelled()){
            lastAsyncTask.cancel(false);
            Log.d(TAG,"cancel");
        }
    }
    @Override
    public void onError(int requestId, ResHeader header) {
        // The cancelled check comes first, so no toast appears for a request the caller has
        // already cancelled.
        if(isCanceled()){
            Log.d(TAG,"onError:canceled");
            return;
        }
        // A null header has no failures to inspect, so base handling applies.
        if(header == null){
            super.onError(requestId, header);
            return;
        }
        List<Failure> failures = header.getFailures();
        // A null list, an empty list or a null first entry likewise falls back to the base
        // handler; later entries are never examined.
        if(failures == null || failures.size() == 0 || failures.get(0) == null){
            super.onError(requestId, header);
            return;
        }
        // type 1024: the server message is shown directly as a toast
        if(TextUtils.isEmpty(failures.get(0).getMessage()) || failures.get(0).type == null || failures.get(0).type.intValue() != 1024){
            // Example: type 1023, or type 1024 with an empty message, lands here.
            super.onError(requestId, header);
            return;
        }else {
            // Example: type 1024 with message "m" shows "m" through the DataManager context, and
            // the base onError is skipped entirely.
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),failures.get(0).getMessage() );
            return;
        }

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
        // Work must start through this method for cancel and isCanceled to see it.
        lastAsyncTask = ThreadManager.runOnNewThreadWithBack(task);
        Log.d(TAG,"runOnNewThread");
    }

    public boolean isCanceled(){
        return  lastAsyncTask != null && lastAsyncTask.isCancelled();
    }
}
