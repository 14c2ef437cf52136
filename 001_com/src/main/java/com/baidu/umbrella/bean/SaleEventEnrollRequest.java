/*
 * Request fields for a user id, a task option id and an integer type, all boxed, so each may be
 * null.
 */
package com.baidu.umbrella.bean;

public class SaleEventEnrollRequest {
    public Long uid;
    public Long taskOptionId;
    public Integer type;
}
