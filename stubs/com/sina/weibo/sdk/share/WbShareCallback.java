/*
 * Stand-in for the Weibo share SDK's result listener (com.sina.weibo.sdk.share.WbShareCallback).
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
