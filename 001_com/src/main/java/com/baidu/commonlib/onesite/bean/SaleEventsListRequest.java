/*
 * Request body holding only the user id for loading the marketing event list.
 */
package com.baidu.commonlib.onesite.bean;

public class SaleEventsListRequest {
    public Long uid;
}
