/*
 * Generic receiver for push data; CIPushAPI uses it with String messages.
 */
package com.baidu.wolf.sdk.pubinter.push;

/**
 * 推送消息回调，收到消息时调用execute
 */
public interface PushServiceCallBack<T> {

    void execute(T data);
}
