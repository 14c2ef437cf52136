package com.baidu.commonlib.wallet.paychannel;

/**
 * Called on the thread that owns the channel's result handler.
 */
public interface PayResultListener
{
    /**
     * @param result  支付结果，成功，失败，等待确认，取消
     * @param memo  支付结果描述
     */
    void onResult(int result, String memo);
}
