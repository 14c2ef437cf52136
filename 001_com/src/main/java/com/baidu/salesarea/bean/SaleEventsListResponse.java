/*
 * Holds a status code, a version string and a list of SaleEventsListData.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class SaleEventsListResponse {
    public Integer status; // 0返回正确，99返回出错
    public String version;
    /**
     * 服务内容
     */
    public List<SaleEventsListData> data;
}
