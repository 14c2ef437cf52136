/*
 * Response holding a list of SaleEventsData items from the common onesite beans.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.onesite.bean.SaleEventsData;

import java.util.List;

public class SaleEventRefreshResponse {
    public List<SaleEventsData> data;
}
