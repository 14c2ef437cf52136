/*
 * Callback contract for a view that shows account funds. Success delivers an AccountFunds. Failure
 * arrives as an error code, together with either the response header or, for I/O failures, the
 * request's elapsed milliseconds. reset takes whether the no-data stub should be visible.
 */
package com.baidu.commonlib.wangmeng.iview;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.wangmeng.bean.AccountFunds;

public interface IWangMengAccountFragment {
    /**
     * 获取账户信息成功回调
     * @param accountfundsRes
     */
    void updateAccountInfo(AccountFunds accountfundsRes);
    /**
     * 界面reSet方法
     */
    void reset(boolean isViewStubNoDataVisible);

    /**
     * 获取账户信息失败回调
     * @param errorcode
     * @param resH
     */
    public void onError(int errorcode, ResHeader resH);


    /**
     * 获取账户信息失败回调
     * @param errorcode
     * @param requestElapsedTimedMillis
     */
    public void onIOException(int errorcode, long requestElapsedTimedMillis);

    Context getApplicationContext();
}
