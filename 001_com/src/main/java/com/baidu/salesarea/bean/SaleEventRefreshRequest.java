/*
 * Holds a nullable user id and a nullable feed id as public fields.
 */
package com.baidu.salesarea.bean;

public class SaleEventRefreshRequest {

    public Long uid;
    public Long feedId;
}
