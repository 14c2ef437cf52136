/*
 * Fetches the account message list and the message count in parallel, then acts once both have
 * answered. The constructor starts both requests, and all callbacks share apiNum, isError and the
 * two response fields. Every callback path ends in setAccountMessageDataDto, which does nothing on
 * the first call. On the second call it either saves the combined AccountMsgDataDto locally or, if
 * either request failed, passes the first failure on.
 */
package com.baidu.melvilix.api;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.accountMessage.AccountMsgDataDto;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgCountRequest;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgCountResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.GetRemindMsgOrderbyDateRequest;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgOrderbyDateResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * 同时请求账户消息列表和消息数量，两个接口都返回后再统一处理
 */
public class AccountMsgApi implements AsyncTaskController.ApiRequestListener {

    private Context mContext;
    private MelvilixAPIRequest melvilixAPIRequest;
    private AsyncTaskController.ApiRequestListener mApiRequestListener;
    private String TAG = "AccountMsgApi";
    private boolean isError = false;
    private ResHeader mResHeader;
    /**
     * Counts finished requests, whether they succeeded or failed, and reaches 2 once both have
     * answered.
     */
    private int apiNum = 0;
    private AccountMsgDataDto accountMsgDataDto;
    private GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateResponse = null;
    private GetRemindMsgCountResponse getRemindMsgCountResponse = null;
    /**
     * Set only when an I/O failure is the first failure; it stays 0 when onError comes first, so
     * the report then goes out with mResHeader.
     */
    private int errorCode = 0;

    public AccountMsgApi(Context c, AsyncTaskController.ApiRequestListener lis, GetRemindMsgOrderbyDateRequest getRemindMsgOrderbyDateRequest, boolean isClickMessages) {
        mContext = c;
        mApiRequestListener = lis;
        melvilixAPIRequest = new MelvilixAPIRequest(mContext);
        // The newest locally stored message id is sent with both requests, with -1 standing in
        // when nothing is stored.
        Long msgId = ParseResponse.getNewestMsgIdOfAccountMsgFromLocal(mContext);
        long newestMsgId = -1;
        if (null == msgId) {
            newestMsgId = -1;
        } else {
            newestMsgId =  msgId;
        }
        getRemindMsgOrderbyDateRequest.setNewestMsgID(newestMsgId);
        // The click flag only chooses which string code goes with the list request; the request
        // body is the same either way.
        if (isClickMessages) {//用户点击的情况
            melvilixAPIRequest.getRemindMsgOrderbyDateOfAccountMsg("119", this, getRemindMsgOrderbyDateRequest, 0);
        } else {//用户未点击的情况
            melvilixAPIRequest.getRemindMsgOrderbyDateOfAccountMsg("81", this, getRemindMsgOrderbyDateRequest, 0);
        }
        GetRemindMsgCountRequest getRemindMsgCountRequest = new GetRemindMsgCountRequest();
        getRemindMsgCountRequest.setNewestMsgID(msgId == null ? -1 : msgId);
        melvilixAPIRequest.getRemindMsgCountOfAccountMsg("84", this, getRemindMsgCountRequest);
    }

    @Override
    public void onSuccess(int resID, Object object) {
        LogUtil.I(TAG, "obj===" + object.toString());
        switch (resID) {
            case 40://doGetRemindMsgOrderbyDate
                getRemindMsgOrderbyDateResponse = (GetRemindMsgOrderbyDateResponse) object;
                setAccountMessageDataDto();
                break;
            case 41://doGetRemindMsgCount
                getRemindMsgCountResponse = (GetRemindMsgCountResponse) object;
                setAccountMessageDataDto();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int resID, ResHeader resHeader) {
        // Only the first failure's header is kept, but a later failure still advances apiNum.
        if(!isError){
            mResHeader = resHeader;
        }
        isError = true;
        setAccountMessageDataDto();
    }


    @Override
    public void onIOException(int resID, int paramexception) {
        if(!isError){
            errorCode = paramexception;
        }
        isError = true;
        setAccountMessageDataDto();
    }

    private void setAccountMessageDataDto(){
        apiNum++;
        // The first callback only records its result; the combined work happens on the second.
        if(apiNum == 2){//所有接口都完成了以后才可以去操作
            if(!isError){//结果都不异常的情况下
                accountMsgDataDto = new AccountMsgDataDto();
                if(null != getRemindMsgOrderbyDateResponse){
                    accountMsgDataDto.setGetRemindMsgOrderbyDateResponse(getRemindMsgOrderbyDateResponse);
                }
                if(null != getRemindMsgCountResponse){
                    accountMsgDataDto.setGetRemindMsgCountResponse(getRemindMsgCountResponse);
                }
                melvilixAPIRequest.saveOrUpdateLocalRemindMsgOfAccountMsg(mApiRequestListener,accountMsgDataDto);
            }else{//有异常的情况
                // Example: if the list request first fails with I/O code -1 and the count request
                // then fails through onError, errorCode is -1 and the code branch runs. If onError
                // comes first, errorCode stays 0 and the header branch runs.
                if(errorCode < 0){//如果是网络连接异常的情况
                    melvilixAPIRequest.saveAndGetAccountInfo(this.errorCode,mApiRequestListener);
                }else{
                    melvilixAPIRequest.saveAndGetAccountInfo(this.mResHeader,mApiRequestListener);
                }
            }
        }
    }
}
