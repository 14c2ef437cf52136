/*
 * Holds a single nullable Long user id as a public field.
 */
package com.baidu.salesarea.bean;

public class SaleEventsListRequest {

    public Long uid;
}
