/*
 * Sends a do-not-disturb time window for messages through MelvilixAPIRequest and reports the
 * outcome to IMessageUpdateTimeView. updateMsgDndStatus starts the request with this presenter as
 * listener. Each asynchronous callback first resets the view's progress state and the loading
 * flag, then shows a toast or forwards the error.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IMessageUpdateTimeView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class MessageUpdateTimePresenter implements AsyncTaskController.ApiRequestListener{
    
    private static final String TAG = "MessageUpdateTimePresenter";
    
    private IMessageUpdateTimeView view;
    
    private MelvilixAPIRequest mMelvilixAPIRequest;
    
    /**
     * Set by setPreRequest and cleared in every callback, so loadingProgress is shown once per
     * outstanding request.
     */
    private boolean mIsLoading = false;
    

    public MessageUpdateTimePresenter(IMessageUpdateTimeView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext()); 
    }

    @Override
    public void onSuccess(int method, Object obj) {
        view.resetState();
        mIsLoading = false;
        LogUtil.I(TAG,"success===="+obj);
        // Only method id 92 is handled; any other id only gets the reset above. A result of 1
        // calls setTimeSuccess and shows the success toast; any other result shows only the
        // failure toast.
        switch (method) {
            case 92:
                MessageResponseData mMessageResponseData=(MessageResponseData)obj;
                if(mMessageResponseData.getResult()==1){
                    view.setTimeSuccess();
                    view.setToastMessage("修改消息提醒时段设置成功");
                }else{
                    view.setToastMessage("修改消息提醒时段设置失败");
                }
                break;
        }
        
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        view.resetState();
        mIsLoading = false;
        view.onError(method, mReshHeader);
        
    }

    @Override
    public void onIOException(int method, int retcode) {
        view.resetState();
        mIsLoading = false;
        view.onIOException(method, retcode);
    }

    public void updateMsgDndStatus(int mStart, int mEnd,String recSource){
        setPreRequest();
        DND dnd=new DND();
        dnd.setStart(mStart);
        dnd.setEnd(mEnd);
        mMelvilixAPIRequest.setMsgDNDStatus(recSource, this, dnd);
    }
    
    public void setPreRequest(){
        // The flag only keeps loadingProgress from being shown twice; updateMsgDndStatus sends its
        // request whether or not one is already pending.
        if(!mIsLoading){
            mIsLoading = true;
            view.loadingProgress();
        }
    }

}
