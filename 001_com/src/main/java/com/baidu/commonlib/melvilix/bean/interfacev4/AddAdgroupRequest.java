package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 添加推广组-请求包装
 */
public class AddAdgroupRequest {
    /**
     * 推广组添加内容
     */
    public AdgroupType[] adgroupTypes;
}
