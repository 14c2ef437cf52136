package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 查询推广组响应包装
 */
public class GetAdgroupResponse {
    /**
     * 推广组返回数据
     */
    public AdgroupType[] data;
}
