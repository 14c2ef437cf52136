/*
 * Runs live-promotion keyword tasks one at a time. addKeyword and getKeyword each start a
 * LivePromotionThreadTask with action 202 on a new thread only when isLoading is clear, and each
 * callback clears it again. A successful 202 result reaches the view only if it is a non-empty
 * List whose first element is a String.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.controller.LivePromotionKeyWordManager;
import com.baidu.melvilix.controller.LivePromotionThreadTask;
import com.baidu.melvilix.iview.ILivePromotionKeywordView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.util.List;

public class LivePromotionKeywordPresenter implements AsyncTaskController.ApiRequestListener{

    private ILivePromotionKeywordView view;
    private LivePromotionKeyWordManager keywordManager;
    /**
     * Set when a task starts and cleared by onSuccess, onError and onIOException.
     */
    private boolean isLoading;

    public LivePromotionKeywordPresenter(ILivePromotionKeywordView view){
        this.view = view;
        isLoading = false;
    }

    public void addKeyword(String words){
        // A call made while a task is running is dropped, not queued.
        if (!isLoading){
            isLoading = true;
            ThreadManager.runOnNewThread(new LivePromotionThreadTask(
                    202, this, words));
        }
    }

    public void getKeyword(){
        if (!isLoading){
            isLoading = true;
            ThreadManager.runOnNewThread(new LivePromotionThreadTask(
                    202, this));
        }
    }

    @Override
    public void onSuccess(int action, Object responseObj) {
        isLoading = false;
        switch (action){
            case 202:
                // Only the first element is type-checked before the whole list is cast to
                // List<String>; an empty list never reaches the view.
                if (responseObj instanceof List){
                    List temp = (List) responseObj;
                    if (temp.size() > 0){
                        Object object = temp.get(0);
                        if (object instanceof String){
                            List<String> list = (List<String>)responseObj;
                            view.updateKeyword(list);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        isLoading = false;
    }

    @Override
    public void onIOException(int action, int exceptionCode) {
        isLoading = false;
    }
}
