/*
 * Wraps a list of SaleEventsData items as its only field.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class SaleEventRefreshResponse {

    public List<SaleEventsData> data;
}
