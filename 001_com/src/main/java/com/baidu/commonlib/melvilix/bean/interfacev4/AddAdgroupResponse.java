package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 添加推广组的结果响应包装
 */
public class AddAdgroupResponse {
    /**
     * 添加的推广组的结果数据
     */
    public AdgroupType[] data;
}
