/*
 * Lists the connection and login states a client can pass through, from no network and connecting,
 * through handshake and login, to an offline state.
 */
package com.baidu.commonlib.fengchao;

public enum AppStatus implements INonProguard {
    /**
     * 网络未连接
     */
    NO_NETWORK,
    /**
     * 正在连接服务器
     */
    CONNECTING,
    /**
     * 等待最后一次超时结束，准备重连
     */
    RETRY,
    /**
     * 不能连接服务器
     */
    NOT_CONNECTION,

    /**
     * 连接已建立，等待登录
     */
    HANDSHACK,
    /**
     * 已经登录，正常使用
     */
    CONNECTION_OK,
    /**
     * 登录失败
     */
    LOGINFAILD, /**
     * 登录完毕
     */
    LOGIN_READLY,

    OFFLINE,
}
