/*
 * Request fields for a user id and a feed id, both boxed Longs that may be null.
 */
package com.baidu.umbrella.bean;

public class SaleEventRefreshRequest {
    public Long uid;
    public Long feedId;
}
