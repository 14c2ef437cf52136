/*
 * Response with a boxed status, a list of grouped event data and a version string.
 */
package com.baidu.commonlib.onesite.bean;

import java.util.List;

public class SaleEventsListResponse {

    public Integer status;// 0 - OK;
    public List<SaleEventsListData> data;
    public String version;
}
