package com.baidu.commonlib.fengchao.iview;

/**
 * Result of MarketingPlatformKVPresneter: the value of the availableSwitch key of the requested
 * KV type, or a failure when the request fails or the key is missing.
 */
public interface IMarketingPlatformKVCallBack {
    void onGetMarketingPlatformKVSuccess(String value);

    void onGetMarketingPlatformKVFailed();
}
