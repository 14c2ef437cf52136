/*
 * Gives a NetCallBack the saved account list and lets callers update one stored account, both
 * through AccountUtils and without a network request. getAllAccount delivers its result
 * synchronously on the caller's thread. The network callbacks forward failures as a code and any
 * success object unchanged.
 */
package com.baidu.commonlib.onesite.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

public class GetAllAccountPresenter extends UmbrellaBasePresent {
    private NetCallBack<Object> callBack;

    public GetAllAccountPresenter(Context context, NetCallBack<Object> callBack) {
        this.callBack = callBack;
    }

    public void getAllAccount() {
        if (callBack != null) {
            // With a null callBack, nothing is read or delivered.
            callBack.onReceivedData(AccountUtils.getAccountList());
        }
    }

    public void updateAccountItem(AccountItem account) {
        AccountUtils.updateAccount(account);
    }

    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (callBack != null) {
            // A null header reports -3; otherwise the header's failure code is reported, with -3
            // as its default.
            callBack.onReceivedDataFailed(resHeader == null ? -3L
                    : resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errno);
        }
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        super.onSuccess(netId, responseObj);
        if (callBack != null) {
            // responseObj is forwarded without a type check, which is why the callback is typed
            // Object.
            callBack.onReceivedData(responseObj);
        }
    }

}
