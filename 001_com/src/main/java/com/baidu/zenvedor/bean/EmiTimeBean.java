/*
 * Time separator message whose label string is shown as is.
 */
package com.baidu.zenvedor.bean;

/**
 * 用于显示时间类型消息
 */
public class EmiTimeBean extends MessageBean {
    public String time;


    public EmiTimeBean(String time) {
        super();
        this.time = time;

    }

    public EmiTimeBean() {
        super();
    }

}
