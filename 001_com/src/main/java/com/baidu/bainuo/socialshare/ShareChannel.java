package com.baidu.bainuo.socialshare;

/**
 * The places a share can go to; the share screen picks the channel class by it.
 */
public enum ShareChannel {
    SINA_WEIBO,
    WEIXIN_FRIEND,
    WEIXIN_ZONE,
    QQ_ZONE,
    QQ_FRIEND,
    SMS,
    MAIL,
    COPY,
    BAIDU_HI
}
