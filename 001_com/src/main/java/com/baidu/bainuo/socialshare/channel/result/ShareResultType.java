package com.baidu.bainuo.socialshare.channel.result;

/**
 * How a share through another app ended.
 */
public enum ShareResultType {
    MSG_SUCCESS,
    MSG_FAILED,
    MSG_CANCEL
}
