/*
 * Process-wide flags and values kept as public static fields, so any class can read or write them
 * directly; each starts at a fixed default of false, -1 or 0.
 */
package com.baidu.businessbridge.global;

/**
 * 全局变量
 */
public class GlobalVariable {
    // 登录成功标志
    public static boolean isLoginSuccess = false;

    // 用于标记用户是否在登录时手动点击上线
    public static boolean isManualSwitchToOnLine = false;

    /**
     * 记录消息状态栏消息id
     */
    public static long msgId = -1;

    /**
     * 用于标志是否应该展示不同的notify
     */
    public static boolean isDifferentMesNotify = false;

    /**
     * 是否重新登录
     */
    public static boolean isRelogin = false;

    /**
     * 连接状态接收器，上一次连接的时间
     */
    public static long connectReceiverTime = 0;

    /**
     * Starts false like the other flags; nothing in this class sets or reads it.
     */
    public static boolean isOffLinePressed = false;

    /**
     * 标识用户是否是从商桥页面踢出并转到登录界面
     */
    public static boolean isFromBusinessToLogin = false;

}
