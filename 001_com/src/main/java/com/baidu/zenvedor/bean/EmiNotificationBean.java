/*
 * Wraps a list of notification elements for display.
 */
package com.baidu.zenvedor.bean;

import java.util.List;

/**
 * 用于显示通知类型消息
 */
public class EmiNotificationBean {
    public List<EmiNotificationElement> data;

}
