/*
 * Holds a status code, a version string and a list of choice groups.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class SaleChooseBagResponse {
    public Integer status; // 0返回正确，99返回出错
    public String version;
    public List<SaleChooseBagData> data;
}
