/*
 * Holds a user id, an option id and an Integer type, all of them nullable.
 */
package com.baidu.salesarea.bean;

public class SaleEventEnrollRequest {

    public Long uid;
    public Long taskOptionId;
    public Integer type;
}
