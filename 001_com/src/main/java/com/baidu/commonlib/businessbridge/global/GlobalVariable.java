/*
 * Holds process-wide mutable flags as static fields shared by all callers.
 */
package com.baidu.commonlib.businessbridge.global;

/**
 * 全局静态变量
 */
public class GlobalVariable {
    //消息状态通知前一条消息id
    public static long msgId = -1;

	public static boolean isDifferentMesNotify = false;
}
