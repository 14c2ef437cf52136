/*
 * Five enum constants; nothing in this file attaches values or behavior to them.
 */
package com.baidu.umbrella.enums;

/**
 * Http请求SP参数字段
 * 发送服务器的参数，发送服务器的标识（认证参数/是否开启流量统计），请求服务器url地址
 */
public enum HttpConnectionSpParameterKeys {
    URL, TRACKER, CONTENT, GZIP, AUTHENTICATIONCHECK
}
