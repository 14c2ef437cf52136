/*
 * Serializable holder for an OfflineTimeType array, stored as passed to the constructor and
 * exposed as a public field.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

/**
 * JSON格式映射对象
 */
public class OfflineTimeTypeWrapper implements Serializable{
    public OfflineTimeType[] list;

    public OfflineTimeTypeWrapper(OfflineTimeType[] list) {
        this.list = list;
    }
}
