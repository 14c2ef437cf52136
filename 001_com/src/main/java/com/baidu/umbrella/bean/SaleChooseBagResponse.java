/*
 * Response holder with a numeric status, a version string and a list of SaleChooseBagData entries.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class SaleChooseBagResponse {
    public Integer status;
    public String version;
    public List<SaleChooseBagData> data;
}
