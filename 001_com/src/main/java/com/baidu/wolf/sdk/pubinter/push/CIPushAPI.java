/*
 * Push registration API: registers the device, or a user with a session, under an app key and
 * version, and delivers incoming messages to the callback that is set.
 */
package com.baidu.wolf.sdk.pubinter.push;

import com.baidu.wolf.push.MessagePushListener;

/**
 * 推送SDK对外接口
 */
public interface CIPushAPI {

    void registerDeviceId(String appKey, String version, MessagePushListener listener);

    void unregisterDeviceId();

    void registerUserId(String appKey, String version, long userId, String sessionId, MessagePushListener listener);

    void unregisterUserId();

    /**
     * Variant taking a push system type, as getPushSystemType reports one; unlike the other calls
     * it declares that it may throw.
     */
    void unregisterUserId(int pushSystemType) throws Exception;

    void setMessageCallback(PushServiceCallBack<String> messageCallBack);

    void setUseTestServer(boolean isUseTestServer);

    int getPushSystemType();

    void setChannelId(String channelId);
}
