package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 更新推广组-响应包装
 */
public class UpdateAdgroupResponse {
    /**
     * 更新推广组响应数据
     */
    public AdgroupType[] data;
}
