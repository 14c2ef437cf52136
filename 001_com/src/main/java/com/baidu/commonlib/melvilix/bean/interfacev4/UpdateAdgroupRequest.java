package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 更新推广组-请求包装
 */
public class UpdateAdgroupRequest {
    /**
     * 推广组的更新内容
     */
    public AdgroupType[] adgroupTypes;
}
